// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm;

import java.util.ArrayList;

/**
 * List field type of stored model classes. The store keeps its own copy of every list it stores.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
        super();
    }
}
