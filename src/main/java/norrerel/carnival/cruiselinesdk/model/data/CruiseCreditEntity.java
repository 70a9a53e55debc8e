/*
 * Holds a cruise credit certificate, either read from JSON by Gson or built in code through one of
 * two constructors. Most fields are public and also have getters and setters, so either path can
 * change them. The nine-argument constructor leaves creditId null and the other sets it. Neither
 * sets cruiseLineEntity, which only Gson fills from the nested "cruiseline" object, while
 * cruiselineId holds the bare id.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;

public class CruiseCreditEntity {

    @SerializedName("id")
    public Long creditId;
    @SerializedName("cruiseline")
    CruiseLineEntity cruiseLineEntity;
    @SerializedName("cruiseline_id")
    public long cruiselineId;
    @SerializedName("certificate_id")
    public String certificateId;
    @SerializedName("assigned_to")
    public String assignedTo;
    @SerializedName("amount")
    public double amount;
    @SerializedName("type")
    public String type;
    @SerializedName("book_by")
    public DateObject bookBy;
    @SerializedName("sail_by")
    public DateObject sailBy;
    @SerializedName("used")
    public String used;
    @SerializedName("notes")
    public String notes;

    public CruiseCreditEntity() {
    }

    /**
     * amount must not be null: it is unboxed when stored in the primitive field, so a null Double
     * throws NullPointerException here.
     */
    public CruiseCreditEntity(long cruiselineId,
                              String certificateId,
                              String assignedTo,
                              Double amount,
                              String type,
                              DateObject bookBy,
                              DateObject sailBy,
                              String used,
                              String notes) {
        this.cruiselineId = cruiselineId;
        this.certificateId = certificateId;
        this.assignedTo = assignedTo;
        this.amount = amount;
        this.type = type;
        this.bookBy = bookBy;
        this.sailBy = sailBy;
        this.used = used;
        this.notes = notes;
    }

    /**
     * Same as the constructor above but stores creditId as given, so passing null here gives the
     * same result as calling that one.
     */
    public CruiseCreditEntity(Long creditId,
                              long cruiselineId,
                              String certificateId,
                              String assignedTo,
                              Double amount,
                              String type,
                              DateObject bookBy,
                              DateObject sailBy,
                              String used,
                              String notes) {
        this.creditId = creditId;
        this.cruiselineId = cruiselineId;
        this.certificateId = certificateId;
        this.assignedTo = assignedTo;
        this.amount = amount;
        this.type = type;
        this.bookBy = bookBy;
        this.sailBy = sailBy;
        this.used = used;
        this.notes = notes;
    }

    public long getCruiselineId() {
        return cruiselineId;
    }

    public void setCruiselineId(long cruiselineId) {
        this.cruiselineId = cruiselineId;
    }

    public String getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(String certificateId) {
        this.certificateId = certificateId;
    }

    public String getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(String assignedTo) {
        this.assignedTo = assignedTo;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DateObject getBookBy() {
        return bookBy;
    }

    public void setBookBy(DateObject bookBy) {
        this.bookBy = bookBy;
    }

    public DateObject getSailBy() {
        return sailBy;
    }

    public void setSailBy(DateObject sailBy) {
        this.sailBy = sailBy;
    }

    public String getUsed() {
        return used;
    }

    public void setUsed(String used) {
        this.used = used;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }


    public Long getCreditId() {
        return creditId;
    }

    /**
     * Takes a primitive long and boxes it, so this setter cannot set creditId back to null; only
     * direct field assignment can.
     */
    public void setCreditId(long creditId) {
        this.creditId = creditId;
    }

    public CruiseLineEntity getCruiseLineEntity() {
        return cruiseLineEntity;
    }

}
