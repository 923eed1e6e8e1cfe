/*
 * Describes the single service inside Data: its rating, a type id, the Survey attached to it and
 * its Info titles. Gson sets all of these from JSON.
 */
package com.evvaza.android.models.response.unregisterpojo;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Service implements Serializable {

	@SerializedName("rating")
	private double rating;

	/**
	 * A String here, while ServicesItem keeps serviceTypeId as an int. Gson reads a JSON number
	 * into this String as its literal text, so 5 arrives as "5".
	 */
	@SerializedName("serviceTypeId")
	private String serviceTypeId;

	@SerializedName("survey")
	private Survey survey;

	@SerializedName("info")
	private Info info;

	public double getRating(){
		return rating;
	}

	public String getServiceTypeId(){
		return serviceTypeId;
	}

	public Survey getSurvey(){
		return survey;
	}

	public Info getInfo(){
		return info;
	}

	public void setRating(double rating){
		this.rating = rating;
	}

	public void setServiceTypeId(String serviceTypeId){
		this.serviceTypeId = serviceTypeId;
	}

	public void setSurvey(Survey survey){
		this.survey = survey;
	}

	public void setInfo(Info info){
		this.info = info;
	}

	@Override
 	public String toString(){
		return 
			"Service{" + 
			"rating = '" + rating + '\'' + 
			",serviceTypeId = '" + serviceTypeId + '\'' + 
			",survey = '" + survey + '\'' + 
			",info = '" + info + '\'' + 
			"}";
		}
}
