/*
 * Holds one day of a user's cruise itinerary. Gson maps the exposed arrival, departure and all-day
 * strings, plus the day number, port id and day sequence. The three *Seconds fields and
 * returnPosition carry no Gson annotations and are filled through setters. The date getters turn
 * those epoch-second values into New York zoned times through getZonedDateTime, and getDate picks
 * the first one that is set.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

public class UserItineraryDay {

    /**
     * Reads the argument as whole seconds since the epoch, not milliseconds, and always returns
     * New York local time; for example, 0 gives 1969-12-31T19:00-05:00.
     */
    public static ZonedDateTime getZonedDateTime(long utcTimestamp) {
        return ZonedDateTime.ofInstant(Instant.ofEpochSecond(utcTimestamp), ZoneId.of("America/New_York"));
    }

    /**
     * Tries arrival, then departure, then all-day, so a day with both an arrival and a departure
     * reports its arrival; returns null only when all three seconds fields are null.
     */
    public ZonedDateTime getDate() {
        if (getArrivalSeconds() != null) {
            return getArrivalDate();
        } else if (getDepartureSeconds() != null) {
            return getDepartureDate();
        } else if (getAllDaySeconds() != null) {
            return getAllDayDate();
        }
        return null;
    }

    public ZonedDateTime getDepartureDate() {
        if (getDepartureSeconds() != null) {
            return getZonedDateTime(getDepartureSeconds());
        }
        return null;
    }

    public ZonedDateTime getArrivalDate() {
        if (getArrivalSeconds() != null) {
            return getZonedDateTime(getArrivalSeconds());
        }
        return null;
    }

    public ZonedDateTime getAllDayDate() {
        if (getAllDaySeconds() != null) {
            return getZonedDateTime(getAllDaySeconds());
        }
        return null;
    }

    public Long getArrivalSeconds() {
        return arrivalSeconds;
    }

    /**
     * This primitive overload boxes its argument, so after it runs arrivalSeconds is never null
     * and getDate will prefer the arrival time; only the Long overload can clear it back to null.
     */
    public void setArrivalSeconds(long arrivalSeconds) {
        this.arrivalSeconds = arrivalSeconds;
    }

    public void setArrivalSeconds(Long arrivalSeconds) {
        this.arrivalSeconds = arrivalSeconds;
    }

    @Expose
    @SerializedName("arrival")
    private String arrival;

    /**
     * Nothing in this class derives this value from the arrival string; it stays null until a
     * setter fills it.
     */
    private Long arrivalSeconds;

    public Long getDepartureSeconds() {
        return departureSeconds;
    }

    public void setDepartureSeconds(long departureSeconds) {
        this.departureSeconds = departureSeconds;
    }

    public void setDepartureSeconds(Long departureSeconds) {
        this.departureSeconds = departureSeconds;
    }

    @Expose
    @SerializedName("departure")
    private String departure;

    private Long departureSeconds;

    public String getAllDay() {
        return allDay;
    }

    public void setAllDay(String allDay) {
        this.allDay = allDay;
    }

    public Long getAllDaySeconds() {
        return allDaySeconds;
    }

    public void setAllDaySeconds(Long allDaySeconds) {
        this.allDaySeconds = allDaySeconds;
    }

    @Expose
    @SerializedName("all_day")
    private String allDay;

    private Long allDaySeconds;

    @Expose
    @SerializedName("day_number")
    private int dayNumber;

    @Expose
    @SerializedName("port_id")
    private long portId;

    @Expose
    @SerializedName("day_sequence")
    private int daySequence;

    public long getPortId() {
        return portId;
    }

    public void setPortId(long portId) {
        this.portId = portId;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    public int getDaySequence() {
        return daySequence;
    }

    public void setDaySequence(int daySequence) {
        this.daySequence = daySequence;
    }

    public String getArrival() {
        return arrival;
    }

    public void setArrival(String arrival) {
        this.arrival = arrival;
    }

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public boolean isReturnPosition() {
        return returnPosition;
    }

    public void setReturnPosition(boolean returnPosition) {
        this.returnPosition = returnPosition;
    }

    /**
     * Defaults to false and has no serialization annotation.
     */
    private boolean returnPosition = false;
}
