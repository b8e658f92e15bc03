package com.obravia.android.orm.base;

import android.content.Context;

/**
 * Builds the {@link BaseDatabaseManager} of a database.
 */
public class DatabaseCollectionManager {

    private static DatabaseCollectionManager sInstance;

    private DatabaseCollectionManager() {
    }

    public static synchronized DatabaseCollectionManager getInstance() {
        if (sInstance == null) {
            sInstance = new DatabaseCollectionManager();
        }
        return sInstance;
    }

    /**
     * A new manager for the database file of that name; the caller keeps it.
     */
    public BaseDatabaseManager buildDatabaseManager(Context context, String dbName) {
        return new BaseDatabaseManager(context, dbName);
    }
}
