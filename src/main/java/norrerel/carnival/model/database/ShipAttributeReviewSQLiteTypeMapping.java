/*
 * Registers the StorIO put, get and delete resolvers for ShipAttributeReview and holds the table
 * and column names that they and the entity's annotations share.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class ShipAttributeReviewSQLiteTypeMapping
    extends SQLiteTypeMapping<ShipAttributeReview> {

  static final String TABLE = "ship_attribute_reviews";

  /**
   * These strings must match the real table columns, because the get resolver looks columns up by
   * them.
   */
  final class Columns {
    static final String ID = "id";
    static final String CREATED_DATE = "created_date";
    static final String TEXT = "text";
    static final String RATING = "rating";
    static final String SHIP_REVIEW_ID = "ship_review_id";
    static final String SHIP_ATTRIBUTE_ID = "ship_attribute_id";
  }

  public ShipAttributeReviewSQLiteTypeMapping() {
    super(new ShipAttributeReviewStorIOSQLitePutResolver(),
        new ShipAttributeReviewStorIOSQLiteGetResolver(),
        new ShipAttributeReviewStorIOSQLiteDeleteResolver());
  }
}
