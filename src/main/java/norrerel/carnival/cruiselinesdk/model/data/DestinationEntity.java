/*
 * Gson fills this model reflectively from a destination's JSON; three fields take other key names
 * through @SerializedName, and nothing but the getters is exposed.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * A destination from /destinations. The counts use the same keys as PortEntity's.
 */
public class DestinationEntity {
    private long id;
    private String name;
    private String slug;
    @SerializedName("image")
    private String imageUrl;
    /**
     * Both counts are primitives, so a missing key reads as 0, the same as an explicit zero.
     */
    @SerializedName("shops")
    private int shopCount;
    @SerializedName("excursions")
    private int excursionCount;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getShopCount() {
        return shopCount;
    }

    public int getExcursionCount() {
        return excursionCount;
    }
}
