/*
 * Declares the full_review_table name, its column-name constants, a dot helper and
 * getCreateTableQuery, which assembles the CREATE statement from those constants alone. Alongside
 * them the class declares private instance fields describing a review as a whole, such as its
 * user, ship, cruise line, ratings, comments and dates. The static methods never touch those
 * fields, so the table schema and the fields are separate shapes that need not match.
 */
package norrerel.carnival.database.table;

import java.util.List;

import norrerel.carnival.cruiselinesdk.model.data.UserEntity;

public class FullReviewTable {
    public static final String TABLE = "full_review_table";

    /**
     * Apart from COLUMN_ID and COLUMN_SUBMITTED_ID these constants carry no COLUMN_ prefix, so a
     * name such as TITLE is the title column, not a field.
     */
    public static final String COLUMN_ID = "id";
    public static final String TITLE = "title";
    public static final String ROLL_CALL_SLUG = "roll_call_slug";
    public static final String EMBARKATION_COMMENT = "embarkation_comment";
    public static final String DISEMBARKATION_COMMENT = "disembarkation_comment";
    public static final String SHIP_TIP = "ship_tip";
    public static final String CABIN_NUMBER = "cabin_number";
    public static final String DECK_NUMBER = "deck_number";
    public static final String TRAVELING_PARTY = "traveling_party";
    public static final String FOOD_DRINK_COMMENT = "food_drink_comment";
    public static final String ONBOARD_ACTIVITIES_COMMENT = "onboard_activities_comment";
    public static final String ENTERTAINMENT_COMMENT = "entertainment_comment";
    public static final String CHILDRENS_PROGRAM_COMMENT = "childrens_programs_comment";
    public static final String SERVICES_STAFF_COMMENT = "services_staff_comment";
    public static final String SHIP_DESIGN_COMMENT = "ship_design_comment";
    public static final String CABIN_RATING_COMMENT = "cabin_rating_comment";
    public static final String REVIEW_SUMMARY = "review_summary";

    /**
     * The rating constants below map to INTEGER columns and OVERALL_RATING to a DOUBLE column,
     * while the comment constants above map to TEXT.
     */
    public static final String SHIP_NAME = "ship_name";
    public static final String EMBARKATION_RATING = "embarkation_rating";
    public static final String DISEMBARKATION_RATING = "disembarkation_rating";
    public static final String NUM_CRUISES = "num_cruises";
    public static final String FOOD_DRINK_RATING = "food_drink_rating";
    public static final String COLUMN_SUBMITTED_ID = "submitted_id";
    public static final String ONBOARD_ACTIVITIES_RATING = "onboard_activities_rating";
    /**
     * entertainment_rating and childrens_programs_rating default to -1 in the schema, so a row
     * inserted without them reads -1, whereas the other rating columns read NULL when omitted.
     */
    public static final String ENTERTAINMENT_RATING = "entertainment_rating";
    public static final String CHILDRENS_PROGRAMS_RATING = "childrens_programs_rating";
    public static final String SERVICES_STAFF_RATING = "services_staff_rating";
    public static final  String SHIP_DESIGN_RATING = "ship_design_rating";
    public static final String CABIN_RATING = "cabin_rating";

    public static final String OVERALL_RATING = "overall_rating";

    /**
     * The instance fields use boxed types such as Integer, Boolean, Double and Long, so each can
     * hold null as well as a value.
     */
    private Integer likes;
    private String loginName;
    private Integer length;
    private Integer reviewShipId;
    private Integer verifiedYes;
    private Integer loginId;
    private String updated;
    private String stateroom;
    /**
     * The only field whose type comes from the imported SDK model package rather than the JDK.
     */
    private UserEntity user;
    private Integer rating;
    private String cruiseLocation;
    private Boolean verified;
    private String title;
    private String type;
    private final List<String> port = null;
    private String created;
    private Double score;
    private final List<String> portName = null;
    private final List<String> locationName = null;
    private final List<String> portComment = null;
    private String url;
    private String cruise;
    private String travelerType;
    private Long id;
    private final List<String> location = null;
    private Integer helpful;

    private Integer cabinRating;
    private String cabinComment;
    private String comment;

    private String commentPlain;

    private String cruiseLocationName;

    private Integer shipId;

    private String cruiseName;
    private Double ratingReal;

    private Integer comments;
    private String shipName;

    private Integer pics;

    private String cabin;

    private String cruiseline;

    private String reviewerExperience;

    private Integer shipStatus;

    private String cruiselineName;

    private String saildate;

    private String ship;

    /**
     * Returns for example "full_review_table.title" for dot(TITLE).
     */
    public static String dot(String column) {
        return TABLE + "." + column;
    }

    public static String getCreateTableQuery() {
        // Only id is NOT NULL, so every other column may be left out of an insert; cabin_number
        // and deck_number are stored as TEXT and traveling_party as an INTEGER.
        return "CREATE TABLE IF NOT EXISTS " + TABLE + "(" +
                COLUMN_ID +" INTEGER NOT NULL PRIMARY KEY, " +
                TITLE + " TEXT, " +
                ROLL_CALL_SLUG + " TEXT, " +
                EMBARKATION_COMMENT + " TEXT, " +
                DISEMBARKATION_COMMENT + " TEXT, " +
                SHIP_TIP + " TEXT, " +
                CABIN_NUMBER + " TEXT, " +
                DECK_NUMBER + " TEXT, " +
                TRAVELING_PARTY + " INTEGER, " +
                FOOD_DRINK_COMMENT + " TEXT, " +
                ONBOARD_ACTIVITIES_COMMENT + " TEXT, " +
                ENTERTAINMENT_COMMENT + " TEXT, " +
                CHILDRENS_PROGRAM_COMMENT  + " TEXT, " +
                SERVICES_STAFF_COMMENT  + " TEXT, " +
                SHIP_DESIGN_COMMENT  + " TEXT, " +
                CABIN_RATING_COMMENT  + " TEXT, " +
                REVIEW_SUMMARY  + " TEXT, " +

                SHIP_NAME + " TEXT, " +
                EMBARKATION_RATING + " INTEGER," +
                DISEMBARKATION_RATING + " INTEGER," +
                NUM_CRUISES + " INTEGER," +
                FOOD_DRINK_RATING + " INTEGER," +
                COLUMN_SUBMITTED_ID + " INTEGER," +
                ONBOARD_ACTIVITIES_RATING + " INTEGER," +
                ENTERTAINMENT_RATING + " INTEGER DEFAULT -1," +
                CHILDRENS_PROGRAMS_RATING + " INTEGER DEFAULT -1," +
                SERVICES_STAFF_RATING + " INTEGER," +
                SHIP_DESIGN_RATING + " INTEGER," +
                CABIN_RATING + " INTEGER," +

                OVERALL_RATING +" DOUBLE" +

                ");";
    }
}
