/*
 * Pairs a ship read from "ship" with a tip search collection read from "tips". Gson resolves
 * TipEntity from the field's declared generic type, and either field stays null when its key is
 * absent.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.CruiseShipEntity;
import norrerel.carnival.cruiselinesdk.model.data.TipEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.SearchCollection;

public class ShipTipsResponse {
    @SerializedName("ship")
    private CruiseShipEntity cruiseShipEntity;

    @SerializedName("tips")
    private SearchCollection<TipEntity> tipEntitySearchCollection;

    public CruiseShipEntity getCruiseShipEntity() {
        return cruiseShipEntity;
    }

    public SearchCollection<TipEntity> getTipEntitySearchCollection() {
        return tipEntitySearchCollection;
    }
}
