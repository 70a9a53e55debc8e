/*
 * Gives StorIO the queries and column values for writing a UserCabin to user_cabins. It supplies
 * an insert query that names only the table, an update query keyed by id, and a ContentValues
 * holding every field under its column name. Those column names mirror the ones the get resolver
 * reads.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class UserCabinStorIOSQLitePutResolver extends DefaultPutResolver<UserCabin> {

    @Override
    public InsertQuery mapToInsertQuery(UserCabin object) {
        // Only the table is needed here, because the row's values come from mapToContentValues.
        return InsertQuery.builder()
                .table("user_cabins")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(UserCabin object) {
        return UpdateQuery.builder()
                .table("user_cabins")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(UserCabin object) {
        // An initial capacity of 16 matches the sixteen columns put below.
        final ContentValues contentValues = new ContentValues(16);

        // id is written too, so an update rewrites the key with the same value it was matched on.
        contentValues.put("id", object.id);

        contentValues.put("cabin_number", object.cabinNumber);

        contentValues.put("ship_id", object.shipId);

        contentValues.put("cruise_id", object.cruiseId);

        contentValues.put("deck_number", object.deckNumber);

        // Photo and rating fields are put exactly as held, so a field the get resolver left at its
        // default is written back as that default.
        contentValues.put("door_num_photo_id", object.doorNumPhotoId);

        contentValues.put("room_1_photo_id", object.room1PhotoId);

        contentValues.put("room_2_photo_id", object.room2PhotoId);

        contentValues.put("bathroom_photo_id", object.bathroomPhotoId);

        contentValues.put("cabin_view_photo_id", object.cabinViewPhotoId);

        contentValues.put("cool_find_photo_id", object.coolFindPhotoId);

        contentValues.put("overall_rating", object.overallRating);

        contentValues.put("cleanliness_rating", object.cleanlinessRating);

        contentValues.put("location_rating", object.locationRating);

        contentValues.put("size_rating", object.sizeRating);

        contentValues.put("review", object.review);

        return contentValues;
    }
}
