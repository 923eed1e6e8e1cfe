/*
 * Reads and writes the geofence visit and service center event tables in the default Realm. Each
 * call opens its own instance, runs one transaction and closes it. Reads return detached copies,
 * while writes either append or replace the whole visit table.
 */
package com.evvaza.android.geofencing;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * Store class for geofence data, backed by the Realm database.
 */
public class GeofenceStore {

    /**
     * Deletes every GeofenceVisit and inserts v inside one transaction, which leaves v as the only
     * visit; a failure rolls back both steps.
     */
    public static void replaceEntry(final GeofenceVisit v) {

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.delete(GeofenceVisit.class);
                    realm.insertOrUpdate(v);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

    }

    /**
     * Copies each row into a new unmanaged GeofenceVisit, because managed Realm objects stop being
     * usable once the instance closes at the end of the try block. An empty table gives an empty
     * list.
     */
    public static ArrayList<GeofenceVisit> getEntries() {
        final ArrayList<GeofenceVisit> entries = new ArrayList<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for(GeofenceVisit v : realm.where(GeofenceVisit.class).findAll()) {
                        entries.add(new GeofenceVisit(v.getLatitude(), v.getLongitude(), v.getTimestamp()));
                    }
                }
            });
        }
        return entries;
    }


    /**
     * Copies rows in the same way as getEntries. The third constructor argument is the value read
     * through getRadius, which GeofenceManager treats as a day count.
     */
    public static ArrayList<ServiceCenterGeofence2> getEvents() {
        final ArrayList<ServiceCenterGeofence2> entries = new ArrayList<>();
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    for(ServiceCenterGeofence2 v : realm.where(ServiceCenterGeofence2.class).findAll()) {
                        entries.add(new ServiceCenterGeofence2(v.getServiceCenterId(), v.getTimestamp(), v.getRadius()));
                    }
                }
            });
        }
        return entries;
    }

    /**
     * Adds v without removing earlier visits, unlike replaceEntry.
     */
    public static void addEntry(final GeofenceVisit v) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {

                    realm.insertOrUpdate(v);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }
    /**
     * Writes one event in its own transaction; GeofenceManager calls this to record each change to
     * a center's streak.
     */
    public static void saveEvent(final ServiceCenterGeofence2 event) {
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {

                    realm.insertOrUpdate(event);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

}
