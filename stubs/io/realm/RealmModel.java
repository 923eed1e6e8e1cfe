// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm;

/**
 * Marker interface of the classes Realm stores.
 */
public interface RealmModel {
}
