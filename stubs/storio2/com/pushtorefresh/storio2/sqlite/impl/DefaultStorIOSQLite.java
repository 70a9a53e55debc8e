/*
 * Stand-in for StorIO2's DefaultStorIOSQLite (StorIO2 is not served): a StorIOSQLite over an SQLiteOpenHelper, built
 * as DefaultStorIOSQLite.builder().sqliteOpenHelper(helper).addTypeMapping(Model.class, mapping)...build(). Changes
 * go to an RxJava 1 subject; those announced inside a transaction are sent once, when this thread's outermost
 * transaction ends.
 */
package com.pushtorefresh.storio2.sqlite.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pushtorefresh.storio2.sqlite.Changes;
import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;
import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.Query;
import com.pushtorefresh.storio2.sqlite.queries.RawQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class DefaultStorIOSQLite extends StorIOSQLite {

    private final SQLiteOpenHelper sqliteOpenHelper;
    private final Map<Class<?>, SQLiteTypeMapping<?>> typeMappings;
    private final Subject<Changes, Changes> changesBus = PublishSubject.<Changes>create().toSerialized();
    /** Tables changed inside this thread's open transaction, sent when it ends. */
    private final ThreadLocal<Set<String>> pendingChanges = new ThreadLocal<>();
    private final LowLevel lowLevel = new LowLevelImpl();

    private DefaultStorIOSQLite(SQLiteOpenHelper sqliteOpenHelper, Map<Class<?>, SQLiteTypeMapping<?>> typeMappings) {
        this.sqliteOpenHelper = sqliteOpenHelper;
        this.typeMappings = typeMappings;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Observable<Changes> observeChangesInTables(Set<String> tables) {
        Set<String> observed = new HashSet<>(tables);
        // An observer that takes changes slower than they come gets the latest (the bus must not outrun its requests).
        return changesBus.filter(changes -> !Collections.disjoint(changes.affectedTables(), observed))
                .onBackpressureLatest();
    }

    @Override
    public LowLevel lowLevel() {
        return lowLevel;
    }

    public static final class Builder {
        private SQLiteOpenHelper sqliteOpenHelper;
        private final Map<Class<?>, SQLiteTypeMapping<?>> typeMappings = new HashMap<>();

        public Builder sqliteOpenHelper(SQLiteOpenHelper sqliteOpenHelper) {
            this.sqliteOpenHelper = sqliteOpenHelper;
            return this;
        }

        public <T> Builder addTypeMapping(Class<T> type, SQLiteTypeMapping<T> typeMapping) {
            typeMappings.put(type, typeMapping);
            return this;
        }

        public DefaultStorIOSQLite build() {
            if (sqliteOpenHelper == null) {
                throw new IllegalStateException("DefaultStorIOSQLite needs an SQLiteOpenHelper");
            }
            return new DefaultStorIOSQLite(sqliteOpenHelper, new HashMap<>(typeMappings));
        }
    }

    private class LowLevelImpl extends LowLevel {

        private SQLiteDatabase db() {
            return sqliteOpenHelper.getWritableDatabase();
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> SQLiteTypeMapping<T> typeMapping(Class<T> type) {
            for (Class<?> c = type; c != null; c = c.getSuperclass()) {
                SQLiteTypeMapping<?> typeMapping = typeMappings.get(c);
                if (typeMapping != null) {
                    return (SQLiteTypeMapping<T>) typeMapping;
                }
            }
            // When no class up the superclass chain is mapped, this throws, whereas StorIO2's
            // typeMapping returns null and leaves the error to the operation; interfaces are not
            // searched here.
            throw new IllegalStateException("No type mapping for " + type.getName());
        }

        @Override
        public Cursor rawQuery(RawQuery rawQuery) {
            // No arguments are bound here (selectionArgs is null), while StorIO2 passes the
            // RawQuery's arguments.
            return db().rawQuery(rawQuery.query(), null);
        }

        @Override
        public Cursor query(Query query) {
            // Always selects every column, with no distinct, having or limit, whereas StorIO2 also
            // passes the Query's columns, distinct flag, having and limit.
            return db().query(query.table(), null, query.where(), query.whereArgs(), query.groupBy(), null,
                    query.orderBy());
        }

        @Override
        public long insert(InsertQuery insertQuery, ContentValues contentValues) {
            return db().insertOrThrow(insertQuery.table(), null, contentValues);
        }

        @Override
        public int update(UpdateQuery updateQuery, ContentValues contentValues) {
            return db().update(updateQuery.table(), contentValues, updateQuery.where(), updateQuery.whereArgs());
        }

        @Override
        public int delete(DeleteQuery deleteQuery) {
            return db().delete(deleteQuery.table(), deleteQuery.where(), deleteQuery.whereArgs());
        }

        @Override
        public void beginTransaction() {
            db().beginTransaction();
        }

        @Override
        public void setTransactionSuccessful() {
            db().setTransactionSuccessful();
        }

        @Override
        public void endTransaction() {
            SQLiteDatabase db = db();
            db.endTransaction();
            if (!db.inTransaction()) {
                Set<String> pending = pendingChanges.get();
                pendingChanges.remove();
                if (pending != null && !pending.isEmpty()) {
                    changesBus.onNext(Changes.newInstance(pending));
                }
            }
        }

        @Override
        public void notifyAboutChanges(Changes changes) {
            if (db().inTransaction()) {
                Set<String> pending = pendingChanges.get();
                if (pending == null) {
                    pending = new HashSet<>();
                    pendingChanges.set(pending);
                }
                pending.addAll(changes.affectedTables());
            } else {
                changesBus.onNext(changes);
            }
        }
    }
}
