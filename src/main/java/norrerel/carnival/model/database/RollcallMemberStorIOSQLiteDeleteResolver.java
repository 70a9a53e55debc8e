/*
 * Builds the StorIO delete query for a RollcallMember, which removes the rollcall_members row
 * whose id column equals the member's id; the table name comes from RollcallMember.TABLE_NAME.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class RollcallMemberStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<RollcallMember>
{

    @Override
    public DeleteQuery mapToDeleteQuery(RollcallMember rollcallMember) {
        return DeleteQuery.builder()
                .table(RollcallMember.TABLE_NAME)
                .where("id = ?")
                .whereArgs(rollcallMember.id)
                .build();
    }

}
