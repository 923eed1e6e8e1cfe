/*
 * Describes an issue report against a service center: free text, an issue type id and the center
 * id, each bound to a JSON key of the same name.
 */
package com.evvaza.android.models.request.touchdetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportRequest {

    @Expose
    @SerializedName("description")
    private String description;
    /**
     * Primitive ints start at 0, so an id that is never set still serializes as 0 instead of being
     * left out.
     */
    @Expose
    @SerializedName("issueTypeId")
    private int issueTypeId;
    @Expose
    @SerializedName("serviceCenterId")
    private int serviceCenterId;

    public String getDescription() {
        return description;
    }

    public int getIssueTypeId() {
        return issueTypeId;
    }

    public int getServiceCenterId() {
        return serviceCenterId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIssueTypeId(int issueTypeId) {
        this.issueTypeId = issueTypeId;
    }

    public void setServiceCenterId(int serviceCenterId) {
        this.serviceCenterId = serviceCenterId;
    }
}
