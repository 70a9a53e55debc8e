/*
 * Gson model holding the "chat" list of ChatCommentEntity plus two Long lists from "my_likes" and
 * "my_subscriptions". After deserialization each list is null when its key is missing, so check
 * before iterating.
 */
package norrerel.carnival.cruiselinesdk.model.data.fullreview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import norrerel.carnival.cruiselinesdk.model.data.ChatCommentEntity;

public class Comments {

    @SerializedName("chat")
    @Expose
    private List<ChatCommentEntity> chat = null;
    /**
     * No setter exists; the value comes only from deserialization.
     */
    @SerializedName("my_likes")
    @Expose
    private final List<Long> myLikes = null;
    @SerializedName("my_subscriptions")
    @Expose
    private final List<Long> mySubscriptions = null;

    /**
     * @return The chat
     */
    public List<ChatCommentEntity> getChat() {
        return chat;
    }

    /**
     * @param chat The chat
     */
    public void setChat(List<ChatCommentEntity> chat) {
        this.chat = chat;
    }

    public List<Long> getMyLikes() {
        return myLikes;
    }

    public List<Long> getMySubscriptions() {
        return mySubscriptions;
    }
}
