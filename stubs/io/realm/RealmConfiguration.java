// Stand-in replacing Realm Java for this project (in-memory, runs on a desktop JVM).
package io.realm;

/**
 * Configuration of a Realm. Each configuration has its own in-memory store, shared by every Realm
 * instance opened with it. The data lives for the process, so the schema version and migration
 * settings are kept but never needed.
 */
public class RealmConfiguration {

    private final long schemaVersion;
    private final boolean deleteRealmIfMigrationNeeded;
    private final RealmMigration migration;

    final InMemoryStore store = new InMemoryStore();

    private RealmConfiguration(Builder builder) {
        this.schemaVersion = builder.schemaVersion;
        this.deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
        this.migration = builder.migration;
    }

    public static class Builder {

        private long schemaVersion;
        private boolean deleteRealmIfMigrationNeeded;
        private RealmMigration migration;

        public Builder() {
            if (!Realm.isInitialized()) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
