/*
 * Stand-in for StorIO2's com.pushtorefresh.storio2.Queries (StorIO2 is not served): only placeholders(int), which the
 * app uses to build "IN (?,?,?)" clauses.
 */
package com.pushtorefresh.storio2;

public final class Queries {

    private Queries() {
    }

    /** n question marks separated by commas, e.g. "?,?,?" for 3; "" for 0. */
    public static String placeholders(int n) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < n; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder.toString();
    }
}
