/*
 * Stand-in for StorIO2's PutResolver (StorIO2 is not served): how a put of one model class writes an object.
 */
package com.pushtorefresh.storio2.sqlite.operations.put;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;

public abstract class PutResolver<T> {

    public abstract PutResult performPut(StorIOSQLite storIOSQLite, T object);
}
