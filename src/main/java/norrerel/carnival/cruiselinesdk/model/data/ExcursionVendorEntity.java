/*
 * Holds a tour vendor's id and contact details; every field is written once by the constructor and
 * only read afterwards, as there are no setters.
 */
package norrerel.carnival.cruiselinesdk.model.data;

/**
 * The vendor of a booked excursion, read from a booking's "tour_vendor".
 */
public class ExcursionVendorEntity {
    private long id;
    private String name;
    private String code;
    private String website;
    private String email;
    private String phone;

    /**
     * Takes the six values in field order and stores them unchanged, with no null or format
     * checks.
     */
    public ExcursionVendorEntity(long id, String name, String code, String website, String email, String phone) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.website = website;
        this.email = email;
        this.phone = phone;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getWebsite() {
        return website;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }
}
