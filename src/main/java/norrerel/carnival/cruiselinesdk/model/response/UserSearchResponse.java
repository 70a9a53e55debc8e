/*
 * Holds the user entity read from the "user" key of a search response; null when absent.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.UserEntity;

public class UserSearchResponse {
    @SerializedName("user")
    private UserEntity userEntity;

    public UserEntity getUserEntity() {
        return userEntity;
    }
}
