/*
 * Converts between date strings, epoch seconds and ThreeTen zoned date-times, and compares or
 * describes those values. The text parsers use a fixed pattern and the DateObject and string
 * parsers return null when parsing fails. Epoch conversions fall back to the America/New_York zone
 * when no zone is given. Day comparisons read calendar fields in each value's own zone, while the
 * range, after-now and day-count checks compare instants.
 */
package norrerel.carnival.utils;

import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.Locale;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.ChronoUnit;

import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;

public class ThreeTenUtils {

    /**
     * Parses the two-digit-year pattern with a numeric offset, then drops the offset and the time
     * and returns only the date in ISO yyyy-MM-dd form; a string that does not match throws
     * instead of returning null.
     */
    public static String getFormattedStringFromDateString(String dateString) {

        /*
            dateString = yy-MM-dd HH:mm:ss+HHmm
         */
        final LocalDateTime localDateTime = LocalDateTime.parse(dateString, DateTimeFormatter.ofPattern("yy-MM-dd HH:mm:ssZ", Locale.ENGLISH));
        return localDateTime.toLocalDate().toString();
    }

    @Nullable
    public static ZonedDateTime getZonedDateTime(DateObject date) {
        // A null DateObject also yields null; its text must end in a region zone ID after a space,
        // as the VV pattern requires.
        if (date != null) {

            try {
                final DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss VV", Locale.ENGLISH);
                return ZonedDateTime.parse(date.getDateAndTimeZone(), dateTimeFormatter);
            }
            catch (Exception e) {
                return null;
            }
        }
        else {
            return null;
        }

    }

    @Nullable
    public static ZonedDateTime getZonedDateTime(final String dateAndTimeZone) {
        try {
            return ZonedDateTime.parse(dateAndTimeZone, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss VV", Locale.ENGLISH));
        }
        catch (Exception e) {
            return null;
        }
    }

    public static ZonedDateTime getZonedDateTime(final long epochSeconds) {
        // The zone does not change the instant; it only sets which local fields the result
        // reports.
        return ZonedDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds), ZoneId.of("America/New_York"));
    }

    public static boolean isInDateRange(@NonNull final ZonedDateTime dateTimeToBeChecked, @NonNull final ZonedDateTime zonedDateTimeFrom, @NonNull final ZonedDateTime zonedDateTimeTo) {
        // Inclusive at both ends; isEqual, isAfter and isBefore compare instants, so bounds given
        // in other zones still match the same moment.
        return dateTimeToBeChecked.isEqual(zonedDateTimeFrom) || dateTimeToBeChecked.isEqual(zonedDateTimeTo) || (dateTimeToBeChecked.isAfter(zonedDateTimeFrom) && dateTimeToBeChecked.isBefore(zonedDateTimeTo));
    }

    @Nullable
    public static ZonedDateTime getZonedDateTime(final long epochSeconds, @Nullable final String timeZoneId) {
        // A null or empty ID uses the New York default; a malformed or unknown ID makes ZoneId.of
        // throw rather than return null.
        if (!TextUtils.isEmpty(timeZoneId)) {
            return ZonedDateTime.ofInstant(Instant.ofEpochSecond(epochSeconds), ZoneId.of(timeZoneId));
        }
        else {
            return getZonedDateTime(epochSeconds);
        }
    }

    @Nullable
    public static String getDateDifferenceText(@NonNull final ZonedDateTime zonedDateTime) {

        // Measures against the current clock with one-second resolution, so the text can describe
        // a past or a future span.
        return DateUtils
                .getRelativeTimeSpanString(zonedDateTime.toInstant().toEpochMilli(), Instant.now().toEpochMilli(), DateUtils.SECOND_IN_MILLIS)
                .toString();
    }

    @Nullable
    public static String getDateDifferenceText(final long epochSeconds) {
        return getDateDifferenceText(getZonedDateTime(epochSeconds));
    }

    public static boolean isSameDay(@Nullable final ZonedDateTime zonedDateTime, @Nullable final LocalDate checkDate) {
        return zonedDateTime != null && checkDate != null && checkDate.getDayOfMonth() == zonedDateTime.getDayOfMonth() && checkDate.getMonthValue() == zonedDateTime.getMonthValue() && checkDate.getYear() == zonedDateTime.getYear();
    }

    /**
     * Compares each value's fields in its own zone, so one instant seen in two different zones can
     * fall on different days.
     */
    public static boolean isSameDay(@Nullable final ZonedDateTime checkDate, @Nullable final ZonedDateTime zonedDateTime) {
        return checkDate != null && zonedDateTime != null && zonedDateTime.getDayOfMonth() == checkDate.getDayOfMonth() && zonedDateTime.getMonthValue() == checkDate.getMonthValue() && zonedDateTime.getYear() == checkDate.getYear();
    }

    /**
     * Now is cut to whole seconds before comparing, so a time earlier within the current second
     * still counts as after: now at 12.7 s becomes 12 s, and 12.4 s is after it.
     */
    public static boolean isAfter(@NonNull final ZonedDateTime zonedDateTime) {

        final long nowTimeMillis = Calendar
                .getInstance()
                .getTimeInMillis();

        // getZonedDateTime(long) expects epoch seconds
        return zonedDateTime.isAfter(getZonedDateTime(nowTimeMillis / 1000L));

    }

    public static int getDayDifference(ZonedDateTime zonedDateTime1, ZonedDateTime zonedDateTime2) {
        // Whole days only, with partial days dropped, and the sign removed so argument order does
        // not matter: values 36 hours apart give 1 either way.
        return Math.abs((int) ChronoUnit.DAYS.between(zonedDateTime1, zonedDateTime2));
    }
}
