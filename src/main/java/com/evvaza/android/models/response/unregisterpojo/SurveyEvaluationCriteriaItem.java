/*
 * Models one evaluation criterion of a Survey as a tree node. It holds titles in two languages, a
 * type, a required flag, a rating and a list of child criteria of this same class, with
 * parentCriteriaId as an int link upward. Gson builds the whole tree from nested JSON arrays.
 * rating has a setter, so its value can be changed on the object after parsing.
 */
package com.evvaza.android.models.response.unregisterpojo;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SurveyEvaluationCriteriaItem implements Serializable{

	@SerializedName("titleEnglish")
	private String titleEnglish;

	@SerializedName("titleArabic")
	private String titleArabic;

	@SerializedName("createdDate")
	private long createdDate;

	@SerializedName("modifiedDate")
	private long modifiedDate;

	@SerializedName("evaluationCriteriaType")
	private String evaluationCriteriaType;

	@SerializedName("id")
	private String id;

	/**
	 * A boxed Boolean, so a missing key or JSON null leaves it null. Unboxing that null in an if
	 * or a boolean assignment throws NullPointerException; Boolean.TRUE.equals avoids this.
	 */
	@SerializedName("isRequired")
	private Boolean isRequired;

	/**
	 * This is null for an item whose JSON omits the key or sends null. A recursive walk must
	 * therefore stop on null as well as on an empty list.
	 */
	@SerializedName("evaluationCriterias")
	private List<SurveyEvaluationCriteriaItem> evaluationCriterias;

	/**
	 * An int, while id is a String, so matching a child to its parent means converting one side:
	 * parentCriteriaId 3 against id "3". If the key is absent it stays 0.
	 */
	@SerializedName("parentCriteriaId")
	private int parentCriteriaId;

	@SerializedName("uuid")
	private String uuid;

	@SerializedName("status")
	private String status;

	@SerializedName("rating")
	private double rating;

	public double getRating() {
		return rating;
	}

	public void setRating(double rating){
		this.rating = rating;
	}

	public String getTitleEnglish(){
		return titleEnglish;
	}

	public String getTitleArabic(){
		return titleArabic;
	}

	public long getCreatedDate(){
		return createdDate;
	}

	public long getModifiedDate(){
		return modifiedDate;
	}

	public String getEvaluationCriteriaType(){
		return evaluationCriteriaType;
	}

	public String getId(){
		return id;
	}

	/**
	 * Gson binds through the field and its annotation, not through accessors. Renaming getRequired
	 * or setRequired doesn't change parsing.
	 */
	public Boolean getRequired() {
		return isRequired;
	}

	public void setRequired(Boolean required) {
		isRequired = required;
	}

	public List<SurveyEvaluationCriteriaItem> getEvaluationCriterias(){
		return evaluationCriterias;
	}

	public int getParentCriteriaId(){
		return parentCriteriaId;
	}

	public String getUuid(){
		return uuid;
	}

	public String getStatus(){
		return status;
	}

	public void setTitleEnglish(String titleEnglish){
		this.titleEnglish = titleEnglish;
	}

	public void setTitleArabic(String titleArabic){
		this.titleArabic = titleArabic;
	}

	public void setCreatedDate(long createdDate){
		this.createdDate = createdDate;
	}

	public void setModifiedDate(long modifiedDate){
		this.modifiedDate = modifiedDate;
	}

	public void setEvaluationCriteriaType(String evaluationCriteriaType){
		this.evaluationCriteriaType = evaluationCriteriaType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setEvaluationCriterias(List<SurveyEvaluationCriteriaItem> evaluationCriterias){
		this.evaluationCriterias = evaluationCriterias;
	}

	public void setParentCriteriaId(int parentCriteriaId){
		this.parentCriteriaId = parentCriteriaId;
	}

	public void setUuid(String uuid){
		this.uuid = uuid;
	}

	public void setStatus(String status){
		this.status = status;
	}

	@Override
 	public String toString(){
		return 
			"SurveyEvaluationCriteriaItem{" + 
			"titleEnglish = '" + titleEnglish + '\'' + 
			",titleArabic = '" + titleArabic + '\'' + 
			",createdDate = '" + createdDate + '\'' + 
			",modifiedDate = '" + modifiedDate + '\'' + 
			",evaluationCriteriaType = '" + evaluationCriteriaType + '\'' + 
			",id = '" + id + '\'' + 
			",isRequired = '" +isRequired + '\'' +
			",evaluationCriterias = '" + evaluationCriterias + '\'' + 
			",parentCriteriaId = '" + parentCriteriaId + '\'' + 
			",uuid = '" + uuid + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}
