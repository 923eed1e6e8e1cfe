// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm;

import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The data of one RealmConfiguration: for every model class, the list of stored objects (rows).
 * Stored objects are the live objects queries return. Every method is synchronized, so worker
 * threads may use it; the write lock additionally lets one thread at a time hold a transaction.
 */
final class InMemoryStore {

    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();

    private final ReentrantLock writeLock = new ReentrantLock();

    /** Raised on every change, so live RealmResults know when to look again. */
    private long version;

    /** State at beginTransaction, restored by rollback. */
    private Map<Class<?>, List<Object>> savedTables;
    private IdentityHashMap<Object, Object[]> savedValues;
    private IdentityHashMap<List<Object>, List<Object>> savedLists;

    // ---- transactions ----

    void begin() {
        // Because the lock is reentrant, begin itself does not refuse a second call on a thread
        // that already holds a transaction; it takes the lock again and overwrites the saved
        // state. Realm instead throws when a write transaction is already open.
        writeLock.lock();
        synchronized (this) {
            savedTables = new LinkedHashMap<>();
            savedValues = new IdentityHashMap<>();
            savedLists = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet()) {
                savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
                List<Field> fields = persistedFields(table.getKey());
                for (Object row : table.getValue()) {
                    Object[] values = new Object[fields.size()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = get(fields.get(i), row);
                        if (values[i] instanceof RealmList) {
                            @SuppressWarnings("unchecked")
                            List<Object> list = (List<Object>) values[i];
                            savedLists.put(list, new ArrayList<>(list));
                        }
                    }
                    savedValues.put(row, values);
                }
            }
        }
    }

    void commit() {
        synchronized (this) {
            clearSaved();
            version++;
        }
        writeLock.unlock();
    }

    void rollback() {
        synchronized (this) {
            tables = savedTables;
            for (Map.Entry<Object, Object[]> saved : savedValues.entrySet()) {
                List<Field> fields = persistedFields(saved.getKey().getClass());
                for (int i = 0; i < fields.size(); i++) {
                    set(fields.get(i), saved.getKey(), saved.getValue()[i]);
                }
            }
            for (Map.Entry<List<Object>, List<Object>> saved : savedLists.entrySet()) {
                saved.getKey().clear();
                saved.getKey().addAll(saved.getValue());
            }
            clearSaved();
            version++;
        }
        writeLock.unlock();
    }

    private void clearSaved() {
        savedTables = null;
        savedValues = null;
        savedLists = null;
    }

    private void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ---- reads ----

    synchronized long version() {
        return version;
    }

    synchronized boolean contains(Object object) {
        List<Object> table = tables.get(object.getClass());
        if (table == null) {
            return false;
        }
        for (Object row : table) {
            if (row == object) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    synchronized <E> List<E> rows(Class<E> clazz) {
        List<Object> table = tables.get(clazz);
        return table == null ? new ArrayList<>() : new ArrayList<>((List<E>) table);
    }

    // ---- writes ----

    synchronized void remove(Object object) {
        checkInTransaction();
        List<Object> table = tables.get(object.getClass());
        if (table != null) {
            removeRows(table, Collections.singletonList(object));
        }
    }

    synchronized void delete(Class<?> clazz) {
        checkInTransaction();
        List<Object> table = tables.get(clazz);
        if (table != null) {
            removeRows(table, new ArrayList<>(table));
        }
    }

    synchronized void deleteAll() {
        checkInTransaction();
        tables.clear();
        version++;
    }

    /**
     * Removes the rows from their table and, as Realm does, clears every link and list entry that
     * pointed at them.
     */
    private void removeRows(List<Object> table, List<Object> removed) {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        gone.addAll(removed);
        table.removeIf(gone::contains);
        for (Map.Entry<Class<?>, List<Object>> other : tables.entrySet()) {
            for (Field field : persistedFields(other.getKey())) {
                for (Object row : other.getValue()) {
                    Object value = get(field, row);
                    if (value != null && gone.contains(value)) {
                        set(field, row, null);
                    } else if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeIf(gone::contains);
                    }
                }
            }
        }
        version++;
    }

    /**
     * Stores a copy of the object (and, cascading, of the objects and lists it holds) and returns
     * the stored object. With update, an object whose primary key is already stored overwrites the
     * stored object's fields; without, that throws. Objects the store already holds are kept as
     * they are.
     */
    synchronized Object store(Object object, boolean update, IdentityHashMap<Object, Object> done) {
        checkInTransaction();
        if (object == null) {
            return null;
        }
        if (done.containsKey(object)) {
            return done.get(object);
        }
        if (contains(object)) {
            return object;
        }
        Class<?> clazz = object.getClass();
        List<Object> table = tables.computeIfAbsent(clazz, k -> new ArrayList<>());
        Object target = null;
        Field primaryKey = primaryKeyField(clazz);
        if (primaryKey != null) {
            Object key = get(primaryKey, object);
            for (Object row : table) {
                if (Objects.equals(get(primaryKey, row), key)) {
                    target = row;
                    break;
                }
            }
            if (target != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + key + " .");
            }
        }
        boolean added = target == null;
        if (added) {
            target = newInstance(clazz);
        }
        done.put(object, target);
        for (Field field : persistedFields(clazz)) {
            Object value = get(field, object);
            if (value instanceof RealmModel) {
                value = store(value, update, done);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(element instanceof RealmModel ? store(element, update, done) : element);
                }
                value = list;
            } else if (value == null && RealmList.class.isAssignableFrom(field.getType())) {
                // A stored object's list is never null.
                value = new RealmList<>();
            } else {
                value = copyPlainValue(value);
            }
            set(field, target, value);
        }
        if (added) {
            table.add(target);
            markStore(target, this);
        }
        version++;
        return target;
    }

    /**
     * A deep copy of the object that the store does not hold.
     */
    synchronized Object detachedCopy(Object object, IdentityHashMap<Object, Object> done) {
        if (object == null) {
            return null;
        }
        if (done.containsKey(object)) {
            return done.get(object);
        }
        Object copy = newInstance(object.getClass());
        done.put(object, copy);
        for (Field field : persistedFields(object.getClass())) {
            Object value = get(field, object);
            if (value instanceof RealmModel) {
                value = detachedCopy(value, done);
            } else if (value instanceof RealmList) {
                RealmList<Object> list = new RealmList<>();
                for (Object element : (RealmList<?>) value) {
                    list.add(element instanceof RealmModel ? detachedCopy(element, done) : element);
                }
                value = list;
            } else {
                value = copyPlainValue(value);
            }
            set(field, copy, value);
        }
        return copy;
    }

    // ---- reflection ----

    /**
     * The fields Realm would persist: every non-static, non-transient field of the class and of its
     * superclasses below RealmObject.
     */
    static List<Field> persistedFields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != null && k != Object.class && k != RealmObject.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    // Only static, transient and synthetic fields are skipped here; unlike Realm,
                    // fields marked with the Ignore annotation are still persisted, copied and
                    // rolled back.
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            return Collections.unmodifiableList(fields);
        });
    }

    static Field findField(Class<?> clazz, String fieldName) {
        for (Field field : persistedFields(clazz)) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        return null;
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Field field : persistedFields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object copyPlainValue(Object value) {
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create an instance of " + clazz.getName()
                    + "; model classes need a no-argument constructor", e);
        }
    }

    private static void markStore(Object object, InMemoryStore store) {
        if (object instanceof RealmObject) {
            ((RealmObject) object).realmStore = store;
        }
    }
}
