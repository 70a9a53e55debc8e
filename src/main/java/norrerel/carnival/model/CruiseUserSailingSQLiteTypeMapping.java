/*
 * Names the table and its four columns for CruiseUserSailing and wires in the put, get and delete
 * resolvers StorIO uses for it. The annotations on CruiseUserSailing refer to these same
 * constants, so renaming one affects both.
 */
package norrerel.carnival.model;

import com.pushtorefresh.storio2.sqlite.SQLiteTypeMapping;

public class CruiseUserSailingSQLiteTypeMapping extends SQLiteTypeMapping<CruiseUserSailing> {

    public static final String TABLE = "cruise_user_sailing_table";

    public static final String COLUMN_ROLLCALL_ID_NAME = "rollcall_id";
    public static final String COLUMN_USER_EDITED_NAME = "user_edited";
    public static final String COLUMN_SAILDATE_SECONDS_NAME = "saildate_seconds";
    public static final String COLUMN_LENGTH_NAME = "length";

    public CruiseUserSailingSQLiteTypeMapping() {
        super(new CruiseUserSailingStorIOSQLitePutResolver(),
                new CruiseUserSailingStorIOSQLiteGetResolver(),
                new CruiseUserSailingStorIOSQLiteDeleteResolver());
    }
}
