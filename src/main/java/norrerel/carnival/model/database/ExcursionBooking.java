/*
 * Holds one booked shore excursion as a flat record whose annotated fields map to columns of the
 * excursion_bookings table through StorIO, plus two in-memory collections that have no column. The
 * factory methods turn booking entities into records. newExcursionBookings first gives each entity
 * that lacks a vendor a placeholder vendor. newInstance then flattens the booking, its excursion,
 * port and vendor into fields, rekeys options by description, and stores both the collections and
 * their Gson JSON strings. The Builder collects values for the private constructor, and the
 * Parcelable members and equals/hashCode cover every field, the two collections included.
 */
package norrerel.carnival.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import norrerel.carnival.cruiselinesdk.model.data.ExcursionBookingEntity;
import norrerel.carnival.cruiselinesdk.model.data.ExcursionVendorEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreExExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreExOptionEntity;
import norrerel.carnival.utils.IdGenerator;
import norrerel.carnival.utils.ThreeTenUtils;

/**
 * Maps this class to the excursion_bookings table; generateTableClass = false tells the StorIO
 * annotation processor not to generate a table class, so the column names live only in these
 * annotations.
 */
@StorIOSQLiteType(table = "excursion_bookings", generateTableClass = false)
public class ExcursionBooking implements Parcelable {

    /**
     * Primary key column; newInstance copies it straight from the entity's id, so the key is
     * whatever id the entity carries.
     */
    @StorIOSQLiteColumn(name = "id", key = true)
    long id;

    /**
     * Seconds since the Unix epoch, derived in newInstance from the entity's booked date string;
     * unlike date and time it is numeric and can be compared directly.
     */
    @StorIOSQLiteColumn(name = "booked_date_seconds")
    long bookedDateSeconds;

    @StorIOSQLiteColumn(name = "date")
    String date;

    @StorIOSQLiteColumn(name = "time")
    String time;

    @StorIOSQLiteColumn(name = "guest_name")
    String guestName;

    @StorIOSQLiteColumn(name = "guest_email")
    String guestEmail;

    @StorIOSQLiteColumn(name = "guest_phone_number")
    String guestPhoneNumber;

    @StorIOSQLiteColumn(name = "guest_country_code")
    String guestCountryCode;

    @StorIOSQLiteColumn(name = "adult_count")
    int adultCount;

    @StorIOSQLiteColumn(name = "child_count")
    int childCount;

    @StorIOSQLiteColumn(name = "total_price")
    double totalPrice;

    @StorIOSQLiteColumn(name = "paid_price")
    double paidPrice;

    /**
     * Gson JSON of optionsMap, keyed by option description; null when the entity had no options
     * map or its excursion was not a ShoreExExcursionEntity.
     */
    @StorIOSQLiteColumn(name = "excursion_options_map")
    String jsonOptionsMap;

    @StorIOSQLiteColumn(name = "eticket_url")
    String eticketUrl;

    @StorIOSQLiteColumn(name = "ship_id")
    long shipId;

    /**
     * Boxed so a booking without a port can hold null here; portName is null in the same case.
     */
    @StorIOSQLiteColumn(name = "port_id")
    Long portId;

    @StorIOSQLiteColumn(name = "port_name")
    String portName;

    @StorIOSQLiteColumn(name = "excursion_id")
    long excursionId;

    @StorIOSQLiteColumn(name = "excursion_name")
    String excursionName;

    /**
     * Gson JSON array of the excursion's image URLs; null when that list was null or empty, even
     * though excursionPhotoURLs may then hold an empty list.
     */
    @StorIOSQLiteColumn(name = "excursion_photo_url_list")
    String jsonExcursionPhotoURLs;

    @StorIOSQLiteColumn(name = "excursion_content_url")
    String excursionContentUrl;

    @StorIOSQLiteColumn(name = "vendor_id")
    long vendorId;

    @StorIOSQLiteColumn(name = "vendor_code")
    String vendorCode;

    @StorIOSQLiteColumn(name = "vendor_name")
    String vendorName;

    @StorIOSQLiteColumn(name = "vendor_website_url")
    String vendorWebsiteURL;

    @StorIOSQLiteColumn(name = "vendor_email")
    String vendorEmail;

    @StorIOSQLiteColumn(name = "vendor_phone_number")
    String vendorPhoneNumber;

    /*
    Non-database fields
    */

    // List of excursion photo URLs
    private ArrayList<String> excursionPhotoURLs;

    // HashMap of options for this booking
    private HashMap<String, String> optionsMap;

