/*
 * Plain holder for a facility's name, distance, ratings and review count, all kept as Strings with
 * no parsing or checks.
 */
package com.evvaza.android.models.response.home;

public class Facility {
    /**
     * Ratings and counts are Strings, so callers must convert them before comparing or sorting
     * them as numbers.
     */
    private String communityRating;
    private String distance;
    private String googleRating;
    private String name;
    private String numReviews;

    /**
     * Lets an empty instance be created and then filled through the setters.
     */
    public Facility() {
    }

    public String getCommunityRating() {
        return communityRating;
    }

    public String getDistance() {
        return distance;
    }

    public String getGoogleRating() {
        return googleRating;
    }

    public String getName() {
        return name;
    }

    public String getNumReviews() {
        return numReviews;
    }

    public void setCommunityRating(String communityRating) {
        this.communityRating = communityRating;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setGoogleRating(String googleRating) {
        this.googleRating = googleRating;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumReviews(String numReviews) {
        this.numReviews = numReviews;
    }
}
