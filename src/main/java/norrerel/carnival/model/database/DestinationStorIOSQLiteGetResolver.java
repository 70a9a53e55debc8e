/*
 * Turns the cursor's current row into a Destination by looking up each of the six columns by name.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class DestinationStorIOSQLiteGetResolver extends DefaultGetResolver<Destination> {
  @Override
  public Destination mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
    // Uses the package-private no-argument constructor and assigns the fields directly, because
    // the class has no setters. Each column string must match its annotation on Destination, and
    // the query must select all six columns.
    final Destination destination = new Destination();
    destination.id = cursor.getLong(cursor.getColumnIndex("id"));
    destination.name = cursor.getString(cursor.getColumnIndex("name"));
    destination.slug = cursor.getString(cursor.getColumnIndex("slug"));
    destination.imageURL = cursor.getString(cursor.getColumnIndex("image_url"));
    destination.excursionCount = cursor.getInt(cursor.getColumnIndex("excursion_count"));
    destination.shopCount = cursor.getInt(cursor.getColumnIndex("shop_count"));
    return destination;
  }
}
