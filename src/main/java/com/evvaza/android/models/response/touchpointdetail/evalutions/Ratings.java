/*
 * Holds one rating answer, linking a question to its parent question, level and an open-next-level
 * value. Criteria id and rating can be set but not read back except through toString.
 */
package com.evvaza.android.models.response.touchpointdetail.evalutions;

public class Ratings {

	private Integer questionId;

	/**
	 * Unlike the boxed fields, this int reads 0 when unset.
	 */
	private int evaluationCriteriaId;

	private Integer evaluationRating;

	private Integer level;

	private Integer parentQuestionId;

	private Integer openNextLevel;

	public Integer getLevel() {
		return level;
	}

	public Integer getOpenNextLevel() {
		return openNextLevel;
	}

	public Integer getParentQuestionId() {
		return parentQuestionId;
	}

	public Integer getQuestionId() {
		return questionId;
	}

	public void setEvaluationCriteriaId(int evaluationCriteriaId) {
		this.evaluationCriteriaId = evaluationCriteriaId;
	}

	/**
	 * The int argument is boxed into the Integer field, so this setter cannot store null.
	 */
	public void setEvaluationRating(int evaluationRating) {
		this.evaluationRating = evaluationRating;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public void setOpenNextLevel(Integer openNextLevel) {
		this.openNextLevel = openNextLevel;
	}

	/**
	 * Writes the same field as setParentQuestionId, so whichever of the two runs last decides the
	 * stored value.
	 */
	public void setParentCriteriaId(Integer parentCriteriaId) {
		this.parentQuestionId = parentCriteriaId;
	}

	public void setParentQuestionId(Integer parentQuestionId) {
		this.parentQuestionId = parentQuestionId;
	}

	public void setQuestionId(Integer questionId) {
		this.questionId = questionId;
	}

	@Override
	public String toString()
	{
		// Prints evaluationCriteriaId under the label categoryId.
		return "ClassPojo [categoryId = "+ evaluationCriteriaId +", evaluationRating = "+ evaluationRating +"]";
	}
}
