// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm.exceptions;

/**
 * Thrown when an insert would store a second object with a primary key value that is already stored.
 */
public class RealmPrimaryKeyConstraintException extends RuntimeException {

    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
