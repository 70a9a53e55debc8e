/*
 * Stand-in for StorIO2's SQLiteTypeMapping (StorIO2 is not served): the put, get and delete resolvers of one model
 * class, given to DefaultStorIOSQLite.Builder.addTypeMapping. Made by a subclass's super(put, get, delete) or by
 * SQLiteTypeMapping.<T>builder().putResolver(..).getResolver(..).deleteResolver(..).build().
 */
package com.pushtorefresh.storio2.sqlite;

import com.pushtorefresh.storio2.sqlite.operations.delete.DeleteResolver;
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver;
import com.pushtorefresh.storio2.sqlite.operations.put.PutResolver;

public class SQLiteTypeMapping<T> {

    private final PutResolver<T> putResolver;
    private final GetResolver<T> getResolver;
    private final DeleteResolver<T> deleteResolver;

    protected SQLiteTypeMapping(PutResolver<T> putResolver, GetResolver<T> getResolver,
                                DeleteResolver<T> deleteResolver) {
        this.putResolver = putResolver;
        this.getResolver = getResolver;
        this.deleteResolver = deleteResolver;
    }

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    public PutResolver<T> putResolver() {
        return putResolver;
    }

    public GetResolver<T> getResolver() {
        return getResolver;
    }

    public DeleteResolver<T> deleteResolver() {
        return deleteResolver;
    }

    public static final class Builder<T> {
        private PutResolver<T> putResolver;
        private GetResolver<T> getResolver;
        private DeleteResolver<T> deleteResolver;

        /**
         * Unlike StorIO2, whose builder is staged (put, then get, then delete resolver) and
         * rejects a null resolver, these setters go in any order and accept null, and build()
         * keeps whatever was left unset as null.
         */
        public Builder<T> putResolver(PutResolver<T> putResolver) {
            this.putResolver = putResolver;
            return this;
        }

        public Builder<T> getResolver(GetResolver<T> getResolver) {
            this.getResolver = getResolver;
            return this;
        }

        public Builder<T> deleteResolver(DeleteResolver<T> deleteResolver) {
            this.deleteResolver = deleteResolver;
            return this;
        }

        public SQLiteTypeMapping<T> build() {
            return new SQLiteTypeMapping<>(putResolver, getResolver, deleteResolver);
        }
    }
}
