/*
 * Nullable coordinate pair parsed from lat and long keys, with a check that both are present.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * Entity holding a geographic location.
 */
public class LocationEntity {

    @SerializedName("lat")
    private Double latitude;

    @SerializedName("long")
    private Double longitude;

    public Double getLongitude() {
        return longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    /**
     * False when either coordinate is missing, so a half-filled location is never treated as
     * usable.
     */
    public boolean hasValidLocation(){
        return latitude != null && longitude != null;
    }
}
