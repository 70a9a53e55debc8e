/*
 * Holds one email-preference record that Gson fills from the annotated JSON keys, exposed
 * read-only through getters.
 */
package norrerel.carnival.cruiselinesdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserEmailPreference {
    /**
     * The fields are primitives, so a missing id or login_id reads as 0 and a missing opt_in as
     * false, indistinguishable from values actually sent.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("login_id")
    @Expose
    private int loginId;

    @SerializedName("preference")
    @Expose
    private String preference;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("opt_in")
    @Expose
    private boolean optIn;

    public int getId() {
        return id;
    }

    public int getLoginId() {
        return loginId;
    }

    public String getPreference() {
        return preference;
    }

    public String getEmail() {
        return email;
    }

    public boolean isOptIn() {
        return optIn;
    }
}
