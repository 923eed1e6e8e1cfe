// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A query over the stored objects of one class (or over a RealmResults). Conditions are joined with
 * AND. Naming a field the class does not have, or a value of the wrong type, throws
 * IllegalArgumentException.
 */
public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final RealmResults<E> source;
    private final List<Field> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz, RealmResults<E> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.source = source;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addEqualTo(fieldName, value, String.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return addEqualTo(fieldName, value, Long.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addEqualTo(fieldName, value, Long.class);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return addEqualTo(fieldName, value, Boolean.class);
    }

    /**
     * The first matching stored object, or null.
     */
    public E findFirst() {
        realm.checkIfValid();
        List<E> found = evaluate();
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * All matching stored objects, as a live RealmResults.
     */
    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<>(realm, clazz, this);
    }

    private RealmQuery<E> addEqualTo(String fieldName, Object value, Class<?> kind) {
        realm.checkIfValid();
        Field field = fieldName == null ? null : InMemoryStore.findField(clazz, fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                    + clazz.getSimpleName() + "'.");
        }
        if (!kindOf(field.getType()).equals(kind)) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' in class '"
                    + clazz.getSimpleName() + "' is of type " + field.getType().getSimpleName()
                    + ", not " + kind.getSimpleName() + ".");
        }
        fields.add(field);
        values.add(value);
        return this;
    }

    /**
     * The query value type a field type compares with: all integer types compare as Long.
     */
    private static Class<?> kindOf(Class<?> type) {
        if (type == String.class) {
            return String.class;
        }
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.class;
        }
        if (type == long.class || type == Long.class || type == int.class || type == Integer.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class) {
            return Long.class;
        }
        return type;
    }

    /**
     * The stored objects that match, in store order.
     */
    List<E> evaluate() {
        List<E> candidates = source == null ? realm.store().rows(clazz) : source.snapshot();
        List<E> matches = new ArrayList<>();
        for (E candidate : candidates) {
            if (matches(candidate)) {
                matches.add(candidate);
            }
        }
        return matches;
    }

    private boolean matches(E candidate) {
        for (int i = 0; i < fields.size(); i++) {
            Object actual = InMemoryStore.get(fields.get(i), candidate);
            Object expected = values.get(i);
            if (expected instanceof Number) {
                if (actual == null || ((Number) actual).longValue() != ((Number) expected).longValue()) {
                    return false;
                }
            } else if (!Objects.equals(actual, expected)) {
                return false;
            }
        }
        return true;
    }
}
