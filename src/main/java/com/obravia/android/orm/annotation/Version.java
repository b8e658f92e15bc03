package com.obravia.android.orm.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The schema version in which a {@link Column} was added.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Version {

    int since();
}
