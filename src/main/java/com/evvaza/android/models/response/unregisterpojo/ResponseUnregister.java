package com.evvaza.android.models.response.unregisterpojo;

import java.io.Serializable;

import r2.c_2;

/**
 * success is a primitive boolean and reads false when unset. Nothing here ties data to success, so
 * check data for null before use.
 */
public class ResponseUnregister implements Serializable {

	@c_2("data")
	private Data data;

	@c_2("success")
	private boolean success;

	@c_2("successMessage")
	private String successMessage;

	public Data getData(){
		return data;
	}

	public String getSuccessMessage(){
		return successMessage;
	}

	public boolean isSuccess(){
		return success;
	}

	public void setData(Data data){
		this.data = data;
	}

	public void setSuccess(boolean success){
		this.success = success;
	}

	public void setSuccessMessage(String successMessage){
		this.successMessage = successMessage;
	}

	@Override
 	public String toString(){
		return 
			"ResponseUnregister{" + 
			"data = '" + data + '\'' + 
			",success = '" + success + '\'' + 
			",successMessage = '" + successMessage + '\'' + 
			"}";
		}
}
