/*
 * Supplies StorIO with the insert query, the update query and the column values used to store a
 * ShipAttributeReview in ship_attribute_reviews.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class ShipAttributeReviewStorIOSQLitePutResolver extends DefaultPutResolver<ShipAttributeReview> {

  @Override
  public InsertQuery mapToInsertQuery(ShipAttributeReview object) {
    // Names only the table; every inserted value, the id included, comes from mapToContentValues.
    return InsertQuery.builder()
        .table(ShipAttributeReviewSQLiteTypeMapping.TABLE)
        .build();
  }

  @Override
  public UpdateQuery mapToUpdateQuery(ShipAttributeReview object) {
    // Targets the single row whose id equals the object's id, bound to the ? placeholder.
    return UpdateQuery.builder()
        .table(ShipAttributeReviewSQLiteTypeMapping.TABLE)
        .where(ShipAttributeReviewSQLiteTypeMapping.Columns.ID + " = ?")
        .whereArgs(object.id)
        .build();
  }

  @Override
  public ContentValues mapToContentValues(ShipAttributeReview object) {
    // Capacity 6 matches the six columns put below; the nested shipAttribute itself is not stored,
    // only its id, and the created date goes in as a long count of seconds.
    ContentValues contentValues = new ContentValues(6);
    contentValues.put(ShipAttributeReviewSQLiteTypeMapping.Columns.ID, object.id);
    contentValues.put(ShipAttributeReviewSQLiteTypeMapping.Columns.CREATED_DATE, object.createdDateEpochSeconds);
    contentValues.put(ShipAttributeReviewSQLiteTypeMapping.Columns.TEXT, object.text);
    contentValues.put(ShipAttributeReviewSQLiteTypeMapping.Columns.RATING, object.rating);
    contentValues.put(ShipAttributeReviewSQLiteTypeMapping.Columns.SHIP_REVIEW_ID, object.shipReviewId);
    contentValues.put(ShipAttributeReviewSQLiteTypeMapping.Columns.SHIP_ATTRIBUTE_ID, object.shipAttributeId);
    return contentValues;
  }
}
