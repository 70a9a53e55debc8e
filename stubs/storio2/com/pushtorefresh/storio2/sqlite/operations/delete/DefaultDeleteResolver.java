/*
 * Stand-in for StorIO2's DefaultDeleteResolver (StorIO2 is not served): deletes the rows of mapToDeleteQuery.
 */
package com.pushtorefresh.storio2.sqlite.operations.delete;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public abstract class DefaultDeleteResolver<T> extends DeleteResolver<T> {

    protected abstract DeleteQuery mapToDeleteQuery(T object);

    @Override
    public DeleteResult performDelete(StorIOSQLite storIOSQLite, T object) {
        DeleteQuery deleteQuery = mapToDeleteQuery(object);
        return DeleteResult.newInstance(storIOSQLite.lowLevel().delete(deleteQuery), deleteQuery.table());
    }
}
