/*
 * Gathers everything shown for one cabin category from a single response: its detail, photos,
 * reviews and cabin numbers. The detail and the numbers each arrive one object deeper than the
 * other parts, so two private holder classes absorb that extra level and the getters reach through
 * them to return the inner value directly.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.CabinCategoryEntity;
import norrerel.carnival.cruiselinesdk.model.data.CabinNumberEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.SearchCollection;

public class CabinCategoryDetailResponse {

    @SerializedName(value = "cabinCategoryDetail")
    private CabinCategoryHolder cabinCategoryHolder;

    @SerializedName(value = "cabinCategoryPics")
    private PhotosResponse photosResponse;

    @SerializedName(value = "cabinCategoryReviews")
    private CabinReviewResponse reviewResponse;

    @SerializedName(value = "cabinCategoryNumbers")
    private CabinNumbersHolder cabinNumbersHolder;

    public CabinReviewResponse getReviewResponse() {
        return reviewResponse;
    }

    public PhotosResponse getPhotosResponse() {
        return photosResponse;
    }

    /**
     * Throws NullPointerException if the response had no cabinCategoryDetail object; a holder with
     * no cabin_category returns null.
     */
    public CabinCategoryEntity getCabinCategoryEntity() {
        return cabinCategoryHolder.cabinCategoryEntity;
    }

    public SearchCollection<CabinNumberEntity> getCabinNumberEntitySearchCollection() {
        return cabinNumbersHolder.cabinNumberEntitySearchCollection;
    }

    private static class CabinCategoryHolder {
        @SerializedName(value = "cabin_category")
        private CabinCategoryEntity cabinCategoryEntity;
    }

    private static class CabinNumbersHolder {
        @SerializedName(value = "cabin_numbers")
        private SearchCollection<CabinNumberEntity> cabinNumberEntitySearchCollection;
    }
}
