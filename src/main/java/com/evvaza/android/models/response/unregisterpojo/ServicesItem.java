/*
 * One entry in Center's services list: a service offered at that center, with a survey id, rating,
 * visibility flag, timestamps and Info titles. Gson fills one per element of the JSON services
 * array. The getters and setters only move values in and out; nothing is validated.
 */
package com.evvaza.android.models.response.unregisterpojo;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ServicesItem implements Serializable {

	/**
	 * Only the survey's int id is kept here, not a Survey object. Survey.getId returns a String,
	 * so 12 here matches "12" there only after one side is converted.
	 */
	@SerializedName("surveyId")
	private int surveyId;

	@SerializedName("createdDate")
	private long createdDate;

	/**
	 * A primitive boolean, so a missing key reads as false, the same as an explicit false.
	 */
	@SerializedName("showOnEvvaza")
	private boolean showOnEvvaza;

	@SerializedName("modifiedDate")
	private long modifiedDate;

	@SerializedName("rating")
	private double rating;

	/**
	 * An int, so Gson still parses a JSON string such as "7" to 7, but a non-numeric string makes
	 * the parse fail.
	 */
	@SerializedName("serviceTypeId")
	private int serviceTypeId;

	@SerializedName("id")
	private int id;

	@SerializedName("uuid")
	private String uuid;

	@SerializedName("status")
	private String status;

	@SerializedName("info")
	private Info info;

	public int getSurveyId(){
		return surveyId;
	}

	public long getCreatedDate(){
		return createdDate;
	}

	public boolean isShowOnEvvaza(){
		return showOnEvvaza;
	}

	public long getModifiedDate(){
		return modifiedDate;
	}

	public double getRating(){
		return rating;
	}

	public int getServiceTypeId(){
		return serviceTypeId;
	}

	public int getId(){
		return id;
	}

	public String getUuid(){
		return uuid;
	}

	public String getStatus(){
		return status;
	}

	public Info getInfo(){
		return info;
	}

	public void setSurveyId(int surveyId){
		this.surveyId = surveyId;
	}

	public void setCreatedDate(long createdDate){
		this.createdDate = createdDate;
	}

	public void setShowOnEvvaza(boolean showOnEvvaza){
		this.showOnEvvaza = showOnEvvaza;
	}

	public void setModifiedDate(long modifiedDate){
		this.modifiedDate = modifiedDate;
	}

	public void setRating(double rating){
		this.rating = rating;
	}

	public void setServiceTypeId(int serviceTypeId){
		this.serviceTypeId = serviceTypeId;
	}

	public void setId(int id){
		this.id = id;
	}

	public void setUuid(String uuid){
		this.uuid = uuid;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public void setInfo(Info info){
		this.info = info;
	}

	@Override
 	public String toString(){
		return 
			"ServicesItem{" + 
			"surveyId = '" + surveyId + '\'' + 
			",createdDate = '" + createdDate + '\'' + 
			",showOnEvvaza = '" + showOnEvvaza + '\'' + 
			",modifiedDate = '" + modifiedDate + '\'' + 
			",rating = '" + rating + '\'' + 
			",serviceTypeId = '" + serviceTypeId + '\'' + 
			",id = '" + id + '\'' + 
			",uuid = '" + uuid + '\'' + 
			",status = '" + status + '\'' + 
			",info = '" + info + '\'' + 
			"}";
		}
}
