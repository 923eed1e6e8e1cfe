/*
 * Builds custom info windows for Google Map markers. A marker tagged "missingLocationTag" gets a
 * freshly inflated view that shows the marker title as an address. Touch point windows reuse one
 * view inflated in the constructor and filled from whichever TouchPoint was last given to
 * setTouchPoint, not from the marker itself, so setTouchPoint has to be called before that window
 * shows. In the remaining cases null is returned, and since getInfoContents also returns null, the
 * map draws its default window.
 */
package com.evvaza.android.flows.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.evvaza.android.R;
import com.evvaza.android.models.response.home.TouchPoint;
import com.evvaza.android.utils.AppPreferences;
import com.evvaza.android.utils.ImageLoader;
import com.evvaza.android.utils.ResourceUtils;

import customview.views.CustomTextView;

public class TouchPointMarkerAdapter implements GoogleMap.InfoWindowAdapter {

    private Context context;
    /**
     * Inflated once and refilled on every call, so only one touch point window's content exists at
     * a time.
     */
    private View markerView;
    private TouchPoint touchPoint;

    public TouchPointMarkerAdapter(Context context) {
        this.context = context;
        markerView = LayoutInflater.from(context).inflate(R.layout.map_touch_point_marker_layout, null, false);
    }

    private View setAddress(String address, View view) {
        TextView addressTextView = view.findViewById(R.id.txt_address_mtl);
        addressTextView.setText(address);
        return view;
    }

    /**
     * The first name goes to the main title view and the second to the secondary one.
     * locationRating and googleRating are display text, while locationRating2 picks the tint of
     * the community rating. A rating text of "4.5" is shown as "4.5/5".
     */
    private void bindMarker(String facilityName1, String facilityName2, String locationRating,
                            String googleRating, String locationRating2, String googleRating2, String imageurl, View marker) {

        ImageView bookmarkImage = marker.findViewById(R.id.bookmark_img1);
        CustomTextView locationRatingTextView = marker.findViewById(R.id.tv_marker_community_rating);
        CustomTextView googleRatingTextView = marker.findViewById(R.id.tv_marker_google_rating);
        TextView facilityNameTextView = marker.findViewById(R.id.tv_marker_facility_name);
        TextView facilityNameTextView2 = marker.findViewById(R.id.tv_marker_facility_name_arabic);

        facilityNameTextView.setText(facilityName1);
        facilityNameTextView2.setText(facilityName2);
        locationRatingTextView.setText(locationRating + "/5");
        googleRatingTextView.setText(googleRating + "/5");

        ImageLoader.loadUrlImageFade(bookmarkImage, imageurl, R.drawable.evvaza_bookmark);
        ResourceUtils.setRatingTint(locationRatingTextView, locationRating2);
        // The arrow goes in the end slot, which is index 2 of the relative drawables (start, top,
        // end, bottom), and is then tinted white.
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(locationRatingTextView, null, null, ContextCompat.getDrawable(locationRatingTextView.getContext(), R.drawable.ic_baseline_arrow_right_16), null);
        DrawableCompat.setTint(locationRatingTextView.
                getCompoundDrawablesRelative()[2], ContextCompat.getColor(locationRatingTextView.getContext(), R.color.white));
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    public void setTouchPoint(TouchPoint touchPoint) {
        this.touchPoint = touchPoint;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Checked first, so a missing-location marker never uses the shared view.
        if (marker.getTag() != null && marker.getTag().equals("missingLocationTag")) {
            View view = LayoutInflater.from(context).inflate(R.layout.map_missing_touch_point, null, false);
            return setAddress(marker.getTitle(), view);
        } else if (marker.getTag() == "currentLocation") {
            return null;
        } else if ((touchPoint != null && !TextUtils.isEmpty(this.touchPoint.getId()))) {
            if (AppPreferences.getLanguage().equals("ar")) {
                bindMarker(touchPoint.getArabicInfo().getTitle(),
                        touchPoint.getEnglishInfo().getTitle(),
                        ResourceUtils.formatOneDecimal(touchPoint.getAverageRating(), 1),
                        ResourceUtils.formatFloat(touchPoint.getGoogleRating(), 1),
                          ResourceUtils.formatDouble(touchPoint.getAverageRating(), 1),
                        ResourceUtils.formatDouble(touchPoint.getGoogleRating(), 1),
                        touchPoint.getImageUrl(), markerView);
            } else {
                bindMarker(touchPoint.getEnglishInfo().getTitle(),
                        touchPoint.getArabicInfo().getTitle(),
                        ResourceUtils.formatOneDecimal(touchPoint.getAverageRating(), 1),
                        ResourceUtils.formatFloat(touchPoint.getGoogleRating(), 1),
                        ResourceUtils.formatDouble(touchPoint.getAverageRating(), 1),
                        ResourceUtils.formatDouble(touchPoint.getGoogleRating(), 1),
                        touchPoint.getImageUrl(), markerView);
            }

            return markerView;
        } else {
            return null;
        }

    }
}
