/*
 * Keeps one cruise roll call as a row of the StorIO SQLite "cruises" table, as an Android
 * Parcelable and as a value made through a nested Builder. Static factories turn RollcallEntity
 * objects into Cruise instances, storing departure and arrival each as epoch seconds plus a zone
 * id. The getters rebuild ZonedDateTime values from those pairs, and the status and countdown
 * methods compare them with the current clock. Itinerary and ship details are carried in memory
 * and in parcels but are not table columns. The parcel writer and the Parcel constructor must keep
 * the same field order.
 */
package norrerel.carnival.model.database;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import org.threeten.bp.Duration;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.temporal.ChronoUnit;

import norrerel.carnival.cruiselinesdk.model.data.RollcallEntity;
import norrerel.carnival.utils.ThreeTenUtils;

/**
 * Column fields are package-private, which lets code in this package read and assign them
 * directly; the builder, factories and parcel constructor are the other ways to fill an instance.
 */
@StorIOSQLiteType(table = "cruises", generateTableClass = false)
public class Cruise implements Parcelable {
    /**
     * Source-only marker placed on getCruiseStatus; it declares no allowed values, so nothing here
     * checks that the returned int is one of UPCOMING, CURRENT or PAST.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CRUISE_STATUS {
    }

    /**
     * Keys of the maps returned by getMDHTillDeparture and getMDHAfterArrival.
     */
    public static final String MONTHS_KEY = "MONTHS";
    public static final String DAYS_KEY = "DAYS";
    public static final String HOURS_KEY = "HOURS";
    /**
     * Values returned by getCruiseStatus, chosen by comparing departure and arrival with the
     * current time.
     */
    public static final int UPCOMING = 0;
    public static final int CURRENT = 1;
    public static final int PAST = 2;

    /**
     * Marked as the table key, so rows with the same id identify the same stored cruise.
     */
    @StorIOSQLiteColumn(name = "id", key = true)
    long id;

    @StorIOSQLiteColumn(name = "name")
    String name;

    @StorIOSQLiteColumn(name = "cruise_name")
    String cruiseName;

    @StorIOSQLiteColumn(name = "roll_call_slug")
    String rollCallSlug;

    /**
     * Absolute instant of departure; the zone id beside it only decides the zone in which
     * getDepartureDate presents that instant.
     */
    @StorIOSQLiteColumn(name = "departure_date_seconds")
    long departureDateSeconds;

    @StorIOSQLiteColumn(name = "departure_date_zone_id")
    String departureDateZoneId;

    @StorIOSQLiteColumn(name = "arrival_date_seconds")
    long arrivalDateSeconds;

    @StorIOSQLiteColumn(name = "arrival_date_zone_id")
    String arrivalDateZoneId;

    @StorIOSQLiteColumn(name = "cruise_line_slug")
    String cruiseLineSlug;

    @StorIOSQLiteColumn(name = "cruise_line_name")
    String cruiseLineName;

    @StorIOSQLiteColumn(name = "ship_slug")
    String shipSlug;

    @StorIOSQLiteColumn(name = "ship_name")
    String shipName;

    @StorIOSQLiteColumn(name = "image_url")
    String imageUrl;

    /**
     * Also the number of days added to departure when no arrival date is supplied, and a filter
     * input in newCruises.
     */
    @StorIOSQLiteColumn(name = "nights")
    int nights;

    /**
     * Not set by the builder or the factories, so it is 0 unless setLength, storage or a parcel
     * supplies it.
     */
    @StorIOSQLiteColumn(name = "length")
    int length;

    @StorIOSQLiteColumn(name = "member_count")
    int memberCount;

    @StorIOSQLiteColumn(name = "content_url")
    String contentUrl;

    @StorIOSQLiteColumn(name = "requested")
    boolean requested;

    @StorIOSQLiteColumn(name = "added")
    boolean added;

    @StorIOSQLiteColumn(name = "downloaded")
    boolean downloaded;

    /**
     * The builder has no setter for this, so built instances start with false.
     */
    @StorIOSQLiteColumn(name = "user_edited")
    boolean userEdited;

