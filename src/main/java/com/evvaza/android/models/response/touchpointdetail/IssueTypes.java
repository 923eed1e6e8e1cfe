package com.evvaza.android.models.response.touchpointdetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds an issue type with Arabic and English titles. Unlike the other classes here, its id is an
 * int.
 */
public class IssueTypes {
	@SerializedName("titleArabic")
	@Expose
	private String titleArabic;
	@SerializedName("titleEnglish")
	@Expose
	private String titleEnglish;
	/**
	 * Both dates are longs and read 0 when absent.
	 */
	@SerializedName("modifiedDate")
	@Expose
	private long modifiedDate;
	@SerializedName("createdDate")
	@Expose
	private long createdDate;
	/**
	 * This is a primitive int, so 0 stands for unset as well as a real zero.
	 * ReportResponse.issueTypeId uses the same type.
	 */
	@SerializedName("id")
	@Expose
	private int id;
	@SerializedName("status")
	@Expose
	private String status;

	/**
	 * 
	 * @return The titleArabic
	 */
	public String getTitleArabic() {
		return titleArabic;
	}

	/**
	 * 
	 * @param titleArabic
	 *            The titleArabic
	 */
	public void setTitleArabic(String titleArabic) {
		this.titleArabic = titleArabic;
	}

	/**
	 * 
	 * @return The titleEnglish
	 */
	public String getTitleEnglish() {
		return titleEnglish;
	}

	/**
	 * 
	 * @param titleEnglish
	 *            The titleEnglish
	 */
	public void setTitleEnglish(String titleEnglish) {
		this.titleEnglish = titleEnglish;
	}

	/**
	 * 
	 * @return The modifiedDate
	 */
	public long getModifiedDate() {
		return modifiedDate;
	}

	/**
	 * 
	 * @param modifiedDate
	 *            The modifiedDate
	 */
	public void setModifiedDate(long modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	/**
	 * 
	 * @return The createdDate
	 */
	public long getCreatedDate() {
		return createdDate;
	}

	/**
	 * 
	 * @param createdDate
	 *            The createdDate
	 */
	public void setCreatedDate(long createdDate) {
		this.createdDate = createdDate;
	}

	/**
	 * 
	 * @return The id
	 */
	public int getId() {
		return id;
	}

	/**
	 * 
	 * @param id
	 *            The id
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * 
	 * @return The status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * 
	 * @param status
	 *            The status
	 */
	public void setStatus(String status) {
		this.status = status;
	}
}
