package com.evvaza.android.geofencing;

import io.realm.y1_2;

import java.util.ArrayList;

/**
 * Store class for geofence data, backed by the Realm database.
 */
public class GeofenceStore {

    public static void replaceEntry(final GeofenceVisit v) {

        // Each method opens its own Realm instance and closes it in finally or try-with-resources,
        // so no instance outlives the call.
        y1_2 realm = null;
        try {
            realm = y1_2.D2();
            realm.q2(new y1_2.d_2() {
                @Override
                public void a(y1_2 realm) {
                    realm.p2(GeofenceVisit.class);
                    realm.k3(v);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

    }

    public static ArrayList<GeofenceVisit> getEntries() {
        // Results are copied into new objects so the list stays usable after the Realm closes at
        // the end of the try block.
        final ArrayList<GeofenceVisit> entries = new ArrayList<>();
        try (y1_2 realm = y1_2.D2()) {
            realm.q2(new y1_2.d_2() {
                @Override
                public void a(y1_2 realm) {
                    for(GeofenceVisit v : realm.K3(GeofenceVisit.class).p0()) {
                        entries.add(new GeofenceVisit(v.getLatitude(), v.getLongitude(), v.getTimestamp()));
                    }
                }
            });
        }
        return entries;
    }


    public static ArrayList<ServiceCenterGeofence2> getEvents() {
        final ArrayList<ServiceCenterGeofence2> entries = new ArrayList<>();
        try (y1_2 realm = y1_2.D2()) {
            realm.q2(new y1_2.d_2() {
                @Override
                public void a(y1_2 realm) {
                    for(ServiceCenterGeofence2 v : realm.K3(ServiceCenterGeofence2.class).p0()) {
                        entries.add(new ServiceCenterGeofence2(v.getServiceCenterId(), v.getTimestamp(), v.getRadius()));
                    }
                }
            });
        }
        return entries;
    }

    /**
     * Unlike replaceEntry, visits already stored are left as they are.
     */
    public static void addEntry(final GeofenceVisit v) {
        y1_2 realm = null;
        try {
            realm = y1_2.D2();
            realm.q2(new y1_2.d_2() {
                @Override
                public void a(y1_2 realm) {

                    realm.k3(v);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }
    /**
     * GeofenceManager.isSuppressed reads only the first stored event for a service center.
     */
    public static void saveEvent(final ServiceCenterGeofence2 event) {
        y1_2 realm = null;
        try {
            realm = y1_2.D2();
            realm.q2(new y1_2.d_2() {
                @Override
                public void a(y1_2 realm) {

                    realm.k3(event);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

}
