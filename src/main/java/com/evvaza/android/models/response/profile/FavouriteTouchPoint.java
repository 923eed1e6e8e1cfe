/*
 * Plain holder for a touchpoint the user marked as a favourite, carrying ratings, evaluation
 * counts, coordinates and owner ids. It has no serialization annotations, so a reflective mapper
 * such as Gson matches JSON keys to the field names exactly, including _id, lat and lon.
 * GetFavouritesResponse holds two lists of these, and nothing here derives one rating from
 * another.
 */
package com.evvaza.android.models.response.profile;

public class FavouriteTouchPoint {

    private String touchPointId;

    private String touchPointTitle;

    private String description;

    /**
     * googleRating, totalRating and averageEvaluationRating are separate stored values of
     * different types (double, float, double); no method here relates them.
     */
    private double googleRating;

    private int totalEvaluation;

    private float totalRating;

    /**
     * softDeleted is only a stored flag; nothing in this class filters on it.
     */
    private boolean softDeleted;

    private double averageEvaluationRating;

    private String ministryId;

    private String evaluatorId;

    private String userId;

    /**
     * lat and lon are primitive doubles, so a missing coordinate reads as 0.0, not null.
     */
    private double lat;

    private double lon;

    private long createdAt;

    /**
     * updatedAt has a getter but no setter, so only reflective mapping or the default value of 0
     * sets it.
     */
    private long updatedAt;

    private String _id;

    public double getAverageEvaluationRating() {
        return averageEvaluationRating;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public String getEvaluatorId() {
        return evaluatorId;
    }

    public double getGoogleRating() {
        return googleRating;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getMinistryId() {
        return ministryId;
    }

    public int getTotalEvaluation() {
        return totalEvaluation;
    }

    public float getTotalRating() {
        return totalRating;
    }

    public String getTouchPointId() {
        return touchPointId;
    }

    public String getTouchPointTitle() {
        return touchPointTitle;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getUserId() {
        return userId;
    }

    public String get_id() {
        return _id;
    }

    public boolean isSoftDeleted() {
        return softDeleted;
    }

    public void setAverageEvaluationRating(double averageEvaluationRating) {
        this.averageEvaluationRating = averageEvaluationRating;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEvaluatorId(String evaluatorId) {
        this.evaluatorId = evaluatorId;
    }

    /**
     * Takes a boxed Double and unboxes it into the primitive field, so a null argument throws
     * NullPointerException.
     */
    public void setGoogleRating(Double googleRating) {
        this.googleRating = googleRating;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setMinistryId(String ministryId) {
        this.ministryId = ministryId;
    }

    public void setSoftDeleted(boolean softDeleted) {
        this.softDeleted = softDeleted;
    }

    public void setTotalEvaluation(int totalEvaluation) {
        this.totalEvaluation = totalEvaluation;
    }

    public void setTotalRating(float totalRating) {
        this.totalRating = totalRating;
    }

    public void setTouchPointId(String touchPointId) {
        this.touchPointId = touchPointId;
    }

    public void setTouchPointTitle(String touchPointTitle) {
        this.touchPointTitle = touchPointTitle;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
