/*
 * Carries a contact-agent form as a JSON body. All six values are set once in the constructor.
 * With no getters, they are reachable only through Gson serialization, under keys such as
 * contact_method and month_year.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

public class ContactAgentRequest {


    @SerializedName("name")
    private final String name;
    @SerializedName("contact_method")
    private final String contactMethod;
    @SerializedName("phone")
    private final String phone;
    @SerializedName("email")
    private final String email;
    @SerializedName("destination")
    private final String destination;
    @SerializedName("month_year")
    private final String monthYear;

    public ContactAgentRequest(String name, String contactMethod, String phone, String email, String destination, String monthYear) {
        this.name = name;
        this.contactMethod = contactMethod;
        this.phone = phone;
        this.email = email;
        this.destination = destination;
        this.monthYear = monthYear;
    }
}
