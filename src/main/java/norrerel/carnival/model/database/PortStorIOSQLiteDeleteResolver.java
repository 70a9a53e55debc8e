/*
 * Builds the StorIO delete query for a Port, which removes the row of the ports table whose id
 * column equals the port's id.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class PortStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<Port>
{
    @Override
    public DeleteQuery mapToDeleteQuery(Port port)
    {
        return DeleteQuery.builder()
                .table("ports")
                .where("id = ?")
                .whereArgs(port.id)
                .build();
    }
}
