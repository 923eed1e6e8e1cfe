/*
 * A plain holder for one touch point's detail data, with each value stored in a private field and
 * read or replaced through a matching getter and setter. Nothing here parses, checks or converts
 * values, so numbers such as coordinates, ratings and distance stay as the strings they were set
 * with.
 */
package com.evvaza.android.models.response.touchpointdetail.detail;

public class TouchPointDetailResponse {
	private Info info;

	/**
	 * Kept as a String, so any numeric use needs parsing by the caller, and a null or non-numeric
	 * value would fail at that point.
	 */
	private String lon;

	private String googleRating;

	private String createdAt;

	private String phoneNumber;

	private String ministryId;

	private String lat;

	private String totalContribution;

	private String totalRating;

	/**
	 * An array of strings with no length or order rule enforced here.
	 */
	private String[] location;

	private String distanceInMtrs;

	/**
	 * The only primitive field, so it reads 0 when never set, while the String fields read null.
	 */
	private long totalEvaluation;

	/**
	 * The element type is the class of this name in the home package, not the same-named class in
	 * this package.
	 */
	private com.evvaza.android.models.response.home.TouchPointEvaluationRating[] touchPointEvaluationRating;

	/**
	 * The underscore is kept in the getter and setter names, which are get_id and set_id.
	 */
	private String _id;

	public Info getInfo ()
	{
		return info;
	}

	public void setInfo (Info info)
	{
		this.info = info;
	}

	public String getLon ()
	{
		return lon;
	}

	public void setLon (String lon)
	{
		this.lon = lon;
	}

	public String getGoogleRating ()
	{
		return googleRating;
	}

	public void setGoogleRating (String googleRating)
	{
		this.googleRating = googleRating;
	}

	public String getCreatedAt ()
	{
		return createdAt;
	}

	public void setCreatedAt (String createdAt)
	{
		this.createdAt = createdAt;
	}

	public String getPhoneNumber ()
	{
		return phoneNumber;
	}

	public void setPhoneNumber (String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
	}

	public String getMinistryId ()
	{
		return ministryId;
	}

	public void setMinistryId (String ministryId)
	{
		this.ministryId = ministryId;
	}

	public String getLat ()
	{
		return lat;
	}

	public void setLat (String lat)
	{
		this.lat = lat;
	}

	public String getTotalContribution ()
	{
		return totalContribution;
	}

	public void setTotalContribution (String totalContribution)
	{
		this.totalContribution = totalContribution;
	}

	public String getTotalRating ()
	{
		return totalRating;
	}

	public void setTotalRating (String totalRating)
	{
		this.totalRating = totalRating;
	}

	public String[] getLocation ()
	{
		return location;
	}

	public void setLocation (String[] location)
	{
		this.location = location;
	}

	public String getDistanceInMtrs ()
	{
		return distanceInMtrs;
	}

	public void setDistanceInMtrs (String distanceInMtrs)
	{
		this.distanceInMtrs = distanceInMtrs;
	}

	public long getTotalEvaluation ()
	{
		return totalEvaluation;
	}

	public void setTotalEvaluation (long totalEvaluation)
	{
		this.totalEvaluation = totalEvaluation;
	}

	public com.evvaza.android.models.response.home.TouchPointEvaluationRating[] getTouchPointEvaluationRating ()
	{
		return touchPointEvaluationRating;
	}

	public void setTouchPointEvaluationRating (com.evvaza.android.models.response.home.TouchPointEvaluationRating[] touchPointEvaluationRating)
	{
		this.touchPointEvaluationRating = touchPointEvaluationRating;
	}

	public String get_id ()
	{
		return _id;
	}

	public void set_id (String _id)
	{
		this._id = _id;
	}

}
