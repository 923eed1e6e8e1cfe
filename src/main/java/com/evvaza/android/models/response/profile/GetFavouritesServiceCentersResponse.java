/*
 * Extends BasicApiResponse with the favourites payload in two shapes: the "data" array as
 * FavouritesApiResponse items and the "content" array as TouchPoint items. It also carries a
 * nextUrl for the following page. The constructor only forwards its four values to the superclass.
 */
package com.evvaza.android.models.response.profile;

import com.evvaza.android.models.newwataniresponses.apiresponses.BasicApiResponse;
import com.evvaza.android.models.newwataniresponses.apiresponses.FavouritesApiResponse;
import com.evvaza.android.models.response.home.TouchPoint;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetFavouritesServiceCentersResponse extends BasicApiResponse {
    @SerializedName("data")
    private ArrayList<FavouritesApiResponse> favourites;

    @Expose
    @SerializedName("content")
    private List<TouchPoint> favouriteServiceCenterList;

    @Expose
    @SerializedName("nextUrl")
    private String nextUrl;

    public GetFavouritesServiceCentersResponse(String code, Boolean success, String error, String message) {
        super(code, success, error, message);
    }

    public List<TouchPoint> getFavouriteServiceCenterList() {
        return favouriteServiceCenterList;
    }

    public ArrayList<FavouritesApiResponse> getFavourites() {
        return favourites;
    }

    public String getNextUrl() {
        return nextUrl;
    }

    public void setNextUrl(String nextUrl) {
        this.nextUrl = nextUrl;
    }

}
