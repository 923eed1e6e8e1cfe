/*
 * Carries a title in English and in Arabic plus an image reference. Service, ServicesItem and
 * Survey each hold one for their titles, and Gson fills it from JSON.
 */
package com.evvaza.android.models.response.unregisterpojo;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Info implements Serializable {

	@SerializedName("titleEnglish")
	private String titleEnglish;

	@SerializedName("titleArabic")
	private String titleArabic;

	/**
	 * An Object, so Gson keeps the JSON value's own type: a String for text, a Double for a
	 * number, or null.
	 */
	@SerializedName("imageUrl")
	private Object imageUrl;

	public String getTitleEnglish(){
		return titleEnglish;
	}

	public String getTitleArabic(){
		return titleArabic;
	}

	public Object getImageUrl(){
		return imageUrl;
	}

	public void setTitleEnglish(String titleEnglish){
		this.titleEnglish = titleEnglish;
	}

	public void setTitleArabic(String titleArabic){
		this.titleArabic = titleArabic;
	}

	public void setImageUrl(Object imageUrl){
		this.imageUrl = imageUrl;
	}

	@Override
 	public String toString(){
		return 
			"Info{" + 
			"titleEnglish = '" + titleEnglish + '\'' + 
			",titleArabic = '" + titleArabic + '\'' + 
			",imageUrl = '" + imageUrl + '\'' + 
			"}";
		}
}
