package com.obravia.android.orm.base;

import android.content.ContentValues;
import android.database.Cursor;

import com.obravia.android.orm.annotation.PrimaryKey;

import java.lang.reflect.Field;

/**
 * One {@code @Column} field and the column that stores it. The column is named after the field,
 * except the primary key, which is named {@code _id}.
 */
final class EntityColumn {

    private static final String KEY_COLUMN = "_id";

    private final Field mField;
    private final Class<?> mType;
    private final String mName;
    private final boolean mPrimaryKey;
    private final boolean mGenerated;
    private final FieldSerializer<Object> mSerializer;

    @SuppressWarnings("unchecked")
    EntityColumn(Field field, FieldSerializer<?> serializer) {
        PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
        mField = field;
        mField.setAccessible(true);
        mType = field.getType();
        mPrimaryKey = primaryKey != null;
        mGenerated = mPrimaryKey && primaryKey.generate();
        mName = mPrimaryKey ? KEY_COLUMN : field.getName();
        mSerializer = (FieldSerializer<Object>) serializer;
        if (mSerializer == null && getStorageType() == null) {
            throw new IllegalArgumentException("Unsupported column type " + mType.getName() + " of "
                    + field.getDeclaringClass().getName() + "." + field.getName());
        }
    }

    String getName() {
        return mName;
    }

    String getQuotedName() {
        return EntityTable.quote(mName);
    }

    boolean isPrimaryKey() {
        return mPrimaryKey;
    }

    boolean isGenerated() {
        return mGenerated;
    }

    /**
     * The column as it appears in CREATE TABLE and ALTER TABLE ADD COLUMN.
     */
    String getDefinition() {
        if (mGenerated) {
            // The rowid alias; any key field type takes the generated number.
            return getQuotedName() + " INTEGER PRIMARY KEY AUTOINCREMENT";
        }
        String type = mSerializer != null ? "TEXT" : getStorageType();
        return getQuotedName() + " " + type + (mPrimaryKey ? " PRIMARY KEY" : "");
    }

    private String getStorageType() {
        if (mType == int.class || mType == Integer.class || mType == long.class || mType == Long.class
                || mType == boolean.class || mType == Boolean.class) {
            return "INTEGER";
        } else if (mType == float.class || mType == Float.class) {
            return "REAL";
        } else if (mType == String.class) {
            return "TEXT";
        }
        return null;
    }

    Object getValue(Object entity) {
        try {
            return mField.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void setValue(Object entity, Object value) {
        try {
            mField.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when the key holds no value yet: null, or 0 for a number.
     */
    boolean isUnset(Object entity) {
        Object value = getValue(entity);
        return value == null || (value instanceof Number && ((Number) value).longValue() == 0);
    }

    /**
     * The value as text, for a WHERE argument on this column.
     */
    String getText(Object entity) {
        return String.valueOf(getValue(entity));
    }

    /**
     * Writes a generated key into the field, in the field's own type.
     */
    void setKey(Object entity, long key) {
        if (mType == int.class || mType == Integer.class) {
            setValue(entity, (int) key);
        } else if (mType == String.class) {
            setValue(entity, String.valueOf(key));
        } else {
            setValue(entity, key);
        }
    }

    void putValue(ContentValues values, Object entity) {
        String key = getQuotedName();
        Object value = getValue(entity);
        if (value == null) {
            values.putNull(key);
        } else if (mSerializer != null) {
            values.put(key, mSerializer.serialize(value));
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else {
            values.put(key, (String) value);
        }
    }

    /**
     * Reads the column of the current row into the field. A NULL leaves a primitive field at its
     * initial value and sets any other field to null; a missing column leaves the field alone.
     */
    void readValue(Cursor cursor, Object entity) {
        int index = cursor.getColumnIndex(mName);
        if (index < 0) {
            return;
        }
        if (cursor.isNull(index)) {
            if (!mType.isPrimitive()) {
                setValue(entity, null);
            }
        } else if (mSerializer != null) {
            setValue(entity, mSerializer.deserialize(cursor.getString(index)));
        } else if (mType == int.class || mType == Integer.class) {
            setValue(entity, cursor.getInt(index));
        } else if (mType == long.class || mType == Long.class) {
            setValue(entity, cursor.getLong(index));
        } else if (mType == boolean.class || mType == Boolean.class) {
            setValue(entity, cursor.getInt(index) != 0);
        } else if (mType == float.class || mType == Float.class) {
            setValue(entity, cursor.getFloat(index));
        } else {
            setValue(entity, cursor.getString(index));
        }
    }
}
