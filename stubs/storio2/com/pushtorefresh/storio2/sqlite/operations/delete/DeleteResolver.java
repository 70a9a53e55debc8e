/*
 * Stand-in for StorIO2's DeleteResolver (StorIO2 is not served): how a delete of one model class removes an object.
 */
package com.pushtorefresh.storio2.sqlite.operations.delete;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;

public abstract class DeleteResolver<T> {

    public abstract DeleteResult performDelete(StorIOSQLite storIOSQLite, T object);
}
