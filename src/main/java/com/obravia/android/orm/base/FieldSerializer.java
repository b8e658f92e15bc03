package com.obravia.android.orm.base;

/**
 * Stores fields of a type the database does not know as text. Register it with
 * {@link BaseDatabaseManager#addSerializableFieldType(FieldSerializer)}.
 *
 * @param <T> the field type
 */
public interface FieldSerializer<T> {

    Class<T> getType();

    String serialize(T value);

    T deserialize(String value);
}
