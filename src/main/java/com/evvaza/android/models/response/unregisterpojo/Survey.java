/*
 * Describes the survey attached to a Service: an Info with its titles, timestamps, a visibility
 * flag and a top-level list of SurveyEvaluationCriteriaItem. Each item in that list can nest
 * further items. Gson fills everything from JSON, and this class only stores it.
 */
package com.evvaza.android.models.response.unregisterpojo;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Survey implements Serializable{

	/**
	 * Holds only the root criteria. Children sit inside each item's evaluationCriterias, so
	 * reaching every criterion needs a recursive pass. This is null when the key is missing.
	 */
	@SerializedName("surveyEvaluationCriteria")
	private List<SurveyEvaluationCriteriaItem> surveyEvaluationCriteria;

	@SerializedName("createdDate")
	private long createdDate;

	@SerializedName("showOnEvvaza")
	private boolean showOnEvvaza;

	@SerializedName("modifiedDate")
	private long modifiedDate;

	/**
	 * Kept as a String, so a numeric JSON id such as 12 arrives as "12". Compare it with int ids
	 * only after converting.
	 */
	@SerializedName("id")
	private String id;

	@SerializedName("uuid")
	private String uuid;

	@SerializedName("status")
	private String status;

	@SerializedName("info")
	private Info info;

	public List<SurveyEvaluationCriteriaItem> getSurveyEvaluationCriteria(){
		return surveyEvaluationCriteria;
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

	public String getId(){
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

	public void setSurveyEvaluationCriteria(List<SurveyEvaluationCriteriaItem> surveyEvaluationCriteria){
		this.surveyEvaluationCriteria = surveyEvaluationCriteria;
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

	public void setId(String id) {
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

	/**
	 * The criteria list prints through each item's toString, which recurses into nested criteria.
	 */
	@Override
 	public String toString(){
		return 
			"Survey{" +
			"surveyEvaluationCriteria = '" + surveyEvaluationCriteria + '\'' + 
			",createdDate = '" + createdDate + '\'' + 
			",showOnEvvaza = '" + showOnEvvaza + '\'' + 
			",modifiedDate = '" + modifiedDate + '\'' + 
			",id = '" + id + '\'' + 
			",uuid = '" + uuid + '\'' + 
			",status = '" + status + '\'' + 
			",info = '" + info + '\'' + 
			"}";
		}
}
