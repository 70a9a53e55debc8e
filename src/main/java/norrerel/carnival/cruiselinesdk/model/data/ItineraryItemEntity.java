/*
 * Read-only model of one itinerary day, filled by Gson. The day_number and day_sequence keys order
 * the entries, and the port key holds a nested PortEntity. Arrival, departure and an all_day value
 * are kept as separate date objects, so a day may carry any of them.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;

/**
 * Entity representing one day of the day by day itinerary.
 */
public class ItineraryItemEntity {
    private long id;
    @SerializedName("day_number")
    private int day;
    @SerializedName("day_sequence")
    private int daySequence;
    @SerializedName("all_day")
    private DateObject allDay;
    /**
     * Mapped by field name, as are departure and id.
     */
    private DateObject arrival;
    private DateObject departure;
    @SerializedName("port")
    private PortEntity portEntity;

    public long getId() {
        return id;
    }

    public int getDay() {
        return day;
    }

    public int getDaySequence() {
        return daySequence;
    }

    public DateObject getArrival() {
        return arrival;
    }

    public DateObject getDeparture() {
        return departure;
    }

    public DateObject getAllDayDate() {
        return allDay;
    }

    public PortEntity getPortEntity() {
        return portEntity;
    }
}
