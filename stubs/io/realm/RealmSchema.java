// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The classes of a schema, by class name.
 */
public class RealmSchema {

    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema() {
    }

    /**
     * Adds a new, empty class. Throws IllegalArgumentException if the class already exists.
     */
    public RealmObjectSchema create(String className) {
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException("Null or empty class names are not allowed");
        }
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema objectSchema = new RealmObjectSchema(className);
        classes.put(className, objectSchema);
        return objectSchema;
    }

    /**
     * Returns the class of that name, or null if the schema has none.
     */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }
}
