/*
 * Stand-in for StorIO2's DefaultPutResolver (StorIO2 is not served): updates the rows of mapToUpdateQuery with
 * mapToContentValues and, when none was updated, inserts the values into mapToInsertQuery's table.
 */
package com.pushtorefresh.storio2.sqlite.operations.put;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public abstract class DefaultPutResolver<T> extends PutResolver<T> {

    protected abstract InsertQuery mapToInsertQuery(T object);

    protected abstract UpdateQuery mapToUpdateQuery(T object);

    protected abstract ContentValues mapToContentValues(T object);

    @Override
    public PutResult performPut(StorIOSQLite storIOSQLite, T object) {
        ContentValues contentValues = mapToContentValues(object);
        UpdateQuery updateQuery = mapToUpdateQuery(object);
        int updated = storIOSQLite.lowLevel().update(updateQuery, contentValues);
        if (updated > 0) {
            return PutResult.newUpdateResult(updated, updateQuery.table());
        }
        InsertQuery insertQuery = mapToInsertQuery(object);
        return PutResult.newInsertResult(storIOSQLite.lowLevel().insert(insertQuery, contentValues), insertQuery.table());
    }
}
