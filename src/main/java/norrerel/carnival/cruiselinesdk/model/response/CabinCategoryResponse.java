/*
 * Reads a page of cabin categories from the key cabin_category, which here holds a paged
 * collection, while the detail response uses the same key for one category.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.CabinCategoryEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.SearchCollection;

public class CabinCategoryResponse {

    @SerializedName(value = "cabin_category")
    private SearchCollection<CabinCategoryEntity> cabinCategoryEntitySearchCollection;

    public SearchCollection<CabinCategoryEntity> getCabinCategoryEntitySearchCollection() {
        return cabinCategoryEntitySearchCollection;
    }
}
