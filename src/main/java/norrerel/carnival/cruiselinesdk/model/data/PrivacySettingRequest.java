/*
 * Carries two privacy flags that Gson writes as block_stranger_dm and block_friend_request; the
 * constructor sets both, and the class has no getters.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

public class PrivacySettingRequest {

    @SerializedName("block_stranger_dm")
    boolean blockStrangerDm;

    @SerializedName("block_friend_request")
    boolean blockFriendRequest;

    public PrivacySettingRequest(boolean blockStrangerDm, boolean blockFriendRequest) {
        this.blockStrangerDm = blockStrangerDm;
        this.blockFriendRequest = blockFriendRequest;
    }
}
