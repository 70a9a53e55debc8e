/*
 * Reads a page of cabin number entries from the key cabin_numbers, the same shape the cabin
 * category detail response nests one level deeper.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.CabinNumberEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.SearchCollection;

public class CabinNumberResponse{

    @SerializedName(value = "cabin_numbers")
    private SearchCollection<CabinNumberEntity> cabinNumberEntitySearchCollection;

    public SearchCollection<CabinNumberEntity> getCabinNumberEntitySearchCollection() {
        return cabinNumberEntitySearchCollection;
    }
}
