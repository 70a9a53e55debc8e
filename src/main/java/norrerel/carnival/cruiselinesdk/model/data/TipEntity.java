/*
 * A read-only Gson model of a tip: its text comes from the JSON key "value", its like count from
 * "likes", and the posting user from the nested "login" object.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

public class TipEntity {

    private long id;

    public String getTipMessage () {
        return tipMessage;
    }

    public long getId () {
        return id;
    }

    @SerializedName("value")
    private String tipMessage;

    public int getLikeCount () {
        return likeCount;
    }

    @SerializedName("likes")
    private int likeCount;

    public UserEntity getUserEntity () {
        return userEntity;
    }

    @SerializedName("login")
    private UserEntity userEntity;

}
