/*
 * Tells StorIO how to write a CruiseShipsLocation into the cruise ships location table. StorIO's
 * default put uses the update query's "id = ?" condition to look for an existing row. If one is
 * found, that row is updated; otherwise a new row is inserted. Both paths use the same content
 * values.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class CruiseShipsLocationStorIOSQLitePutResolver extends DefaultPutResolver<CruiseShipsLocation> {

	@Override
	public InsertQuery mapToInsertQuery(CruiseShipsLocation object) {
		// The insert query names only the table, because the column values all come from
		// mapToContentValues.
		return InsertQuery.builder()
				.table("cruise_ships_location_table")
				.build();
	}

	@Override
	public UpdateQuery mapToUpdateQuery(CruiseShipsLocation object) {
		// The row's id is the only match key, so two objects with the same id overwrite each
		// other's row.
		return UpdateQuery.builder()
				.table("cruise_ships_location_table")
				.where("id = ?")
				.whereArgs(object.id)
				.build();
	}

	@Override
	public ContentValues mapToContentValues(CruiseShipsLocation object) {
		// The capacity of 26 equals the number of put calls below; adding a column means adding a
		// put here and a read in the get resolver.
		ContentValues contentValues = new ContentValues(26);
		contentValues.put("id", object.id);
		contentValues.put("name", object.name);
		contentValues.put("slug", object.slug);
		contentValues.put("small_img_url", object.smallImageURL);
		contentValues.put("medium_img_url", object.mediumImageURL);
		contentValues.put("large_img_url", object.largeImageURL);
		contentValues.put("cruise_line_slug", object.cruiseLineSlug);
		contentValues.put("cruise_line_name", object.cruiseLineName);
		contentValues.put("rating", object.rating);
		contentValues.put("review_count", object.reviewCount);
		contentValues.put("photo_count", object.photoCount);
		contentValues.put("cam_count", object.camCount);
		contentValues.put("cabin_count", object.cabinCount);
		contentValues.put("cost", object.cost);
		contentValues.put("draught", object.draught);
		contentValues.put("weight", object.weight);
		contentValues.put("date_built", object.dateBuilt);
		contentValues.put("capacity", object.capacity);
		contentValues.put("crew_count", object.crewCount);
		contentValues.put("beam", object.beam);
		contentValues.put("length", object.length);
		contentValues.put("average_speed", object.averageSpeed);
		contentValues.put("dining_bars_count", object.barCount);
		contentValues.put("dining_venues_count", object.diningCount);
		contentValues.put("dining_entertainment_count", object.entertainmentCount);
		// ContentValues stores a Boolean, and SQLite writes it as 1 or 0, which is the form the
		// get resolver's "== 1" check expects.
		contentValues.put("is_retired", object.isRetired);
		return contentValues;
	}
}
