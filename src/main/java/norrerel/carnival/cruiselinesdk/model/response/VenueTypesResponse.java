/*
 * Holds a ship from "ship" and a list of type strings. The list has no @SerializedName, so its key
 * follows the Gson naming policy applied to "types".
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import norrerel.carnival.cruiselinesdk.model.data.CruiseShipEntity;

public class VenueTypesResponse {
    @SerializedName("ship")
    private CruiseShipEntity cruiseShipEntity;

    private List<String> types;


    public CruiseShipEntity getCruiseShipEntity() {
        return cruiseShipEntity;
    }

    public List<String> getTypes() {
        return types;
    }
}
