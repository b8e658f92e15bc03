package com.obravia.android.orm.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obravia.android.orm.annotation.Entity;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * One SQLite database and the repositories of its entities. A table is created, or given the
 * columns a later {@link com.obravia.android.orm.annotation.Version} added, when its entity is first
 * used.
 */
public class BaseDatabaseManager {

    private static final int DATABASE_VERSION = 1;

    private final Context mContext;
    private final SQLiteOpenHelper mOpenHelper;
    private final Map<Class<?>, FieldSerializer<?>> mSerializers = new HashMap<>();
    private final Map<Class<?>, EntityTable> mTables = new HashMap<>();
    private final Map<Class<?>, BaseRepository<?>> mRepositories = new HashMap<>();

    BaseDatabaseManager(Context context, String databaseName) {
        mContext = context;
        mOpenHelper = new SQLiteOpenHelper(context, databaseName, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are made per entity, see registerEntity.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Columns are added per entity, see registerEntity.
            }
        };
    }

    public Context getContext() {
        return mContext;
    }

    public SQLiteDatabase getDatabase() {
        return mOpenHelper.getWritableDatabase();
    }

    /**
     * Lets fields of the serializer's type be stored as text. Register before the entities that use
     * the type are first used.
     */
    public synchronized void addSerializableFieldType(FieldSerializer<?> serializer) {
        mSerializers.put(serializer.getType(), serializer);
    }

    /**
     * The repository named by the entity's {@link Entity#repositoryClass()}, created on the first
     * call and the same instance afterwards.
     */
    @SuppressWarnings("unchecked")
    public synchronized <R extends BaseRepository<?>> R getRepository(Class<?> entityClass) {
        BaseRepository<?> repository = mRepositories.get(entityClass);
        if (repository == null) {
            Entity entity = entityClass.getAnnotation(Entity.class);
            if (entity == null) {
                throw new IllegalArgumentException(entityClass.getName() + " has no @Entity annotation");
            }
            try {
                repository = entity.repositoryClass().getConstructor(BaseDatabaseManager.class).newInstance(this);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Could not create " + entity.repositoryClass().getName(), e.getCause());
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException("Could not create " + entity.repositoryClass().getName(), e);
            } catch (InstantiationException e) {
                throw new IllegalStateException("Could not create " + entity.repositoryClass().getName(), e);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Could not create " + entity.repositoryClass().getName(), e);
            }
            mRepositories.put(entityClass, repository);
        }
        return (R) repository;
    }

    /**
     * Maps the entity class to its table, creating the table or adding its missing columns on the
     * first call.
     */
    synchronized EntityTable registerEntity(Class<?> entityClass) {
        EntityTable table = mTables.get(entityClass);
        if (table == null) {
            table = new EntityTable(entityClass, mSerializers);
            SQLiteDatabase db = getDatabase();
            Set<String> existing = getColumnNames(db, table);
            if (existing.isEmpty()) {
                db.execSQL(table.getCreateSql());
            } else {
                for (EntityColumn column : table.getColumns()) {
                    if (!existing.contains(column.getName().toLowerCase(Locale.US))) {
                        db.execSQL("ALTER TABLE " + table.getQuotedName() + " ADD COLUMN " + column.getDefinition());
                    }
                }
            }
            mTables.put(entityClass, table);
        }
        return table;
    }

    private static Set<String> getColumnNames(SQLiteDatabase db, EntityTable table) {
        Set<String> names = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table.getQuotedName() + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                names.add(cursor.getString(nameIndex).toLowerCase(Locale.US));
            }
        } finally {
            cursor.close();
        }
        return names;
    }
}
