/*
 * Holds one review reply payload as Gson reads it: the review under "object", its chat comments
 * under "chat", two id lists under "my_likes" and "my_subscriptions", and ship attribute reviews
 * grouped by a numeric key. Getters return the parsed collections themselves, and any missing key
 * leaves its field null.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import norrerel.carnival.cruiselinesdk.model.data.ChatCommentEntity;
import norrerel.carnival.cruiselinesdk.model.data.ReviewEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShipAttributeReviewEntity;

public class ReviewReplyResponse {
    @SerializedName("object")
    private ReviewEntity reviewEntity;

    @SerializedName("chat")
    private List<ChatCommentEntity> replyCommentEntities;

    @SerializedName("my_likes")
    private List<Long> likedIds;

    @SerializedName("my_subscriptions")
    private List<Long> subscribedIds;

    /**
     * Gson converts the JSON object's string keys to Long, so a key that is not a number fails the
     * whole parse.
     */
    @SerializedName("review_attributes")
    private HashMap<Long, ArrayList<ShipAttributeReviewEntity>> shipAttributeReviewMap;

    public ReviewEntity getReviewEntity() {
        return reviewEntity;
    }

    public List<ChatCommentEntity> getReplyCommentEntities() {
        return replyCommentEntities;
    }

    public List<Long> getLikedIds() {
        return likedIds;
    }

    public List<Long> getSubscribedIds() {
        return subscribedIds;
    }

    public HashMap<Long, ArrayList<ShipAttributeReviewEntity>> getShipAttributeReviewMap() {
        return shipAttributeReviewMap;
    }
}
