package com.obravia.android.orm.annotation;

import com.obravia.android.orm.base.BaseRepository;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class as stored in its own table. The table is named after {@link #name()}, or after the
 * class simple name when no name is given.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Entity {

    /**
     * The table name; empty means the class simple name.
     */
    String name() default "";

    /**
     * The repository the database manager creates for this entity. It needs a public constructor
     * taking the {@link com.obravia.android.orm.base.BaseDatabaseManager}.
     */
    Class<? extends BaseRepository> repositoryClass();
}
