/*
 * Stand-in for StorIO2's @StorIOSQLiteType (StorIO2 is not served). A marker only: the app's resolvers are written
 * by hand, so nothing reads it.
 */
package com.pushtorefresh.storio2.sqlite.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.SOURCE)
public @interface StorIOSQLiteType {
    String table();

    boolean generateTableClass() default true;
}
