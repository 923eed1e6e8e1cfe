/*
 * Holds one contribution record for a touch point. It carries the contributor's id and nested
 * ContributorInfo, the category, ministry and touch point ids, a description, a soft-delete flag,
 * and numeric creation and update times. It is a plain bean whose getters and setters do no
 * checks, and toString joins the fields for logging.
 */
package com.evvaza.android.models.response.touchpointdetail;

public class Data
{
    private String categoryId;

    private String contributorId;

    private ContributorInfo contributorInfo;

    /**
     * Times are longs, not strings as in Contributions, and read 0 when never set; this class does
     * not fix their unit.
     */
    private long createdAt;

    private String description;

    /**
     * Defaults to false when unset; its accessors are named getIsSoftDeleted and setIsSoftDeleted
     * rather than isSoftDeleted.
     */
    private boolean isSoftDeleted;

    private String ministryId;

    private String touchPointId;

    private long updatedAt;

    /**
     * The leading underscore is part of the name, so Gson's default mapping reads it from a JSON
     * key _id, and the accessors are get_id and set_id.
     */
    private String _id;

    public String getCategoryId ()
    {
        return categoryId;
    }

    public String getContributorId() {
        return contributorId;
    }

    public ContributorInfo getContributorInfo() {
        return contributorInfo;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public boolean getIsSoftDeleted() {
        return isSoftDeleted;
    }

    public String getMinistryId() {
        return ministryId;
    }

    public String getTouchPointId() {
        return touchPointId;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String get_id() {
        return _id;
    }

    public void setCategoryId(String categoryId)
    {
        this.categoryId = categoryId;
    }
    public void setContributorId(String contributorId) {
        this.contributorId = contributorId;
    }

    public void setContributorInfo(ContributorInfo contributorInfo) {
        this.contributorInfo = contributorInfo;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIsSoftDeleted(boolean isSoftDeleted) {
        this.isSoftDeleted = isSoftDeleted;
    }

    public void setMinistryId(String ministryId) {
        this.ministryId = ministryId;
    }

    public void setTouchPointId(String touchPointId) {
        this.touchPointId = touchPointId;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Lists all ten fields; a null contributorInfo prints as null, otherwise its own toString is
     * used.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [updatedAt = "+updatedAt+", _id = "+_id+", touchPointId = "+ touchPointId +", description = "+ description +", createdAt = "+ createdAt +", categoryId = "+ categoryId +", ministryId = "+ ministryId +", contributorInfo = "+ contributorInfo +", contributorId = "+ contributorId +", isSoftDeleted = "+ isSoftDeleted +"]";
    }
}
