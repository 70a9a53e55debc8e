/*
 * Combines one venue from "venue", a photo search collection from "pics", and a nested short
 * review response from "reviews". Gson parses each part independently, and any key the response
 * omits leaves that field null.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.PhotoEntity;
import norrerel.carnival.cruiselinesdk.model.data.VenueEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.SearchCollection;

public class VenueDetailResponse {

    @SerializedName("venue")
    private VenueEntity venueEntity;


    @SerializedName("pics")
    private SearchCollection<PhotoEntity> photosSearchCollection;

    @SerializedName("reviews")
    private ShortReviewResponse reviewResponse;

    public ShortReviewResponse getReviewResponse() {
        return reviewResponse;
    }

    public SearchCollection<PhotoEntity> getPhotosSearchCollection() {
        return photosSearchCollection;
    }

    public VenueEntity getVenueEntity() {
        return venueEntity;
    }
}
