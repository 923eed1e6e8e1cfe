/*
 * Holds one category id and its rating, both as strings, with a toString that prints the two
 * values for logging.
 */
package com.evvaza.android.models.response.touchpointdetail.detail;

public class TouchPointEvaluationRating {
	private String categoryId;

	private String rating;

	public String getCategoryId ()
	{
		return categoryId;
	}

	public void setCategoryId (String categoryId)
	{
		this.categoryId = categoryId;
	}

	public String getRating ()
	{
		return rating;
	}

	public void setRating (String rating)
	{
		this.rating = rating;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [categoryId = "+categoryId+", rating = "+rating+"]";
	}
}
