/*
 * Turns the current cursor row from user_cabins into a new UserCabin, looking up each column by
 * name so the column order in the query does not matter. Columns that may be NULL are checked
 * before they are read, so a NULL leaves the field at UserCabin's default. The remaining columns
 * are read directly. The column names must stay in step with those the put resolver writes.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class UserCabinStorIOSQLiteGetResolver extends DefaultGetResolver<UserCabin> {

    @Override
    public UserCabin mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        UserCabin userCabin = new UserCabin();

        // Skipped when NULL, so id keeps whatever default UserCabin gives it.
        if (!cursor.isNull(cursor.getColumnIndex("id")))
            userCabin.id = cursor.getLong(cursor.getColumnIndex("id"));

        // Read without a NULL check, unlike the photo and rating columns below.
        userCabin.cabinNumber = cursor.getString(cursor.getColumnIndex("cabin_number"));

        // ship_id, cruise_id and deck_number are read with no NULL check, so these columns are
        // treated as always present.
        userCabin.shipId = cursor.getLong(cursor.getColumnIndex("ship_id"));

        userCabin.cruiseId = cursor.getLong(cursor.getColumnIndex("cruise_id"));

        userCabin.deckNumber = cursor.getInt(cursor.getColumnIndex("deck_number"));

        // Each photo id and each rating uses the same guard: only a non-NULL column overwrites the
        // field, so an unset photo or rating stays at the object's default.
        if(!cursor.isNull(cursor.getColumnIndex("door_num_photo_id")))
            userCabin.doorNumPhotoId = cursor.getLong(cursor.getColumnIndex("door_num_photo_id"));

        if(!cursor.isNull(cursor.getColumnIndex("room_1_photo_id")))
            userCabin.room1PhotoId = cursor.getLong(cursor.getColumnIndex("room_1_photo_id"));

        if(!cursor.isNull(cursor.getColumnIndex("room_2_photo_id")))
            userCabin.room2PhotoId = cursor.getLong(cursor.getColumnIndex("room_2_photo_id"));

        if(!cursor.isNull(cursor.getColumnIndex("bathroom_photo_id")))
            userCabin.bathroomPhotoId = cursor.getLong(cursor.getColumnIndex("bathroom_photo_id"));

        if(!cursor.isNull(cursor.getColumnIndex("cabin_view_photo_id")))
            userCabin.cabinViewPhotoId = cursor.getLong(cursor.getColumnIndex("cabin_view_photo_id"));

        if(!cursor.isNull(cursor.getColumnIndex("cool_find_photo_id")))
            userCabin.coolFindPhotoId = cursor.getLong(cursor.getColumnIndex("cool_find_photo_id"));

        if(!cursor.isNull(cursor.getColumnIndex("overall_rating")))
            userCabin.overallRating = cursor.getInt(cursor.getColumnIndex("overall_rating"));

        if(!cursor.isNull(cursor.getColumnIndex("cleanliness_rating")))
            userCabin.cleanlinessRating = cursor.getInt(cursor.getColumnIndex("cleanliness_rating"));

        if(!cursor.isNull(cursor.getColumnIndex("location_rating")))
            userCabin.locationRating = cursor.getInt(cursor.getColumnIndex("location_rating"));

        if(!cursor.isNull(cursor.getColumnIndex("size_rating")))
            userCabin.sizeRating = cursor.getInt(cursor.getColumnIndex("size_rating"));

        // Read unguarded, like cabin_number.
        userCabin.review = cursor.getString(cursor.getColumnIndex("review"));

        return userCabin;
    }
}
