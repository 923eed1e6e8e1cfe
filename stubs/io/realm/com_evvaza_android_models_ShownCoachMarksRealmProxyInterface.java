// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm;

/**
 * Accessors Realm generates for com.evvaza.android.models.ShownCoachMarks.
 */
public interface com_evvaza_android_models_ShownCoachMarksRealmProxyInterface {

    int realmGet$id();
    void realmSet$id(int id);
}
