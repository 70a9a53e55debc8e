package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * Request body that Gson writes as a single block_stranger_dm flag to change direct-message
 * settings.
 */
public class MessagesSettingRequest {

        @SerializedName("block_stranger_dm")
        boolean blockStrangerDm;

        public MessagesSettingRequest(boolean blockStrangerDm) {
            this.blockStrangerDm = blockStrangerDm;
        }
}
