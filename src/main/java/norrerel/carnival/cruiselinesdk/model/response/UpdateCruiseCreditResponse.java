/*
 * Holds the cruise credit entity read from the "cruise_credit" key; null when the response lacks
 * that key.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.CruiseCreditEntity;

public class UpdateCruiseCreditResponse {

    @SerializedName("cruise_credit")
    private CruiseCreditEntity creditEntity;


    public CruiseCreditEntity getCreditEntity() {
        return creditEntity;
    }
}