    /**
     * Not a column of the table; filled only through the builder, setItinerary or a parcel.
     */
    private List<ItineraryItem> itinerary;

    /**
     * Not a column of the table; filled only through the builder, setCruiseShip or a parcel.
     */
    private CruiseShip cruiseShip;

    Cruise() {
        // for storio
    }

    /**
     * Maps one roll call to a Cruise. The departure source is chosen in a fixed order (sail date
     * object, then departure date text, then sail date text), and arrival comes from arrival date
     * text or else from departure plus the night count.
     */
    public static Cruise newInstance(RollcallEntity rollcallEntity, boolean isAdded) {
        long departureDateSeconds;
        String departureDateZoneId;
        long arrivalDateSeconds;
        String arrivalDateZoneId;

        ZonedDateTime departureDate;
        // With a sail date object the time is forced to hour 16 and the zone id stored is UTC's
        // ("Z"), whatever zone the converted value had.
        if (rollcallEntity.getSailDateObject() != null) {
            departureDate = ThreeTenUtils.getZonedDateTime(rollcallEntity.getSailDateObject()).withHour(16);
            departureDateZoneId = ZoneOffset.UTC.getId();
        } else if (!TextUtils.isEmpty(rollcallEntity.getDepartureDate())) {
            // ZonedDateTime.parse throws if the text is not a full zoned date-time with offset, so
            // a malformed departure string stops the whole conversion.
            departureDate = ZonedDateTime.parse(rollcallEntity.getDepartureDate());
            // The epoch seconds come from the zone inside the parsed text, but the zone id stored
            // is the separate timezone id, which only changes how the instant is shown later.
            departureDateZoneId = rollcallEntity.getDepartureTimezoneId();
        } else {
            // Fallback when neither of the other sources is present; a null or unparsable sail
            // date text makes parse throw here.
            departureDate = ZonedDateTime.parse(rollcallEntity.getSailDate()).withHour(16);
            departureDateZoneId = ZoneOffset.UTC.getId();
        }
        // Reduced to epoch seconds so the value fits a long column; zone rules are applied again
        // on read.
        departureDateSeconds = departureDate.toEpochSecond();

        ZonedDateTime arrivalDate;
        // An explicit arrival text wins over deriving it from the night count.
        if (!TextUtils.isEmpty(rollcallEntity.getArrivalDate())) {
            arrivalDate = ZonedDateTime.parse(rollcallEntity.getArrivalDate());
            arrivalDateZoneId = rollcallEntity.getArrivalTimezoneId();
        } else {
            // Derived case: a departure at 16:00 with 7 nights gives an arrival 7 calendar days
            // later at 16:00, stored with UTC as its zone id.
            arrivalDate = departureDate.plusDays(rollcallEntity.getNights());
            arrivalDateZoneId = ZoneOffset.UTC.getId();
        }

        arrivalDateSeconds = arrivalDate.toEpochSecond();

        // Length and userEdited are not set here, so they keep their defaults of 0 and false.
        return new Cruise.Builder()
                .id(rollcallEntity.getId())
                .name(rollcallEntity.getName())
                .cruiseName(rollcallEntity.getCruiseName())
                .rollCallSlug(rollcallEntity.getRollcallSlug())
                .departureDateSeconds(departureDateSeconds)
                .departureDateZoneId(departureDateZoneId)
                .arrivalDateSeconds(arrivalDateSeconds)
                .arrivalDateZoneId(arrivalDateZoneId)
                .cruiseLineSlug(rollcallEntity.getCruiseLineSlug())
                .cruiseLineName(rollcallEntity.getCruiseLineName())
                .shipSlug(rollcallEntity.getShipSlug())
                .shipName(rollcallEntity.getShipName())
                .imageUrl(rollcallEntity.getImageUrl())
                .nights(rollcallEntity.getNights())
                .contentUrl(rollcallEntity.getContentUrl())
                .memberCount(rollcallEntity.getMemberCount())
                .requested(rollcallEntity.isRequested())
                .added(isAdded)
                .build();
    }

