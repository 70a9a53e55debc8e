/*
 * Holds the member list; with no @SerializedName, its JSON key comes from the Gson field naming
 * policy applied to "members".
 */
package norrerel.carnival.cruiselinesdk.model.response;

import java.util.ArrayList;

import norrerel.carnival.cruiselinesdk.model.data.RollcallMemberEntity;

public class RollcallMemberResponse {
    private ArrayList<RollcallMemberEntity> members;

    public ArrayList<RollcallMemberEntity> getMembers() {
        return members;
    }
}
