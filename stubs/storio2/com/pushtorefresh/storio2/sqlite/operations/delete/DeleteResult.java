/*
 * Stand-in for StorIO2's DeleteResult (StorIO2 is not served): how many rows one delete removed and from which
 * table, which the delete announces as changed.
 */
package com.pushtorefresh.storio2.sqlite.operations.delete;

import java.util.Collections;
import java.util.Set;

public final class DeleteResult {

    private final int numberOfRowsDeleted;
    private final Set<String> affectedTables;

    private DeleteResult(int numberOfRowsDeleted, Set<String> affectedTables) {
        this.numberOfRowsDeleted = numberOfRowsDeleted;
        this.affectedTables = affectedTables;
    }

    public static DeleteResult newInstance(int numberOfRowsDeleted, String affectedTable) {
        return new DeleteResult(numberOfRowsDeleted, Collections.singleton(affectedTable));
    }

    public int numberOfRowsDeleted() {
        return numberOfRowsDeleted;
    }

    public Set<String> affectedTables() {
        return affectedTables;
    }
}
