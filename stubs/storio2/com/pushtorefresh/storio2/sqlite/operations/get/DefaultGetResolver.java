/*
 * Stand-in for StorIO2's DefaultGetResolver (StorIO2 is not served): runs the query as it is through lowLevel();
 * subclasses give mapFromCursor.
 */
package com.pushtorefresh.storio2.sqlite.operations.get;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.queries.Query;
import com.pushtorefresh.storio2.sqlite.queries.RawQuery;

public abstract class DefaultGetResolver<T> extends GetResolver<T> {

    @Override
    public Cursor performGet(StorIOSQLite storIOSQLite, RawQuery rawQuery) {
        return storIOSQLite.lowLevel().rawQuery(rawQuery);
    }

    @Override
    public Cursor performGet(StorIOSQLite storIOSQLite, Query query) {
        return storIOSQLite.lowLevel().query(query);
    }
}
