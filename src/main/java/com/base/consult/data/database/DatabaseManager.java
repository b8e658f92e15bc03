/*
 * Lazily builds and caches one database manager for the database named "Consult"; getInstance and
 * getDefaultDB return that same object.
 */
package com.base.consult.data.database;

import com.obravia.android.core.helper2.HelperManager;
import com.obravia.android.date.ISO8601Date;
import com.obravia.android.orm.base.BaseDatabaseManager;
import com.obravia.android.orm.base.DatabaseCollectionManager;

public class DatabaseManager {

    private static BaseDatabaseManager sDefaultDB;

    private DatabaseManager() {
    }

    public static BaseDatabaseManager getInstance() {
        return getDefaultDB();
    }

    public static BaseDatabaseManager getDefaultDB() {
        if (sDefaultDB == null) {
            sDefaultDB = DatabaseCollectionManager.getInstance().buildDatabaseManager(HelperManager.getContext(), "Consult");
            // Registered once, when the manager is built, so every repository using this manager
            // can store ISO8601Date fields.
            sDefaultDB.addSerializableFieldType(new ISO8601Date.ISO8601DateSerializer());
        }

        return sDefaultDB;
    }
}
