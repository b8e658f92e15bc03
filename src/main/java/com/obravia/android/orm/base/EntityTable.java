/*
 * Maps an entity class to its SQLite table. The constructor walks the class hierarchy once, wraps
 * each non-static @Column field in an EntityColumn with the serializer registered for the field's
 * type, and records the key column. The resulting column list, superclass columns first, drives
 * CREATE TABLE, the ContentValues for writes and the reading of cursor rows, so all three see the
 * same columns in the same order. A class with no @PrimaryKey column is rejected when the table is
 * built.
 */
package com.obravia.android.orm.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.obravia.android.orm.annotation.Column;
import com.obravia.android.orm.annotation.Entity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The table of an entity class: its name and the {@code @Column} fields of the class and its
 * superclasses, superclass fields first.
 */
final class EntityTable {

    private final String mName;
    private final List<EntityColumn> mColumns = new ArrayList<>();
    private EntityColumn mPrimaryKey;

    EntityTable(Class<?> entityClass, Map<Class<?>, FieldSerializer<?>> serializers) {
        Entity entity = entityClass.getAnnotation(Entity.class);
        // An @Entity with an empty name, or no @Entity at all, falls back to the simple class
        // name, e.g. class Note gives table Note.
        mName = entity != null && entity.name().length() > 0 ? entity.name() : entityClass.getSimpleName();

        List<Class<?>> hierarchy = new ArrayList<>();
        for (Class<?> c = entityClass; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(c);
        }
        // The walk collects subclass first, so reversing it puts the topmost superclass first and
        // its columns lead the CREATE TABLE.
        Collections.reverse(hierarchy);
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class) && !Modifier.isStatic(field.getModifiers())) {
                    // A field type with no serializer and no built-in storage type makes
                    // EntityColumn throw here.
                    EntityColumn column = new EntityColumn(field, serializers.get(field.getType()));
                    mColumns.add(column);
                    if (column.isPrimaryKey()) {
                        // With more than one @PrimaryKey field, the last one visited, in the
                        // deepest subclass, becomes the key.
                        mPrimaryKey = column;
                    }
                }
            }
        }
        if (mPrimaryKey == null) {
            throw new IllegalArgumentException(entityClass.getName() + " has no @PrimaryKey column");
        }
    }

    static String quote(String identifier) {
        // Doubling embedded quotes keeps any name a single SQL identifier, e.g. my"t becomes
        // "my""t".
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    String getQuotedName() {
        return quote(mName);
    }

    List<EntityColumn> getColumns() {
        return mColumns;
    }

    EntityColumn getPrimaryKey() {
        return mPrimaryKey;
    }

    /**
     * The WHERE clause that picks one row by key.
     */
    String getKeySelection() {
        // One placeholder, so the caller passes the key's text, e.g. from
        // getPrimaryKey().getText(entity), as the only argument.
        return mPrimaryKey.getQuotedName() + " = ?";
    }

    String getCreateSql() {
        // IF NOT EXISTS makes a repeat call harmless for an existing table, but it never adds
        // columns to that table.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getQuotedName()).append(" (");
        for (int i = 0; i < mColumns.size(); i++) {
            sql.append(i == 0 ? "" : ", ").append(mColumns.get(i).getDefinition());
        }
        return sql.append(")").toString();
    }

    /**
     * The column values of the entity, with or without its key.
     */
    ContentValues toValues(Object entity, boolean withKey) {
        ContentValues values = new ContentValues();
        for (EntityColumn column : mColumns) {
            // With withKey false the key column is left out entirely rather than written as NULL.
            if (withKey || !column.isPrimaryKey()) {
                column.putValue(values, entity);
            }
        }
        return values;
    }

    void readInto(Cursor cursor, Object entity) {
        for (EntityColumn column : mColumns) {
            // Each column finds its own index by name, so the cursor's column order does not
            // matter, and a column missing from a projection leaves its field untouched.
            column.readValue(cursor, entity);
        }
    }
}
