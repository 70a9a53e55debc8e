/*
 * Stand-in for StorIO2's StorIOSQLite (StorIO2 is not served): the app's entry to its SQLite database. get(), put()
 * and delete() build operations that go through the type mappings' resolvers; observeChangesInTable emits after
 * each put, delete or transaction that changed the table; lowLevel() gives the plain SQLite calls the resolvers
 * use. DefaultStorIOSQLite is the implementation.
 */
package com.pushtorefresh.storio2.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.operations.delete.PreparedDelete;
import com.pushtorefresh.storio2.sqlite.operations.get.PreparedGet;
import com.pushtorefresh.storio2.sqlite.operations.put.PreparedPut;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.Query;
import com.pushtorefresh.storio2.sqlite.queries.RawQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

import java.util.Collections;
import java.util.Set;

import rx.Observable;

public abstract class StorIOSQLite {

    public PreparedGet.Builder get() {
        return new PreparedGet.Builder(this);
    }

    public PreparedPut.Builder put() {
        return new PreparedPut.Builder(this);
    }

    public PreparedDelete.Builder delete() {
        return new PreparedDelete.Builder(this);
    }

    /** Emits a Changes each time a put, delete or transaction changed this table; never completes. */
    public Observable<Changes> observeChangesInTable(String table) {
        return observeChangesInTables(Collections.singleton(table));
    }

    /** Emits a Changes each time a put, delete or transaction changed any of these tables; never completes. */
    public abstract Observable<Changes> observeChangesInTables(Set<String> tables);

    public abstract LowLevel lowLevel();

    /**
     * Plain SQLite calls. Changes made here are announced only through notifyAboutChanges; while this thread is in a
     * transaction the announcement waits until the outermost endTransaction.
     */
    public abstract static class LowLevel {

        /** The type mapping of this class or of its nearest mapped superclass; throws when there is none. */
        public abstract <T> SQLiteTypeMapping<T> typeMapping(Class<T> type);

        public abstract Cursor rawQuery(RawQuery rawQuery);

        public abstract Cursor query(Query query);

        /** Returns the new row's id. */
        public abstract long insert(InsertQuery insertQuery, ContentValues contentValues);

        /** Returns the number of rows updated. */
        public abstract int update(UpdateQuery updateQuery, ContentValues contentValues);

        /** Returns the number of rows deleted. */
        public abstract int delete(DeleteQuery deleteQuery);

        public abstract void beginTransaction();

        public abstract void setTransactionSuccessful();

        public abstract void endTransaction();

        public abstract void notifyAboutChanges(Changes changes);
    }
}
