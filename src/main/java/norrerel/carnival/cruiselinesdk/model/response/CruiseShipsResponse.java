/*
 * Reads a page of ship entities with its pager from the key ships, which AllShipsLocationResponse
 * instead reads as a flat list of location entries.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.CruiseShipEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.SearchCollection;

public class CruiseShipsResponse {

    @SerializedName(value = "ships")
    private SearchCollection<CruiseShipEntity> cruiseShipsSearchCollection;

    public SearchCollection<CruiseShipEntity> getCruiseShipsSearchCollection() {
        return cruiseShipsSearchCollection;
    }
}
