/*
 * Holds a criteria id and its integer rating, both readable and writable. Both are primitive ints,
 * so an unset value reads 0.
 */
package com.evvaza.android.models.response.touchpointdetail.evalutions;

public class RatingsLevelOne {

	private int evaluationCriteriaId;

	private int evaluationRating;

	public int getEvaluationCriteriaId() {
		return evaluationCriteriaId;
	}

	public int getEvaluationRating() {
		return evaluationRating;
	}

	public void setEvaluationCriteriaId(int evaluationCriteriaId)
	{
		this.evaluationCriteriaId = evaluationCriteriaId;
	}

	public void setEvaluationRating(int evaluationRating)
	{
		this.evaluationRating = evaluationRating;
	}
	@Override
	public String toString()
	{
		// Prints evaluationCriteriaId under the label categoryId.
		return "ClassPojo [categoryId = "+ evaluationCriteriaId +", evaluationRating = "+ evaluationRating +"]";
	}
}
