/*
 * Groups two short review responses of the same shape: ship reviews from "review_ship" and port
 * reviews from "review_port". Each is null when its key is absent.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

public class UserReviewsResponse {

    @SerializedName("review_ship")
    private ShortReviewResponse shipReviews;

    @SerializedName("review_port")
    private ShortReviewResponse portReviews;


    public ShortReviewResponse getShipReviews() {
        return shipReviews;
    }

    public ShortReviewResponse getPortReviews() {
        return portReviews;
    }
}
