/*
 * Reads the key cruise_credits into a list of credit entities; the list is null when that key is
 * absent.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import norrerel.carnival.cruiselinesdk.model.data.CruiseCreditEntity;

public class CruiseCreditResponse {

    @SerializedName(value = "cruise_credits")
    private ArrayList<CruiseCreditEntity> creditEntities;

    public ArrayList<CruiseCreditEntity> getCreditEntities(){
        return creditEntities;
    }
}
