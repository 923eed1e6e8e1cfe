package com.evvaza.android.models.response.touchpointdetail;

import r2.a_2;
import r2.c_2;

/**
 * Holds an issue type with Arabic and English titles. Unlike the other classes here, its id is an
 * int.
 */
public class IssueTypes {
	@c_2("titleArabic")
	@a_2
	private String titleArabic;
	@c_2("titleEnglish")
	@a_2
	private String titleEnglish;
	/**
	 * Both dates are longs and read 0 when absent.
	 */
	@c_2("modifiedDate")
	@a_2
	private long modifiedDate;
	@c_2("createdDate")
	@a_2
	private long createdDate;
	/**
	 * This is a primitive int, so 0 stands for unset as well as a real zero.
	 * ReportResponse.issueTypeId uses the same type.
	 */
	@c_2("id")
	@a_2
	private int id;
	@c_2("status")
	@a_2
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
