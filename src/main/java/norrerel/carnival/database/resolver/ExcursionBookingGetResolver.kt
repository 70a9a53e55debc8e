/*
 * Reads ExcursionBooking rows with the generated mapping, then uses Gson to decode two JSON text
 * columns into collections on the object: a list of photo URL strings and a string-to-string
 * options map. Queries pass straight to the low-level SQLite layer. A decode is skipped when its
 * JSON text is null or empty, leaving that field as the generated mapper set it.
 */
package norrerel.carnival.database.resolver

import android.database.Cursor
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pushtorefresh.storio2.sqlite.StorIOSQLite
import com.pushtorefresh.storio2.sqlite.operations.get.GetResolver
import com.pushtorefresh.storio2.sqlite.queries.Query
import com.pushtorefresh.storio2.sqlite.queries.RawQuery
import norrerel.carnival.model.database.ExcursionBooking
import norrerel.carnival.model.database.ExcursionBookingStorIOSQLiteGetResolver

class ExcursionBookingGetResolver
    : GetResolver<ExcursionBooking>() {

    override fun performGet(storIOSQLite: StorIOSQLite, rawQuery: RawQuery): Cursor {
        return storIOSQLite.lowLevel().rawQuery(rawQuery)
    }

    override fun performGet(storIOSQLite: StorIOSQLite, query: Query): Cursor {
        return storIOSQLite.lowLevel().query(query)
    }

    override fun mapFromCursor(storIOSQLite: StorIOSQLite, cursor: Cursor): ExcursionBooking {
        val excursionBooking = ExcursionBookingStorIOSQLiteGetResolver().mapFromCursor(storIOSQLite, cursor)

        // process any embedded objects
        val gson = Gson()

        if (!TextUtils.isEmpty(excursionBooking.jsonExcursionPhotoURLs)) {
            // The anonymous TypeToken subclass keeps the generic ArrayList<String> type at
            // runtime, so Gson builds a list of strings.
            val photoURLListType = object : TypeToken<ArrayList<String>>() {

            }.type

            // Malformed JSON makes Gson throw here, which fails the whole read.
            excursionBooking.excursionPhotoURLs = gson.fromJson(excursionBooking.jsonExcursionPhotoURLs, photoURLListType)
        }

        if (!TextUtils.isEmpty(excursionBooking.jsonOptionsMap)) {
            val excursionOptionsMapType = object : TypeToken<HashMap<String, String>>() {

            }.type

            excursionBooking.optionsMap = gson.fromJson(excursionBooking.jsonOptionsMap, excursionOptionsMapType)
        }

        return excursionBooking
    }

}
