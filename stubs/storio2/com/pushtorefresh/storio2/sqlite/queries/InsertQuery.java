/*
 * Stand-in for StorIO2's InsertQuery (StorIO2 is not served): names the table a DefaultPutResolver inserts into;
 * the values come from the resolver's mapToContentValues.
 */
package com.pushtorefresh.storio2.sqlite.queries;

public final class InsertQuery {

    private final String table;

    private InsertQuery(String table) {
        this.table = table;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String table() {
        return table;
    }

    public static final class Builder {
        private String table;

        public Builder table(String table) {
            this.table = table;
            return this;
        }

        public InsertQuery build() {
            if (table == null) {
                throw new IllegalStateException("InsertQuery needs a table");
            }
            return new InsertQuery(table);
        }
    }
}
