/*
 * Defines venue_deck, a link table that joins venues to decks, and a helper that qualifies its
 * column names with the table name for use in joins.
 */
package norrerel.carnival.database.table;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VenueDeckTable {
  
  public static final String TABLE = "venue_deck";
  
  public static final String COLUMN_SHIP_ID = "ship_id";
  public static final String COLUMN_VENUE_ID = "venue_id";
  public static final String COLUMN_DECK_ID = "deck_id";
  
  private VenueDeckTable() {
    throw new IllegalStateException("No instances please");
  }
  
  /**
   * Prefixes the table name, e.g. dot(COLUMN_DECK_ID) returns venue_deck.deck_id.
   */
  public static String dot(@ColumnName String columnName) {
    return TABLE + "." + columnName;
  }
  
  /**
   * The primary key is (venue_id, deck_id), so each venue–deck pair has one row. ship_id is
   * required but is not part of the key. The venue reference comes from
   * VenuesTable.parentheses(COLUMN_ID), which gives venues(id).
   */
  public static String getCreateTableQuery() {
    return "CREATE TABLE IF NOT EXISTS " +
           TABLE +
           "(" +
           COLUMN_SHIP_ID +
           " INTEGER NOT NULL, " +
           COLUMN_VENUE_ID +
           " INTEGER NOT NULL, " +
           COLUMN_DECK_ID +
           " INTEGER NOT NULL, " +
           " FOREIGN KEY (" +
           COLUMN_VENUE_ID +
           ") REFERENCES " +
           VenuesTable.parentheses(VenuesTable.COLUMN_ID) +
           ", " +
           " FOREIGN KEY (" +
           COLUMN_DECK_ID +
           ") REFERENCES " +
           DecksTable.parentheses("id") +
           ", " +
           " PRIMARY KEY (" +
           COLUMN_VENUE_ID +
           ", " +
           COLUMN_DECK_ID +
           "));";
  }
  
  /**
   * With SOURCE retention the annotation is dropped at compile time. It only marks parameters that
   * expect a column name.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ColumnName {
  }
}
