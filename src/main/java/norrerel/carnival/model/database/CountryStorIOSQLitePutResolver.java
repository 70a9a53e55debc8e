/*
 * Maps a Country to the SQL that StorIO runs when putting one into "countries": an insert query,
 * an update query keyed on id, and the column values that both use. DefaultPutResolver decides
 * between the insert and the update.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class CountryStorIOSQLitePutResolver extends DefaultPutResolver<Country> {

    @NonNull
    @Override
    public InsertQuery mapToInsertQuery(@NonNull Country object) {
        return InsertQuery.builder()
                .table("countries")
                .build();
    }

    @NonNull
    @Override
    public UpdateQuery mapToUpdateQuery(@NonNull Country object) {
        return UpdateQuery.builder()
                .table("countries")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

    @NonNull
    @Override
    public ContentValues mapToContentValues(@NonNull Country object) {
        // The capacity 5 matches the five columns written below. id is included, so an insert
        // keeps the object's own id, and a null id is stored as null.
        ContentValues contentValues = new ContentValues(5);

        contentValues.put("id", object.id);
        contentValues.put("code", object.code);
        contentValues.put("name", object.name);
        contentValues.put("continent", object.continent);
        contentValues.put("calling_code", object.callingCode);

        return contentValues;
    }
}
