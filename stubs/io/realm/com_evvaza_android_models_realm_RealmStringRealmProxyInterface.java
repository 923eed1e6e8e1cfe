// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm;

/**
 * Accessors Realm generates for com.evvaza.android.models.realm.RealmString.
 */
public interface com_evvaza_android_models_realm_RealmStringRealmProxyInterface {

    String realmGet$value();
    void realmSet$value(String value);
}
