/*
 * Tells StorIO how to write an ExcursionBooking into excursion_bookings: which table to insert
 * into, how to find the existing row for an update, and which column values to store. Rows are
 * matched by the id column. mapToContentValues writes the same column names that the get resolver
 * reads back.
 */
package norrerel.carnival.model.database;

import android.content.ContentValues;

import com.pushtorefresh.storio2.sqlite.operations.put.DefaultPutResolver;
import com.pushtorefresh.storio2.sqlite.queries.InsertQuery;
import com.pushtorefresh.storio2.sqlite.queries.UpdateQuery;

public class ExcursionBookingStorIOSQLitePutResolver extends DefaultPutResolver<ExcursionBooking> {

    /**
     * Needs no where clause, because DefaultPutResolver uses this insert only when no row matches
     * the update query's id condition.
     */
    @Override
    public InsertQuery mapToInsertQuery(ExcursionBooking object) {
        return InsertQuery.builder()
                .table("excursion_bookings")
                .build();
    }

    @Override
    public UpdateQuery mapToUpdateQuery(ExcursionBooking object) {
        return UpdateQuery.builder()
                .table("excursion_bookings")
                .where("id = ?")
                .whereArgs(object.id)
                .build();
    }

    @Override
    public ContentValues mapToContentValues(ExcursionBooking object) {
        // The capacity of 27 equals the number of columns put below. It is only a sizing hint, so
        // adding a column still works, but the number should be raised to match.
        ContentValues contentValues = new ContentValues(27);

        // The id is written explicitly, so an insert stores the caller's id rather than leaving it
        // to the database.
        contentValues.put("id", object.id);
        contentValues.put("booked_date_seconds", object.bookedDateSeconds);
        contentValues.put("date", object.date);
        contentValues.put("time", object.time);

        contentValues.put("guest_name", object.guestName);
        contentValues.put("guest_email", object.guestEmail);
        contentValues.put("guest_phone_number", object.guestPhoneNumber);
        contentValues.put("guest_country_code", object.guestCountryCode);

        contentValues.put("adult_count", object.adultCount);
        contentValues.put("child_count", object.childCount);

        contentValues.put("total_price", object.totalPrice);
        contentValues.put("paid_price", object.paidPrice);

        contentValues.put("excursion_options_map", object.jsonOptionsMap);

        contentValues.put("eticket_url", object.eticketUrl);

        contentValues.put("ship_id", object.shipId);
        contentValues.put("port_id", object.portId);
        contentValues.put("port_name", object.portName);

        contentValues.put("excursion_id", object.excursionId);
        contentValues.put("excursion_name", object.excursionName);
        contentValues.put("excursion_photo_url_list", object.jsonExcursionPhotoURLs);

        contentValues.put("excursion_content_url", object.excursionContentUrl);

        contentValues.put("vendor_id", object.vendorId);
        contentValues.put("vendor_code", object.vendorCode);
        contentValues.put("vendor_name", object.vendorName);
        contentValues.put("vendor_website_url", object.vendorWebsiteURL);
        contentValues.put("vendor_email", object.vendorEmail);
        contentValues.put("vendor_phone_number", object.vendorPhoneNumber);

        return contentValues;
    }
}
