/*
 * Holds the app version string reported for the app and a flag saying whether an update is forced,
 * with plain getters and setters.
 */
package com.evvaza.android.models.AppVersion;

public class Data {

	private boolean forceUpdate;

	private String appVersion;

	public String getAppVersion() {
		return appVersion;
	}

	public boolean getForceUpdate() {
		return forceUpdate;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	@Override
	public String toString() {
		// The printed label is the fixed text ClassPojo, not this class's name.
		return "ClassPojo [appVersion = " + appVersion + ", forceUpdate = " + forceUpdate + "]";
	}
}
