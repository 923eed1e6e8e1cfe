/*
 * Orders touch points by ascending distance in metres, using Double.compare so equal distances
 * return zero.
 */
package com.evvaza.android.utils;

import com.evvaza.android.models.response.home.TouchPoint;

import java.util.Comparator;

public class DistanceComparator implements Comparator<TouchPoint> {
  @Override public int compare(TouchPoint store1, TouchPoint store2) {
    return Double.compare(store1.getDistanceInMtrs(), store2.getDistanceInMtrs());
  }
}
