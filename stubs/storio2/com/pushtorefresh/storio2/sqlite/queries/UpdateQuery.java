/*
 * Stand-in for StorIO2's UpdateQuery (StorIO2 is not served): table, where and whereArgs of the rows a
 * DefaultPutResolver updates; when none is updated the put inserts instead.
 */
package com.pushtorefresh.storio2.sqlite.queries;

public final class UpdateQuery {

    private final String table;
    private final String where;
    private final String[] whereArgs;

    private UpdateQuery(Builder builder) {
        table = builder.table;
        where = builder.where;
        whereArgs = builder.whereArgs;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String table() {
        return table;
    }

    public String where() {
        return where;
    }

    public String[] whereArgs() {
        return whereArgs;
    }

    public static final class Builder {
        private String table;
        private String where;
        private String[] whereArgs;

        public Builder table(String table) {
            this.table = table;
            return this;
        }

        public Builder where(String where) {
            this.where = where;
            return this;
        }

        /**
         * A where argument without a where clause passes build in this stub, whereas StorIO2's
         * build throws IllegalStateException for it.
         */
        public Builder whereArgs(Object... whereArgs) {
            this.whereArgs = Query.toStrings(whereArgs);
            return this;
        }

        public UpdateQuery build() {
            if (table == null) {
                throw new IllegalStateException("UpdateQuery needs a table");
            }
            return new UpdateQuery(this);
        }
    }
}
