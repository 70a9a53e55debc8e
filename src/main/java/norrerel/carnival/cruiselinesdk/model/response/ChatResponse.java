/*
 * Reads a list of chat comments under the key chat, plus the id lists under my_likes and
 * my_subscriptions; here chat is an array, while the reply response reads the same key as an
 * object.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import norrerel.carnival.cruiselinesdk.model.data.ChatCommentEntity;

public class ChatResponse {

    @SerializedName(value = "chat")
    private List<ChatCommentEntity> chatCommentEntities;

    @SerializedName(value = "my_likes")
    private List<Long> likedChatIds;

    @SerializedName(value = "my_subscriptions")
    private List<Long> subscribedChatIds;

    public List<ChatCommentEntity> getChatCommentEntities() {
        return chatCommentEntities;
    }

    public List<Long> getLikedChatIds() {
        return likedChatIds;
    }

    public List<Long> getSubscribedChatIds() {
        return subscribedChatIds;
    }
}
