/*
 * Orders touch points by average rating, highest first; equal ratings put more total evaluations
 * first.
 */
package com.evvaza.android.utils;

import com.evvaza.android.models.response.home.TouchPoint;

import java.util.Comparator;
import java.util.Locale;

public class RatingComparator implements Comparator<TouchPoint> {
  @Override public int compare(TouchPoint store1, TouchPoint store2) {
    // Locale.ENGLISH keeps a dot separator for parseFloat; 4.26 and 4.34 both round to 4.3 and
    // tie.
    float rating1 = Float.parseFloat(String.format(Locale.ENGLISH,"%.1f",store1.getAverageRating()));
    float rating2 = Float.parseFloat(String.format(Locale.ENGLISH,"%.1f",store2.getAverageRating()));

    if (rating2 - rating1 == 0) {
      return store2.getTotalEvaluation() - store1.getTotalEvaluation();
    } else if (rating2 > rating1){
      return 1;
    } else {
      return -1;
    }
  }
}
