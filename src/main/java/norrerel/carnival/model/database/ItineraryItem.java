/*
 * Models one stop of a cruise itinerary as a row of the itinerary_items table, holding ids, a day
 * number, a position within the day and up to three optional epoch-second timestamps. Instances
 * come from three paths: newInstance turns an ItineraryItemEntity into an item through the
 * Builder, the StorIO get resolver fills fields on the no-argument constructor, and CREATOR
 * rebuilds one from a Parcel. Timestamps are kept as seconds and converted to ZonedDateTime on
 * demand through ThreeTenUtils. The Port object lives only in memory and just portId is persisted.
 * Items sort by day and then by daySequence.
 */
package norrerel.carnival.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.util.ArrayList;
import java.util.Objects;

import org.threeten.bp.ZonedDateTime;

import norrerel.carnival.cruiselinesdk.model.data.ItineraryItemEntity;
import norrerel.carnival.utils.ThreeTenUtils;

/**
 * StorIO maps this class to the itinerary_items table. The put, get and delete resolvers all refer
 * to the column constants below, so renaming one changes the stored column for all of them.
 */
@StorIOSQLiteType(table = ItineraryItem.TABLE, generateTableClass = false)
public class ItineraryItem implements Comparable<ItineraryItem>, Parcelable {
    public static final String TABLE = "itinerary_items";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_CRUISE_ID = "cruise_id";
    public static final String COLUMN_PORT_ID = "port_id";
    public static final String COLUMN_DAY = "day";
    public static final String COLUMN_DAY_SEQUENCE = "day_sequence";
    public static final String COLUMN_ARRIVAL_SECONDS = "arrival_seconds";
    public static final String COLUMN_DEPARTURE_SECONDS = "departure_seconds";
    public static final String COLUMN_ALL_DAY_SECONDS = "all_day_seconds";

    /**
     * id is the key column: the delete and update queries match rows by it, and equals and
     * hashCode start from it.
     */
    @StorIOSQLiteColumn(name = COLUMN_ID, key = true)
    long id;

    @StorIOSQLiteColumn(name = COLUMN_PORT_ID)
    long portId;

    @StorIOSQLiteColumn(name = COLUMN_CRUISE_ID)
    long cruiseId;

    @StorIOSQLiteColumn(name = COLUMN_DAY)
    int day;

    @StorIOSQLiteColumn(name = COLUMN_DAY_SEQUENCE)
    int daySequence;

    /**
     * The three timestamps are boxed Longs holding epoch seconds, so an absent time stays null.
     * The get resolver sets them only for non-NULL columns, and the put resolver writes null
     * values as they are.
     */
    @StorIOSQLiteColumn(name = COLUMN_ARRIVAL_SECONDS)
    Long arrivalSeconds;

    @StorIOSQLiteColumn(name = COLUMN_DEPARTURE_SECONDS)
    Long departureSeconds;

    @StorIOSQLiteColumn(name = COLUMN_ALL_DAY_SECONDS)
    Long allDaySeconds;

    /**
     * This is not a mapped column, so the resolvers never store or load it. An item read from the
     * database has a null port and only portId set.
     */
    private Port port;

    // Temporary id; it is never saved to the database.
    public int tempId;



    // Used by the StorIO get resolver
    public ItineraryItem() {
    }

    /**
     * Copies every Builder field. The port goes through setPort, while portId was already set by
     * Builder.port whenever a port was given.
     */
    private ItineraryItem(ItineraryItem.Builder builder) {
        id = builder.id;
        portId = builder.portId;
        cruiseId = builder.cruiseId;
        day = builder.day;
        daySequence = builder.daySequence;
        arrivalSeconds = builder.arrivalSeconds;
        departureSeconds = builder.departureSeconds;
        allDaySeconds = builder.allDaySeconds;
        setPort(builder.port);
    }

