/*
 * Maps a Cruise to the "cruises" table for StorIO's put. The update query's "id = ?" condition
 * decides whether an existing row is updated or a new row is inserted. mapToContentValues supplies
 * the column values for both cases.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class CruiseStorIOSQLitePutResolver extends DefaultPutResolver<Cruise> {

	@Override
	public InsertQuery mapToInsertQuery(Cruise object) {
		// No column list is given here; the inserted values come entirely from mapToContentValues.
		return InsertQuery.builder()
				.table("cruises")
				.build();
	}

	@Override
	public UpdateQuery mapToUpdateQuery(Cruise object) {
		// The cruise's id is the match key, so a put with an id already in the table replaces that
		// row's columns.
		return UpdateQuery.builder()
				.table("cruises")
				.where("id = ?")
				.whereArgs(object.id)
				.build();
	}

	@Override
	public ContentValues mapToContentValues(Cruise object) {
		// The capacity of 21 equals the number of put calls below. Keep the capacity, these keys
		// and the get resolver's column names in step.
		ContentValues contentValues = new ContentValues(21);
		contentValues.put("id", object.id);
		contentValues.put("name", object.name);
		contentValues.put("cruise_name", object.cruiseName);
		contentValues.put("roll_call_slug", object.rollCallSlug);
		// Each date is written as seconds plus a zone id, matching the two-column form the get
		// resolver reads back.
		contentValues.put("departure_date_seconds", object.departureDateSeconds);
		contentValues.put("departure_date_zone_id", object.departureDateZoneId);
		contentValues.put("arrival_date_seconds", object.arrivalDateSeconds);
		contentValues.put("arrival_date_zone_id", object.arrivalDateZoneId);
		contentValues.put("cruise_line_slug", object.cruiseLineSlug);
		contentValues.put("cruise_line_name", object.cruiseLineName);
		contentValues.put("ship_slug", object.shipSlug);
		contentValues.put("ship_name", object.shipName);
		contentValues.put("image_url", object.imageUrl);
		contentValues.put("nights", object.nights);
		contentValues.put("length", object.length);
		contentValues.put("member_count", object.memberCount);
		contentValues.put("content_url", object.contentUrl);
		// Booleans are stored by SQLite as 1 or 0, which is the form the get resolver's "== 1"
		// tests rely on.
		contentValues.put("requested", object.requested);
		contentValues.put("added", object.added);
		contentValues.put("downloaded", object.downloaded);
		contentValues.put("user_edited", object.userEdited);
		return contentValues;
	}
}
