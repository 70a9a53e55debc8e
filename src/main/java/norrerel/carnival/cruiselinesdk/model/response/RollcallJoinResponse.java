/*
 * Holds the rollcall entity read from the "rollcall" key of a response; null when that key is
 * absent.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.RollcallEntity;

public class RollcallJoinResponse {
    @SerializedName("rollcall")
    private RollcallEntity rollcallEntity;

    public RollcallEntity getRollcallEntity() {
        return rollcallEntity;
    }
}
