/*
 * Stand-in for StorIO2's GetResolver (StorIO2 is not served): how a get of one model class runs its query
 * (performGet) and turns each cursor row into an object (mapFromCursor).
 */
package com.pushtorefresh.storio2.sqlite.operations.get;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.queries.Query;
import com.pushtorefresh.storio2.sqlite.queries.RawQuery;

public abstract class GetResolver<T> {

    public abstract T mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor);

    public abstract Cursor performGet(StorIOSQLite storIOSQLite, RawQuery rawQuery);

    public abstract Cursor performGet(StorIOSQLite storIOSQLite, Query query);
}
