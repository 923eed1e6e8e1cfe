// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm;

/**
 * The untyped Realm handed to a RealmMigration; gives access to the schema.
 */
public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    DynamicRealm() {
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
