/*
 * Holds one user's membership in a rollcall, with its join date, filled by Gson from the JSON keys
 * named in the annotations; it has only getters, and keys absent from the JSON leave null or 0.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;

/**
 * Rollcall Member Entity
 */
public class RollcallMemberEntity
{
    private long id;
    @SerializedName("created")
    private DateObject joinedDate;
    @SerializedName("rollcall_id")
    private long rollcallId;
    @SerializedName("login")
    private UserEntity userEntity;

    public long getId()
    {
        return id;
    }

    public long getRollcallId()
    {
        return rollcallId;
    }

    public DateObject getJoinedDate()
    {
        return joinedDate;
    }

    public UserEntity getUserEntity()
    {
        return userEntity;
    }
}
