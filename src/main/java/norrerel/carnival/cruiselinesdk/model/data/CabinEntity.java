/*
 * Holds one cabin as parsed by Gson, with its number kept as a string and its deck nested as a
 * DeckEntity under the "ship_deck" key.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

public class CabinEntity {
    private long id;
    private String number;
    @SerializedName("ship_deck")
    private DeckEntity deckEntity;

    public CabinEntity() {

    }

    public long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public DeckEntity getDeckEntity() {
        return deckEntity;
    }
}
