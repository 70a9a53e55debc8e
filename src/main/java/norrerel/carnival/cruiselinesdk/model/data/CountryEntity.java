package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * A country from /countries, used for the guest's phone country code when booking.
 */
public class CountryEntity {
    private long id;
    private String name;
    private String code;
    @SerializedName("calling_code")
    private String callingCode;
    private String continent;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getCallingCode() {
        return callingCode;
    }

    public String getContinent() {
        return continent;
    }
}
