/*
 * Reads the key chat as one comment entity, whereas the other chat responses read that key as a
 * list or as an object of parent and replies.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.ChatCommentEntity;

/**
 * Response holder for chat comment posts.
 */
public class ChatPostResponse {

    @SerializedName(value = "chat")
    private ChatCommentEntity chatCommentEntity;

    public ChatCommentEntity getChatCommentEntity() {
        return chatCommentEntity;
    }
}
