/*
 * Holds one tip about a ship: its text, like count and creation time as parsed by Gson.
 */
package norrerel.carnival.cruiselinesdk.model.data.fullreview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;

public class TipShip {

    @Expose
    @SerializedName("value")
    private String tipText;
    @Expose
    @SerializedName("likes")
    private int likes;
    /**
     * A nested DateObject rather than the plain date strings the review classes use.
     */
    @Expose
    @SerializedName("created")
    private DateObject created;

    public String getTipText() {
        return tipText;
    }

    public int getLikes() {
        return likes;
    }

    public DateObject getCreated() {
        return created;
    }

}
