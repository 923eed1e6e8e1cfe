// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm;

/**
 * Handle of an asynchronous transaction.
 */
public interface RealmAsyncTask {

    void cancel();

    boolean isCancelled();
}
