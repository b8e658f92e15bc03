package com.obravia.android.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stores a field in a column named after the field. Fields of superclasses count too; fields
 * without this annotation are not stored.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /**
     * The schema version that added this column; a table of an older version gets the column
     * added when it is opened.
     */
    Version version() default @Version(since = 1);
}
