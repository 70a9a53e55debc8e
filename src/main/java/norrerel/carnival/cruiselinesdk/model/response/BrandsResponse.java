package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import norrerel.carnival.cruiselinesdk.model.data.brandshopping.BrandEntity;

/**
 * Response class for brands mapping.
 * This class gets a list of brands.
 */

public class BrandsResponse {

    @Expose
    @SerializedName(value = "brands")
    private List<BrandEntity> brandEntities;

    public List<BrandEntity> getBrandEntities() {
        return brandEntities;
    }
}
