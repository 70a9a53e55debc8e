/*
 * Reads the JSON array locations into a list of brand location entities.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import norrerel.carnival.cruiselinesdk.model.data.brandshopping.BrandLocationEntity;

/**
 * Response model for brand locations.
 */

public class BrandLocationResponse {

    /**
     * Expose matters only when Gson skips unannotated fields.
     */
    @Expose
    @SerializedName(value = "locations")
    private List<BrandLocationEntity> locations;

    public List<BrandLocationEntity> getLocations() {
        return locations;
    }
}
