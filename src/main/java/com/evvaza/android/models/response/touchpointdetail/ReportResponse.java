package com.evvaza.android.models.response.touchpointdetail;

import r2.a_2;
import r2.c_2;

/**
 * Holds the result of a report. The class has no toString, so logging shows only the default type
 * and hash.
 */
public class ReportResponse
{
	@c_2("modifiedDate")
	@a_2
	private long modifiedDate;
	@c_2("createdDate")
	@a_2
	private long createdDate;
	@c_2("userId")
	@a_2
	private String userId;
	/**
	 * This is an int, the same type as the id in IssueTypes, and it reads 0 when unset.
	 */
	@c_2("issueTypeId")
	@a_2
	private int issueTypeId;
	@c_2("description")
	@a_2
	private String description;
	@c_2("status")
	@a_2
	private String status;
	@c_2("id")
	@a_2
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
