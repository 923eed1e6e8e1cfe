package com.evvaza.android.manager;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Singleton held in a nested class, which the JVM initializes once on the first getInstance call.
 */
public class RealmHelper {
    /**
     * SOURCE retention means the annotation is discarded at compile time. Only the int constants
     * are usable.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Constants {
        int FOUR = 4;
        int FIVE = 5;

    }

    private static class InstanceHolder {
        private static final RealmHelper INSTANCE = new RealmHelper();
    }

    public static RealmHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The realm argument is unused. Realm requires an open write transaction around
     * deleteFromRealm, and the caller must provide it.
     */
    public <T extends RealmObject> void deleteObject(Realm realm, T element) {
        element.deleteFromRealm();
    }

    /**
     * Each write helper opens its own transaction, so none may be called while a transaction is
     * already open on the same Realm.
     */
    public void deleteAll(Realm realm) {
        realm.beginTransaction();
        realm.D();
        realm.z();
    }

    public void deleteAllOfClass(Realm realm, Class clazz) {
        realm.beginTransaction();
        realm.p2(clazz);
        realm.z();
    }

    public <T extends RealmObject> T findFirstObject(Realm realm, Class<T> clazz) {
        T result = null;
        RealmQuery<T> realmQuery = realm.K3(clazz);

        result = realmQuery.r0();
        return result;

    }



    public void insertObject(Realm realm, RealmModel object) {

        realm.beginTransaction();
        realm.g3(object);
        realm.z();

    }

    public void insertListAsync(Realm realm, List<RealmModel> list, Realm.Transaction.c_2 callback) {
        realm.beginTransaction();
        realm.w2(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.i3(list);
            }
        }, callback);
        realm.z();
    }

    public void removeObject(Realm realm, RealmModel object) {

        realm.beginTransaction();
        realm.k3(object);
        realm.z();

    }

    public void removeListAsync(Realm realm, List<RealmModel> list, Realm.Transaction.c_2 callback) {
        realm.beginTransaction();
        realm.w2(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.l3(list);
            }
        }, callback);
        realm.z();
    }

    private RealmHelper() {

    }
}
