/*
 * Carries a cruise credit's values in the form Gson writes to JSON, with the dates as plain
 * strings rather than DateObject. Two constructors mirror those of CruiseCreditEntity: one leaves
 * creditId null and the other sets it. Fields are public and also have setters, but creditId has a
 * setter and no getter.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

public class CruiseCreditRequest {

    /**
     * Has no SerializedName, so Gson uses the key creditId; with Gson's default settings a null
     * value is left out of the output entirely.
     */
    public Long creditId;

    /**
     * ID of the cruiseline
     */

    @SerializedName("cruiseline_id")
    public long cruiselineId;

    /**
     * Cruise credit certificate ID
     */
    @SerializedName("certificate_id")
    public String certificateId;

    /**
     * Person’s name
     */
    @SerializedName("assigned_to")
    public String assignedTo;

    /**
     * Amount available
     */
    @SerializedName("amount")
    public double amount;

    @SerializedName("type")
    public String type;

    /**
     * Book by date
     */
    @SerializedName("book_by")
    public String bookBy;

    /**
     Sail by date
     */
    @SerializedName("sail_by")
    public String sailBy = "";

    /**
     * Named status in Java but written under the key "used", the same key CruiseCreditEntity reads
     * into its used field.
     */
    @SerializedName("used")
    public String status;

    /**
     *Notes
     */
    @SerializedName("notes")
    public String notes;


    /**
     * Leaves sailBy as "" because of its field initializer, while every other field keeps its
     * default of null or 0. The other constructors replace that "" with their sailBy argument,
     * even when it is null.
     */
    public CruiseCreditRequest(){}

    /**
     * amount must not be null, since it is unboxed into the primitive field and a null Double
     * throws NullPointerException.
     */
    public CruiseCreditRequest(long cruiselineId,
                               String certificateId,
                               String assignedTo,
                               Double amount,
                               String type,
                               String bookBy,
                               String sailBy,
                               String status,
                               String notes){
        this.cruiselineId=cruiselineId;
        this.certificateId=certificateId;
        this.assignedTo=assignedTo;
        this.amount=amount;
        this.type=type;
        this.bookBy=bookBy;
        this.sailBy=sailBy;
        this.status=status;
        this.notes = notes;
    }

    /**
     * Same as the constructor above plus creditId; passing null for creditId gives the same result
     * as the nine-argument constructor.
     */
    public CruiseCreditRequest(Long creditId,
            long cruiselineId,
                               String certificateId,
                               String assignedTo,
                               Double amount,
                               String type,
                               String bookBy,
                               String sailBy,
                               String status,
                               String notes){
        this.creditId=creditId;
        this.cruiselineId=cruiselineId;
        this.certificateId=certificateId;
        this.assignedTo=assignedTo;
        this.amount=amount;
        this.type=type;
        this.bookBy=bookBy;
        this.sailBy=sailBy;
        this.status=status;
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

    public String getBookBy() {
        return bookBy;
    }

    public void setBookBy(String bookBy) {
        this.bookBy = bookBy;
    }

    public String getSailBy() {
        return sailBy;
    }

    public void setSailBy(String sailBy) {
        this.sailBy = sailBy;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }


    /**
     * Boxes the long, so it cannot set creditId back to null.
     */
    public void setCreditId(long creditId) {
        this.creditId = creditId;
    }
}
