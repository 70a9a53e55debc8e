/*
 * Holds a ship's reported location together with its slug, name and cruise line details, filled by
 * Gson and exposed only through getters.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;

/**
 * Ship Location Entity
 */
public class ShipLocationEntity
{
    private long id;
    @SerializedName("slug")
    private String shipSlug;
    @SerializedName("name")
    private String shipName;
    @SerializedName("cruiseline_slug")
    private String cruiseLineSlug;
    @SerializedName("cruiseline_name")
    private String cruiselineName;
    /**
     * Kept as a String while the ship's own id is a long, so callers compare it as text.
     */
    @SerializedName("cruiseline_id")
    private String cruiselineId;
    private LocationEntity location;
    /**
     * Time attached to the location, read from "location_timestamp".
     */
    @SerializedName("location_timestamp")
    private DateObject lastUpdated;

    public long getId()
    {
        return id;
    }

    public String getShipSlug()
    {
        return shipSlug;
    }

    public String getShipName()
    {
        return shipName;
    }

    public String getCruiselineName()
    {
        return cruiselineName;
    }

    public String getCruiselineId()
    {
        return cruiselineId;
    }

    public String getCruiseLineSlug()
    {
        return cruiseLineSlug;
    }

    public LocationEntity getLocation()
    {
        return location;
    }

    public DateObject getLastUpdated()
    {
        return lastUpdated;
    }
}