    /**
     * Converts roll calls, marking each as added when its id appears in addedCruises; both lists
     * must be non-null, since size() and the HashSet constructor throw on null.
     */
    public static ArrayList<Cruise> newCruises(List<RollcallEntity> rollcalls,
                                               List<Long> addedCruises) {
        // A set gives constant-time membership checks per roll call instead of scanning the list
        // each time, and duplicate ids collapse harmlessly.
        HashSet<Long> addedSet = new HashSet<>(addedCruises);
        ArrayList<Cruise> result = new ArrayList<>(rollcalls.size());
        for (int i = 0; i < rollcalls.size(); i++) {
            RollcallEntity rollcallEntity = rollcalls.get(i);
            // Skips roll calls that have zero or negative nights unless they are marked requested,
            // so the result can be shorter than the input.
            if (rollcallEntity.getNights() > 0 || rollcallEntity.isRequested()) {
                boolean isAdded = addedSet.contains(rollcallEntity.getId());
                result.add(newInstance(rollcallEntity, isAdded));
            }
        }

        return result;
    }

    /**
     * Converts every roll call with the same added flag, without the nights filter of the other
     * overload; a null list gives an empty result.
     */
    public static ArrayList<Cruise> newCruises(List<RollcallEntity> rollcalls,
                                               boolean isAdded) {
        ArrayList<Cruise> result = new ArrayList<>();
        if (rollcalls != null) {
            for (int i = 0; i < rollcalls.size(); i++) {
                RollcallEntity rollcallEntity = rollcalls.get(i);
                result.add(newInstance(rollcallEntity, isAdded));
            }
        }

        return result;
    }

