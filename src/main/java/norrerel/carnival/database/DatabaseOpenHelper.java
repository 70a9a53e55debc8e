/*
 * Creates and migrates the app's single SQLite database through one shared SQLiteOpenHelper. A
 * fresh install runs onCreate, which builds every table from each table class's create query. An
 * existing install whose stored version is below DATABASE_VERSION runs onUpgrade, where a
 * fall-through switch replays every step from the stored version up to the newest. Three private
 * helpers hold the steps that must tolerate a table or column already being present, or that
 * rebuild tables outright.
 */
package norrerel.carnival.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import norrerel.carnival.NorreRelApp;
import norrerel.carnival.database.table.BrandBannerTable;
import norrerel.carnival.database.table.BrandImageTable;
import norrerel.carnival.database.table.BrandLocationTable;
import norrerel.carnival.database.table.BrandProductTable;
import norrerel.carnival.database.table.BrandVideoTable;
import norrerel.carnival.database.table.BrandsTable;
import norrerel.carnival.database.table.CabinsTable;
import norrerel.carnival.database.table.CamsTable;
import norrerel.carnival.database.table.CountriesTable;
import norrerel.carnival.database.table.CruiseCreditsTable;
import norrerel.carnival.database.table.CruiseLinesTable;
import norrerel.carnival.database.table.CruiseReviewMapTable;
import norrerel.carnival.database.table.CruiseShipsLocationTable;
import norrerel.carnival.database.table.CruiseShipsTable;
import norrerel.carnival.database.table.CruiseUserSailingTable;
import norrerel.carnival.database.table.CruisesTable;
import norrerel.carnival.database.table.DecksTable;
import norrerel.carnival.database.table.DestinationsTable;
import norrerel.carnival.database.table.ExcursionBookingsTable;
import norrerel.carnival.database.table.ItineraryItemsTable;
import norrerel.carnival.database.table.LoyaltyBadgesTable;
import norrerel.carnival.database.table.MessagesTable;
import norrerel.carnival.database.table.PackingChecklistsTable;
import norrerel.carnival.database.table.PhotoListItemTable;
import norrerel.carnival.database.table.PhotosTable;
import norrerel.carnival.database.table.PortReviewsTable;
import norrerel.carnival.database.table.PortsTable;
import norrerel.carnival.database.table.ReviewWeightsTable;
import norrerel.carnival.database.table.ReviewsTable;
import norrerel.carnival.database.table.RollcallMembersTable;
import norrerel.carnival.database.table.ShipAttributeReviewsTable;
import norrerel.carnival.database.table.ShipAttributesTable;
import norrerel.carnival.database.table.ShipReviewsTable;
import norrerel.carnival.database.table.ShopDealsTable;
import norrerel.carnival.database.table.ShopsTable;
import norrerel.carnival.database.table.TipsTable;
import norrerel.carnival.database.table.UserCabinsTable;
import norrerel.carnival.database.table.UsersTable;
import norrerel.carnival.database.table.VenueDeckTable;
import norrerel.carnival.database.table.VenueReviewsTable;
import norrerel.carnival.database.table.VenuesTable;
import norrerel.carnival.database.table.WritePortReviewTable;
import norrerel.carnival.database.table.WriteReviewTable;
import norrerel.carnival.database.table.WriteVenueReviewTable;
import norrerel.carnival.model.database.User;

import timber.log.Timber;

public class DatabaseOpenHelper extends SQLiteOpenHelper {
	/**
	 * The file name of the database in the app's database directory; a different name makes
	 * SQLiteOpenHelper open a new empty file and run onCreate on it.
	 */
	private static final String DATABASE_NAME = "cruiseline.db";
	/**
	 * Raising this makes onUpgrade run with the stored version as oldVersion; it must stay one
	 * above the last upgrade case (44).
	 */
	private static final int DATABASE_VERSION = 45;

	private Context context;
	
	/**
	 * Shared by every caller so all code uses one helper. It is created on first use under the
	 * class lock in getInstance.
	 */
	private static DatabaseOpenHelper dbOpenHelperInstance;
	
