/*
 * Turns one cursor row of write_cruise_review into a WriteCruiseReview by reading each column by
 * name into the matching package-private field. Only column-backed fields are filled, so the port
 * reviews, venue reviews, photos, cruise and user keep their initial empty lists or null.
 */
package norrerel.carnival.model;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class WriteCruiseReviewStorIOSQLiteGetResolver extends DefaultGetResolver<WriteCruiseReview>{
    @Override
    public WriteCruiseReview mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        // The object starts from the no-argument constructor, and every annotated column is then
        // read below, overwriting the -1 and empty-string defaults with stored values.
        WriteCruiseReview cruiseReview = new WriteCruiseReview();
        // getColumnIndex returns -1 for a column the query did not select, so the query must
        // include every column named here.
        cruiseReview.id = cursor.getLong(cursor.getColumnIndex("id"));
        cruiseReview.rollcallId = cursor.getLong(cursor.getColumnIndex("rollcall_id"));
        cruiseReview.userId = cursor.getLong(cursor.getColumnIndex("user_id"));
        cruiseReview.submittedId = cursor.getLong(cursor.getColumnIndex("submitted_id"));
        cruiseReview.lastUpdated = cursor.getLong(cursor.getColumnIndex("last_updated"));
        cruiseReview.title = cursor.getString(cursor.getColumnIndex("title"));
        cruiseReview.rollCallSlug = cursor.getString(cursor.getColumnIndex("roll_call_slug"));
        cruiseReview.embarkationComment = cursor.getString(cursor.getColumnIndex("embarkation_comment"));
        // getString returns null for a NULL column, which replaces the empty-string defaults of
        // shipTip and cabinNumber, and getCabinNumber turns that null back into an empty string.
        cruiseReview.shipTip = cursor.getString(cursor.getColumnIndex("ship_tip"));
        cruiseReview.cabinNumber = cursor.getString(cursor.getColumnIndex("cabin_number"));
        cruiseReview.deckNumber = cursor.getString(cursor.getColumnIndex("deck_number"));
        cruiseReview.travelingParty = cursor.getInt(cursor.getColumnIndex("traveling_party"));
        cruiseReview.foodDrinkComment = cursor.getString(cursor.getColumnIndex("food_drink_comment"));
        cruiseReview.onboardActivitiesComment = cursor.getString(cursor.getColumnIndex("onboard_activities_comment"));
        cruiseReview.entertainmentComment = cursor.getString(cursor.getColumnIndex("entertainment_comment"));
        cruiseReview.childrensProgramsComment = cursor.getString(cursor.getColumnIndex("childrens_programs_comment"));
        // Column and field names differ in places: services_staff_* fills serviceStaff*,
        // ship_design_* fills shipDesignCleanliness*, and num_cruises fills numberOfCruises, so
        // these must stay in step with the column annotations.
        cruiseReview.serviceStaffComment = cursor.getString(cursor.getColumnIndex("services_staff_comment"));
        cruiseReview.shipDesignCleanlinessComment = cursor.getString(cursor.getColumnIndex("ship_design_comment"));
        cruiseReview.cabinRatingComment = cursor.getString(cursor.getColumnIndex("cabin_rating_comment"));
        cruiseReview.reviewSummary = cursor.getString(cursor.getColumnIndex("review_summary"));
        cruiseReview.disembarkationComment = cursor.getString(cursor.getColumnIndex("disembarkation_comment"));
        cruiseReview.shipName = cursor.getString(cursor.getColumnIndex("ship_name"));
        cruiseReview.photoListId = cursor.getString(cursor.getColumnIndex("photo_list_id"));
        // Each getter matches its field's type: section ratings use getFloat, the overall rating
        // uses getDouble, and counts use getInt.
        cruiseReview.embarkationRating = cursor.getFloat(cursor.getColumnIndex("embarkation_rating"));
        cruiseReview.disembarkationRating = cursor.getFloat(cursor.getColumnIndex("disembarkation_rating"));
        cruiseReview.numberOfCruises = cursor.getInt(cursor.getColumnIndex("num_cruises"));
        cruiseReview.foodDrinkRating = cursor.getFloat(cursor.getColumnIndex("food_drink_rating"));
        cruiseReview.onboardActivitiesRating = cursor.getFloat(cursor.getColumnIndex("onboard_activities_rating"));
        cruiseReview.entertainmentRating = cursor.getFloat(cursor.getColumnIndex("entertainment_rating"));
        cruiseReview.childrensProgramsRating = cursor.getFloat(cursor.getColumnIndex("childrens_programs_rating"));
        cruiseReview.serviceStaffRating = cursor.getFloat(cursor.getColumnIndex("services_staff_rating"));
        cruiseReview.shipDesignCleanlinessRating = cursor.getFloat(cursor.getColumnIndex("ship_design_rating"));
        cruiseReview.cabinRating = cursor.getFloat(cursor.getColumnIndex("cabin_rating"));
        cruiseReview.overallRating = cursor.getDouble(cursor.getColumnIndex("overall_rating"));
        // lastSectionVisited comes only from the database, because the Parcel does not carry it.
        cruiseReview.lastSectionVisited = cursor.getInt(cursor.getColumnIndex("last_section_visited"));
        return cruiseReview;
    }
}
