/*
 * Holds a review search collection under "reviews", plus two id lists read from "my_likes" and
 * "my_subscriptions". Other responses here nest it as a field type for ship, port and venue
 * reviews.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShortReviewResponse {

    @SerializedName("reviews")
    private ReviewEntitySearchCollection reviewEntitySearchCollection;

    @SerializedName("my_likes")
    private List<Long> likedReviewIds;

    @SerializedName("my_subscriptions")
    private List<Long> subscribedReviewIds;

    public ReviewEntitySearchCollection getReviewEntitySearchCollection() {
        return reviewEntitySearchCollection;
    }

    public List<Long> getLikedReviewIds() {
        return likedReviewIds;
    }

    public List<Long> getSubscribedReviewIds() {
        return subscribedReviewIds;
    }
}
