/*
 * Maps one cursor row of ship_attributes to a ShipAttribute, reading each column by name into its
 * package-accessible fields.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class ShipAttributeStorIOSQLiteGetResolver extends DefaultGetResolver<ShipAttribute> {

  @Override
  public ShipAttribute mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
    // Starts from the no-argument constructor and fills fields directly; columns are found by
    // name, so their order in the query does not matter.
    ShipAttribute shipAttribute = new ShipAttribute();
    shipAttribute.id = cursor.getLong(cursor.getColumnIndex(ShipAttributeSQLiteTypeMapping.Columns.ID));
    shipAttribute.name = cursor.getString(cursor.getColumnIndex(ShipAttributeSQLiteTypeMapping.Columns.NAME));
    shipAttribute.priority = cursor.getInt(cursor.getColumnIndex(ShipAttributeSQLiteTypeMapping.Columns.PRIORITY));
    shipAttribute.active = cursor.getInt(cursor.getColumnIndex(ShipAttributeSQLiteTypeMapping.Columns.ACTIVE));
    shipAttribute.detail = cursor.getString(cursor.getColumnIndex(ShipAttributeSQLiteTypeMapping.Columns.DETAIL));
    return shipAttribute;
  }
}
