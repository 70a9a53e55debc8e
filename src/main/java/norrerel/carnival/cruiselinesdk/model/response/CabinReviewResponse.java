/*
 * Holds one page of cabin reviews plus two lists of review ids, from my_likes and
 * my_subscriptions, which arrive beside the page rather than inside each review.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import norrerel.carnival.cruiselinesdk.model.data.CabinReviewEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.SearchCollection;

public class CabinReviewResponse{

    @SerializedName(value = "reviews")
    private SearchCollection<CabinReviewEntity> reviewEntitySearchCollection;

    /**
     * These are boxed Longs, so contains with an Integer argument never matches, and a missing key
     * leaves the list null.
     */
    @SerializedName(value = "my_likes")
    private List<Long> likedReviewIds;

    @SerializedName(value = "my_subscriptions")
    private List<Long> subscribedReviewIds;

    public SearchCollection<CabinReviewEntity> getReviewEntitySearchCollection() {
        return reviewEntitySearchCollection;
    }

    public List<Long> getLikedReviewIds() {
        return likedReviewIds;
    }

    public List<Long> getSubscribedReviewIds() {
        return subscribedReviewIds;
    }
}
