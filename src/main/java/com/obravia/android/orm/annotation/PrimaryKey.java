package com.obravia.android.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the {@link Column} field that holds the key. Its column is named {@code _id}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {

    /**
     * True when the database generates the key on insert; the new key is then written back into
     * the field.
     */
    boolean generate() default false;
}