    /**
     * Leaves every field at its Java default, so excursionPhotoURLs and optionsMap stay null until
     * their setters run; nothing in this class parses the JSON columns back into them.
     */
    ExcursionBooking() {
    }

    // Private constructor. New excursion booking instances should be created via the Builder object
    private ExcursionBooking(Builder builder) {
        // Database fields
        id = builder.id;
        // Each builder value is copied unchanged with no validation, so builder fields never set
        // arrive here as 0, 0.0 or null.
        bookedDateSeconds = builder.bookedDateSeconds;
        date = builder.date;
        time = builder.time;
        guestName = builder.guestName;
        guestEmail = builder.guestEmail;
        guestPhoneNumber = builder.guestPhoneNumber;
        guestCountryCode = builder.guestCountryCode;
        adultCount = builder.adultCount;
        childCount = builder.childCount;
        totalPrice = builder.totalPrice;
        paidPrice = builder.paidPrice;
        jsonOptionsMap = builder.jsonOptionsMap;
        eticketUrl = builder.eticketUrl;
        shipId = builder.shipId;
        portId = builder.portId;
        portName = builder.portName;
        excursionId = builder.excursionId;
        excursionName = builder.excursionName;
        jsonExcursionPhotoURLs = builder.jsonExcursionPhotoURLs;
        excursionContentUrl = builder.excursionContentUrl;
        vendorId = builder.vendorId;
        vendorCode = builder.vendorCode;
        vendorName = builder.vendorName;
        vendorWebsiteURL = builder.vendorWebsiteURL;
        vendorEmail = builder.vendorEmail;
        vendorPhoneNumber = builder.vendorPhoneNumber;

        // Non-database fields
        setExcursionPhotoURLs(builder.excursionPhotoURLs);
        // Like the photo list above, the options map goes through its setter, which keeps the
        // builder's reference rather than a copy, so later changes to that map show up in this
        // booking.
        setOptionsMap(builder.optionsMap);
    }

    // Helper class for constructing new excursion booking instances
    public static final class Builder {
        /**
         * Mirrors every field of the outer class. Nothing keeps jsonOptionsMap in step with
         * optionsMap, or jsonExcursionPhotoURLs with excursionPhotoURLs; callers must set each
         * pair from the same source, as newInstance does.
         */
        private long id;
        private long bookedDateSeconds;
        private String date;
        private String time;
        private String guestName;
        private String guestEmail;
        private String guestPhoneNumber;
        private String guestCountryCode;
        private int adultCount;
        private int childCount;
        private String jsonOptionsMap;
        private double totalPrice;
        private double paidPrice;
        private String eticketUrl;
        private long shipId;
        private Long portId;
        private String portName;
        private long excursionId;
        private String excursionName;
        private String jsonExcursionPhotoURLs;
        private String excursionContentUrl;
        private long vendorId;
        private String vendorCode;
        private String vendorName;
        private String vendorWebsiteURL;
        private String vendorEmail;
        private String vendorPhoneNumber;
        private ArrayList<String> excursionPhotoURLs;
        private HashMap<String, String> optionsMap;

        public Builder() {
        }

        /**
         * Each setter stores its value and returns this builder so calls chain; calling a setter
         * twice keeps only the last value.
         */
        public Builder id(long val) {
            id = val;
            return this;
        }

        public Builder bookedDateSeconds(long val) {
            bookedDateSeconds = val;
            return this;
        }

        public Builder date(String val) {
            date = val;
            return this;
        }

        public Builder time(String val) {
            time = val;
            return this;
        }

        public Builder guestName(String val) {
            guestName = val;
            return this;
        }

        public Builder guestEmail(String val) {
            guestEmail = val;
            return this;
        }

        public Builder guestPhoneNumber(String val) {
            guestPhoneNumber = val;
            return this;
        }

        public Builder guestCountryCode(String val) {
            guestCountryCode = val;
            return this;
        }

        public Builder adultCount(int val) {
            adultCount = val;
            return this;
        }

        public Builder childCount(int val) {
            childCount = val;
            return this;
        }

        public Builder jsonOptionsMap(String val) {
            jsonOptionsMap = val;
            return this;
        }

        public Builder eticketUrl(String val) {
            eticketUrl = val;
            return this;
        }

        public Builder totalPrice(double val) {
            totalPrice = val;
            return this;
        }

        public Builder paidPrice(double val) {
            paidPrice = val;
            return this;
        }

        public Builder shipId(long val) {
            shipId = val;
            return this;
        }

