/*
 * Gson model for the nested data object of a submit response. Each field is filled from the JSON
 * key named in its SerializedName annotation, and Serializable lets an instance be passed wherever
 * Java serialization is used.
 */
package com.evvaza.android.models.response.unregisterpojo.submitResponse;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Data implements Serializable{

	@SerializedName("evaluationId")
	private int evaluationId;

	@SerializedName("isRegistered")
	private boolean isRegistered;

	/**
	 * Declared as Object, so Gson fills it with whatever JSON type arrives: a String, a Double for
	 * a number, a Boolean, or a map for an object.
	 */
	@SerializedName("message")
	private Object message;

	@SerializedName("success")
	private Object success;

	public int getEvaluationId(){
		return evaluationId;
	}

	public Object getMessage(){
		return message;
	}

	public Object getSuccess(){
		return success;
	}

	public boolean isIsRegistered(){
		return isRegistered;
	}

	public void setEvaluationId(int evaluationId) {
		this.evaluationId = evaluationId;
	}

	public void setIsRegistered(boolean isRegistered) {
		this.isRegistered = isRegistered;
	}

	public void setMessage(Object message) {
		this.message = message;
	}

	public void setSuccess(Object success) {
		this.success = success;
	}

	@Override
 	public String toString(){
		// Prints success, isRegistered and message, but not evaluationId.
		return 
			"Data{" + 
			"success = '" + success + '\'' + 
			",isRegistered = '" + isRegistered + '\'' +
			",message = '" + message + '\'' +
			"}";
		}
}
