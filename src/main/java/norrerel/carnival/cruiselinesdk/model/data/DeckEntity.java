/*
 * Holds one deck of a ship as parsed from JSON, linked to its ship by shipId and to its deck plan
 * image through a nested DeckMapEntity.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

public class DeckEntity {
    private long id;
    /**
     * level and deckNumber are Integer, so they stay null when the JSON omits them, unlike the
     * primitive id and shipId which default to 0.
     */
    private Integer level;
    @SerializedName("number")
    private Integer deckNumber;
    private String name;
    private String code;
    private String description;
    @SerializedName("ship_id")
    private long shipId;
    @SerializedName("ship_image_deckplan")
    private DeckMapEntity deckMapEntity;

    public long getId() {
        return id;
    }

    public Integer getLevel() {
        return level;
    }

    public Integer getDeckNumber() {
        return deckNumber;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public long getShipId() {
        return shipId;
    }

    public DeckMapEntity getDeckMapEntity() {
        return deckMapEntity;
    }
}
