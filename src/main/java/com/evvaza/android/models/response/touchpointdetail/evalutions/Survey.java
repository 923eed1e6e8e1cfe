/*
 * Holds one survey: its id, info, feedback text, status and the list of evaluation criteria it
 * asks. The list reference is stored and returned as given, so changes to it are seen through
 * both.
 */
package com.evvaza.android.models.response.touchpointdetail.evalutions;

import com.evvaza.android.models.response.categories.Info;

import java.util.List;

public class Survey {
	private String id;

	private Info info;

	private String feedback;

	private List<SurveyEvaluationCriteria> surveyEvaluationCriteria;

	private String status;

	public String getFeedback() {
		return feedback;
	}

	public String getId() {
		return id;
	}

	public Info getInfo() {
		return info;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * The method names use the plural Criterias while the field name is singular.
	 */
	public List<SurveyEvaluationCriteria> getSurveyEvaluationCriterias() {
		return surveyEvaluationCriteria;
	}

	public void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInfo(Info info) {
		this.info = info;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSurveyEvaluationCriterias(List<SurveyEvaluationCriteria> surveyEvaluationCriteria) {
		this.surveyEvaluationCriteria = surveyEvaluationCriteria;
	}

	@Override
	public String toString() {
		// Leaves out feedback, and prints each criterion through its own toString.
		return "Survey{" +
				"id='" + id + '\'' +
				", surveyEvaluationCriteria=" + surveyEvaluationCriteria +
				", status='" + status + '\'' +
				", info=" + info +
				'}';
	}
}
