/*
 * Rebuilds an ExcursionBooking from the current row of a cursor over excursion_bookings, reading
 * each column by name into the matching field. It is the read half of the put resolver's column
 * set, so the two must use the same column names. A name missing from the query result makes
 * getColumnIndex return -1.
 */
package norrerel.carnival.model.database;

import android.database.Cursor;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.operations.get.DefaultGetResolver;

public class ExcursionBookingStorIOSQLiteGetResolver extends DefaultGetResolver<ExcursionBooking> {

    @Override
    public ExcursionBooking mapFromCursor(StorIOSQLite storIOSQLite, Cursor cursor) {
        ExcursionBooking excursionBooking = new ExcursionBooking();

        // Every lookup is by name, so the order of these assignments doesn't matter. It mirrors
        // the order in which the put resolver writes the columns.
        excursionBooking.id = cursor.getLong(cursor.getColumnIndex("id"));
        excursionBooking.bookedDateSeconds = cursor.getLong(cursor.getColumnIndex("booked_date_seconds"));
        excursionBooking.date = cursor.getString(cursor.getColumnIndex("date"));
        excursionBooking.time = cursor.getString(cursor.getColumnIndex("time"));

        excursionBooking.guestName = cursor.getString(cursor.getColumnIndex("guest_name"));
        excursionBooking.guestEmail = cursor.getString(cursor.getColumnIndex("guest_email"));
        excursionBooking.guestPhoneNumber = cursor.getString(cursor.getColumnIndex("guest_phone_number"));
        excursionBooking.guestCountryCode = cursor.getString(cursor.getColumnIndex("guest_country_code"));

        excursionBooking.adultCount = cursor.getInt(cursor.getColumnIndex("adult_count"));
        excursionBooking.childCount = cursor.getInt(cursor.getColumnIndex("child_count"));

        excursionBooking.totalPrice = cursor.getDouble(cursor.getColumnIndex("total_price"));
        excursionBooking.paidPrice = cursor.getDouble(cursor.getColumnIndex("paid_price"));

        // The options map and the photo URL list come back as the raw strings the put resolver
        // stored, and nothing here parses them.
        excursionBooking.jsonOptionsMap = cursor.getString(cursor.getColumnIndex("excursion_options_map"));

        excursionBooking.eticketUrl = cursor.getString(cursor.getColumnIndex("eticket_url"));

        excursionBooking.shipId = cursor.getLong(cursor.getColumnIndex("ship_id"));
        // port_id is the only column checked for NULL before reading. When it is NULL, the field
        // keeps the value the new object was constructed with rather than whatever the cursor
        // returns for a NULL cell.
        if (!cursor.isNull(cursor.getColumnIndex("port_id"))) {
            excursionBooking.portId = cursor.getLong(cursor.getColumnIndex("port_id"));
        }
        excursionBooking.portName = cursor.getString(cursor.getColumnIndex("port_name"));

        excursionBooking.excursionId = cursor.getLong(cursor.getColumnIndex("excursion_id"));
        excursionBooking.excursionName = cursor.getString(cursor.getColumnIndex("excursion_name"));
        excursionBooking.jsonExcursionPhotoURLs = cursor.getString(cursor.getColumnIndex("excursion_photo_url_list"));

        excursionBooking.excursionContentUrl = cursor.getString(cursor.getColumnIndex("excursion_content_url"));

        excursionBooking.vendorId = cursor.getLong(cursor.getColumnIndex("vendor_id"));
        excursionBooking.vendorCode = cursor.getString(cursor.getColumnIndex("vendor_code"));
        excursionBooking.vendorName = cursor.getString(cursor.getColumnIndex("vendor_name"));
        excursionBooking.vendorWebsiteURL = cursor.getString(cursor.getColumnIndex("vendor_website_url"));
        excursionBooking.vendorEmail = cursor.getString(cursor.getColumnIndex("vendor_email"));
        excursionBooking.vendorPhoneNumber = cursor.getString(cursor.getColumnIndex("vendor_phone_number"));

        return excursionBooking;
    }
}
