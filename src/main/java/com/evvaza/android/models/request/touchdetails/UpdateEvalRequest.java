/*
 * Carries a revised description and ratings for an evaluation; by extending GeneralErrorResponse
 * it also holds the error and systemError fields and their accessors.
 */
package com.evvaza.android.models.request.touchdetails;

import com.evvaza.android.models.response.GeneralErrorResponse;
import com.evvaza.android.models.response.touchpointdetail.evalutions.Ratings;

public class UpdateEvalRequest extends GeneralErrorResponse {

    private String description;
    /**
     * Elements are the response-package Ratings type.
     */
    private Ratings [] ratings;

    public String getDescription ()
    {
        return description;
    }

    public Ratings [] getRatings ()
    {
        return ratings;
    }

    public void setDescription (String description)
    {
        this.description = description;
    }

    public void setRatings (Ratings [] ratings)
    {
        this.ratings = ratings;
    }
}
