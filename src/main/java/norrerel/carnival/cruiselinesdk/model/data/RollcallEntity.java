/*
 * Holds one rollcall record: its name and slug, the cruise, ship and cruise line it belongs to,
 * its sail, departure and arrival dates with time zone names, its length in nights, its member
 * count and a requested flag. Instances come either from Gson, which fills the annotated fields by
 * their JSON keys, or from the Builder, which copies its values into the private constructor once.
 * The cruise line name and slug are the only fields that are neither final nor set by the Builder,
 * so only Gson fills them. getContentUrl builds a link from ApiClient's prefix and the rollcall
 * slug.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;

/**
 * Rollcall Entity
 */
public class RollcallEntity
{
    private final long id;
    @SerializedName("rollcall_name")
    private final String name;
    @SerializedName("cruise")
    private final String cruiseName;
    private final DateObject sailDateObject;
    @SerializedName("saildate")
    private final String sailDate;
    @SerializedName("departure")
    private final String departureDate;
    /**
     * Time zone names are kept as plain strings beside the date strings; nothing in this class
     * applies them to the dates.
     */
    @SerializedName("departure_timezone_name")
    private final String departureTimezoneId;
    @SerializedName("arrival")
    private final String arrivalDate;
    @SerializedName("arrival_timezone_name")
    private final String arrivalTimezoneId;
    @SerializedName("ship")
    private final String shipSlug;
    @SerializedName("ship_name")
    private final String shipName;
    @SerializedName("rollcall")
    private final String rollcallSlug;
    @SerializedName("primary_pic_url_320")
    private final String imageUrl;
    /**
     * Number of nights, read from the JSON key "length".
     */
    @SerializedName("length")
    private final int nights;
    @SerializedName("members")
    private final int memberCount;
    @SerializedName("requested")
    private final boolean requested;

    /**
     * Not final and absent from the Builder, so objects made with build() keep null here; only
     * Gson deserialization fills these two fields.
     */
    @SerializedName("cruiseline_name")
    private String cruiseLineName;

    @SerializedName("cruiseline")
    private String cruiseLineSlug;

    /**
     * Copies every Builder value except the cruise line name and slug, which the Builder does not
     * hold.
     */
    private RollcallEntity(Builder builder)
    {
        this.id = builder.id;
        this.name = builder.name;
        this.cruiseName = builder.cruiseName;
        this.sailDateObject = builder.sailDateObject;
        this.sailDate = builder.sailDate;
        this.departureDate = builder.departureDate;
        this.departureTimezoneId = builder.departureTimezoneId;
        this.arrivalDate = builder.arrivalDate;
        this.arrivalTimezoneId = builder.arrivalTimezoneId;
        this.shipSlug = builder.shipSlug;
        this.shipName = builder.shipName;
        this.rollcallSlug = builder.rollcallSlug;
        this.imageUrl = builder.imageUrl;
        this.nights = builder.nights;
        this.memberCount = builder.memberCount;
        this.requested = builder.requested;
    }

    public long getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public String getCruiseName()
    {
        return cruiseName;
    }

    public String getRollcallSlug()
    {
        return rollcallSlug;
    }

    public String getShipName()
    {
        return shipName;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getSailDate()
    {
        return sailDate;
    }

    public String getDepartureDate()
    {
        return departureDate;
    }

    public String getArrivalDate()
    {
        return arrivalDate;
    }

    public String getDepartureTimezoneId()
    {
        return departureTimezoneId;
    }

    public String getArrivalTimezoneId()
    {
        return arrivalTimezoneId;
    }

    public String getCruiseLineSlug()
    {
        return cruiseLineSlug;
    }

    public String getCruiseLineName()
    {
        return cruiseLineName;
    }

    public String getShipSlug()
    {
        return shipSlug;
    }

    public int getNights()
    {
        return nights;
    }

    /**
     * The slug is appended after "/rollcall/" without encoding or a null check, so slug "abc"
     * gives the prefix followed by "/rollcall/abc", and a null slug yields the text "null".
     */
    public String getContentUrl()
    {
        return ApiClient.getUrlPrefix() + "/rollcall/" + rollcallSlug;
    }

    public int getMemberCount()
    {
        return memberCount;
    }

    public boolean isRequested()
    {
        return requested;
    }

    public DateObject getSailDateObject()
    {
        return sailDateObject;
    }

    /**
     * Has no required fields or validation; unset values stay null, 0 or false, and each build
     * call creates a separate RollcallEntity from the current values.
     */
    public static final class Builder
    {
        private long id;
        private String name;
        private String cruiseName;
        private String rollcallSlug;
        private String sailDate;
        private String shipName;
        private String imageUrl;
        private DateObject sailDateObject;
        private String departureDate;
        private String departureTimezoneId;
        private String arrivalDate;
        private String arrivalTimezoneId;
        private String shipSlug;
        private int nights;
        private int memberCount;
        private boolean requested;

        public Builder() {}

        public Builder id(long val)
        {
            id = val;
            return this;
        }
        public Builder name(String val)
        {
            name = val;
            return this;
        }
        public Builder cruiseName(String val)
        {
            cruiseName = val;
            return this;
        }
        public Builder sailDateObject(DateObject val)
        {
            sailDateObject = val;
            return this;
        }
        public Builder sailDate(String val)
        {
            sailDate = val;
            return this;
        }
        public Builder departureDate(String val)
        {
            departureDate = val;
            return this;
        }
        public Builder departureTimezoneId(String val)
        {
            departureTimezoneId = val;
            return this;
        }
        public Builder arrivalDate(String val)
        {
            arrivalDate = val;
            return this;
        }
        public Builder arrivalTimezoneId(String val)
        {
            arrivalTimezoneId = val;
            return this;
        }
        public Builder shipSlug(String val)
        {
            shipSlug = val;
            return this;
        }
        public Builder shipName(String val)
        {
            shipName = val;
            return this;
        }
        public Builder rollcallSlug(String val)
        {
            rollcallSlug = val;
            return this;
        }
        public Builder imageUrl(String val)
        {
            imageUrl = val;
            return this;
        }
        public Builder nights(int val)
        {
            nights = val;
            return this;
        }
        public Builder memberCount(int val)
        {
            memberCount = val;
            return this;
        }
        public Builder requested(boolean val)
        {
            requested = val;
            return this;
        }
        public RollcallEntity build()
        {
            return new RollcallEntity(this);
        }
    }
}
