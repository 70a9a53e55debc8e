/*
 * Stand-in for StorIO2's DeleteQuery (StorIO2 is not served): table, where and whereArgs of the rows a delete
 * removes (no where: every row of the table).
 */
package com.pushtorefresh.storio2.sqlite.queries;

public final class DeleteQuery {

    private final String table;
    private final String where;
    private final String[] whereArgs;

    private DeleteQuery(Builder builder) {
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

        public DeleteQuery build() {
            if (table == null) {
                throw new IllegalStateException("DeleteQuery needs a table");
            }
            return new DeleteQuery(this);
        }
    }
}
