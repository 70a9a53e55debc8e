/*
 * Checks the schema DatabaseOpenHelper leaves in the app's database file, both on a fresh install
 * and after an upgrade from an older version. For an upgrade, the older file is made by running
 * the helper's own onCreate and then dropping the tables, and rebuilding the cruise columns, that
 * the older version lacked. Its version is then set by hand and the file is closed. The next
 * getWritableDatabase call on the helper opens that file at its old version and takes it up to 45.
 * Table names are read from sqlite_master.
 */
package norrerel.carnival.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import norrerel.carnival.database.table.*;

/** The schema DatabaseOpenHelper builds on a fresh install, and the one an upgrade leaves. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseOpenHelperTest {

    /** Every table onCreate makes (reviews is only ever migrated and dropped). */
    private static final List<String> TABLES = Arrays.asList(CamsTable.TABLE, CountriesTable.TABLE,
            CruiseLinesTable.TABLE, CruiseShipsTable.TABLE, CruiseShipsLocationTable.TABLE, CruisesTable.TABLE,
            DecksTable.TABLE, DestinationsTable.TABLE, ExcursionBookingsTable.TABLE, ItineraryItemsTable.TABLE,
            LoyaltyBadgesTable.TABLE, MessagesTable.TABLE, PackingChecklistsTable.TABLE, PhotoListItemTable.TABLE,
            PhotosTable.TABLE, PortReviewsTable.TABLE, PortsTable.TABLE, RollcallMembersTable.TABLE,
            ShipAttributeReviewsTable.TABLE, ShipAttributesTable.TABLE, ShipReviewsTable.TABLE, ShopsTable.TABLE,
            ShopDealsTable.TABLE, TipsTable.TABLE, UserCabinsTable.TABLE, UsersTable.TABLE, VenueDeckTable.TABLE,
            VenueReviewsTable.TABLE, VenuesTable.TABLE, WriteReviewTable.TABLE, WriteVenueReviewTable.TABLE,
            WritePortReviewTable.TABLE, CabinsTable.TABLE, ReviewWeightsTable.TABLE, CruiseReviewMapTable.TABLE,
            CruiseUserSailingTable.TABLE, BrandsTable.TABLE, BrandProductTable.TABLE, BrandBannerTable.TABLE,
            BrandImageTable.TABLE, BrandVideoTable.TABLE, BrandLocationTable.TABLE, CruiseCreditsTable.TABLE);

    /**
     * Kept from the reset so the database file's path can be found in the same app context the
     * helper uses.
     */
    private Application app;

    @Before
    public void setUp() throws ReflectiveOperationException {
        app = FreshDatabase.reset();
    }

    @Test
    public void aFreshInstallGetsEveryTableAtVersion45() {
        // The file has just been deleted, so opening it runs onCreate and sets the version.
        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getWritableDatabase();

        assertEquals(45, db.getVersion());
        // containsAll, not equality, because sqlite_master also lists SQLite's and Android's own
        // tables.
        assertTrue(tables(db).containsAll(TABLES));
    }

    /**
     * A version-23 database lacks the tables added from step 23 on and the cruise columns of steps
     * 29 and 42. The upgrade runs every step from 23 up: it adds them all and keeps the cruise,
     * while step 43 rebuilds cruise_ships empty.
     */
    @Test
    public void aVersion23DatabaseIsUpgradedStepByStep() {
        // The cruises table is dropped too, so it can be built again below without the three newer
        // columns.
        SQLiteDatabase old = currentSchemaWithout(WriteReviewTable.TABLE, WriteVenueReviewTable.TABLE,
                WritePortReviewTable.TABLE, ReviewWeightsTable.TABLE, CruiseReviewMapTable.TABLE, CabinsTable.TABLE,
                BrandsTable.TABLE, BrandProductTable.TABLE, BrandBannerTable.TABLE, BrandImageTable.TABLE,
                BrandVideoTable.TABLE, BrandLocationTable.TABLE, CruiseShipsLocationTable.TABLE,
                CruiseUserSailingTable.TABLE, CruiseCreditsTable.TABLE, CruisesTable.TABLE);
        // Each replace must match the create query's text exactly, including the type, default,
        // comma and space. If one does not match, the column stays in the old table and the check
        // after the upgrade proves nothing for it.
        old.execSQL(CruisesTable.getCreateTableQuery()
                .replace(CruisesTable.COLUMN_CRUISENAME + " TEXT, ", "")
                .replace(CruisesTable.COLUMN_LENGTH + " INTEGER, ", "")
                .replace(CruisesTable.COLUMN_USER_EDITED + " INTEGER DEFAULT 0, ", ""));
        // Only the columns the old table needs are set. This row is the one that must survive the
        // upgrade.
        ContentValues cruise = new ContentValues();
        cruise.put(CruisesTable.COLUMN_ID, 7L);
        cruise.put(CruisesTable.COLUMN_NAME, "Spring");
        cruise.put(CruisesTable.COLUMN_DEPARTURE_DATE_SECONDS, 100L);
        cruise.put(CruisesTable.COLUMN_ARRIVAL_DATE_SECONDS, 200L);
        cruise.put(CruisesTable.COLUMN_SHIP_SLUG, "sea-star");
        cruise.put(CruisesTable.COLUMN_SHIP_NAME, "Sea Star");
        old.insertOrThrow(CruisesTable.TABLE, null, cruise);
        ContentValues ship = new ContentValues();
        ship.put(CruiseShipsTable.COLUMN_ID, 3L);
        ship.put(CruiseShipsTable.COLUMN_SLUG, "sea-star");
        // A ship row is added so that the empty cruise_ships table after the upgrade shows the
        // table was rebuilt, not simply left empty.
        old.insertOrThrow(CruiseShipsTable.TABLE, null, ship);
        // A stored version of 23, below 45, is what makes the helper's open run the upgrade steps.
        old.setVersion(23);
        // Closed so the helper opens the file itself, with its version as set here.
        old.close();

        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getWritableDatabase();

        assertEquals(45, db.getVersion());
        assertTrue(tables(db).containsAll(TABLES));
        for (String column : Arrays.asList(CruisesTable.COLUMN_CRUISENAME, CruisesTable.COLUMN_LENGTH,
                CruisesTable.COLUMN_USER_EDITED)) {
            // The app's own DatabaseUtils is written out in full because the Android class of the
            // same name is imported for queryNumEntries. The column name is the assert message, so
            // a failure names the missing column.
            assertTrue(column, norrerel.carnival.utils.DatabaseUtils.columnExistsInTable(db, CruisesTable.TABLE, column));
        }
        assertEquals(1, DatabaseUtils.queryNumEntries(db, CruisesTable.TABLE));
        // The ship row put in before the upgrade is gone.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, CruiseShipsTable.TABLE));
    }

    /** A version-25 database lacks only the tables of steps 27 to 32; the upgrade from 25 adds them all. */
    @Test
    public void aVersion25DatabaseIsUpgradedStepByStep() {
        SQLiteDatabase old = currentSchemaWithout(BrandsTable.TABLE, BrandProductTable.TABLE, BrandBannerTable.TABLE,
                BrandImageTable.TABLE, BrandVideoTable.TABLE, BrandLocationTable.TABLE, CruiseShipsLocationTable.TABLE,
                CruiseUserSailingTable.TABLE, CruiseCreditsTable.TABLE);
        // No cruise columns are removed here, so only the table-adding steps are tested.
        old.setVersion(25);
        old.close();

        SQLiteDatabase db = DatabaseOpenHelper.getInstance().getWritableDatabase();

        assertEquals(45, db.getVersion());
        assertTrue(tables(db).containsAll(TABLES));
    }

    /** Opens the app's database file with today's schema, less the given tables, as an older version left it. */
    private SQLiteDatabase currentSchemaWithout(String... tables) {
        // This must be the same file name that FreshDatabase deletes and the helper opens.
        File file = app.getDatabasePath("cruiseline.db");
        // On a fresh test app the databases folder may not exist, and the file could not be opened
        // without it.
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // onCreate is called on this connection, not through the helper, so the helper's stored
        // version does not get set.
        DatabaseOpenHelper.getInstance().onCreate(old);
        for (String table : tables) {
            // DROP TABLE has no IF EXISTS, so any name given here that onCreate did not make fails
            // the test at once.
            old.execSQL("DROP TABLE " + table);
        }
        return old;
    }

    private static Set<String> tables(SQLiteDatabase db) {
        Set<String> tables = new HashSet<>();
        // The cursor is closed by try-with-resources once every name is read.
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"})) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        return tables;
    }
}
