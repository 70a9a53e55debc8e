/*
 * Holds one excursion booking as received from JSON: guest details, party size, prices, chosen
 * options, e-ticket link and the nested port, tour and vendor objects. Every field is final except
 * the vendor, so after construction only the vendor reference can be replaced, through its setter.
 * Getters return the stored references directly, so the options map and nested objects are shared
 * with callers.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;

public class ExcursionBookingEntity {

    private final long id;
    /**
     * Creation time of the booking, parsed into a DateObject, whereas the start date and time
     * below stay raw strings.
     */
    @SerializedName("created")
    private final DateObject bookedDate;
    @SerializedName("start_date")
    private final String date;
    @SerializedName("start_time")
    private final String time;
    @SerializedName("guest_name")
    private final String guestName;
    @SerializedName("guest_email")
    private final String guestEmail;
    @SerializedName("guest_phone_number")
    private final String guestPhoneNumber;
    @SerializedName("guest_country")
    private final String guestCountryCode;
    @SerializedName("adult_count")
    private final int adultCount;
    @SerializedName("child_count")
    private final int childCount;
    /**
     * Total and paid amounts are separate doubles from price_total and price_paid; nothing here
     * derives one from the other.
     */
    @SerializedName("price_total")
    private final double totalPrice;
    @SerializedName("price_paid")
    private final double paidPrice;
    /**
     * Option names mapped to chosen values; the getter returns this same HashMap, so changes a
     * caller makes are visible through this entity.
     */
    @SerializedName("options")
    private final HashMap<String, String> optionsMap;
    @SerializedName("eticket")
    private final String eticketUrl;
    @SerializedName("ship_id")
    private final long shipId;
    @SerializedName("port")
    private final PortEntity portEntity;
    @SerializedName("tour")
    private final ExcursionEntity excursionEntity;
    /**
     * Not final, unlike the other fields, so setExcursionVendorEntity can swap it after the
     * booking is built.
     */
    @SerializedName("tour_vendor")
    private ExcursionVendorEntity excursionVendorEntity;

    /**
     * Positional constructor taking all 18 fields in field order; several neighbours share a type
     * (date and time are both String, adultCount and childCount both int), so swapping them
     * compiles without error.
     */
    public ExcursionBookingEntity(final long id, final DateObject bookedDate, final String date, final String time,
                                  final String guestName, final String guestEmail, final String guestPhoneNumber,
                                  final String guestCountryCode, final int adultCount, final int childCount,
                                  final double totalPrice, final double paidPrice,
                                  final HashMap<String, String> optionsMap, final String eticketUrl,
                                  final long shipId, final PortEntity portEntity, final ExcursionEntity excursionEntity,
                                  final ExcursionVendorEntity excursionVendorEntity) {
        this.id = id;
        this.bookedDate = bookedDate;
        this.date = date;
        this.time = time;
        this.guestName = guestName;
        this.guestEmail = guestEmail;
        this.guestPhoneNumber = guestPhoneNumber;
        this.guestCountryCode = guestCountryCode;
        this.adultCount = adultCount;
        this.childCount = childCount;
        this.totalPrice = totalPrice;
        this.paidPrice = paidPrice;
        this.optionsMap = optionsMap;
        this.eticketUrl = eticketUrl;
        this.shipId = shipId;
        this.portEntity = portEntity;
        this.excursionEntity = excursionEntity;
        this.excursionVendorEntity = excursionVendorEntity;
    }

    public long getId() {
        return id;
    }

    public DateObject getBookedDate() {
        return bookedDate;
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

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getPaidPrice() {
        return paidPrice;
    }

    public HashMap<String, String> getOptionsMap() {
        return optionsMap;
    }

    public String getEticketUrl() {
        return eticketUrl;
    }

    public long getShipId() {
        return shipId;
    }

    public PortEntity getPortEntity() {
        return portEntity;
    }

    public ExcursionEntity getExcursionEntity() {
        return excursionEntity;
    }

    public ExcursionVendorEntity getExcursionVendorEntity() {
        return excursionVendorEntity;
    }

    /**
     * Replaces the vendor reference without a null check; it is the only mutator on the class.
     */
    public void setExcursionVendorEntity(final ExcursionVendorEntity excursionVendorEntity) {
        this.excursionVendorEntity = excursionVendorEntity;
    }
}
