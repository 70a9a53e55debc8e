/*
 * Holds a deck plan image URL parsed from JSON, with the owning ship's id and an optional nested
 * DeckEntity; DeckEntity refers back to this type.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * Deck Map.
 */

public class DeckMapEntity {
    private long id;
    @SerializedName("url")
    private String deckMapURL;
    @SerializedName("ship_id")
    private long shipId;
    private DeckEntity deck;

    public long getId() {
        return id;
    }

    public String getDeckMapURL() {
        return deckMapURL;
    }

    public long getShipId() {
        return shipId;
    }

    public DeckEntity getDeck() {
        return deck;
    }
}
