package io.realm;

import java.io.File;

/**
 * Stand-in for Realm's RealmConfiguration (io.realm:realm-android-library, native core for Android
 * ABIs only), with the members the app calls. The records go to "default.realm.json" in the app's
 * files dir (the dir of the context given to {@link Realm#init}).
 */
public class RealmConfiguration {
    final File file;
    final long schemaVersion;
    final boolean deleteRealmIfMigrationNeeded;

    private RealmConfiguration(Builder builder) {
        this.file = new File(builder.directory, "default.realm.json");
        this.schemaVersion = builder.schemaVersion;
        this.deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
    }

    public static class Builder {
        private final File directory;
        private long schemaVersion;
        private boolean deleteRealmIfMigrationNeeded;

        public Builder() {
            directory = Realm.getApplicationContext().getFilesDir();
        }

        public Builder deleteRealmIfMigrationNeeded() {
            deleteRealmIfMigrationNeeded = true;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
