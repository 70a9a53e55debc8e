/*
 * Gives StorIO what it needs to store a Destination: an insert into "destinations", an update
 * matched on id, and the six column values that both of them write.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class DestinationStorIOSQLitePutResolver extends DefaultPutResolver<Destination> {
  @Override
  public InsertQuery mapToInsertQuery(Destination object) {
    // The insert needs no where clause, because the whole row, including the id, comes from
    // mapToContentValues.
    return InsertQuery.builder()
      .table("destinations")
      .build();
  }

  @Override
  public UpdateQuery mapToUpdateQuery(Destination object) {
    // Rows are matched on id, so putting two Destinations with the same id leaves a single row
    // holding the later values.
    return UpdateQuery.builder()
      .table("destinations")
      .where("id = ?")
      .whereArgs(object.id)
      .build();
  }

  @Override
  public ContentValues mapToContentValues(Destination object) {
    // The capacity of 6 matches the six columns put below.
    final ContentValues contentValues = new ContentValues(6);
    contentValues.put("id", object.id);
    contentValues.put("name", object.name);
    contentValues.put("slug", object.slug);
    contentValues.put("image_url", object.imageURL);
    contentValues.put("excursion_count", object.excursionCount);
    contentValues.put("shop_count", object.shopCount);
    return contentValues;
  }
}