	/**
	 * Private, so getInstance is the only way to build the helper.
	 */
	private DatabaseOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}
	
	/**
	 * Builds the helper with the application context on the first call and returns the same object
	 * on every later call. Being synchronized keeps two threads from each building one.
	 */
	public static synchronized DatabaseOpenHelper getInstance() {
		if (dbOpenHelperInstance == null) {
			dbOpenHelperInstance = new DatabaseOpenHelper(NorreRelApp.getAppContext());
		}
		return dbOpenHelperInstance;
	}

	/**
	 * Runs only when no database file exists yet, inside the transaction SQLiteOpenHelper opens,
	 * so one failing create rolls back the whole schema. A table added to the app must be created
	 * here and also in a new upgrade case, because fresh installs never run onUpgrade and existing
	 * ones never run this.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// create tables
		db.execSQL(CamsTable.getCreateTableQuery());
		db.execSQL(CountriesTable.getCreateTableQuery());
		db.execSQL(CruiseLinesTable.getCreateTableQuery());
		db.execSQL(CruiseShipsTable.getCreateTableQuery());
		db.execSQL(CruiseShipsLocationTable.getCreateTableQuery());
		db.execSQL(CruisesTable.getCreateTableQuery());
		db.execSQL(DecksTable.getCreateTableQuery());
		db.execSQL(DestinationsTable.getCreateTableQuery());
		db.execSQL(ExcursionBookingsTable.getCreateTableQuery());
		db.execSQL(ItineraryItemsTable.getCreateTableQuery());
		db.execSQL(LoyaltyBadgesTable.getCreateTableQuery());
		db.execSQL(MessagesTable.getCreateTableQuery());
		db.execSQL(PackingChecklistsTable.getCreateTableQuery());
		db.execSQL(PhotoListItemTable.getCreateTableQuery());
		db.execSQL(PhotosTable.getCreateTableQuery());
		db.execSQL(PortReviewsTable.getCreateTableQuery());
		db.execSQL(PortsTable.getCreateTableQuery());
		db.execSQL(RollcallMembersTable.getCreateTableQuery());
		db.execSQL(ShipAttributeReviewsTable.getCreateTableQuery());
		db.execSQL(ShipAttributesTable.getCreateTableQuery());
		db.execSQL(ShipReviewsTable.getCreateTableQuery());
		db.execSQL(ShopsTable.getCreateTableQuery());
		db.execSQL(ShopDealsTable.getCreateTableQuery());
		db.execSQL(TipsTable.getCreateTableQuery());
		db.execSQL(UserCabinsTable.getCreateTableQuery());
		db.execSQL(UsersTable.getCreateTableQuery());
		db.execSQL(VenueDeckTable.getCreateTableQuery());
		db.execSQL(VenueReviewsTable.getCreateTableQuery());
		db.execSQL(VenuesTable.getCreateTableQuery());
		db.execSQL(WriteReviewTable.getCreateTableQuery());
		db.execSQL(WriteVenueReviewTable.getCreateTableQuery());
		db.execSQL(WritePortReviewTable.getCreateTableQuery());
		db.execSQL(CabinsTable.getCreateTableQuery());
		db.execSQL(ReviewWeightsTable.getCreateTableQuery());
	db.execSQL(CruiseReviewMapTable.getCreateTableQuery());
	db.execSQL(CruiseUserSailingTable.getCreateTableQuery());
	db.execSQL(BrandsTable.getCreateTableQuery());
	db.execSQL(BrandProductTable.getCreateTableQuery());
	db.execSQL(BrandBannerTable.getCreateTableQuery());
	db.execSQL(BrandImageTable.getCreateTableQuery());
	db.execSQL(BrandVideoTable.getCreateTableQuery());
	db.execSQL(BrandLocationTable.getCreateTableQuery());
	db.execSQL(CruiseCreditsTable.getCreateTableQuery());
	}

	/**
	 * Called when the stored version is lower than DATABASE_VERSION. Stored version 42, for
	 * example, runs the CruisesTable step at 42, then the schema repair at 43, then the
	 * WritePortReviewTable step at 44, then stops at default. Any old version with no case, such
	 * as 0, only reaches default and changes nothing.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Each case falls through so every later upgrade step runs too.
			switch (oldVersion) {
			// Cases carry no break, so a new upgrade step goes in a new case placed just above
			// default.
			case 1:
				CruisesTable.upgradeTable(db, 1);
			case 2:
				db.execSQL(UserCabinsTable.getCreateTableQuery());
			case 3:
				PhotosTable.upgradeTable(db, 3);
			case 4:
				ReviewsTable.upgradeTable(db, 4);
				PhotosTable.upgradeTable(db, 4);
			case 5:
				CruiseLinesTable.upgradeTable(db, 5);
				CruiseShipsTable.upgradeTable(db, 5);
			case 6:
				db.execSQL(ShopsTable.getCreateTableQuery());
				db.execSQL(ShopDealsTable.getCreateTableQuery());
			case 7:
				db.execSQL(ShipAttributesTable.getCreateTableQuery());
				db.execSQL(ShipAttributeReviewsTable.getCreateTableQuery());
				db.execSQL(ShipReviewsTable.getCreateTableQuery());
				db.execSQL(PortReviewsTable.getCreateTableQuery());
				// The new review tables are created just above and the old reviews table is
				// dropped only after migrateTable runs, so the old rows are still there while they
				// are migrated.
				ReviewsTable.migrateTable(db);
				db.execSQL("DROP TABLE IF EXISTS reviews;");
			case 8:
				PhotoListItemTable.upgradeTable(db, 8);
			case 9:
				db.execSQL(LoyaltyBadgesTable.getCreateTableQuery());
				UsersTable.upgradeTable(db, 9);
			case 10:
				CruisesTable.upgradeTable(db, 10);
				VenuesTable.upgradeTable(db, 10);
			case 11:
				VenuesTable.upgradeTable(db, 11);
				ShipReviewsTable.upgradeTable(db, 11);
				PortReviewsTable.upgradeTable(db, 11);
				db.execSQL(VenueReviewsTable.getCreateTableQuery());
				CruisesTable.upgradeTable(db, 11);
				PortsTable.upgradeTable(db, 11);
			case 12:
				DestinationsTable.upgradeTable(db, 12);
			case 13:
				CruiseShipsTable.upgradeTable(db, 13);
				PhotosTable.upgradeTable(db, 13);
			case 14:
				db.execSQL(ExcursionBookingsTable.getCreateTableQuery());
			case 15:
				ShopsTable.upgradeTable(db, 15);
			case 16:
				db.execSQL(PackingChecklistsTable.getCreateTableQuery());
			case 17:
				UsersTable.upgradeTable(db, 17);
			case 18:
				UsersTable.upgradeTable(db, 18);
			case 19:
				CruiseShipsTable.upgradeTable(db, 19);
			case 20:
				PortsTable.upgradeTable(db, 20);
				ItineraryItemsTable.upgradeTable(db, 20);
			case 21:
				ShopsTable.upgradeTable(db, 21);
			case 22:
				ShipReviewsTable.upgradeTable(db, 22);
			case 23:
				// review writing tables
				db.execSQL(WriteReviewTable.getCreateTableQuery());
				db.execSQL(WriteVenueReviewTable.getCreateTableQuery());
				db.execSQL(WritePortReviewTable.getCreateTableQuery());
				db.execSQL(ReviewWeightsTable.getCreateTableQuery());
				db.execSQL(CruiseReviewMapTable.getCreateTableQuery());
				db.execSQL(CabinsTable.getCreateTableQuery());
				PhotosTable.upgradeTable(db, 23);
				PhotoListItemTable.upgradeTable(db, 23);
			case 24:
				WriteReviewTable.upgradeTable(db, 24);
			// Stored versions 25 and 26 share the same step, re-running the create queries for the
			// review writing tables.
			case 25:
			case 26:
				db.execSQL(WriteReviewTable.getCreateTableQuery());
				db.execSQL(WriteVenueReviewTable.getCreateTableQuery());
				db.execSQL(WritePortReviewTable.getCreateTableQuery());
				db.execSQL(ReviewWeightsTable.getCreateTableQuery());
				db.execSQL(CruiseReviewMapTable.getCreateTableQuery());
				db.execSQL(CabinsTable.getCreateTableQuery());
			case 27:
				db.execSQL(BrandsTable.getCreateTableQuery());
				db.execSQL(BrandProductTable.getCreateTableQuery());
				db.execSQL(BrandBannerTable.getCreateTableQuery());
				db.execSQL(BrandImageTable.getCreateTableQuery());
				db.execSQL(BrandVideoTable.getCreateTableQuery());
				db.execSQL(BrandLocationTable.getCreateTableQuery());
			case 28:
				// Add new table for cruise ship locations
				db.execSQL(CruiseShipsLocationTable.getCreateTableQuery());
            case 29:
				CruisesTable.upgradeTable(db, 29);
				ItineraryItemsTable.upgradeTable(db, 29);
				db.execSQL(CruiseUserSailingTable.getCreateTableQuery());
            case 30:
                UsersTable.upgradeTable(db, 30);
			case 31:
				//Drop Old Shops/Items Tables
				ShopsTable.dropTable(db);
				ShopDealsTable.dropTable(db);
			case 32:
				//Add Cruise Credits Table
				db.execSQL(CruiseCreditsTable.getCreateTableQuery());
			case 33:
				UsersTable.upgradeTable(db,33);
			// Stored versions 34, 35 and 36 all reach the same UsersTable step at 36.
			case 34:
			case 35:
			case 36:
				UsersTable.upgradeTable(db,36);
			case 37:
				//add the columns for disabling DMs and Friend Requests to the Users table
				checkUsersTable(db);
			case 38:
				CruiseShipsTable.upgradeTable(db, 38);
			case 39:
                CruiseShipsTable.upgradeTable(db, 39);
			case 40:
				checkShopsTables(db);
			// Starting from 40, checkShopsTables runs a second time here; its errors are
			// swallowed, so the repeat does not stop the upgrade.
			case 41:
				checkShopsTables(db);
			case 42:
				//CruisesTable Table Update
				CruisesTable.upgradeTable(db, 42);
			case 43:
				// Stored versions 43 and below rebuild the listed tables here, so any rows the
				// earlier steps left in them are discarded.
				checkAndRepairDbSchema(db);
			case 44:
				WritePortReviewTable.upgradeTable(db, 44);

			// Reached after the step for 44 and for any old version without a case.
			default:	
				break;
		}
	}

	/**
	 * Adds two integer columns to users with default 0. SQLite rejects ADD COLUMN for a column
	 * that already exists, so each ALTER has its own try block: if the first column is already
	 * present, the second is still attempted.
	 */
	private void checkUsersTable(SQLiteDatabase db) {

		try {
			db.execSQL("ALTER TABLE users ADD COLUMN wants_friend_requests INTEGER DEFAULT 0;");
		} catch (Exception ex) {
			//fail silent, probably already set
			Timber.w("Friend Request column already exists. Proceed as normal.");
		}

		try {
			db.execSQL("ALTER TABLE users ADD COLUMN wants_dms INTEGER DEFAULT 0;");
		} catch (Exception ex) {
			//fail silent, probably already set
			Timber.w("Direct Message column already exists. Proceed as normal.");
		}

	}
	//Failsafe that recreates the shop tables, ignoring errors if they already exist
	private void checkShopsTables( SQLiteDatabase db ){
		// Both creates share one try, so if the shops create throws, the shop_deals create is
		// skipped for this call.
		try {
			db.execSQL(ShopsTable.getCreateTableQuery());
			db.execSQL(ShopDealsTable.getCreateTableQuery());
		}
		catch (Exception ignored) {}
	}

	/**
	 * Drops six tables, plus users when no user is logged in, then recreates them from the current
	 * create queries. The stored rows of those tables are lost, and they stay empty until the app
	 * fills them again.
	 */
	private void checkAndRepairDbSchema(SQLiteDatabase db) {
		db.execSQL("DROP TABLE cruise_ships");
		db.execSQL("DROP TABLE shops");
		db.execSQL("DROP TABLE shop_deals");
		db.execSQL("DROP TABLE venues");
		db.execSQL("DROP TABLE venue_deck");
		db.execSQL("DROP TABLE ports");

		// Reads the app's current login state at upgrade time to decide whether the users table
		// and its rows survive.
		if (!User.CurrentUser.isLoggedIn()) {//keep the users table while a user is logged in
			db.execSQL("DROP TABLE users");
		}

		db.execSQL(CruiseShipsTable.getCreateTableQuery());
		db.execSQL(ShopsTable.getCreateTableQuery());
		db.execSQL(ShopDealsTable.getCreateTableQuery());
		db.execSQL(VenuesTable.getCreateTableQuery());
		db.execSQL(VenueDeckTable.getCreateTableQuery());
		db.execSQL(PortsTable.getCreateTableQuery());

		// When a user is logged in, the users table was not dropped and may still exist. Any error
		// from this create is ignored so the upgrade can carry on.
		try {
			db.execSQL(UsersTable.getCreateTableQuery());
		} catch (Exception ignored) {}

	}

}
