/*
 * Holds one banner as Gson builds it from JSON. Each field takes the key in its @SerializedName,
 * and @Expose keeps the field when Gson is set to skip unannotated fields. A key missing from the
 * JSON leaves its field at the Java default: 0, null or false.
 */
package norrerel.carnival.cruiselinesdk.model.data.brandshopping;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A brand's banner: an image with a description, shown for displayTime.
 */
public class BrandBannerEntity {

    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("display_time")
    @Expose
    private int displayTime;
    @SerializedName("active")
    @Expose
    private boolean active;

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public int getDisplayTime() {
        return displayTime;
    }

    public boolean getActive() {
        return active;
    }
}
