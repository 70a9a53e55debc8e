/*
 * Stand-in for StorIO2's @StorIOSQLiteColumn (StorIO2 is not served). A marker only: the app's resolvers are
 * written by hand, so nothing reads it.
 */
package com.pushtorefresh.storio2.sqlite.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.METHOD})
@Retention(RetentionPolicy.SOURCE)
public @interface StorIOSQLiteColumn {
    String name();

    boolean key() default false;
}
