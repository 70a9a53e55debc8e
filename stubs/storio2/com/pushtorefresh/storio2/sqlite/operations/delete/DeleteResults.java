/*
 * Stand-in for StorIO2's DeleteResults (StorIO2 is not served): the DeleteResult of each object of a
 * delete().objects(..).
 */
package com.pushtorefresh.storio2.sqlite.operations.delete;

import java.util.Collections;
import java.util.Map;

public final class DeleteResults<T> {

    private final Map<T, DeleteResult> results;

    DeleteResults(Map<T, DeleteResult> results) {
        this.results = Collections.unmodifiableMap(results);
    }

    public Map<T, DeleteResult> results() {
        return results;
    }
}
