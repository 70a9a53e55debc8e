/*
 * Reads a comment thread: the key chat holds an object whose entry 0 is the parent comment and
 * whose replies entry lists the replies, while two id lists from my_likes and my_subscriptions sit
 * beside it.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import norrerel.carnival.cruiselinesdk.model.data.ChatCommentEntity;

public class ChatReplyResponse {

    @SerializedName(value = "chat")
    private ChatDetailResponse chatDetailResponse;

    @SerializedName(value = "my_likes")
    private List<Long> likedChatIds;

    @SerializedName(value = "my_subscriptions")
    private List<Long> subscribedChatIds;

    public static class ChatDetailResponse {
        /**
         * The parent sits under the literal key "0", so a thread object lacking it yields a null
         * parent.
         */
        @SerializedName(value = "0")
        private ChatCommentEntity parentCommentEntity;

        @SerializedName(value = "replies")
        private List<ChatCommentEntity> replyCommentEntities;

        public ChatCommentEntity getParentCommentEntity() {
            return parentCommentEntity;
        }

        public List<ChatCommentEntity> getReplyCommentEntities() {
            return replyCommentEntities;
        }
    }

    public ChatDetailResponse getChatDetailResponse() {
        return chatDetailResponse;
    }

    public List<Long> getLikedChatIds() {
        return likedChatIds;
    }

    public List<Long> getSubscribedChatIds() {
        return subscribedChatIds;
    }
}
