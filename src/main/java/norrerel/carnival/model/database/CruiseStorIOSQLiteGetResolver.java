/*
 * Builds a Cruise from the current row of the "cruises" table, copying every column into its field
 * by name. It mirrors CruiseStorIOSQLitePutResolver, so the column names and value types here must
 * match that resolver's keys.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class CruiseStorIOSQLiteGetResolver extends DefaultGetResolver<Cruise> {

	@Override
	public Cruise mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
		Cruise object = new Cruise();
		object.id = cursor.getLong(cursor.getColumnIndex("id"));
		object.name = cursor.getString(cursor.getColumnIndex("name"));
		object.cruiseName = cursor.getString(cursor.getColumnIndex("cruise_name"));
		object.rollCallSlug = cursor.getString(cursor.getColumnIndex("roll_call_slug"));
		// Departure and arrival times are each kept in two columns, an epoch-second count and a
		// separate zone id string. Both must be read to rebuild the full moment.
		object.departureDateSeconds = cursor.getLong(cursor.getColumnIndex("departure_date_seconds"));
		object.departureDateZoneId = cursor.getString(cursor.getColumnIndex("departure_date_zone_id"));
		object.arrivalDateSeconds = cursor.getLong(cursor.getColumnIndex("arrival_date_seconds"));
		object.arrivalDateZoneId = cursor.getString(cursor.getColumnIndex("arrival_date_zone_id"));
		object.cruiseLineSlug = cursor.getString(cursor.getColumnIndex("cruise_line_slug"));
		object.cruiseLineName = cursor.getString(cursor.getColumnIndex("cruise_line_name"));
		object.shipSlug = cursor.getString(cursor.getColumnIndex("ship_slug"));
		object.shipName = cursor.getString(cursor.getColumnIndex("ship_name"));
		object.imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
		// A NULL in any integer column reads as 0 here, because the cursor's numeric getters turn
		// NULL into 0.
		object.nights = cursor.getInt(cursor.getColumnIndex("nights"));
		object.length = cursor.getInt(cursor.getColumnIndex("length"));
		object.memberCount = cursor.getInt(cursor.getColumnIndex("member_count"));
		object.contentUrl = cursor.getString(cursor.getColumnIndex("content_url"));
		// Each of the four flags is true only when its stored integer is exactly 1. A 0, a NULL,
		// or any other value gives false.
		object.requested = cursor.getInt(cursor.getColumnIndex("requested")) == 1;
		object.added = cursor.getInt(cursor.getColumnIndex("added")) == 1;
		object.downloaded = cursor.getInt(cursor.getColumnIndex("downloaded")) == 1;
		object.userEdited = cursor.getInt(cursor.getColumnIndex("user_edited")) == 1;
		return object;
	}
}
