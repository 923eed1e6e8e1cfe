/*
 * Declares an empty class with no fields, methods or annotations.
 */
package com.evvaza.android.models.response.Geofence;

public class Data {
}
