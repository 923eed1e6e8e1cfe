// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm;

/**
 * Attributes of a field added through RealmObjectSchema.addField.
 */
public enum FieldAttribute {
    PRIMARY_KEY
}