    /**
     * Builds an item for the given cruise from an ItineraryItemEntity. When the entity has no port
     * entity, the Builder's portId stays 0 and port stays null. The arrival, departure and all-day
     * dates are each converted to epoch seconds only when present, so missing ones stay null.
     */
    public static ItineraryItem newInstance(ItineraryItemEntity itineraryItemEntity, long cruiseId) {
        ItineraryItem.Builder builder;
        Port port;

        if (itineraryItemEntity.getPortEntity() != null) {
            port = Port.newInstance(itineraryItemEntity.getPortEntity());
            builder = new Builder()
                    .id(itineraryItemEntity.getId())
                    .cruiseId(cruiseId)
                    .port(port)
                    .day(itineraryItemEntity.getDay())
                    .daySequence(itineraryItemEntity.getDaySequence());
        } else {
            builder = new Builder().
                    id(itineraryItemEntity.getId())
                    .cruiseId(cruiseId)
                    .day(itineraryItemEntity.getDay())
                    .daySequence(itineraryItemEntity.getDaySequence());
        }

        if (itineraryItemEntity.getArrival() != null) {
            builder.arrivalSeconds(ThreeTenUtils.getZonedDateTime(itineraryItemEntity.getArrival()).toEpochSecond());
        }

        if (itineraryItemEntity.getDeparture() != null) {
            builder.departureSeconds(ThreeTenUtils.getZonedDateTime(itineraryItemEntity.getDeparture()).toEpochSecond());
        }

        if (itineraryItemEntity.getAllDayDate() != null) {
            builder.allDaySeconds(ThreeTenUtils.getZonedDateTime(itineraryItemEntity.getAllDayDate()).toEpochSecond());
        }

        return builder.build();
    }

