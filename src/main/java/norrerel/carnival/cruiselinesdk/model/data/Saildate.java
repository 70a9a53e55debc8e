/*
 * Wraps the single "date" string that Gson reads from a JSON object.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

public class Saildate {
    @SerializedName("date")
    private String date;

    public String getDate() {
        return date;
    }
}
