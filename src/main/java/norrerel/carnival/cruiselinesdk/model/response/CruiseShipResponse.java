/*
 * Reads one ship entity from the key ship; the result is null if the key is missing.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.CruiseShipEntity;

public class CruiseShipResponse {

    @SerializedName(value = "ship")
    private CruiseShipEntity cruiseShipEntity;

    public CruiseShipEntity getCruiseShipEntity(){
        return cruiseShipEntity;
    }
}
