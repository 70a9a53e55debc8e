/*
 * Wraps StorIO writes and deletes for any model object in two styles. The asynchronous calls run
 * on an IO thread and only log failures, and the blocking calls run on the caller's thread. It
 * also has schema helpers that drop and recreate every table, or check whether a table has a given
 * column.
 */
package norrerel.carnival.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.WorkerThread;

import java.util.Collection;

import rx.Observable;
import rx.schedulers.Schedulers;

import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.database.DatabaseOpenHelper;

import timber.log.Timber;

public class DatabaseUtils {
    /**
     * Cache methods just fire off and forget about their results, we never need them here.
     */
    public static void cacheItems(Collection<?> itemsToCache) {
        // subscribeOn moves the whole put to an IO thread, so this can be called from the main
        // thread. The caller gets no signal of success or failure.
        DatabaseModule.getStorIOSQLite().put().objects(itemsToCache)
                .prepare()
                .asRxObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(putResults -> {
                }, e -> Timber.e(e));
    }

    public static void cacheItem(Object item) {
        DatabaseModule.getStorIOSQLite().put().object(item)
                .prepare()
                .asRxObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(putResult -> {
                }, e -> Timber.e(e));
    }

    /**
     * Writes the items synchronously on the calling thread.
     */
    @WorkerThread
    public static void cacheItemsBlocking(Collection<?> itemsToCache) {
        // Nothing here catches failures, so any exception from the put reaches the caller, unlike
        // the asynchronous variants.
        DatabaseModule.getStorIOSQLite().put().objects(itemsToCache)
                .prepare()
                .executeAsBlocking();
    }

    @WorkerThread
    public static void cacheItemBlocking(Object item) {
        DatabaseModule.getStorIOSQLite().put().object(item)
                .prepare()
                .executeAsBlocking();
    }

    public static void removeItem(Object item) {
        // Same pattern as cacheItem, but the object is deleted instead of written.
        DatabaseModule.getStorIOSQLite().delete()
                .object(item)
                .prepare()
                .asRxObservable()
                .subscribeOn(Schedulers.io())
                .subscribe(deleteResult -> {
                }, error -> Timber.e(error));
    }

    @WorkerThread
    public static void removeItemBlocking(Object item) {
        DatabaseModule.getStorIOSQLite().delete()
                .object(item)
                .prepare()
                .executeAsBlocking();
    }

    /**
     * Drops every table in the database and recreates the schema.
     */
    public static Observable<Void> clearAllTables() {
        // The writable database is opened as soon as this method is called, but the drop and
        // recreate run only on subscription. No scheduler is set, so that work runs on the
        // subscribing thread unless the caller adds one.
        return Observable.just(DatabaseOpenHelper.getInstance().getWritableDatabase())
                .map(sqLiteDatabase -> {
                    String query = "SELECT name FROM sqlite_master WHERE type='table'";
                    Cursor c = sqLiteDatabase.rawQuery(query, null);
                    try {

                    // Drops each table listed in sqlite_master, one row at a time, before onCreate
                    // builds the schema again.
                    if (c.moveToFirst()) {
                        while (!c.isAfterLast()) {
                            sqLiteDatabase.execSQL("DROP TABLE " + c.getString(0));
                            c.moveToNext();
                        }
                    }

                    //Once all of the tables are dropped, recreate them.
                    DatabaseOpenHelper.getInstance().onCreate(sqLiteDatabase);

                    } finally {
                    //close the cursor
                    c.close();
                    }

                    // Emits a single null, since the result type is Void.
                    return null;
                });
    }

    public static boolean columnExistsInTable(SQLiteDatabase sqLiteDatabase, String tableName, String columnName) {
        // LIMIT 0 returns no rows, but the cursor still carries the column names. getColumnIndex
        // therefore returns -1 only when the column is absent.
        final Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
        final boolean columnExists = cursor.getColumnIndex(columnName) != -1;
        cursor.close();

        return columnExists;
    }
}
