/*
 * Carries the server's reply to a submitted issue report: who reported it, which issue type, the
 * description, a status, an id and long creation and modification times. Every field has an
 * explicit serialized name equal to its own, so renaming a field keeps the JSON key unchanged.
 */
package com.evvaza.android.models.response.touchpointdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportResponse
{
	/**
	 * Timestamps are longs that read 0 when the key is absent from the response.
	 */
	@SerializedName("modifiedDate")
	@Expose
	private long modifiedDate;
	@SerializedName("createdDate")
	@Expose
	private long createdDate;
	@SerializedName("userId")
	@Expose
	private String userId;
	/**
	 * An int, matching the int id of IssueTypes, while this report's own id is a String; when the
	 * key is missing it reads 0.
	 */
	@SerializedName("issueTypeId")
	@Expose
	private int issueTypeId;
	@SerializedName("description")
	@Expose
	private String description;
	@SerializedName("status")
	@Expose
	private String status;
	@SerializedName("id")
	@Expose
	private String id;

	public long getCreatedDate()
	{
		return createdDate;
	}

	public String getDescription()
	{
		return description;
	}

	public String getId()
	{
		return id;
	}

	public int getIssueTypeId()
	{
		return issueTypeId;
	}

	public long getModifiedDate()
	{
		return modifiedDate;
	}

	public String getStatus()
	{
		return status;
	}

	public String getUserId()
	{
		return userId;
	}


	public void setCreatedDate(long createdDate)
	{
		this.createdDate = createdDate;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setIssueTypeId(int issueTypeId)
	{
		this.issueTypeId = issueTypeId;
	}

	public void setModifiedDate(long modifiedDate)
	{
		this.modifiedDate = modifiedDate;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}
}
