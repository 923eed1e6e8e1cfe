/*
 * Gson request body for reporting a missing touch point: address, image URL, coordinates, region,
 * sector, title and type id. Each @SerializedName fixes the JSON key. @Expose only matters when
 * the Gson instance is built to exclude fields without it.
 */
package com.evvaza.android.models.missingtouchpoint;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddMissingTouchPointRequest {

	@SerializedName("address")
	@Expose
	private String address;

	@SerializedName("imageUrl")
	@Expose
	private String imageUrl;

	/**
	 * Latitude and longitude are boxed Double, so an unset coordinate stays null; Gson by default
	 * leaves null fields out of the JSON rather than writing 0.
	 */
	@SerializedName("latitude")
	@Expose
	private Double latitude;

	@SerializedName("longitude")
	@Expose
	private Double longitude;



	@SerializedName("regionId")
	@Expose
	private String regionId;
	@SerializedName("sectorId")
	@Expose
	private String sectorId;
	/**
	 * The Java field serviceCenterTitle is written under the JSON key name, so the accessor names
	 * differ from the wire key.
	 */
	@SerializedName("name")
	@Expose
	private String serviceCenterTitle;
	/**
	 * The type id is sent as a String, like regionId and sectorId.
	 */
	@SerializedName("serviceCenterTypeId")
	@Expose
	private String serviceCenterTypeId;

	public String getAddress() {
		return address;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public String getRegionId() {
		return regionId;
	}

	public String getSectorId() {
		return sectorId;
	}

	public String getServiceCenterTitle() {
		return serviceCenterTitle;
	}

	public String getServiceCenterTypeId() {
		return serviceCenterTypeId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public void setSectorId(String sectorId) {
		this.sectorId = sectorId;
	}

	public void setServiceCenterTitle(String serviceCenterTitle) {
		this.serviceCenterTitle = serviceCenterTitle;
	}

	public void setServiceCenterTypeId(String serviceCenterTypeId) {
		this.serviceCenterTypeId = serviceCenterTypeId;
	}
}
