/*
 * Holds the name, column names and create statement of a table of numeric review weights, with a
 * dot helper that prefixes a column with the table name.
 */
package norrerel.carnival.database.table;

public class ReviewWeightsTable {
    public static final String TABLE = "review_weights_table";

    public static final String ID = "id";
    public static final String PORT_WEIGHT = "port_weight";
    public static final String ACTIVITY_WEIGHT = "activity_weight";
    public static final String SERVICE_WEIGHT = "service_weight";
    public static final String EMBARK_WEIGHT = "embark_weight";
    public static final String PORTS_WEIGHT_ONE = "ports_weight_one";
    public static final String PORTS_WEIGHT_TWO = "ports_weight_two";
    public static final String PORTS_WEIGHT_MORE_THAN_TWO= "ports_weight_more_than_two";

    public static String dot(String column) {
        return ReviewWeightsTable.TABLE + "." + column;
    }

    /**
     * Every weight column is DOUBLE, which SQLite gives REAL affinity, and nullable, so a row may
     * leave any weight out; only the id is required.
     */
    public static String getCreateTableQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "("
                + ID + " INTEGER NOT NULL PRIMARY KEY" + ", "
                + PORT_WEIGHT + " DOUBLE" + ","
                + ACTIVITY_WEIGHT + " DOUBLE" + ","
                + SERVICE_WEIGHT + " DOUBLE" + ","
                + EMBARK_WEIGHT + " DOUBLE" + ","
                + PORTS_WEIGHT_ONE + " DOUBLE" + ","
                + PORTS_WEIGHT_TWO + " DOUBLE" + ","
                + PORTS_WEIGHT_MORE_THAN_TWO + " DOUBLE"
                + ");";
    }

}
