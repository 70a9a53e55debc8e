/*
 * Read-only model of one direct message, filled by Gson. The created, image and content keys map
 * onto createdDate, imageUrl and text. The blocked, read and hide flags are primitives, so they
 * default to false when the key is absent. Sender and recipient are nested UserEntity objects.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;

/**
 * Class that represents the properties of a single message.
 */
public class MessageEntity {

    private long id;
    @SerializedName("created")
    private DateObject createdDate;
    @SerializedName("image")
    private String imageUrl;
    @SerializedName("content")
    private String text;
    private boolean blocked;
    private boolean read;
    private boolean hide;

    private UserEntity from;
    private UserEntity to;

    public MessageEntity() {}

    public long getId() {
        return id;
    }

    public DateObject getCreatedDate() {
        return createdDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getText() {
        return text;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Returns the hide flag from the JSON.
     */
    public boolean shouldHide() {
        return hide;
    }

    public UserEntity getFrom() {
        return from;
    }

    public UserEntity getTo() {
        return to;
    }

}
