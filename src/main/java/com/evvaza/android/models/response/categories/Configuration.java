/*
 * Gson maps the "data" object of the configuration response into this class: version information,
 * a last-updated number, sectors and e-service touch points. Each list starts as null, so a list
 * stays null when its key is missing. Callers read the values through plain getters.
 */
package com.evvaza.android.models.response.categories;

import com.evvaza.android.models.response.categories.region.Region;
import com.evvaza.android.models.response.home.TouchPoint;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Configuration {

    @Expose
    @SerializedName("versionInfo")
    private VersionInformation versionInfo;
    /**
     * Kept as a long, just as it comes from the JSON "lastUpdated" key.
     */
    @Expose
    @SerializedName("lastUpdated")
    private long lastUpdated;
    @SerializedName("sectors")
    @Expose
    private List<Sector> sectors = null;

    public List<TouchPoint> getEservices() {
        return eservices;
    }

    public void setEservices(List<TouchPoint> eservices) {
        this.eservices = eservices;
    }

    /**
     * Unlike the other fields, this one has no Gson annotations, so whether JSON fills it depends
     * on how the Gson instance is set up. setRegions can always assign it.
     */
    private List<Region> regions = null;

    @SerializedName("eservices")
    @Expose
    private List<TouchPoint> eservices = null;

    public List<Sector> getSectors() {
        return sectors;
    }

    public void setSectors(List<Sector> sectors) {
        this.sectors = sectors;
    }

    public List<Region> getRegions() {
        return regions;
    }

    public void setRegions(List<Region> regions) {
        this.regions = regions;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * The accessor names differ from the field and its JSON key "versionInfo".
     */
    public VersionInformation getVersionInformation() {
        return versionInfo;
    }

    public void setVersionInformation(VersionInformation versionInfo) {
        this.versionInfo = versionInfo;
    }
}
