/*
 * Reads a list of decks, keyed decks by field name, together with the ship under the annotated key
 * ship.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import norrerel.carnival.cruiselinesdk.model.data.CruiseShipEntity;
import norrerel.carnival.cruiselinesdk.model.data.DeckEntity;

public class DecksResponse {

    private List<DeckEntity> decks;
    @SerializedName("ship")
    private CruiseShipEntity cruiseShipEntity;

    public List<DeckEntity> getDecks() {
        return decks;
    }

    public CruiseShipEntity getCruiseShipEntity(){
        return cruiseShipEntity;
    }
}
