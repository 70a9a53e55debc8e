/*
 * Describes one ship feature entry as parsed by Gson, with the full Ship and a ShipAttributeEntity
 * nested inside; VenueReview carries it under ship_feature. The getters return the parsed values
 * unchanged, and since every field is a reference type, each can be null when its key was missing.
 */
package norrerel.carnival.cruiselinesdk.model.data.fullreview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.ShipAttributeEntity;

// Defines ship feature
public class ShipFeature {

    @SerializedName("ship_id")
    @Expose
    private Integer shipId;
    /**
     * A nested object parsed with Ship's own mappings; shipId comes from a separate key, so
     * nothing here ties the two together.
     */
    @SerializedName("ship")
    @Expose
    private Ship ship;
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("norrerel_category_name")
    @Expose
    private String norrerelCategoryName;
    @SerializedName("norrerel_id")
    @Expose
    private String norrerelId;
    @SerializedName("pic")
    @Expose
    private String pic;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("norrerel_category_id")
    @Expose
    private String norrerelCategoryId;
    @SerializedName("ship_attribute")
    @Expose
    private ShipAttributeEntity shipAttribute;
    @SerializedName("photos")
    @Expose
    private Integer photos;
    @SerializedName("norrerel_category_slug")
    @Expose
    private String norrerelCategorySlug;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * A number under the key reviews, unlike the list that the wrapper classes map from the same
     * key name.
     */
    @SerializedName("reviews")
    @Expose
    private Integer reviews;

    public ShipAttributeEntity getShipAttribute() {
        return shipAttribute;
    }

    public Ship getShip() {
        return ship;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public Integer getShipId() {
        return shipId;
    }

    public String getDescription() {
        return description;
    }

    public String getPic() {
        return pic;
    }

    public Integer getPhotos() {
        return photos;
    }

    public Integer getReviews() {
        return reviews;
    }

}
