// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The result of RealmQuery.findAll: a read-only list of stored (live) objects. It is live: after
 * any change to the store it runs its query again. Iterators go over a snapshot.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final RealmQuery<E> query;
    private List<E> rows;
    private long version = -1;

    RealmResults(Realm realm, Class<E> clazz, RealmQuery<E> query) {
        this.realm = realm;
        this.clazz = clazz;
        this.query = query;
    }

    /**
     * A query over these results.
     */
    public RealmQuery<E> where() {
        realm.checkIfValid();
        return new RealmQuery<>(realm, clazz, this);
    }

    @Override
    public E get(int index) {
        return rows().get(index);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(snapshot()).iterator();
    }

    List<E> snapshot() {
        return new ArrayList<>(rows());
    }

    private synchronized List<E> rows() {
        realm.checkIfValid();
        long current = realm.store().version();
        if (rows == null || current != version) {
            rows = query.evaluate();
            version = current;
        }
        return rows;
    }
}
