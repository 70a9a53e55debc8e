/*
 * Stand-in for StorIO2's Changes (StorIO2 is not served): the set of tables one put, delete or transaction
 * changed, as emitted by StorIOSQLite.observeChangesInTable.
 */
package com.pushtorefresh.storio2.sqlite;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class Changes {

    private final Set<String> affectedTables;

    private Changes(Set<String> affectedTables) {
        this.affectedTables = Collections.unmodifiableSet(new HashSet<>(affectedTables));
    }

    public static Changes newInstance(Set<String> affectedTables) {
        return new Changes(affectedTables);
    }

    public Set<String> affectedTables() {
        return affectedTables;
    }
}
