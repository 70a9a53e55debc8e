/*
 * Converts a WriteCruiseReview into rows of the write_cruise_review table for StorIO put
 * operations. The insert query names only the table, the update query finds the row by id, and
 * mapToContentValues supplies the column values for both. The base DefaultPutResolver chooses
 * which of the two queries to run, so all three methods must agree on the table name and column
 * names.
 */
package norrerel.carnival.model;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class WriteCruiseReviewStorIOSQLitePutResolver extends DefaultPutResolver<WriteCruiseReview> {

    @Override
    public InsertQuery mapToInsertQuery(WriteCruiseReview object) {
        return InsertQuery.builder()
                .table("write_cruise_review")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(WriteCruiseReview object) {
        // Only the id column identifies the row to update, so the object's id must already be set
        // before a put can update rather than insert.
        return UpdateQuery.builder()
                .table("write_cruise_review")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(WriteCruiseReview object) {

        // The initial capacity of 35 matches the number of columns put below, so adding or
        // removing a column should change this number too.
        final ContentValues contentValues = new ContentValues(35);

        // The id is written as an ordinary column value, so both insert and update store the
        // object's own id.
        contentValues.put("id", object.id);
        contentValues.put("rollcall_id", object.rollcallId);
        contentValues.put("user_id", object.userId);
        contentValues.put("submitted_id", object.submittedId);
        contentValues.put("last_updated", object.lastUpdated);
        contentValues.put("title", object.title);
        contentValues.put("roll_call_slug", object.rollCallSlug);
        contentValues.put("embarkation_comment", object.embarkationComment);
        contentValues.put("ship_tip", object.shipTip);
        contentValues.put("cabin_number", object.cabinNumber);
        contentValues.put("deck_number", object.deckNumber);
        contentValues.put("traveling_party", object.travelingParty);
        contentValues.put("food_drink_comment", object.foodDrinkComment);
        contentValues.put("onboard_activities_comment", object.onboardActivitiesComment);
        contentValues.put("entertainment_comment", object.entertainmentComment);
        contentValues.put("childrens_programs_comment", object.childrensProgramsComment);
        // The column names here do not always follow the field names: services_staff_comment comes
        // from serviceStaffComment, and ship_design_comment comes from
        // shipDesignCleanlinessComment.
        contentValues.put("services_staff_comment", object.serviceStaffComment);
        contentValues.put("ship_design_comment", object.shipDesignCleanlinessComment);
        contentValues.put("cabin_rating_comment", object.cabinRatingComment);
        contentValues.put("review_summary", object.reviewSummary);
        contentValues.put("disembarkation_comment", object.disembarkationComment);
        contentValues.put("ship_name", object.shipName);
        contentValues.put("photo_list_id", object.photoListId);
        contentValues.put("embarkation_rating", object.embarkationRating);
        contentValues.put("disembarkation_rating", object.disembarkationRating);
        // The num_cruises column holds numberOfCruises, another place where the column name and
        // field name differ.
        contentValues.put("num_cruises", object.numberOfCruises);
        contentValues.put("food_drink_rating", object.foodDrinkRating);
        contentValues.put("onboard_activities_rating", object.onboardActivitiesRating);
        contentValues.put("entertainment_rating", object.entertainmentRating);
        contentValues.put("childrens_programs_rating", object.childrensProgramsRating);
        contentValues.put("services_staff_rating", object.serviceStaffRating);
        contentValues.put("ship_design_rating", object.shipDesignCleanlinessRating);
        contentValues.put("cabin_rating", object.cabinRating);
        contentValues.put("overall_rating", object.overallRating);
        // last_section_visited is the last of the 35 values and is stored beside the review
        // content.
        contentValues.put("last_section_visited", object.lastSectionVisited);
        return contentValues;
    }
}
