/*
 * Holds the review entity read from the "review" key of a response; Gson fills it by reflection
 * and leaves it null when the key is absent.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.ReviewEntity;

public class ReviewPostResponse {
    @SerializedName("review")
    private ReviewEntity reviewEntity;

    public ReviewEntity getReviewEntity() {
        return reviewEntity;
    }
}
