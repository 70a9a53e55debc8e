/*
 * Converts one row of the cruise ships location table into a CruiseShipsLocation by reading each
 * column by name and copying it into the matching field. It is the read half of the pairing with
 * CruiseShipsLocationStorIOSQLitePutResolver, so the column names here must match the keys that
 * resolver writes.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

/**
 * StorIO calls mapFromCursor once per row, with the cursor already positioned on that row; the
 * resolver only reads and never moves the cursor.
 */
public class CruiseShipsLocationStorIOSQLiteGetResolver extends DefaultGetResolver<CruiseShipsLocation> {

	@Override
	public CruiseShipsLocation mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
		CruiseShipsLocation object = new CruiseShipsLocation();
		// Column names often differ from field names, so each field is matched to its column by an
		// explicit string. For example, "dining_bars_count" is read into barCount. Renaming a
		// column means changing this string and the put resolver's key together.
		object.id = cursor.getLong(cursor.getColumnIndex("id"));
		object.name = cursor.getString(cursor.getColumnIndex("name"));
		object.slug = cursor.getString(cursor.getColumnIndex("slug"));
		object.smallImageURL = cursor.getString(cursor.getColumnIndex("small_img_url"));
		object.mediumImageURL = cursor.getString(cursor.getColumnIndex("medium_img_url"));
		object.largeImageURL = cursor.getString(cursor.getColumnIndex("large_img_url"));
		object.cruiseLineSlug = cursor.getString(cursor.getColumnIndex("cruise_line_slug"));
		object.cruiseLineName = cursor.getString(cursor.getColumnIndex("cruise_line_name"));
		// SQLite cursors return 0 from the numeric getters when a column is NULL, so a missing
		// rating or count comes back as 0, not as an absent value.
		object.rating = cursor.getFloat(cursor.getColumnIndex("rating"));
		object.reviewCount = cursor.getInt(cursor.getColumnIndex("review_count"));
		object.photoCount = cursor.getInt(cursor.getColumnIndex("photo_count"));
		object.camCount = cursor.getInt(cursor.getColumnIndex("cam_count"));
		object.cabinCount = cursor.getInt(cursor.getColumnIndex("cabin_count"));
		object.cost = cursor.getInt(cursor.getColumnIndex("cost"));
		object.draught = cursor.getInt(cursor.getColumnIndex("draught"));
		object.weight = cursor.getDouble(cursor.getColumnIndex("weight"));
		object.dateBuilt = cursor.getString(cursor.getColumnIndex("date_built"));
		object.capacity = cursor.getInt(cursor.getColumnIndex("capacity"));
		object.crewCount = cursor.getInt(cursor.getColumnIndex("crew_count"));
		object.beam = cursor.getString(cursor.getColumnIndex("beam"));
		object.length = cursor.getString(cursor.getColumnIndex("length"));
		object.averageSpeed = cursor.getString(cursor.getColumnIndex("average_speed"));
		object.barCount = cursor.getInt(cursor.getColumnIndex("dining_bars_count"));
		object.diningCount = cursor.getInt(cursor.getColumnIndex("dining_venues_count"));
		object.entertainmentCount = cursor.getInt(cursor.getColumnIndex("dining_entertainment_count"));
		// The flag is stored as an integer, so only 1 gives true. A stored 0, or a NULL (which is
		// read as 0), gives false.
		object.isRetired = cursor.getInt(cursor.getColumnIndex("is_retired")) == 1;
		return object;
	}
}
