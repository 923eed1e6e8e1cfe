/*
 * A selectable service entry in an evaluation, carrying its rating, survey, service type id, info
 * and a csat string. The isSelected flag is read by isSelected and written by setSelected.
 */
package com.evvaza.android.models.response.touchpointdetail.evalutions;

import com.evvaza.android.models.response.categories.Info;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EvaluationService {
	/**
	 * A primitive double, so it reads 0.0 rather than null when unset.
	 */
	private double rating;

	private Survey survey;

	private String serviceTypeId;

	private Info info;

	@Expose @SerializedName("csat")
	private String csat;

	private boolean isSelected;

	public String getCsat() {
		return csat;
	}

	public Info getInfo() {
		return info;
	}

	public double getRating() {
		return rating;
	}

	public String getServiceTypeId() {
		return serviceTypeId;
	}

	public Survey getSurvey() {
		return survey;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setCsat(String csat) {
		this.csat = csat;
	}

	public void setInfo(Info info) {
		this.info = info;
	}

	public void setRating(double rating) {
		this.rating = rating;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public void setServiceTypeId(String serviceTypeId) {
		this.serviceTypeId = serviceTypeId;
	}

	public void setSurvey(Survey survey) {
		this.survey = survey;
	}
}
