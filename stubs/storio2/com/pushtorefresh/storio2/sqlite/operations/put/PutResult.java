/*
 * Stand-in for StorIO2's PutResult (StorIO2 is not served): what one put did (an insert with its row id, or a
 * number of updated rows) and the tables it touched, which the put announces as changed.
 */
package com.pushtorefresh.storio2.sqlite.operations.put;

import java.util.Collections;
import java.util.Set;

public final class PutResult {

    private final Long insertedId;
    private final int numberOfRowsUpdated;
    private final Set<String> affectedTables;

    private PutResult(Long insertedId, int numberOfRowsUpdated, Set<String> affectedTables) {
        this.insertedId = insertedId;
        this.numberOfRowsUpdated = numberOfRowsUpdated;
        this.affectedTables = Collections.unmodifiableSet(affectedTables);
    }

    public static PutResult newInsertResult(long insertedId, String affectedTable) {
        return new PutResult(insertedId, 0, Collections.singleton(affectedTable));
    }

    public static PutResult newUpdateResult(int numberOfRowsUpdated, String affectedTable) {
        return new PutResult(null, numberOfRowsUpdated, Collections.singleton(affectedTable));
    }

    public static PutResult newUpdateResult(int numberOfRowsUpdated, Set<String> affectedTables) {
        return new PutResult(null, numberOfRowsUpdated, affectedTables);
    }

    public Set<String> affectedTables() {
        return affectedTables;
    }

    /** True when a row was inserted or at least one updated. */
    boolean changedRows() {
        return insertedId != null || numberOfRowsUpdated > 0;
    }
}
