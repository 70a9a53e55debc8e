/*
 * Holds one rating and comment on a single ship attribute, filled by Gson and read only through
 * getters.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;

/**
 * Ship Attribute Review model
 */
public class ShipAttributeReviewEntity
{
    private long id;
    private int rating;
    @SerializedName("comment")
    private String text;
    @SerializedName("created")
    private DateObject createdDate;
    /**
     * Id of the ship review this attribute review belongs to, read from "review_ship_id".
     */
    @SerializedName("review_ship_id")
    private long shipReviewId;
    /**
     * Read from the camel-case key "shipAttribute", unlike the snake-case keys above.
     */
    @SerializedName("shipAttribute")
    private ShipAttributeEntity shipAttributeEntity;

    public long getId()
    {
        return id;
    }

    public int getRating()
    {
        return rating;
    }

    public String getText()
    {
        return text;
    }

    public DateObject getCreatedDate()
    {
        return createdDate;
    }

    public long getShipReviewId()
    {
        return shipReviewId;
    }

    public ShipAttributeEntity getShipAttributeEntity()
    {
        return shipAttributeEntity;
    }
}
