/*
 * Describes one survey question with ids, bilingual titles, status, level, required flag and the
 * rating chosen. It can also hold child criteria in an internal list that only grows.
 * getQuestionTitle picks the title by the app's current language, and toString prints the whole
 * nested tree. Fields are plain values with no checks.
 */
package com.evvaza.android.models.response.touchpointdetail.evalutions;

import com.evvaza.android.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class SurveyEvaluationCriteria {
	private String createdDate;

	private Integer entityId;

	private String id;

	private Integer pollId;

	private Integer questionId;

	private String titleEnglish;

	private String titleArabic;

	private String evaluationCriteriaType;

	private String status;

	private String modifiedDate;

	private Integer parentCriteriaId;

	private Integer servicePollLevel;

	/**
	 * A boxed Boolean, so it can stay null when unset.
	 */
	private Boolean isRequired;

	/**
	 * A float for the picked rating, kept apart from the double evaluationRatingScore.
	 */
	private float rating;

	private double evaluationRatingScore;

	public String getCreatedDate() {
		return createdDate;
	}

	public Integer getEntityId() {
		return entityId;
	}

	public String getEvaluationCriteriaType() {
		return evaluationCriteriaType;
	}

	/**
	 * Returns the live internal list, not a copy, so changes made by the caller change this
	 * object.
	 */
	public List<SurveyEvaluationCriteria> getEvaluationCriterias() {
		return evaluationCriterias;
	}

	public double getEvaluationRatingScore() {
		return evaluationRatingScore;
	}

	public String getId() {
		return id;
	}

	public String getModifiedDate() {
		return modifiedDate;
	}

	public Integer getParentCriteriaId() {
		return parentCriteriaId;
	}

	public Integer getPollId() {
		return pollId;
	}

	public Integer getQuestionId() {
		return questionId;
	}

	/**
	 * Returns titleArabic only when AppPreferences.getLanguage() equals ar in any case, such as ar
	 * or AR; any other language gets titleEnglish. getLanguage must not return null, since
	 * equalsIgnoreCase is called on its result. A null title is returned as null.
	 */
	public String getQuestionTitle() {
		if (AppPreferences.getLanguage().equalsIgnoreCase("ar"))
			return titleArabic;
		else
			return titleEnglish;
	}

	public float getRating() {
		return rating;
	}

	/**
	 * Returns the boxed flag, so a caller unboxing it to boolean would throw NullPointerException
	 * when it was never set.
	 */
	public Boolean getRequired() {
		return isRequired;
	}

	public Integer getServicePollLevel() {
		return servicePollLevel;
	}

	public String getStatus() {
		return status;
	}

	public String getTitleArabic() {
		return titleArabic;
	}

	public String getTitleEnglish() {
		return titleEnglish;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setEntityId(Integer entityId) {
		this.entityId = entityId;
	}

	/**
	 * Created empty with each instance and never replaced, because the field is final, so it is
	 * never null.
	 */
	private final List<SurveyEvaluationCriteria> evaluationCriterias = new ArrayList<>();

	/**
	 * Appends rather than replaces, despite the setter name: calling it twice with the same
	 * criterion stores it twice, and no call removes entries.
	 */
	public void setEvaluationCriteria(SurveyEvaluationCriteria criteria) {
		evaluationCriterias.add(criteria);
	}

	public void setEvaluationCriteriaType(String evaluationCriteriaType) {
		this.evaluationCriteriaType = evaluationCriteriaType;
	}

	public void setEvaluationRatingScore(double evaluationRatingScore) {
		this.evaluationRatingScore = evaluationRatingScore;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setModifiedDate(String modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	public void setParentCriteriaId(Integer parentCriteriaId) {
		this.parentCriteriaId = parentCriteriaId;
	}

	public void setPollId(Integer pollId) {
		this.pollId = pollId;
	}

	public void setQuestionId(Integer questionId) {
		this.questionId = questionId;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}

	public void setRequired(Boolean required) {
		isRequired = required;
	}

	public void setServicePollLevel(Integer servicePollLevel) {
		this.servicePollLevel = servicePollLevel;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTitleArabic(String titleArabic) {
		this.titleArabic = titleArabic;
	}

	public void setTitleEnglish(String titleEnglish) {
		this.titleEnglish = titleEnglish;
	}

	@Override
	public String toString() {
		// Prints child criteria through their own toString, so nested criteria print recursively.
		// entityId, pollId, questionId and servicePollLevel are left out.
		return "{" +
				"id='" + id + '\'' +
				", status='" + status + '\'' +
				", titleEnglish='" + titleEnglish + '\'' +
				", titleArabic='" + titleArabic + '\'' +
				", createdDate='" + createdDate + '\'' +
				", evaluationCriteriaType='" + evaluationCriteriaType + '\'' +
				", modifiedDate='" + modifiedDate + '\'' +
				", rating=" + rating +
				", isRequired = '" + isRequired + '\'' +
				", evaluationCriterias = '" + evaluationCriterias + '\'' +
				", parentCriteriaId = '" + parentCriteriaId + '\'' +
				", evaluationRatingScore=" + evaluationRatingScore +
				'}';
	}
}
