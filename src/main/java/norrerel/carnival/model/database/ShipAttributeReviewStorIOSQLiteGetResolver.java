/*
 * Turns one cursor row of ship_attribute_reviews into a ShipAttributeReview by reading each column
 * by name into the entity's package-private fields.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class ShipAttributeReviewStorIOSQLiteGetResolver extends DefaultGetResolver<ShipAttributeReview> {

  @Override
  public ShipAttributeReview mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
    ShipAttributeReview shipAttributeReview = new ShipAttributeReview();
    // getColumnIndex finds columns by name, so the query's column order does not matter; the
    // nested shipAttribute is not loaded and stays null, leaving only shipAttributeId to link the
    // row to its attribute.
    shipAttributeReview.id = cursor.getLong(cursor.getColumnIndex(ShipAttributeReviewSQLiteTypeMapping.Columns.ID));
    shipAttributeReview.createdDateEpochSeconds = cursor.getLong(cursor.getColumnIndex(ShipAttributeReviewSQLiteTypeMapping.Columns.CREATED_DATE));
    shipAttributeReview.text = cursor.getString(cursor.getColumnIndex(ShipAttributeReviewSQLiteTypeMapping.Columns.TEXT));
    shipAttributeReview.rating = cursor.getInt(cursor.getColumnIndex(ShipAttributeReviewSQLiteTypeMapping.Columns.RATING));
    shipAttributeReview.shipReviewId = cursor.getLong(cursor.getColumnIndex(ShipAttributeReviewSQLiteTypeMapping.Columns.SHIP_REVIEW_ID));
    shipAttributeReview.shipAttributeId = cursor.getLong(cursor.getColumnIndex(ShipAttributeReviewSQLiteTypeMapping.Columns.SHIP_ATTRIBUTE_ID));
    return shipAttributeReview;
  }
}
