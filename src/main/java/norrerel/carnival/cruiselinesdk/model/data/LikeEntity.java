package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;

/**
 * Read-only record of a like on a photo, linking the photo id from pic_id to the user from login
 * and the time from created.
 */
public class LikeEntity {
    private long id;

    @SerializedName("pic_id")
    private long photoId;

    @SerializedName("login")
    private UserEntity userEntity;

    @SerializedName("created")
    private DateObject likedDate;

    public long getId() {
        return id;
    }

    public long getPhotoId() {
        return photoId;
    }

    public DateObject getLikedDate() {
        return likedDate;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }


}
