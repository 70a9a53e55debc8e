/*
 * Stand-in for StorIO2's Query (StorIO2 is not served): a SELECT on one table with where, whereArgs, orderBy and
 * groupBy, built as Query.builder().table(..)...build(). Its table is the one a get observes for changes.
 */
package com.pushtorefresh.storio2.sqlite.queries;

public final class Query {

    private final String table;
    private final String where;
    private final String[] whereArgs;
    private final String orderBy;
    private final String groupBy;

    private Query(Builder builder) {
        table = builder.table;
        where = builder.where;
        whereArgs = builder.whereArgs;
        orderBy = builder.orderBy;
        groupBy = builder.groupBy;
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

    /** The arguments as strings, or null when none were given. */
    public String[] whereArgs() {
        return whereArgs;
    }

    public String orderBy() {
        return orderBy;
    }

    public String groupBy() {
        return groupBy;
    }

    /** Turns where arguments into the strings SQLite binds; a column's affinity converts them back to numbers. */
    static String[] toStrings(Object[] args) {
        if (args == null || args.length == 0) {
            return null;
        }
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = String.valueOf(args[i]);
        }
        return strings;
    }

    public static final class Builder {
        private String table;
        private String where;
        private String[] whereArgs;
        private String orderBy;
        private String groupBy;

        public Builder table(String table) {
            this.table = table;
            return this;
        }

        public Builder where(String where) {
            this.where = where;
            return this;
        }

        public Builder whereArgs(Object... whereArgs) {
            this.whereArgs = toStrings(whereArgs);
            return this;
        }

        public Builder orderBy(String orderBy) {
            this.orderBy = orderBy;
            return this;
        }

        public Builder groupBy(String groupBy) {
            this.groupBy = groupBy;
            return this;
        }

        public Query build() {
            if (table == null) {
                throw new IllegalStateException("Query needs a table");
            }
            return new Query(this);
        }
    }
}
