/*
 * Stand-in for StorIO2's RawQuery (StorIO2 is not served): a SELECT statement given as text,
 * RawQuery.builder().query(sql).build(). It names no table, so a get with it emits once and does not observe
 * changes.
 */
package com.pushtorefresh.storio2.sqlite.queries;

public final class RawQuery {

    private final String query;

    private RawQuery(String query) {
        this.query = query;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String query() {
        return query;
    }

    public static final class Builder {
        private String query;

        public Builder query(String query) {
            this.query = query;
            return this;
        }

        public RawQuery build() {
            if (query == null) {
                throw new IllegalStateException("RawQuery needs a query");
            }
            return new RawQuery(query);
        }
    }
}