    /**
     * Copies every builder value; length is not among them, so it stays 0.
     */
    private Cruise(Builder builder) {
        id = builder.id;
        name = builder.name;
        cruiseName = builder.cruiseName;
        rollCallSlug = builder.rollCallSlug;
        departureDateSeconds = builder.departureDateSeconds;
        departureDateZoneId = builder.departureDateZoneId;
        arrivalDateSeconds = builder.arrivalDateSeconds;
        arrivalDateZoneId = builder.arrivalDateZoneId;
        cruiseLineSlug = builder.cruiseLineSlug;
        cruiseLineName = builder.cruiseLineName;
        shipSlug = builder.shipSlug;
        shipName = builder.shipName;
        imageUrl = builder.imageUrl;
        nights = builder.nights;
        memberCount = builder.memberCount;
        contentUrl = builder.contentUrl;
        requested = builder.requested;
        setAdded(builder.added);
        setDownloaded(builder.downloaded);
        setUserEdited(builder.userEdited);
        setCruiseShip(builder.cruiseShip);
        setItinerary(builder.itinerary);
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Falls back to name when cruiseName is null or empty, so callers get a title even for rows
     * that lack one.
     */
    public String getCruiseName() {
        if (TextUtils.isEmpty(cruiseName)) {
            return name;
        }
        return cruiseName;
    }

    public void setCruiseName(String cruiseName) {
        this.cruiseName = cruiseName;
    }

    public String getRollCallSlug() {
        return rollCallSlug;
    }

    /**
     * Rebuilt on each call from the stored seconds and zone id, so changing the seconds via
     * setDepartureDateSeconds is reflected at once.
     */
    public ZonedDateTime getDepartureDate() {
        return ThreeTenUtils.getZonedDateTime(departureDateSeconds, departureDateZoneId);
    }

    public void setDepartureDateSeconds(long departureDateSeconds) {
        this.departureDateSeconds = departureDateSeconds;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public ZonedDateTime getArrivalDate() {
        return ThreeTenUtils.getZonedDateTime(arrivalDateSeconds, arrivalDateZoneId);
    }

    public String getCruiseLineSlug() {
        return cruiseLineSlug;
    }

    public String getCruiseLineName() {
        return cruiseLineName;
    }

    public String getShipSlug() {
        return shipSlug;
    }

    public String getShipName() {
        return shipName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isUserEdited() {
        return userEdited;
    }

    public void setUserEdited(boolean userEdited) {
        this.userEdited = userEdited;
    }

    public int getNights() {
        return nights;
    }

    public void setNights(int nights) {
        this.nights = nights;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public List<ItineraryItem> getItinerary() {
        return itinerary;
    }

    public void setItinerary(List<ItineraryItem> itinerary) {
        this.itinerary = itinerary;
    }

    public CruiseShip getCruiseShip() {
        return cruiseShip;
    }

    public void setCruiseShip(CruiseShip cruiseShip) {
        this.cruiseShip = cruiseShip;
    }

    /**
     * False both for a null itinerary and for an empty list.
     */
    public boolean hasItinerary() {
        return getItinerary() != null && !getItinerary().isEmpty();
    }

    public int getMemberCount() {
        return memberCount;
    }

    public boolean isRequested() {
        return requested;
    }

    /**
     * Compares instants, so zones do not matter. Exactly at departure or arrival, neither strict
     * test holds and the result is CURRENT.
     */
    @CRUISE_STATUS
    public int getCruiseStatus() {
        // A departure still in the future wins even if the arrival is stored earlier than the
        // departure.
        if (getDepartureDate().isAfter(ZonedDateTime.now())) {
            return UPCOMING;
        } else if (getArrivalDate().isBefore(ZonedDateTime.now())) {
            return PAST;
        }

        return CURRENT;
    }

    /**
     * Returns a 1-based day number counted from the departure date. Both ends are moved to hour 0
     * and minute 0 so the difference is close to a whole number of days; seconds are kept on both
     * sides.
     */
    public long getCurrentCruiseDay() {
        // Midnight is taken in the departure's own zone before converting to UTC, so for a non-UTC
        // zone the UTC value is not at midnight.
        ZonedDateTime departureDateUtc = getDepartureDate().withHour(0).withMinute(0).withZoneSameInstant(ZoneOffset.UTC);
        // Now is put in UTC and set to midnight there. Example with a UTC departure at 00:00 and
        // now two days later at 15:00: now becomes 00:00 that day, the gap is 2 days, and the
        // method returns 3.
        ZonedDateTime nowZdt = ZonedDateTime.now().withZoneSameInstant(departureDateUtc.getZone()).withHour(0).withMinute(0);

        Duration duration = Duration.between(departureDateUtc, nowZdt);

        // Duration.toDays drops any partial day, and before departure the result is 0 or negative.
        return 1 + duration.toDays();
    }

    /**
     * Same 1-based count as getCurrentCruiseDay, but now is taken in the system default zone and
     * not converted, so departure and now may be at midnight in different zones.
     */
    public int getCurrentCruiseIndex() {
        ZonedDateTime departureDateUtc = getDepartureDate().withHour(0).withMinute(0);
        ZonedDateTime nowZdt = ZonedDateTime.now().withHour(0).withMinute(0);

        Duration duration = Duration.between(departureDateUtc, nowZdt);

        // Narrowed to int; before departure this is 0 or negative.
        return 1 + Long.valueOf(duration.toDays()).intValue();
    }

    /**
     * Whole days from now until 30 minutes after departure, with partial days dropped and a
     * negative result once that point has passed.
     */
    public long getDaysTillDeparture() {
        ZonedDateTime zdtNowUtc = ZonedDateTime.now()
                .withZoneSameInstant(ZoneOffset.UTC);
        // The 30-minute shift moves where the count changes: with departure 47 hours 45 minutes
        // away, the gap becomes 48 hours 15 minutes and the result is 2.
        ZonedDateTime departureDateUtc = getDepartureDate().plusMinutes(30)
                .withZoneSameInstant(ZoneOffset.UTC);

        Duration duration = Duration.between(zdtNowUtc, departureDateUtc);

        // Duration.toDays truncates toward zero, so anything under 24 hours gives 0 on either side
        // of the target.
        return duration.toDays();
    }

    /**
     * Whole days that have passed since 30 minutes before arrival; negative while that point is
     * still ahead.
     */
    public long getDaysAfterArrival() {
        ZonedDateTime zdtNowUtc = ZonedDateTime.now()
                .withZoneSameInstant(ZoneOffset.UTC);
        // Moving arrival 30 minutes earlier starts the count half an hour sooner than the stored
        // arrival.
        ZonedDateTime arrivalDateUtc = getArrivalDate().minusMinutes(30)
                .withZoneSameInstant(ZoneOffset.UTC);

        Duration duration = Duration.between(arrivalDateUtc, zdtNowUtc);

        return duration.toDays();
    }

    /**
     * Splits the time until 30 minutes after departure into months, then days, then hours; minutes
     * are dropped. Example: 1 month, 3 days, 5 hours and 40 minutes left gives MONTHS 1, DAYS 3,
     * HOURS 5.
     */
    public HashMap<String, Long> getMDHTillDeparture() {
        ZonedDateTime departureDate = getDepartureDate().plusMinutes(30).withZoneSameInstant(ZoneOffset.UTC);
        ZonedDateTime nowDate = ZonedDateTime.now().withZoneSameInstant(ZoneOffset.UTC);

        // until counts only whole months, and all parts are negative once departure has passed.
        long months = nowDate.until(departureDate, ChronoUnit.MONTHS);
        // Now is moved forward by the counted months so that the day count covers only the
        // remainder; skipping this would count the months again as days.
        nowDate = nowDate.plusMonths(months);

        // plusMonths clamps to the last day of a shorter month, so days are counted from the
        // clamped date.
        long days = nowDate.until(departureDate, ChronoUnit.DAYS);
        nowDate = nowDate.plusDays(days);

        // Hours left after removing whole months and days; always under one day's worth.
        long hours = nowDate.until(departureDate, ChronoUnit.HOURS);

        HashMap<String, Long> result = new HashMap<>();
        result.put(MONTHS_KEY, months);
        result.put(DAYS_KEY, days);
        result.put(HOURS_KEY, hours);
        return result;
    }

    /**
     * Mirror of getMDHTillDeparture: it splits the time since 30 minutes before arrival into
     * months, days and hours, moving the arrival point forward after each unit.
     */
    public HashMap<String, Long> getMDHAfterArrival() {
        ZonedDateTime arrivalDate = getArrivalDate().minusMinutes(30).withZoneSameInstant(ZoneOffset.UTC);
        ZonedDateTime nowDate = ZonedDateTime.now().withZoneSameInstant(ZoneOffset.UTC);

        // Whole months from the shifted arrival to now; all parts are negative while arrival is
        // still ahead.
        long months = arrivalDate.until(nowDate, ChronoUnit.MONTHS);
        arrivalDate = arrivalDate.plusMonths(months);

        long days = arrivalDate.until(nowDate, ChronoUnit.DAYS);
        arrivalDate = arrivalDate.plusDays(days);

        long hours = arrivalDate.until(nowDate, ChronoUnit.HOURS);

        HashMap<String, Long> result = new HashMap<>();
        result.put(MONTHS_KEY, months);
        result.put(DAYS_KEY, days);
        result.put(HOURS_KEY, hours);
        return result;
    }

    /**
     * Compares every column field except length and userEdited, plus cruiseShip and itinerary, so
     * two cruises that differ only in those two fields are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Cruise cruise = (Cruise) o;

        if (id != cruise.id) return false;
        if (departureDateSeconds != cruise.departureDateSeconds) return false;
        if (arrivalDateSeconds != cruise.arrivalDateSeconds) return false;
        if (nights != cruise.nights) return false;
        if (memberCount != cruise.memberCount) return false;
        if (requested != cruise.requested) return false;
        if (added != cruise.added) return false;
        if (downloaded != cruise.downloaded) return false;
        if (!Objects.equals(name, cruise.name)) return false;
        if (!Objects.equals(cruiseName, cruise.cruiseName)) return false;
        if (!Objects.equals(rollCallSlug, cruise.rollCallSlug))
            return false;
        if (!Objects.equals(departureDateZoneId, cruise.departureDateZoneId)) return false;
        if (!Objects.equals(arrivalDateZoneId, cruise.arrivalDateZoneId)) return false;
        if (!Objects.equals(cruiseLineSlug, cruise.cruiseLineSlug)) return false;
        if (!Objects.equals(cruiseLineName, cruise.cruiseLineName))
            return false;
        if (!Objects.equals(shipSlug, cruise.shipSlug)) return false;
        if (!Objects.equals(shipName, cruise.shipName)) return false;
        if (!Objects.equals(imageUrl, cruise.imageUrl)) return false;
        if (!Objects.equals(contentUrl, cruise.contentUrl)) return false;
        if (!Objects.equals(cruiseShip, cruise.cruiseShip)) return false;
        return Objects.equals(itinerary, cruise.itinerary);

    }

    /**
     * Uses exactly the fields that equals compares, which keeps equal objects at equal hashes;
     * each long is folded into an int by XOR of its high and low halves.
     */
    @Override
    public int hashCode() {
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (cruiseName != null ? cruiseName.hashCode() : 0);
        result = 31 * result + (rollCallSlug != null ? rollCallSlug.hashCode() : 0);
        result = 31 * result + (int) (departureDateSeconds ^ (departureDateSeconds >>> 32));
        result = 31 * result + (departureDateZoneId != null ? departureDateZoneId.hashCode() : 0);
        result = 31 * result + (int) (arrivalDateSeconds ^ (arrivalDateSeconds >>> 32));
        result = 31 * result + (arrivalDateZoneId != null ? arrivalDateZoneId.hashCode() : 0);
        result = 31 * result + (cruiseLineSlug != null ? cruiseLineSlug.hashCode() : 0);
        result = 31 * result + (cruiseLineName != null ? cruiseLineName.hashCode() : 0);
        result = 31 * result + (shipSlug != null ? shipSlug.hashCode() : 0);
        result = 31 * result + (shipName != null ? shipName.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + nights;
        result = 31 * result + memberCount;
        result = 31 * result + (contentUrl != null ? contentUrl.hashCode() : 0);
        result = 31 * result + (requested ? 1 : 0);
        result = 31 * result + (added ? 1 : 0);
        result = 31 * result + (downloaded ? 1 : 0);
        result = 31 * result + (cruiseShip != null ? cruiseShip.hashCode() : 0);
        result = 31 * result + (itinerary != null ? itinerary.hashCode() : 0);
        return result;
    }

    /**
     * No file descriptors are written to the parcel, so no flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly, since values are read back by
     * position; adding a field means adding it at the same place in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.cruiseName);
        dest.writeString(this.rollCallSlug);
        dest.writeLong(this.departureDateSeconds);
        dest.writeString(this.departureDateZoneId);
        dest.writeLong(this.arrivalDateSeconds);
        dest.writeString(this.arrivalDateZoneId);
        dest.writeString(this.cruiseLineSlug);
        dest.writeString(this.cruiseLineName);
        dest.writeString(this.shipSlug);
        dest.writeString(this.shipName);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.nights);
        dest.writeInt(this.length);
        dest.writeInt(this.memberCount);
        dest.writeString(this.contentUrl);
        // Booleans travel as single bytes, with 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.requested ? (byte) 1 : (byte) 0);
        dest.writeByte(this.added ? (byte) 1 : (byte) 0);
        dest.writeByte(this.downloaded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.userEdited ? (byte) 1 : (byte) 0);
        // The ship is written with its own class name so it can be rebuilt with CruiseShip's class
        // loader on read.
        dest.writeParcelable(this.cruiseShip, flags);
        // A null itinerary is written as a length of -1, and createTypedArrayList returns null for
        // it, so null survives the round trip.
        dest.writeTypedList(this.itinerary);
    }

    /**
     * Reads fields in the order writeToParcel wrote them. Unlike the builder, this also restores
     * length and userEdited.
     */
    protected Cruise(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.cruiseName = in.readString();
        this.rollCallSlug = in.readString();
        this.departureDateSeconds = in.readLong();
        this.departureDateZoneId = in.readString();
        this.arrivalDateSeconds = in.readLong();
        this.arrivalDateZoneId = in.readString();
        this.cruiseLineSlug = in.readString();
        this.cruiseLineName = in.readString();
        this.shipSlug = in.readString();
        this.shipName = in.readString();
        this.imageUrl = in.readString();
        this.nights = in.readInt();
        this.length = in.readInt();
        this.memberCount = in.readInt();
        this.contentUrl = in.readString();
        this.requested = in.readByte() != 0;
        this.added = in.readByte() != 0;
        this.downloaded = in.readByte() != 0;
        this.userEdited = in.readByte() != 0;
        // The class loader is needed to find CruiseShip's own creator when unparceling.
        this.cruiseShip = in.readParcelable(CruiseShip.class.getClassLoader());
        this.itinerary = in.createTypedArrayList(ItineraryItem.CREATOR);
    }

    /**
     * Android looks up this static field to rebuild Cruise objects and arrays from a parcel.
     */
    public static final Creator<Cruise> CREATOR = new Creator<Cruise>() {
        @Override
        public Cruise createFromParcel(Parcel source) {
            return new Cruise(source);
        }

        @Override
        public Cruise[] newArray(int size) {
            return new Cruise[size];
        }
    };

    /**
     * Collects values for the private Cruise constructor; fields not set keep Java defaults (0,
     * false, null), and length and userEdited cannot be set here.
     */
    public static final class Builder {
        private long id;
        private String name;
        private String cruiseName;
        private String rollCallSlug;
        private long departureDateSeconds;
        private String departureDateZoneId;
        private long arrivalDateSeconds;
        private String arrivalDateZoneId;
        private String cruiseLineSlug;
        private String cruiseLineName;
        private String shipSlug;
        private String shipName;
        private String imageUrl;
        private int nights;
        private int memberCount;
        private String contentUrl;
        private boolean requested;
        private boolean added;
        private boolean downloaded;
        private boolean userEdited;
        private CruiseShip cruiseShip;
        private List<ItineraryItem> itinerary;

        public Builder() {
        }

        public Builder id(long id) {
            this.id = id;
            return this;
        }

        /**
         * Unboxes the Long, so passing null throws NullPointerException.
         */
        public Builder id(Long id) {
            this.id = id;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder cruiseName(String cruiseName) {
            this.cruiseName = cruiseName;
            return this;
        }

        public Builder rollCallSlug(String rollCallSlug) {
            this.rollCallSlug = rollCallSlug;
            return this;
        }

        public Builder departureDateSeconds(long departureDateSeconds) {
            this.departureDateSeconds = departureDateSeconds;
            return this;
        }

        public Builder departureDateZoneId(String departureDateZoneId) {
            this.departureDateZoneId = departureDateZoneId;
            return this;
        }

        public Builder arrivalDateSeconds(long arrivalDateSeconds) {
            this.arrivalDateSeconds = arrivalDateSeconds;
            return this;
        }

        public Builder arrivalDateZoneId(String arrivalDateZoneId) {
            this.arrivalDateZoneId = arrivalDateZoneId;
            return this;
        }

        public Builder cruiseLineSlug(String cruiseLineSlug) {
            this.cruiseLineSlug = cruiseLineSlug;
            return this;
        }

        public Builder cruiseLineName(String cruiseLineName) {
            this.cruiseLineName = cruiseLineName;
            return this;
        }

        public Builder shipSlug(String shipSlug) {
            this.shipSlug = shipSlug;
            return this;
        }

        public Builder shipName(String shipName) {
            this.shipName = shipName;
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder nights(int nights) {
            this.nights = nights;
            return this;
        }

        public Builder memberCount(int memberCount) {
            this.memberCount = memberCount;
            return this;
        }

        public Builder contentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder requested(boolean requested) {
            this.requested = requested;
            return this;
        }

        public Builder added(boolean added) {
            this.added = added;
            return this;
        }

        public Builder downloaded(boolean downloaded) {
            this.downloaded = downloaded;
            return this;
        }

        public Builder cruiseShip(CruiseShip cruiseShip) {
            this.cruiseShip = cruiseShip;
            return this;
        }

        public Builder itinerary(List<ItineraryItem> itinerary) {
            this.itinerary = itinerary;
            return this;
        }

        /**
         * Each call creates a new Cruise from the current builder values. The itinerary list is
         * passed on by reference, so a later change to that list also shows in the built cruise.
         */
        public Cruise build() {
            return new Cruise(this);
        }
    }
}
