package com.evvaza.android.models.response.unregisterpojo;

import java.io.Serializable;

import r2.c_2;

/**
 * Element type of Center.services.
 */
public class ServicesItem implements Serializable {

	/**
	 * Primitive int, 0 when unset. Survey.id is a String, so matching surveyId 12 to a survey
	 * means comparing against "12".
	 */
	@c_2("surveyId")
	private int surveyId;

	@c_2("createdDate")
	private long createdDate;

	/**
	 * Primitive boolean, false when unset.
	 */
	@c_2("showOnEvvaza")
	private boolean showOnEvvaza;

	@c_2("modifiedDate")
	private long modifiedDate;

	@c_2("rating")
	private double rating;

	/**
	 * int here, String in Service.
	 */
	@c_2("serviceTypeId")
	private int serviceTypeId;

	@c_2("id")
	private int id;

	@c_2("uuid")
	private String uuid;

	@c_2("status")
	private String status;

	@c_2("info")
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
