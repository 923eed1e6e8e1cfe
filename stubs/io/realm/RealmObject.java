// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm;

/**
 * Base class of stored model classes. An object is managed once the store holds it (it came out of
 * a query); objects made with new are unmanaged.
 */
public abstract class RealmObject implements RealmModel {

    /**
     * The store that holds this object, or null for an unmanaged object. Transient, so Gson, Java
     * serialization and the store's own copying leave it out.
     */
    transient InMemoryStore realmStore;

    /**
     * Unmanaged objects are always valid; a managed object is valid until it is deleted.
     */
    public final boolean isValid() {
        return realmStore == null || realmStore.contains(this);
    }

    /**
     * Deletes this managed object from its store. Needs an open write transaction.
     */
    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        realmStore.remove(this);
    }
}
