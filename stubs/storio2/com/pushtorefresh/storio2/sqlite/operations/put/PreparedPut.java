/*
 * Stand-in for StorIO2's put operations (StorIO2 is not served): storIOSQLite.put() then object(o) (optionally
 * withPutResolver(resolver), else the type mapping of o's class) or objects(collection), prepare(). Each put runs
 * in a transaction and announces the tables of its PutResult when it changed rows; objects(..) puts all in one
 * transaction, so observers hear of it once.
 */
package com.pushtorefresh.storio2.sqlite.operations.put;

import com.pushtorefresh.storio2.operations.PreparedOperation;
import com.pushtorefresh.storio2.sqlite.Changes;
import com.pushtorefresh.storio2.sqlite.StorIOSQLite;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PreparedPut {

    private PreparedPut() {
    }

    @SuppressWarnings("unchecked")
    static <T> PutResult put(StorIOSQLite storIOSQLite, T object, PutResolver<T> putResolver) {
        PutResolver<T> resolver = putResolver != null ? putResolver
                : (PutResolver<T>) storIOSQLite.lowLevel().typeMapping(object.getClass()).putResolver();
        StorIOSQLite.LowLevel lowLevel = storIOSQLite.lowLevel();
        lowLevel.beginTransaction();
        try {
            PutResult result = resolver.performPut(storIOSQLite, object);
            if (result.changedRows()) {
                lowLevel.notifyAboutChanges(Changes.newInstance(result.affectedTables()));
            }
            lowLevel.setTransactionSuccessful();
            return result;
        } finally {
            lowLevel.endTransaction();
        }
    }

    /** What storIOSQLite.put() gives. */
    public static final class Builder {
        private final StorIOSQLite storIOSQLite;

        public Builder(StorIOSQLite storIOSQLite) {
            this.storIOSQLite = storIOSQLite;
        }

        public <T> ObjectBuilder<T> object(T object) {
            return new ObjectBuilder<>(storIOSQLite, object);
        }

        public <T> ObjectsBuilder<T> objects(Collection<T> objects) {
            return new ObjectsBuilder<>(storIOSQLite, objects);
        }
    }

    public static final class ObjectBuilder<T> {
        private final StorIOSQLite storIOSQLite;
        private final T object;
        private PutResolver<T> putResolver;

        private ObjectBuilder(StorIOSQLite storIOSQLite, T object) {
            this.storIOSQLite = storIOSQLite;
            this.object = object;
        }

        public ObjectBuilder<T> withPutResolver(PutResolver<T> putResolver) {
            this.putResolver = putResolver;
            return this;
        }

        public PreparedOperation<PutResult> prepare() {
            return new PreparedOperation<PutResult>() {
                @Override
                public PutResult executeAsBlocking() {
                    return put(storIOSQLite, object, putResolver);
                }
            };
        }
    }

    public static final class ObjectsBuilder<T> {
        private final StorIOSQLite storIOSQLite;
        private final Collection<T> objects;

        private ObjectsBuilder(StorIOSQLite storIOSQLite, Collection<T> objects) {
            this.storIOSQLite = storIOSQLite;
            this.objects = objects;
        }

        /**
         * Unlike StorIO2, whose collection put also takes withPutResolver and useTransaction, this
         * builder offers neither: each object is written by its class's type-mapping resolver,
         * always inside one transaction.
         */
        public PreparedOperation<PutResults<T>> prepare() {
            return new PreparedOperation<PutResults<T>>() {
                @Override
                public PutResults<T> executeAsBlocking() {
                    Map<T, PutResult> results = new LinkedHashMap<>();
                    StorIOSQLite.LowLevel lowLevel = storIOSQLite.lowLevel();
                    lowLevel.beginTransaction();
                    try {
                        for (T object : objects) {
                            results.put(object, put(storIOSQLite, object, null));
                        }
                        lowLevel.setTransactionSuccessful();
                    } finally {
                        lowLevel.endTransaction();
                    }
                    return new PutResults<>(results);
                }
            };
        }
    }
}
