/*
 * Builds the delete for one Country: the row in "countries" whose id column equals the object's
 * id. The id is passed as a bound argument rather than spliced into the SQL.
 */
package norrerel.carnival.model.database;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.operations.delete.DefaultDeleteResolver;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

public class CountryStorIOSQLiteDeleteResolver extends DefaultDeleteResolver<Country> {

    @NonNull
    @Override
    public DeleteQuery mapToDeleteQuery(@NonNull Country country) {
        return DeleteQuery.builder()
                .table("countries")
                .where("id = ?")
                .whereArgs(country.id)
                .build();
    }
}
