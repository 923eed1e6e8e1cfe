/*
 * Gson-filled coordinate pair, Serializable so it can travel in a Bundle; it has no getters, so
 * toString is its only readout.
 */
package com.evvaza.android.models.response.unregisterpojo;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Coordinates of a Center. Both read 0.0 when unset.
 */
public class Location implements Serializable {

	@SerializedName("latitude")
	private double latitude;

	@SerializedName("longitude")
	private double longitude;

	/**
	 * With nothing set this gives Location{latitude = '0.0',longitude = '0.0'}.
	 */
	@Override
 	public String toString(){
		return 
			"Location{" + 
			"latitude = '" + latitude + '\'' + 
			",longitude = '" + longitude + '\'' + 
			"}";
		}
}