        /**
         * Accepts null for a booking with no port.
         */
        public Builder portId(Long val) {
            portId = val;
            return this;
        }

        public Builder portName(String val) {
            portName = val;
            return this;
        }

        public Builder excursionId(long val) {
            excursionId = val;
            return this;
        }

        public Builder excursionName(String val) {
            excursionName = val;
            return this;
        }

        public Builder jsonExcursionPhotoURLs(String val) {
            jsonExcursionPhotoURLs = val;
            return this;
        }

        public Builder excursionContentUrl(String val) {
            excursionContentUrl = val;
            return this;
        }

        public Builder vendorId(long val) {
            vendorId = val;
            return this;
        }

        public Builder vendorCode(String val) {
            vendorCode = val;
            return this;
        }

        public Builder vendorName(String val) {
            vendorName = val;
            return this;
        }

        public Builder vendorWebsiteURL(String val) {
            vendorWebsiteURL = val;
            return this;
        }

        public Builder vendorEmail(String val) {
            vendorEmail = val;
            return this;
        }

        public Builder vendorPhoneNumber(String val) {
            vendorPhoneNumber = val;
            return this;
        }

        /**
         * Stores the list reference as given, without copying it.
         */
        public Builder excursionPhotoURLs(ArrayList<String> val) {
            excursionPhotoURLs = val;
            return this;
        }

        public Builder optionsMap(HashMap<String, String> val) {
            optionsMap = val;
            return this;
        }

        /**
         * Runs no checks and can be called repeatedly; each call makes a new booking from the
         * builder's current values.
         */
        public ExcursionBooking build() {
            return new ExcursionBooking(this);
        }
    }

    // Factory method for converting an excursion booking entity to an excursion booking.
    public static ExcursionBooking newInstance(ExcursionBookingEntity entity) {
        // Parse the booked date string and convert it to seconds
        long bookedDateSeconds = ThreeTenUtils.getZonedDateTime(entity.getBookedDate()).toEpochSecond();

        // Create a new Gson instance to convert our hash map to a json string
        Gson gson = new Gson();

        // Convert the options map to a json string
        String jsonOptionsMap = null;
        // Both stay null unless the options can be resolved against a ShoreExExcursionEntity; a
        // null options map or any other excursion type leaves the booking without options.
        HashMap<String, String> optionsMap = null;
        // instanceof is false for null, so a missing excursion entity also skips this block, and
        // the cast below cannot fail.
        if (entity.getOptionsMap() != null && entity.getExcursionEntity() instanceof ShoreExExcursionEntity) {
            ShoreExExcursionEntity shoreExExcursionEntity = (ShoreExExcursionEntity) entity.getExcursionEntity();

            // Create a new HashMap keyed by option descriptions instead of option ids
            HashMap<String, String> optionsHashMap = new HashMap<>(entity.getOptionsMap().size());

            // Loop through the list of option entities
            for (ShoreExOptionEntity optionEntity : shoreExExcursionEntity.getOptionEntities()) {
                // Check for this option on the options map
                if (entity.getOptionsMap().containsKey(optionEntity.getId())) {
                    // If the option is present on the map then use the entity's description instead of the original code from the HashMap
                    if (!optionEntity.getId().equals("2")) { // Option id "2" is left out
                        // Only ids present both in the entity's options map and among the
                        // excursion's option entities survive. Example: map
                        // {"5":"x","2":"y","9":"z"} with option entities "5" and "2" gives
                        // {description of "5": "x"}; "2" is excluded by the check above and "9"
                        // has no option entity. Two options with the same description collapse
                        // into one key, the later one in the loop winning.
                        optionsHashMap.put(optionEntity.getDescription(), entity.getOptionsMap().get(optionEntity.getId()));
                    }
                }
            }

            // Initialize our options map
            optionsMap = optionsHashMap;

            // Update the json string from our options
            jsonOptionsMap = gson.toJson(optionsHashMap);
        }

        // Serialize the excursion image URLs, if there are any
        String jsonExcursionPhotoURLs = null;
        // getExcursionEntity() is dereferenced here and below without a null check, as is
        // getExcursionVendorEntity() in the builder chain, so both must be non-null;
        // newExcursionBookings supplies only the vendor when it is missing.
        if (entity.getExcursionEntity().getImageUrls() != null && !entity.getExcursionEntity().getImageUrls().isEmpty())
            jsonExcursionPhotoURLs = gson.toJson(entity.getExcursionEntity().getImageUrls());

        // Port fields stay null when the entity has no port entity, which is the null case
        // getPortId describes.
        Long portId = null;
        String portName = null;
        if (entity.getPortEntity() != null) {
            portId = entity.getPortEntity().getId();
            portName = entity.getPortEntity().getName();
        }

        // Create Booked Excursion instance!
        return new ExcursionBooking.Builder()
                .id(entity.getId())
                .bookedDateSeconds(bookedDateSeconds)
                .date(entity.getDate())
                .time(entity.getTime())
                .guestName(entity.getGuestName())
                .guestEmail(entity.getGuestEmail())
                .guestPhoneNumber(entity.getGuestPhoneNumber())
                .guestCountryCode(entity.getGuestCountryCode())
                .adultCount(entity.getAdultCount())
                .childCount(entity.getChildCount())
                .totalPrice(entity.getTotalPrice())
                .paidPrice(entity.getPaidPrice())
                .jsonOptionsMap(jsonOptionsMap)
                .eticketUrl(entity.getEticketUrl())
                .shipId(entity.getShipId())
                .portId(portId)
                .portName(portName)
                .excursionId(entity.getExcursionEntity().getId())
                .excursionName(entity.getExcursionEntity().getName())
                .jsonExcursionPhotoURLs(jsonExcursionPhotoURLs)
                .excursionContentUrl(entity.getExcursionEntity().getContentUrl())
                .vendorId(entity.getExcursionVendorEntity().getId())
                .vendorCode(entity.getExcursionVendorEntity().getCode())
                .vendorName(entity.getExcursionVendorEntity().getName())
                .vendorWebsiteURL(entity.getExcursionVendorEntity().getWebsite())
                .vendorEmail(entity.getExcursionVendorEntity().getEmail())
                .vendorPhoneNumber(entity.getExcursionVendorEntity().getPhone())
                .excursionPhotoURLs(entity.getExcursionEntity().getImageUrls())
                .optionsMap(optionsMap)
                .build();
    }

