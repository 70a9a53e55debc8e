/*
 * Gson model for a cabin whose "number" key is read as a string and stays null when absent.
 */
package norrerel.carnival.cruiselinesdk.model.data.fullreview;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Cabin {

    @SerializedName("number")
    @Expose
    private String number;

    /**
     *
     * @return
     *     The number
     */
    public String getNumber() {
        return number;
    }

}
