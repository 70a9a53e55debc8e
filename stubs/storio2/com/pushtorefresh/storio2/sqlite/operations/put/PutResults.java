/*
 * Stand-in for StorIO2's PutResults (StorIO2 is not served): the PutResult of each object of a put().objects(..),
 * in the order they were put.
 */
package com.pushtorefresh.storio2.sqlite.operations.put;

import java.util.Collections;
import java.util.Map;

public final class PutResults<T> {

    private final Map<T, PutResult> results;

    PutResults(Map<T, PutResult> results) {
        this.results = Collections.unmodifiableMap(results);
    }

    public Map<T, PutResult> results() {
        return results;
    }
}
