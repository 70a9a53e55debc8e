/*
 * Reads the key cabin_numbers as a plain list of cabin entities with no pager, unlike the paged
 * form in CabinNumberResponse.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import norrerel.carnival.cruiselinesdk.model.data.CabinEntity;

public class CabinResponse {

    @SerializedName(value = "cabin_numbers")
    private ArrayList<CabinEntity> cabinEntities;

    public ArrayList<CabinEntity> getCabinEntities() {
        return cabinEntities;
    }
}