    /**
     * Converts the entities in order. A null list yields an empty list rather than null, while a
     * null element fails inside newInstance when getPortEntity is called on it.
     */
    public static ArrayList<ItineraryItem> newItineraryItems(ArrayList<ItineraryItemEntity> itineraryItemEntities, long cruiseId) {
        ArrayList<ItineraryItem> itineraryItems = new ArrayList<>();

        if (itineraryItemEntities != null) {
            for (ItineraryItemEntity itineraryItem : itineraryItemEntities) {
                ItineraryItem theItineraryItem = ItineraryItem.newInstance(itineraryItem,cruiseId);

                itineraryItems.add(theItineraryItem);
            }
        }
        return itineraryItems;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCruiseId() {
        return this.cruiseId;
    }

    public void setCruiseId(long cruiseId) {
        this.cruiseId = cruiseId;
    }

    public long getPortId() {
        return this.portId;
    }

    public void setPortId(long portId) {
        this.portId = portId;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDaySequence() {
        return daySequence;
    }

    public void setDaySequence(int daySequence) {
        this.daySequence = daySequence;
    }

    public Long getArrivalSeconds() {
        return arrivalSeconds;
    }

    public void setArrivalSeconds(Long arrivalSeconds) {
        this.arrivalSeconds = arrivalSeconds;
    }

    public Long getDepartureSeconds() {
        return departureSeconds;
    }

    public void setDepartureSeconds(Long departureSeconds) {
        this.departureSeconds = departureSeconds;
    }

    public Long getAllDaySeconds() {
        return allDaySeconds;
    }

    public void setAllDaySeconds(Long allDaySeconds) {
        this.allDaySeconds = allDaySeconds;
    }

    /**
     * This getter and the two below rebuild a ZonedDateTime from the stored seconds on every call,
     * and return null when that timestamp is absent.
     */
    public ZonedDateTime getDepartureDate() {
        if (getDepartureSeconds() != null) {
            return ThreeTenUtils.getZonedDateTime(getDepartureSeconds().longValue());
        }
        return null;
    }

    public ZonedDateTime getArrivalDate() {
        if (getArrivalSeconds() != null) {
            return ThreeTenUtils.getZonedDateTime(getArrivalSeconds().longValue());
        }
        return null;
    }

    public ZonedDateTime getAllDayDate() {
        if (getAllDaySeconds() != null) {
            return ThreeTenUtils.getZonedDateTime(getAllDaySeconds().longValue());
        }
        return null;
    }

    /**
     * Returns the first timestamp present in the order arrival, departure, all-day. An item with
     * only departureSeconds set returns its departure time, and one with none of the three returns
     * null.
     */
    public ZonedDateTime getDate() {
        if (getArrivalSeconds() != null) {
            return getArrivalDate();
        } else if (getDepartureSeconds() != null) {
            return getDepartureDate();
        } else if (getAllDaySeconds() != null) {
            return getAllDayDate();
        } else {
            return null;
        }
    }

    public Port getPort() {
        return port;
    }

    public void setPort(Port port) {
        this.port = port;
    }

    /**
     * Orders by day, then by daySequence within a day: day 1 sequence 5 sorts before day 2
     * sequence 0, and day 2 sequence 1 sorts before day 2 sequence 3. Two items with the same day
     * and sequence compare as 0 even when equals tells them apart.
     */
    @Override
    public int compareTo(ItineraryItem itineraryItem) {
        if (this.getDay() < itineraryItem.getDay()) {
            return -1;
        } else if (this.getDay() > itineraryItem.getDay()) {
            return 1;
        } else {
            if (this.getDaySequence() < itineraryItem.getDaySequence()) {
                return -1;
            } else if (this.getDaySequence() > itineraryItem.getDaySequence()) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Compares id, portId, cruiseId, day, daySequence, arrival and departure seconds, and the
     * port. allDaySeconds and tempId take no part, and hashCode uses the same set of fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ItineraryItem that = (ItineraryItem) o;

        if (id != that.id) return false;
        if (portId != that.portId) return false;
        if (cruiseId != that.cruiseId) return false;
        if (day != that.day) return false;
        if (daySequence != that.daySequence) return false;
        if (!Objects.equals(arrivalSeconds, that.arrivalSeconds))
            return false;
        if (!Objects.equals(departureSeconds, that.departureSeconds))
            return false;
        return Objects.equals(port, that.port);
    }

    @Override
    public int hashCode() {
        // Folds each long into an int by XOR-ing its high and low 32 bits, then combines the
        // fields with the usual multiply-by-31 chain.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (portId ^ (portId >>> 32));
        result = 31 * result + (int) (cruiseId ^ (cruiseId >>> 32));
        result = 31 * result + day;
        result = 31 * result + daySequence;
        result = 31 * result + (arrivalSeconds != null ? arrivalSeconds.hashCode() : 0);
        result = 31 * result + (departureSeconds != null ? departureSeconds.hashCode() : 0);
        result = 31 * result + (port != null ? port.hashCode() : 0);
        return result;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side without
     * the other shifts every later value.
     */
    protected ItineraryItem(Parcel in) {
        id = in.readLong();
        portId = in.readLong();
        cruiseId = in.readLong();
        day = in.readInt();
        daySequence = in.readInt();
        // readValue pairs with writeValue, which records a type tag, so a null Long survives the
        // round trip.
        arrivalSeconds = (Long) in.readValue(Long.class.getClassLoader());
        departureSeconds = (Long) in.readValue(Long.class.getClassLoader());
        allDaySeconds = (Long) in.readValue(Long.class.getClassLoader());
        // The port travels as a nested Parcelable and may be null. tempId is carried too, even
        // though it is never stored in the database.
        port = in.readParcelable(Port.class.getClassLoader());
        tempId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(portId);
        dest.writeLong(cruiseId);
        dest.writeInt(day);
        dest.writeInt(daySequence);
        dest.writeValue(arrivalSeconds);
        dest.writeValue(departureSeconds);
        dest.writeValue(allDaySeconds);
        dest.writeParcelable(port, flags);
        dest.writeInt(tempId);
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel; it
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<ItineraryItem> CREATOR = new Parcelable.Creator<ItineraryItem>() {
        @Override
        public ItineraryItem createFromParcel(Parcel in) {
            return new ItineraryItem(in);
        }

        @Override
        public ItineraryItem[] newArray(int size) {
            return new ItineraryItem[size];
        }
    };

    /**
     * Collects field values until build is called. Unset longs and ints default to 0, and unset
     * timestamps and port default to null.
     */
    public static final class Builder {
        private long id;
        private long portId;
        private long cruiseId;
        private int day;
        private int daySequence;
        private Long arrivalSeconds;
        private Long departureSeconds;
        private Long allDaySeconds;
        private Port port;

        public ItineraryItem.Builder id(long id) {
            this.id = id;
            return this;
        }

        public ItineraryItem.Builder portId(long portId) {
            this.portId = portId;
            return this;
        }

        public ItineraryItem.Builder cruiseId(long cruiseId) {
            this.cruiseId = cruiseId;
            return this;
        }

        public ItineraryItem.Builder day(int day) {
            this.day = day;
            return this;
        }

        public ItineraryItem.Builder daySequence(int daySequence) {
            this.daySequence = daySequence;
            return this;
        }

        public ItineraryItem.Builder arrivalSeconds(Long arrivalSeconds) {
            this.arrivalSeconds = arrivalSeconds;
            return this;
        }

        public ItineraryItem.Builder departureSeconds(Long departureSeconds) {
            this.departureSeconds = departureSeconds;
            return this;
        }

        public ItineraryItem.Builder allDaySeconds(Long allDaySeconds) {
            this.allDaySeconds = allDaySeconds;
            return this;
        }

        /**
         * Also copies port.getId() into portId, so the port and its id can't disagree. Passing
         * null here throws a NullPointerException.
         */
        public ItineraryItem.Builder port(Port port) {
            this.port = port;
            this.portId(port.getId());
            return this;
        }

        public ItineraryItem build() {
            return new ItineraryItem(this);
        }
    }
}
