/*
 * Gson model of one badge, read only through its getters; of its fields, only iconUrl takes a
 * different JSON key.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * A loyalty badge from the "badges" list of a user response.
 */
public class LoyaltyBadgeEntity {
    private long id;
    private String name;
    /**
     * A primitive, so a badge without the key reads as level 0.
     */
    private int level;
    private String category;
    @SerializedName("icon")
    private String iconUrl;
    private String sprite;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public String getCategory() {
        return category;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSprite() {
        return sprite;
    }
}
