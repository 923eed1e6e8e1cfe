/*
 * Wraps common Realm reads and writes behind one lazily created instance. Each synchronous write
 * begins a transaction on the given Realm, does one operation and commits it. Callers therefore
 * must not already be inside a transaction on that Realm, because Realm rejects nested
 * transactions.
 */
package com.evvaza.android.manager;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class RealmHelper {
    /**
     * SOURCE retention drops the annotation at compile time; its members are compile-time int
     * constants used as RealmHelper.Constants.FOUR and FIVE.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Constants {
        int FOUR = 4;
        int FIVE = 5;

    }

    /**
     * INSTANCE is created on the first getInstance call, and class-initialization rules make that
     * thread-safe.
     */
    private static class InstanceHolder {
        private static final RealmHelper INSTANCE = new RealmHelper();
    }

    public static RealmHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Deletes through the managed object itself, so the caller must already be in a write
     * transaction on that object's Realm.
     */
    public <T extends RealmObject> void deleteObject(Realm realm, T element) {
        element.deleteFromRealm();
    }

    public void deleteAll(Realm realm) {
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
    }

    public void deleteAllOfClass(Realm realm, Class clazz) {
        realm.beginTransaction();
        realm.delete(clazz);
        realm.commitTransaction();
    }

    /**
     * Returns the first stored object of the class, or null when there is none.
     */
    public <T extends RealmObject> T findFirstObject(Realm realm, Class<T> clazz) {
        T result = null;
        RealmQuery<T> realmQuery = realm.where(clazz);

        result = realmQuery.findFirst();
        return result;

    }



    public void insertObject(Realm realm, RealmModel object) {

        realm.beginTransaction();
        realm.insert(object);
        realm.commitTransaction();

    }

    public void insertListAsync(Realm realm, List<RealmModel> list, Realm.Transaction.OnSuccess callback) {
        realm.beginTransaction();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insert(list);
            }
        }, callback);
        realm.commitTransaction();
    }

    public void insertOrUpdateObject(Realm realm, RealmModel object) {

        realm.beginTransaction();
        // Inserts the object, or overwrites the stored object with the same primary key.
        realm.insertOrUpdate(object);
        realm.commitTransaction();

    }

    public void insertOrUpdateListAsync(Realm realm, List<RealmModel> list, Realm.Transaction.OnSuccess callback) {
        realm.beginTransaction();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(list);
            }
        }, callback);
        realm.commitTransaction();
    }

    private RealmHelper() {

    }
}
