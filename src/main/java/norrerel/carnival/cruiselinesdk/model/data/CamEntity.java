package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * One ship webcam, from the "cams" list of a ship.
 */
public class CamEntity {
    private long id;
    private String name;
    @SerializedName("image")
    private String imageURL;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageURL() {
        return imageURL;
    }
}