    // Factory method for creating new list of booked excursions from a list of booked excursion entities
    public static ArrayList<ExcursionBooking> newExcursionBookings(List<ExcursionBookingEntity> entities) {
        // Create our result array list
        ArrayList<ExcursionBooking> excursionBookings = new ArrayList<>(entities.size());

        // Loop through the list of entities
        for (ExcursionBookingEntity entity : entities) {
            // Fall back to a placeholder vendor when the entity has none
            if (entity.getExcursionVendorEntity() == null){
                // Mutates the caller's entity in place, so the placeholder stays on it after this
                // method returns, and newInstance then copies the placeholder's values into the
                // vendor columns; its id comes from IdGenerator.getUniqueId(). Results keep the
                // input order, and an empty list gives an empty result.
                entity.setExcursionVendorEntity(new ExcursionVendorEntity(IdGenerator.getUniqueId(), "Invalid Vendor", "1", "www.vendor.example", "support@vendor.example", ""));
            }
            // Convert the entity to a booked excursion and add it to our list
            excursionBookings.add(newInstance(entity));
        }

        // Return our result
        return excursionBookings;
    }

    public long getId() {
        return id;
    }

    public long getBookedDateSeconds() {
        return bookedDateSeconds;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getGuestName() {
        return guestName;
    }

    public String getGuestEmail() {
        return guestEmail;
    }

    public String getGuestPhoneNumber() {
        return guestPhoneNumber;
    }

    public String getGuestCountryCode() {
        return guestCountryCode;
    }

    public int getAdultCount() {
        return adultCount;
    }

    public int getChildCount() {
        return childCount;
    }

    public String getJsonOptionsMap() {
        return jsonOptionsMap;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getPaidPrice() {
        return paidPrice;
    }

    public String getEticketUrl() {
        return eticketUrl;
    }

    public long getShipId() {
        return shipId;
    }

    /**
     * portId is null when the entity had no port.
     */
    public Long getPortId() {
        return portId;
    }

    public String getPortName() {
        return portName;
    }

    public long getExcursionId() {
        return excursionId;
    }

    public String getExcursionName() {
        return excursionName;
    }

    public String getJsonExcursionPhotoURLs() {
        return jsonExcursionPhotoURLs;
    }

    public String getExcursionContentUrl() {
        return excursionContentUrl;
    }

    public long getVendorId() {
        return vendorId;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getVendorWebsiteURL() {
        return vendorWebsiteURL;
    }

    public String getVendorEmail() {
        return vendorEmail;
    }

    public String getVendorPhoneNumber() {
        return vendorPhoneNumber;
    }

    public ArrayList<String> getExcursionPhotoURLs() {
        // Returns the stored list itself, so changes made through it alter this booking and its
        // equals and hashCode results.
        return excursionPhotoURLs;
    }

    // Custom mutator for our list of excursion photo urls
    public void setExcursionPhotoURLs(ArrayList<String> val) {
        // Does not touch jsonExcursionPhotoURLs, so after a call the JSON column and this list can
        // differ.
        excursionPhotoURLs = val;
    }

    public HashMap<String, String> getOptionsMap() {
        // Returns the stored map itself, so changes made through it alter this booking and its
        // equals and hashCode results.
        return optionsMap;
    }

    // Custom mutator for our list of options.
    public void setOptionsMap(HashMap<String, String> optionsMap) {
        // Does not touch jsonOptionsMap, so after a call the JSON column and this map can differ.
        this.optionsMap = optionsMap;
    }

    // Parcelable interface implementation
    protected ExcursionBooking(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them; adding, removing or
        // reordering a field on only one side misreads every later value.
        id = in.readLong();
        bookedDateSeconds = in.readLong();
        date = in.readString();
        time = in.readString();
        guestName = in.readString();
        guestEmail = in.readString();
        guestPhoneNumber = in.readString();
        guestCountryCode = in.readString();
        adultCount = in.readInt();
        childCount = in.readInt();
        totalPrice = in.readDouble();
        paidPrice = in.readDouble();
        jsonOptionsMap = in.readString();
        eticketUrl = in.readString();
        shipId = in.readLong();
        // readValue pairs with writeValue and restores null as well as a Long, which readLong
        // could not.
        portId = (Long) in.readValue(Long.class.getClassLoader());
        portName = in.readString();
        excursionId = in.readLong();
        excursionName = in.readString();
        jsonExcursionPhotoURLs = in.readString();
        excursionContentUrl = in.readString();
        vendorId = in.readLong();
        vendorCode = in.readString();
        vendorName = in.readString();
        vendorWebsiteURL = in.readString();
        vendorEmail = in.readString();
        vendorPhoneNumber = in.readString();
        // Pairs with writeStringList; a null list written there reads back as null.
        excursionPhotoURLs = in.createStringArrayList();
        // Pairs with writeSerializable; the unchecked cast holds because only a HashMap<String,
        // String> or null is ever written.
        optionsMap = (HashMap<String, String>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(bookedDateSeconds);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(guestName);
        dest.writeString(guestEmail);
        dest.writeString(guestPhoneNumber);
        dest.writeString(guestCountryCode);
        dest.writeInt(adultCount);
        dest.writeInt(childCount);
        dest.writeDouble(totalPrice);
        dest.writeDouble(paidPrice);
        dest.writeString(jsonOptionsMap);
        dest.writeString(eticketUrl);
        dest.writeLong(shipId);
        // writeValue tags the value with its type, so a null portId survives the round trip.
        dest.writeValue(portId);
        dest.writeString(portName);
        dest.writeLong(excursionId);
        dest.writeString(excursionName);
        dest.writeString(jsonExcursionPhotoURLs);
        dest.writeString(excursionContentUrl);
        dest.writeLong(vendorId);
        dest.writeString(vendorCode);
        dest.writeString(vendorName);
        dest.writeString(vendorWebsiteURL);
        dest.writeString(vendorEmail);
        dest.writeString(vendorPhoneNumber);
        dest.writeStringList(excursionPhotoURLs);
        // HashMap is Serializable, so the map travels through Java serialization inside the
        // parcel.
        dest.writeSerializable(optionsMap);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ExcursionBooking> CREATOR = new Parcelable.Creator<ExcursionBooking>() {
        @Override
        public ExcursionBooking createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, the only code that reads the layout
            // writeToParcel produces.
            return new ExcursionBooking(in);
        }

        @Override
        public ExcursionBooking[] newArray(int size) {
            return new ExcursionBooking[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals an ExcursionBooking.
        if (o == null || getClass() != o.getClass()) return false;

        ExcursionBooking that = (ExcursionBooking) o;

        if (id != that.id) return false;
        if (bookedDateSeconds != that.bookedDateSeconds) return false;
        if (adultCount != that.adultCount) return false;
        if (childCount != that.childCount) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the doubleToLongBits hashing in hashCode.
        if (Double.compare(that.totalPrice, totalPrice) != 0) return false;
        if (Double.compare(that.paidPrice, paidPrice) != 0) return false;
        if (shipId != that.shipId) return false;
        if (excursionId != that.excursionId) return false;
        if (vendorId != that.vendorId) return false;
        if (!Objects.equals(date, that.date)) return false;
        if (!Objects.equals(time, that.time)) return false;
        if (!Objects.equals(guestName, that.guestName)) return false;
        if (!Objects.equals(guestEmail, that.guestEmail)) return false;
        if (!Objects.equals(guestPhoneNumber, that.guestPhoneNumber))
            return false;
        if (!Objects.equals(guestCountryCode, that.guestCountryCode))
            return false;
        if (!Objects.equals(jsonOptionsMap, that.jsonOptionsMap)) return false;
        if (!Objects.equals(eticketUrl, that.eticketUrl)) return false;
        if (!Objects.equals(portId, that.portId)) return false;
        if (!Objects.equals(portName, that.portName)) return false;
        if (!Objects.equals(excursionName, that.excursionName)) return false;
        if (!Objects.equals(jsonExcursionPhotoURLs, that.jsonExcursionPhotoURLs))
            return false;
        if (!Objects.equals(excursionContentUrl, that.excursionContentUrl))
            return false;
        if (!Objects.equals(vendorCode, that.vendorCode)) return false;
        if (!Objects.equals(vendorName, that.vendorName)) return false;
        if (!Objects.equals(vendorWebsiteURL, that.vendorWebsiteURL))
            return false;
        if (!Objects.equals(vendorEmail, that.vendorEmail)) return false;
        if (!Objects.equals(vendorPhoneNumber, that.vendorPhoneNumber))
            return false;
        // The two non-column collections take part too, so a booking from the no-argument
        // constructor with null collections differs from one built by newInstance even when every
        // column matches.
        if (!Objects.equals(excursionPhotoURLs, that.excursionPhotoURLs))
            return false;
        return Objects.equals(optionsMap, that.optionsMap);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its halves; for id 0x100000001 that is
        // 0x100000001 ^ 0x1 = 0x100000000, whose low 32 bits give 0.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (bookedDateSeconds ^ (bookedDateSeconds >>> 32));
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (time != null ? time.hashCode() : 0);
        result = 31 * result + (guestName != null ? guestName.hashCode() : 0);
        result = 31 * result + (guestEmail != null ? guestEmail.hashCode() : 0);
        result = 31 * result + (guestPhoneNumber != null ? guestPhoneNumber.hashCode() : 0);
        result = 31 * result + (guestCountryCode != null ? guestCountryCode.hashCode() : 0);
        result = 31 * result + adultCount;
        result = 31 * result + childCount;
        // doubleToLongBits yields equal bits exactly when Double.compare reports equality, which
        // keeps price hashing consistent with equals.
        long temp = Double.doubleToLongBits(totalPrice);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(paidPrice);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (jsonOptionsMap != null ? jsonOptionsMap.hashCode() : 0);
        result = 31 * result + (eticketUrl != null ? eticketUrl.hashCode() : 0);
        result = 31 * result + (int) (shipId ^ (shipId >>> 32));
        result = 31 * result + (portId != null ? portId.hashCode() : 0);
        result = 31 * result + (portName != null ? portName.hashCode() : 0);
        result = 31 * result + (int) (excursionId ^ (excursionId >>> 32));
        result = 31 * result + (excursionName != null ? excursionName.hashCode() : 0);
        result = 31 * result + (jsonExcursionPhotoURLs != null ? jsonExcursionPhotoURLs.hashCode() : 0);
        result = 31 * result + (excursionContentUrl != null ? excursionContentUrl.hashCode() : 0);
        result = 31 * result + (int) (vendorId ^ (vendorId >>> 32));
        result = 31 * result + (vendorCode != null ? vendorCode.hashCode() : 0);
        result = 31 * result + (vendorName != null ? vendorName.hashCode() : 0);
        result = 31 * result + (vendorWebsiteURL != null ? vendorWebsiteURL.hashCode() : 0);
        result = 31 * result + (vendorEmail != null ? vendorEmail.hashCode() : 0);
        result = 31 * result + (vendorPhoneNumber != null ? vendorPhoneNumber.hashCode() : 0);
        result = 31 * result + (excursionPhotoURLs != null ? excursionPhotoURLs.hashCode() : 0);
        // The photo list and options map are hashed and can change through the setters or the
        // returned references, so changing them while the booking sits in a hash-based collection
        // changes its hash.
        result = 31 * result + (optionsMap != null ? optionsMap.hashCode() : 0);
        return result;
    }
}
