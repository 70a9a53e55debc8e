/*
 * Holds the cabin list read from "user_cabin", which must be a JSON array even though the key is
 * singular; null when absent.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import norrerel.carnival.cruiselinesdk.model.data.UserCabinEntity;

public class UserCabinResponse {
    @SerializedName("user_cabin")
    private ArrayList<UserCabinEntity> userCabinEntities;

    public ArrayList<UserCabinEntity> getUserCabinEntities() {
        return userCabinEntities;
    }
}
