/*
 * Converts the current row of a StorIO SQLite query cursor into a CruiseShip. Each column is
 * looked up by name, so the column order in the table does not matter. The value is read with the
 * getter that matches the field's Java type and copied into that field. The column names must stay
 * in step with the ones CruiseShipStorIOSQLitePutResolver writes, or a saved value will not come
 * back on read.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class CruiseShipStorIOSQLiteGetResolver extends DefaultGetResolver<CruiseShip> {

  /**
   * StorIO's DefaultGetResolver calls this once for each row with the cursor already positioned,
   * so this method only reads and never moves or closes the cursor.
   */
  @Override public CruiseShip mapFromCursor(StorIOSQLite storIOSQLite,
      Cursor cursor){

    // A fresh object is filled for every row; nothing is shared between calls.
    CruiseShip shipsDatabaseModel = new CruiseShip();
    // getColumnIndex returns -1 when a name is absent, so every column named here must exist in
    // the queried table for the read to succeed.
    shipsDatabaseModel.id = cursor.getLong(cursor.getColumnIndex("id"));
    shipsDatabaseModel.name =  cursor.getString(cursor.getColumnIndex("name"));
    shipsDatabaseModel.slug =  cursor.getString(cursor.getColumnIndex("slug"));
    shipsDatabaseModel.smallImageURL =  cursor.getString(cursor.getColumnIndex("small_img_url"));
    shipsDatabaseModel.mediumImageURL =  cursor.getString(cursor.getColumnIndex("medium_img_url"));
    shipsDatabaseModel.largeImageURL =  cursor.getString(cursor.getColumnIndex("large_img_url"));
    shipsDatabaseModel.cruiseLineSlug =  cursor.getString(cursor.getColumnIndex("cruise_line_slug"));
    shipsDatabaseModel.cruiseLineName =  cursor.getString(cursor.getColumnIndex("cruise_line_name"));
    // Rating is read as a float; SQLite's REAL or INTEGER values both convert, e.g. a stored 4
    // becomes 4.0f.
    shipsDatabaseModel.rating =  cursor.getFloat(cursor.getColumnIndex("rating"));
    shipsDatabaseModel.reviewCount=  cursor.getInt(cursor.getColumnIndex("review_count"));
    shipsDatabaseModel.photoCount =  cursor.getInt(cursor.getColumnIndex("photo_count"));
    shipsDatabaseModel.camCount=  cursor.getInt(cursor.getColumnIndex("cam_count"));
    shipsDatabaseModel.cabinCount =  cursor.getInt(cursor.getColumnIndex("cabin_count"));
    shipsDatabaseModel.cost =  cursor.getInt(cursor.getColumnIndex("cost"));
    shipsDatabaseModel.draught =  cursor.getInt(cursor.getColumnIndex("draught"));
    // Weight is the only double column; reading it with getInt would drop the fraction.
    shipsDatabaseModel.weight =  cursor.getDouble(cursor.getColumnIndex("weight"));
    shipsDatabaseModel.dateBuilt =  cursor.getString(cursor.getColumnIndex("date_built"));
    shipsDatabaseModel.capacity =  cursor.getInt(cursor.getColumnIndex("capacity"));
    shipsDatabaseModel.crewCount =  cursor.getInt(cursor.getColumnIndex("crew_count"));
    shipsDatabaseModel.beam =  cursor.getString(cursor.getColumnIndex("beam"));
    shipsDatabaseModel.length =  cursor.getString(cursor.getColumnIndex("length"));
    shipsDatabaseModel.averageSpeed =  cursor.getString(cursor.getColumnIndex("average_speed"));
    shipsDatabaseModel.barCount =  cursor.getInt(cursor.getColumnIndex("dining_bars_count"));
    shipsDatabaseModel.diningCount =  cursor.getInt(cursor.getColumnIndex("dining_venues_count"));
    shipsDatabaseModel.entertainmentCount =  cursor.getInt(cursor.getColumnIndex("dining_entertainment_count"));
    // is_retired is stored as an integer flag; only 1 maps to true, and 0 or any other number maps
    // to false.
    shipsDatabaseModel.isRetired = (cursor.getInt(cursor.getColumnIndex("is_retired"))) == (1);
    shipsDatabaseModel.size =  cursor.getString(cursor.getColumnIndex("size"));
    return shipsDatabaseModel;
  }
}
