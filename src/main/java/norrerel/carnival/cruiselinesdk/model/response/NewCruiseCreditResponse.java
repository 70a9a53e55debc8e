/*
 * Gson model that reads the reply's "cruise_credit" object into one CruiseCreditEntity, exposed
 * through its getter.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.CruiseCreditEntity;

public class NewCruiseCreditResponse {

    @SerializedName("cruise_credit")
    private CruiseCreditEntity cruiseCreditEntity;

    public CruiseCreditEntity getCruiseCreditEntity() {
        return cruiseCreditEntity;
    }
}
