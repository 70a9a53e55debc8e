/*
 * Stand-in for StorIO2's get operations (StorIO2 is not served): storIOSQLite.get() then listOfObjects(Type.class),
 * object(Type.class) or numberOfResults(), withQuery(Query or RawQuery), optionally withGetResolver(resolver) (else
 * the type mapping's), prepare(). executeAsBlocking gives a List (empty when no row), the first object (null when no
 * row) or the row count. asRxObservable (RxJava 1) emits the result and, for a Query, again after every change of
 * its table until unsubscribed, having subscribed to the changes before its first query; a RawQuery result is
 * emitted once.
 */
package com.pushtorefresh.storio2.sqlite.operations.get;

import android.database.Cursor;

import com.pushtorefresh.storio2.operations.PreparedOperation;
import com.pushtorefresh.storio2.sqlite.Changes;
import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.queries.Query;
import com.pushtorefresh.storio2.sqlite.queries.RawQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

public final class PreparedGet<T, Result> extends PreparedOperation<Result> {

    private enum Kind { LIST, OBJECT, COUNT }

    private final StorIOSQLite storIOSQLite;
    private final Kind kind;
    private final Class<T> type;
    private final Query query;
    private final RawQuery rawQuery;
    private final GetResolver<T> getResolver;

    private PreparedGet(TypedBuilder<T, Result> builder) {
        storIOSQLite = builder.storIOSQLite;
        kind = builder.kind;
        type = builder.type;
        query = builder.query;
        rawQuery = builder.rawQuery;
        getResolver = builder.getResolver;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Result executeAsBlocking() {
        GetResolver<T> resolver = kind == Kind.COUNT ? null
                : getResolver != null ? getResolver : storIOSQLite.lowLevel().typeMapping(type).getResolver();
        Cursor cursor;
        if (resolver == null) {
            cursor = query != null ? storIOSQLite.lowLevel().query(query) : storIOSQLite.lowLevel().rawQuery(rawQuery);
        } else {
            cursor = query != null ? resolver.performGet(storIOSQLite, query) : resolver.performGet(storIOSQLite, rawQuery);
        }
        try {
            switch (kind) {
                case COUNT:
                    return (Result) Integer.valueOf(cursor.getCount());
                case OBJECT:
                    return cursor.moveToFirst() ? (Result) resolver.mapFromCursor(storIOSQLite, cursor) : null;
                default:
                    List<T> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(resolver.mapFromCursor(storIOSQLite, cursor));
                    }
                    return (Result) list;
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public Observable<Result> asRxObservable() {
        if (query == null) {
            return super.asRxObservable();
        }
        // merge subscribes to the changes before it emits the start signal, so the first query runs once changes are
        // heard: a write that lands between them queries again rather than being lost. merge serialises the queries.
        return Observable.merge(storIOSQLite.observeChangesInTables(Collections.singleton(query.table())),
                        Observable.<Changes>just(null))
                .map(changes -> executeAsBlocking())
                .onBackpressureLatest();
    }

    /** What storIOSQLite.get() gives. */
    public static final class Builder {
        private final StorIOSQLite storIOSQLite;

        public Builder(StorIOSQLite storIOSQLite) {
            this.storIOSQLite = storIOSQLite;
        }

        public <T> TypedBuilder<T, List<T>> listOfObjects(Class<T> type) {
            return new TypedBuilder<>(storIOSQLite, Kind.LIST, type);
        }

        public <T> TypedBuilder<T, T> object(Class<T> type) {
            return new TypedBuilder<>(storIOSQLite, Kind.OBJECT, type);
        }

        public TypedBuilder<Object, Integer> numberOfResults() {
            return new TypedBuilder<>(storIOSQLite, Kind.COUNT, null);
        }
    }

    public static final class TypedBuilder<T, Result> {
        private final StorIOSQLite storIOSQLite;
        private final Kind kind;
        private final Class<T> type;
        private Query query;
        private RawQuery rawQuery;
        private GetResolver<T> getResolver;

        private TypedBuilder(StorIOSQLite storIOSQLite, Kind kind, Class<T> type) {
            this.storIOSQLite = storIOSQLite;
            this.kind = kind;
            this.type = type;
        }

        public TypedBuilder<T, Result> withQuery(Query query) {
            this.query = query;
            this.rawQuery = null;
            return this;
        }

        public TypedBuilder<T, Result> withQuery(RawQuery rawQuery) {
            this.rawQuery = rawQuery;
            this.query = null;
            return this;
        }

        public TypedBuilder<T, Result> withGetResolver(GetResolver<T> getResolver) {
            this.getResolver = getResolver;
            return this;
        }

        public PreparedGet<T, Result> prepare() {
            if (query == null && rawQuery == null) {
                throw new IllegalStateException("A get needs withQuery");
            }
            return new PreparedGet<>(this);
        }
    }
}
