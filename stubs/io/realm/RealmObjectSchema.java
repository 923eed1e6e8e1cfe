// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One class of a schema: its field names and types.
 */
public class RealmObjectSchema {

    private final String className;
    private final Map<String, Object> fieldTypes = new LinkedHashMap<>();
    private String primaryKey;

    RealmObjectSchema(String className) {
        this.className = className;
    }

    /**
     * Adds a field of the given Java type. Throws IllegalArgumentException if the field exists.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        checkNewField(fieldName);
        if (fieldType == null) {
            throw new IllegalArgumentException("Non-null 'fieldType' required.");
        }
        if (attributes != null && Arrays.asList(attributes).contains(FieldAttribute.PRIMARY_KEY)) {
            if (primaryKey != null) {
                throw new IllegalStateException(className + " already has a primary key: " + primaryKey);
            }
            primaryKey = fieldName;
        }
        fieldTypes.put(fieldName, fieldType);
        return this;
    }

    /**
     * Adds a field that links to an object of another class.
     */
    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        checkNewField(fieldName);
        if (objectSchema == null) {
            throw new IllegalArgumentException("Non-null 'objectSchema' required.");
        }
        fieldTypes.put(fieldName, objectSchema);
        return this;
    }

    private void checkNewField(String fieldName) {
        if (fieldName == null || fieldName.isEmpty()) {
            throw new IllegalArgumentException("Field name can not be null or empty");
        }
        if (fieldTypes.containsKey(fieldName)) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
    }
}
