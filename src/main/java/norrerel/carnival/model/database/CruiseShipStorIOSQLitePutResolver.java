/*
 * Turns a CruiseShip into the statements StorIO's DefaultPutResolver runs against the cruise_ships
 * table. The insert query and the update query target only the table. The update query also
 * narrows the match to the row with the ship's id. mapToContentValues supplies the column values
 * for both statements. Those column names must match the ones CruiseShipStorIOSQLiteGetResolver
 * reads back.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class CruiseShipStorIOSQLitePutResolver extends DefaultPutResolver<CruiseShip> {

  /**
   * Only the table is named here; the row data for the insert comes from mapToContentValues.
   */
  @Override
  public InsertQuery mapToInsertQuery(CruiseShip cruiseShip){
    return InsertQuery.builder()
        .table("cruise_ships")
        .build();
  }

  /**
   * The where clause matches on id alone, so saving a ship whose id already exists changes that
   * row's other columns instead of adding a second row.
   */
  @Override
  public UpdateQuery mapToUpdateQuery(CruiseShip cruiseShip) {
    return UpdateQuery.builder()
        .table("cruise_ships")
        .where("id = ?")
        .whereArgs(cruiseShip.id)
        .build();}


  @Override
  public ContentValues mapToContentValues(CruiseShip shipsDataBaseModel){

    // The initial capacity of 27 equals the number of columns put below, so the map does not grow
    // while it is filled.
    final ContentValues contentValues = new ContentValues(27);
      // id is written explicitly, so a new row keeps the ship's own id rather than one assigned by
      // SQLite.
      contentValues.put("id", shipsDataBaseModel.id);
      contentValues.put("name", shipsDataBaseModel.name);
      contentValues.put("slug", shipsDataBaseModel.slug);
      contentValues.put("small_img_url", shipsDataBaseModel.smallImageURL);
      contentValues.put("medium_img_url", shipsDataBaseModel.mediumImageURL);
      contentValues.put("large_img_url", shipsDataBaseModel.largeImageURL);
      contentValues.put("cruise_line_slug", shipsDataBaseModel.cruiseLineSlug);
      contentValues.put("cruise_line_name", shipsDataBaseModel.cruiseLineName);
      contentValues.put("rating", shipsDataBaseModel.rating);
      contentValues.put("review_count", shipsDataBaseModel.reviewCount);
      contentValues.put("photo_count", shipsDataBaseModel.photoCount);
      contentValues.put("cam_count", shipsDataBaseModel.camCount);
      contentValues.put("cabin_count", shipsDataBaseModel.cabinCount);
      contentValues.put("cost", shipsDataBaseModel.cost);
      contentValues.put("draught", shipsDataBaseModel.draught);
      contentValues.put("weight", shipsDataBaseModel.weight);
      contentValues.put("date_built", shipsDataBaseModel.dateBuilt);
      contentValues.put("capacity", shipsDataBaseModel.capacity);
      contentValues.put("crew_count", shipsDataBaseModel.crewCount);
      contentValues.put("beam", shipsDataBaseModel.beam);
      contentValues.put("length", shipsDataBaseModel.length);
      contentValues.put("average_speed", shipsDataBaseModel.averageSpeed);
      contentValues.put("dining_bars_count", shipsDataBaseModel.barCount);
      contentValues.put("dining_venues_count", shipsDataBaseModel.diningCount);
      contentValues.put("dining_entertainment_count", shipsDataBaseModel.entertainmentCount);
      // The boolean is bound by Android's SQLite layer as 1 or 0, which is the integer the get
      // resolver compares against 1.
      contentValues.put("is_retired", shipsDataBaseModel.isRetired);
      contentValues.put("size", shipsDataBaseModel.size);
    return contentValues;
  }
}
