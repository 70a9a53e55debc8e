/*
 * Gives StorIO the insert query, the update query and the column values for storing a
 * ShipAttribute in ship_attributes.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class ShipAttributeStorIOSQLitePutResolver extends DefaultPutResolver<ShipAttribute> {

  @Override
  public InsertQuery mapToInsertQuery(ShipAttribute object) {
    // Names only the table; every inserted value, the id included, comes from mapToContentValues.
    return InsertQuery.builder()
        .table(ShipAttributeSQLiteTypeMapping.TABLE)
        .build();
  }

  @Override
  public UpdateQuery mapToUpdateQuery(ShipAttribute object) {
    // Matches the one row whose id equals the object's id, bound to the ? placeholder.
    return UpdateQuery.builder()
        .table(ShipAttributeSQLiteTypeMapping.TABLE)
        .where(ShipAttributeSQLiteTypeMapping.Columns.ID + " = ?")
        .whereArgs(object.id)
        .build();
  }

  @Override
  public ContentValues mapToContentValues(ShipAttribute object) {
    // Capacity 5 fits the five columns put below, the same columns the get resolver reads back.
    ContentValues contentValues = new ContentValues(5);
    contentValues.put(ShipAttributeSQLiteTypeMapping.Columns.ID, object.id);
    contentValues.put(ShipAttributeSQLiteTypeMapping.Columns.NAME, object.name);
    contentValues.put(ShipAttributeSQLiteTypeMapping.Columns.PRIORITY, object.priority);
    contentValues.put(ShipAttributeSQLiteTypeMapping.Columns.ACTIVE, object.active);
    contentValues.put(ShipAttributeSQLiteTypeMapping.Columns.DETAIL, object.detail);
    return contentValues;
  }
}
