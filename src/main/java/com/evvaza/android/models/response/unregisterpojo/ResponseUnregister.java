/*
 * Root of the unregister response that Gson parses. success and successMessage report the outcome,
 * and data holds the service and center details. A missing success key leaves the flag false, and
 * data may then be null, so isSuccess is worth checking first.
 */
package com.evvaza.android.models.response.unregisterpojo;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ResponseUnregister implements Serializable {

	@SerializedName("data")
	private Data data;

	@SerializedName("success")
	private boolean success;

	@SerializedName("successMessage")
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
