/*
 * Stand-in for StorIO2's delete operations (StorIO2 is not served): storIOSQLite.delete() then object(o) or
 * objects(collection) (each through the type mapping of its class) or byQuery(DeleteQuery), prepare(). Each delete
 * runs in a transaction and announces its table when it removed rows; objects(..) deletes all in one transaction.
 */
package com.pushtorefresh.storio2.sqlite.operations.delete;

import com.pushtorefresh.storio2.operations.PreparedOperation;
import com.pushtorefresh.storio2.sqlite.Changes;
import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.functions.Func0;

public final class PreparedDelete {

    private PreparedDelete() {
    }

    /** Runs one delete (by an object's resolver, or by query when object is null) and announces its change. */
    @SuppressWarnings("unchecked")
    static <T> DeleteResult delete(StorIOSQLite storIOSQLite, T object, DeleteQuery deleteQuery) {
        StorIOSQLite.LowLevel lowLevel = storIOSQLite.lowLevel();
        lowLevel.beginTransaction();
        try {
            DeleteResult result;
            if (object != null) {
                DeleteResolver<T> resolver =
                        (DeleteResolver<T>) lowLevel.typeMapping(object.getClass()).deleteResolver();
                result = resolver.performDelete(storIOSQLite, object);
            } else {
                result = DeleteResult.newInstance(lowLevel.delete(deleteQuery), deleteQuery.table());
            }
            if (result.numberOfRowsDeleted() > 0) {
                lowLevel.notifyAboutChanges(Changes.newInstance(result.affectedTables()));
            }
            lowLevel.setTransactionSuccessful();
            return result;
        } finally {
            lowLevel.endTransaction();
        }
    }

    /** What storIOSQLite.delete() gives. */
    public static final class Builder {
        private final StorIOSQLite storIOSQLite;

        public Builder(StorIOSQLite storIOSQLite) {
            this.storIOSQLite = storIOSQLite;
        }

        /**
         * StorIO2's builder also offers withDeleteResolver(..) before prepare(); this one has
         * none, so the resolver always comes from the type mapping.
         */
        public <T> Preparer<DeleteResult> object(T object) {
            return new Preparer<>(() -> delete(storIOSQLite, object, null));
        }

        public Preparer<DeleteResult> byQuery(DeleteQuery deleteQuery) {
            return new Preparer<>(() -> delete(storIOSQLite, null, deleteQuery));
        }

        /**
         * Always runs in one transaction, whereas StorIO2 lets useTransaction(false) turn the
         * transaction off.
         */
        public <T> Preparer<DeleteResults<T>> objects(Collection<T> objects) {
            return new Preparer<>(() -> {
                Map<T, DeleteResult> results = new LinkedHashMap<>();
                StorIOSQLite.LowLevel lowLevel = storIOSQLite.lowLevel();
                lowLevel.beginTransaction();
                try {
                    for (T object : objects) {
                        results.put(object, delete(storIOSQLite, object, null));
                    }
                    lowLevel.setTransactionSuccessful();
                } finally {
                    lowLevel.endTransaction();
                }
                return new DeleteResults<>(results);
            });
        }
    }

    public static final class Preparer<Result> {
        private final Func0<Result> operation;

        private Preparer(Func0<Result> operation) {
            this.operation = operation;
        }

        public PreparedOperation<Result> prepare() {
            return new PreparedOperation<Result>() {
                @Override
                public Result executeAsBlocking() {
                    return operation.call();
                }
            };
        }
    }
}
