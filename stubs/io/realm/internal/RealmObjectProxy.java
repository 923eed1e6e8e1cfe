// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm.internal;

/**
 * Implemented by Realm's generated proxy classes. The in-memory store generates none, so model
 * constructors never see an instance of it.
 */
public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
