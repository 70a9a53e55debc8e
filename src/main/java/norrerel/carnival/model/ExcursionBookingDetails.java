package norrerel.carnival.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wallet.CardInfo;
import com.stripe.android.model.Card;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import norrerel.carnival.model.database.CruiseShip;

/**
 * Object to keep all the data of an excursion booking together.
 *
 * Use {@link #setCruiseDate(String)}, {@link #setCruiseLength(String)} ,{@link #setTourTime(String)} ,
 * {@link #setTourDate(String)} to set the actual SailDate required for the booking request.
 *
 * Use the {@link #optionsMap}, the {@link #putOption(String, String)} and {@link #getOption(String)}
 * to add options
 *
 * Use the {@link #weightRestrictions}, the {@link #addWeightRestriction(ShoreFoxWeightRestriction)}
 * and {@link #getWeightRestrictions()} to add weight restrictions
 *
 * Use the {@link #setGuestName(String, String)}, {@link #setGuestFirstName(String)}, {@link #setGuestLastName(String)},
 * {@link #setGuestEmail(String)}, {@link #setGuestCountry(String)} to add name and email for the booking request.
 *
 * Use the {@link #setPaymentToken(String)}, {@link #setTotalCostAndAmountUserHasToPay(BigDecimal, BigDecimal)},
 * and {@link #setPaymentType(int)} to set payment type and relative total costs
 */
@SuppressWarnings("WeakerAccess")
public class ExcursionBookingDetails implements Parcelable {

    /**
     * Values for paymentType. NOT_SET (-1) stays in place until setPaymentType is called.
     */
    public static final int CREDIT_CARD = 0;
    public static final int GOOGLE_PAY = 1;

    /**
     * SOURCE retention drops this annotation at compile time. Nothing checks paymentType at
     * runtime, so any int is accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PaymentType {
    }

    public static final int NOT_SET = -1;

    public static final String ADULT_COUNT_KEY = "ADULT_COUNT_KEY";
    public static final String CHILD_COUNT_KEY = "CHILD_COUNT_KEY";

    // Booking info
    private String cruiseDate;
    private String cruiseLength;
    private String tourTime;
    private String tourDate;
    /**
     * Not final because setOptionsMap replaces it. After setOptionsMap(null), every option
     * accessor throws NullPointerException.
     */
    private HashMap<String, String> optionsMap;
    private final ArrayList<ShoreFoxWeightRestriction> weightRestrictions;

    // Guest info
    private String guestName;
    private String guestEmail;
    private String guestCountry;
    /**
     * Boxed so that "no country chosen" is null rather than 0. The parcel code uses
     * writeValue/readValue so that null survives.
     */
    private Integer guestCountryIndex;
    private String guestPhoneCountryCode;
    private String guestPhoneNumber;
    private CruiseShip cruiseShip;
    private String guestFirstName;
    private String guestLastName;

    // Payment type
    private int paymentType;

    // Payment Method (Credit Card or Google Pay)
    private String paymentToken;

    // Credit Card Info
    private String ccNumber;
    private String ccExpMonth;
    private String ccExpYear;
    private String ccCVC;

    // GooglePay Info.
    private CardInfo googlePayCardInfo;

    // Total Costs
    private BigDecimal totalCost;
    private BigDecimal totalUserHasToPay;

    /**
     * Options and weight restrictions start empty and the payment type starts as NOT_SET. Every
     * other field starts null.
     */
    public ExcursionBookingDetails() {
        optionsMap = new HashMap<>();
        weightRestrictions = new ArrayList<>();
        paymentType = NOT_SET;
    }

    /**
     * Must read every field in the same order and with the same Parcel method as writeToParcel. A
     * new field has to be added at the same position in both.
     */
    protected ExcursionBookingDetails(Parcel in) {
        cruiseDate = in.readString();
        cruiseLength = in.readString();
        tourTime = in.readString();
        tourDate = in.readString();
        // HashMap is Serializable, so it comes back as a HashMap, and a null map comes back as
        // null.
        optionsMap = (HashMap) in.readSerializable();
        weightRestrictions = in.createTypedArrayList(ShoreFoxWeightRestriction.CREATOR);
        guestName = in.readString();
        guestEmail = in.readString();
        guestCountry = in.readString();
        guestCountryIndex = (Integer) in.readValue(Integer.class.getClassLoader());
        guestPhoneCountryCode = in.readString();
        guestPhoneNumber = in.readString();
        // The class loader lets the framework locate the concrete class's CREATOR when
        // unparcelling.
        cruiseShip = in.readParcelable(CruiseShip.class.getClassLoader());
        guestFirstName = in.readString();
        guestLastName = in.readString();
        paymentType = in.readInt();
        paymentToken = in.readString();
        ccNumber = in.readString();
        ccExpMonth = in.readString();
        ccExpYear = in.readString();
        ccCVC = in.readString();
        googlePayCardInfo = in.readParcelable(CardInfo.class.getClassLoader());
        // Serialization keeps the BigDecimal's scale, so a 2-decimal amount stays 2-decimal.
        totalCost = (BigDecimal) in.readSerializable();
        totalUserHasToPay = (BigDecimal) in.readSerializable();
    }

    /**
     * Gets the tour's cruise date. The SailDate required for the booking request.
     *
     * @return Cruise Date
     */
    public String getCruiseDate() {
        return cruiseDate;
    }

    /**
     * Sets the tour's cruise date. The SailDate required for the booking request.
     *
     * @param cruiseDate SailDate
     */
    public void setCruiseDate(final String cruiseDate) {
        this.cruiseDate = cruiseDate;
    }

    /**
     * Gets the tour's cruise length.
     *
     * @return Cruise Length
     */
    public String getCruiseLength() {
        return cruiseLength;
    }

    /**
     * Sets the tour's cruise length.
     * @param cruiseLength Cruise Length
     */
    public void setCruiseLength(final String cruiseLength) {
        this.cruiseLength = cruiseLength;
    }

    /**
     * Gets the tour's time.
     *
     * @return Tour time
     */
    public String getTourTime() {
        return tourTime;
    }

    /**
     * Sets the tour's time
     * @param tourTime Tour Time
     */
    public void setTourTime(final String tourTime) {
        this.tourTime = tourTime;
    }

    /**
     * Gets the tour's date
     *
     * @return Tour date
     */
    public String getTourDate() {
        return tourDate;
    }

    /**
     * Sets the tour's date
     * @param tourDate Tour Date
     */
    public void setTourDate(final String tourDate) {
        this.tourDate = tourDate;
    }

    /**
     * Gets an option
     *
     * @param key Option key
     * @return Option value
     */
    public String getOption(final String key) {
        // Returns null both for a missing key and for a key mapped to null. Use hasOption to tell
        // them apart.
        return optionsMap.get(key);
    }

    public boolean hasOption(final String key) {
        return optionsMap.containsKey(key);
    }

    /**
     * Puts an option
     *
     * @param key   Option key
     * @param value Option value
     */
    public void putOption(final String key, final String value) {
        optionsMap.put(key, value);
    }

    /**
     * Remove an option
     *
     * @param key Option key
     */
    public void removeOption(final String key) {
        optionsMap.remove(key);
    }

    /**
     * Returns the live map, so changes made through it change this booking.
     */
    public HashMap<String, String> getOptionsMap() {
        return optionsMap;
    }

    public void setOptionsMap(final HashMap<String, String> optionsMap) {
        this.optionsMap = optionsMap;
    }

    /**
     * Puts a weight restriction
     *
     * @param weightRestriction Weight Restriction
     * @return Weight Restriction
     */
    public ShoreFoxWeightRestriction addWeightRestriction(final ShoreFoxWeightRestriction weightRestriction) {
        weightRestrictions.add(weightRestriction);
        return weightRestriction;
    }

    public ArrayList<ShoreFoxWeightRestriction> getWeightRestrictions() {
        return weightRestrictions;
    }

    /**
     * Gets the guest's full name
     *
     * @return Full Name
     */
    public String getGuestName() {
        return guestName;
    }

    /**
     * Sets the guest's name
     *
     * @param guestFirstName First Name
     * @param guestLastName  Last Name
     */
    public void setGuestName(final String guestFirstName, final String guestLastName) {
        // Null becomes "" and both parts are trimmed. guestName is always first + " " + last, e.g.
        // (" A ", null) gives "A", "" and "A ". If both parts are empty, guestName is a single
        // space.
        this.guestFirstName = guestFirstName == null ? "" : guestFirstName.trim();
        this.guestLastName = guestLastName == null ? "" : guestLastName.trim();
        this.guestName = this.guestFirstName + " " + this.guestLastName;
    }

    /**
     * Gets the user's first name
     *
     * @return First Name
     */
    public String getGuestFirstName() {
        return guestFirstName;
    }

    /**
     * Sets the First Name.
     *
     * @param guestFirstName First Name
     */
    public void setGuestFirstName(final String guestFirstName) {
        // Routes through setGuestName so the full name stays in sync. If no last name has been set
        // yet, it is treated as "".
        setGuestName(guestFirstName, this.guestLastName);
    }

    /**
     * Gets the user's last name
     *
     * @return Last Name
     */
    public String getGuestLastName() {
        return guestLastName;
    }

    /**
     * Sets the Last Name.
     *
     * @param guestLastName Last Name
     */
    public void setGuestLastName(final String guestLastName) {
        // Same as above with roles swapped: an unset first name becomes "".
        setGuestName(this.guestFirstName, guestLastName);
    }

    /**
     * Gets the User's email
     *
     * @return Email
     */
    public String getGuestEmail() {
        return guestEmail;
    }

    /**
     * Sets the User's email
     *
     * @param guestEmail User Email
     */
    public void setGuestEmail(final String guestEmail) {
        this.guestEmail = guestEmail;
    }

    public String getGuestCountry() {
        return guestCountry;
    }

    public void setGuestCountry(final String guestCountry) {
        this.guestCountry = guestCountry;
    }

    public Integer getGuestCountryIndex() {
        return guestCountryIndex;
    }

    /**
     * Takes an int, so once a value is set, this setter cannot put the field back to null.
     */
    public void setGuestCountryIndex(final int guestCountryIndex) {
        this.guestCountryIndex = guestCountryIndex;
    }

    public String getGuestPhoneCountryCode() {
        return guestPhoneCountryCode;
    }

    public void setGuestPhoneCountryCode(final String guestPhoneCountryCode) {
        this.guestPhoneCountryCode = guestPhoneCountryCode;
    }

    public String getGuestPhoneNumber() {
        return guestPhoneNumber;
    }

    public void setGuestPhoneNumber(final String guestPhoneNumber) {
        this.guestPhoneNumber = guestPhoneNumber;
    }

    public CruiseShip getCruiseShip() {
        return cruiseShip;
    }

    public void setCruiseShip(final CruiseShip cruiseShip) {
        this.cruiseShip = cruiseShip;
    }

    /**
     * Gets the user's payment type
     *
     * @return Payment Type
     */
    public @PaymentType
    int getPaymentType() {
        return paymentType;
    }

    /**
     * Sets the user's payment type
     *
     * @param paymentType Payment Type
     */
    public void setPaymentType(@PaymentType final int paymentType) {
        this.paymentType = paymentType;
    }

    /**
     * Gets the user's CC number
     *
     * @return cc number or null
     */
    public String getCCNumber() {
        return ccNumber;
    }

    /**
     * Card fields are private-set so they only change together, through setCCInfo or clearCCInfo.
     */
    private void setCCNumber(final String ccNumber) {
        this.ccNumber = ccNumber;
    }

    /**
     * Gets the user's CC exp month. e.g. 9
     *
     * @return cc exp month or null
     */
    public String getCCExpMonth() {
        return ccExpMonth;
    }

    private void setCCExpMonth(final String ccExpMonth) {
        this.ccExpMonth = ccExpMonth;
    }

    /**
     * Gets the user's CC exp year.
     *
     * @return cc exp year or null
     */
    public String getCCExpYear() {
        return ccExpYear;
    }

    private void setCCExpYear(final String ccExpYear) {
        this.ccExpYear = ccExpYear;
    }

    /**
     * Gets the user's CC cvc.
     *
     * @return cc cvc or null
     */
    public String getCCCVC() {
        return ccCVC;
    }

    private void setCCCVC(final String ccCVC) {
        this.ccCVC = ccCVC;
    }

    /**
     * Copies all four card fields at once. Expiry numbers become plain decimal strings, e.g. month
     * 9 becomes "9", not "09".
     */
    public void setCCInfo(final Card card) {
        setCCNumber(card.getNumber());
        setCCExpMonth(String.valueOf(card.getExpMonth()));
        setCCExpYear(String.valueOf(card.getExpYear()));
        setCCCVC(card.getCVC());
    }

    /**
     * Clears only the card fields. paymentType, paymentToken and the Google Pay info are left as
     * they are.
     */
    public void clearCCInfo() {
        setCCNumber(null);
        setCCExpMonth(null);
        setCCExpYear(null);
        setCCCVC(null);
    }

    public CardInfo getGooglePayCardInfo() {
        return googlePayCardInfo;
    }

    public void setGooglePayCardInfo(CardInfo googlePayCardInfo) {
        this.googlePayCardInfo = googlePayCardInfo;
    }

    /**
     * Leaves paymentType and paymentToken untouched.
     */
    public void clearGooglePayCardInfo() {
        setGooglePayCardInfo(null);
    }

    /**
     * Get the payment token.
     *
     * @return token string
     */
    public String getPaymentToken() {
        return paymentToken;
    }

    /**
     * Sets the payment token
     *
     * @param paymentToken Payment Token
     */
    public void setPaymentToken(final String paymentToken) {
        this.paymentToken = paymentToken;
    }

    /**
     * Gets the total amount the excursion costs.
     *
     * @return Total cost in 0.00 format.
     */
    public BigDecimal getTotalCostOfExcursion() {
        return totalCost;
    }

    /**
     * Gets the total amount the user has to pay.
     *
     * @return Total cost in 0.00 format.
     */
    public BigDecimal getTotalUserHasToPay() {
        return totalUserHasToPay;
    }

    /**
     * Sets the total excursion cost; the user pays the full amount
     *
     * @param excursionCost Excursion cost in 0.00 format.
     */
    public void setTotalCostAndAmountUserHasToPay(final BigDecimal excursionCost) {
        // Both amounts come from the same cost, rounded to 2 decimals with banker's rounding:
        // 10.125 becomes 10.12 and 10.135 becomes 10.14. A null cost throws.
        this.totalCost = excursionCost.setScale(2, RoundingMode.HALF_EVEN);
        this.totalUserHasToPay = excursionCost.setScale(2, RoundingMode.HALF_EVEN);
    }

    /**
     * Sets the total excursion cost and the amount the user has to pay
     *
     * @param excursionCost     Excursion cost in 0.00 format.
     * @param amountUserHasToPay Amount the user has to pay in 0.00 format.
     */
    public void setTotalCostAndAmountUserHasToPay(final BigDecimal excursionCost, final BigDecimal amountUserHasToPay) {
        // Each amount is rounded on its own, and nothing here relates the two. BigDecimal.equals
        // is scale-sensitive, and fixing the scale at 2 makes 10 and 10.00 compare equal later.
        this.totalCost = excursionCost.setScale(2, RoundingMode.HALF_EVEN);
        this.totalUserHasToPay = amountUserHasToPay.setScale(2, RoundingMode.HALF_EVEN);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order must match the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cruiseDate);
        dest.writeString(cruiseLength);
        dest.writeString(tourTime);
        dest.writeString(tourDate);
        dest.writeSerializable(optionsMap);
        dest.writeTypedList(weightRestrictions);
        dest.writeString(guestName);
        dest.writeString(guestEmail);
        dest.writeString(guestCountry);
        // writeValue, not writeInt, so a null index survives the round trip.
        dest.writeValue(guestCountryIndex);
        dest.writeString(guestPhoneCountryCode);
        dest.writeString(guestPhoneNumber);
        dest.writeParcelable(cruiseShip, flags);
        dest.writeString(guestFirstName);
        dest.writeString(guestLastName);
        dest.writeInt(paymentType);
        dest.writeString(paymentToken);
        dest.writeString(ccNumber);
        dest.writeString(ccExpMonth);
        dest.writeString(ccExpYear);
        dest.writeString(ccCVC);
        dest.writeParcelable(googlePayCardInfo, flags);
        dest.writeSerializable(totalCost);
        dest.writeSerializable(totalUserHasToPay);
    }

    public static final Creator<ExcursionBookingDetails> CREATOR = new Creator<ExcursionBookingDetails>() {
        @Override
        public ExcursionBookingDetails createFromParcel(Parcel source) {
            return new ExcursionBookingDetails(source);
        }

        @Override
        public ExcursionBookingDetails[] newArray(int size) {
            return new ExcursionBookingDetails[size];
        }
    };

    /**
     * Compares every field, including payment and card data, so two bookings that differ only in
     * token or CVC are not equal.
     */
    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        final ExcursionBookingDetails that = (ExcursionBookingDetails) other;

        if (this.paymentType != that.paymentType) return false;
        if (!Objects.equals(this.cruiseDate, that.cruiseDate)) return false;
        if (!Objects.equals(this.cruiseLength, that.cruiseLength)) return false;
        if (!Objects.equals(this.tourTime, that.tourTime)) return false;
        if (!Objects.equals(this.tourDate, that.tourDate)) return false;
        if (!Objects.equals(this.optionsMap, that.optionsMap)) return false;
        if (!Objects.equals(this.weightRestrictions, that.weightRestrictions))
            return false;
        if (!Objects.equals(this.guestName, that.guestName)) return false;
        if (!Objects.equals(this.guestEmail, that.guestEmail)) return false;
        if (!Objects.equals(this.guestCountry, that.guestCountry)) return false;
        if (!Objects.equals(this.guestCountryIndex, that.guestCountryIndex)) return false;
        if (!Objects.equals(this.guestPhoneCountryCode, that.guestPhoneCountryCode))
            return false;
        if (!Objects.equals(this.guestPhoneNumber, that.guestPhoneNumber)) return false;
        if (!Objects.equals(this.cruiseShip, that.cruiseShip)) return false;
        if (!Objects.equals(this.guestFirstName, that.guestFirstName)) return false;
        if (!Objects.equals(this.guestLastName, that.guestLastName)) return false;
        if (!Objects.equals(this.paymentToken, that.paymentToken)) return false;
        if (!Objects.equals(this.ccNumber, that.ccNumber)) return false;
        if (!Objects.equals(this.ccExpMonth, that.ccExpMonth)) return false;
        if (!Objects.equals(this.ccExpYear, that.ccExpYear)) return false;
        if (!Objects.equals(this.ccCVC, that.ccCVC)) return false;
        if (!Objects.equals(this.googlePayCardInfo, that.googlePayCardInfo)) return false;
        if (!Objects.equals(this.totalCost, that.totalCost)) return false;
        return Objects.equals(this.totalUserHasToPay, that.totalUserHasToPay);
    }

    /**
     * Built from the same fields as equals. All of them are mutable, so changing a booking after
     * using it as a HashMap key or HashSet element makes it unfindable.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash = hash * 31 + ((this.cruiseDate != null) ? this.cruiseDate.hashCode() : 0);
        hash = hash * 31 + ((this.cruiseLength != null) ? this.cruiseLength.hashCode() : 0);
        hash = hash * 31 + ((this.tourTime != null) ? this.tourTime.hashCode() : 0);
        hash = hash * 31 + ((this.tourDate != null) ? this.tourDate.hashCode() : 0);
        hash = hash * 31 + ((this.optionsMap != null) ? this.optionsMap.hashCode() : 0);
        hash = hash * 31 + ((this.weightRestrictions != null) ? this.weightRestrictions.hashCode() : 0);
        hash = hash * 31 + ((this.guestName != null) ? this.guestName.hashCode() : 0);
        hash = hash * 31 + ((this.guestEmail != null) ? this.guestEmail.hashCode() : 0);
        hash = hash * 31 + ((this.guestCountry != null) ? this.guestCountry.hashCode() : 0);
        hash = hash * 31 + ((this.guestCountryIndex != null) ? this.guestCountryIndex.hashCode() : 0);
        hash = hash * 31 + ((this.guestPhoneCountryCode != null) ? this.guestPhoneCountryCode.hashCode() : 0);
        hash = hash * 31 + ((this.guestPhoneNumber != null) ? this.guestPhoneNumber.hashCode() : 0);
        hash = hash * 31 + ((this.cruiseShip != null) ? this.cruiseShip.hashCode() : 0);
        hash = hash * 31 + ((this.guestFirstName != null) ? this.guestFirstName.hashCode() : 0);
        hash = hash * 31 + ((this.guestLastName != null) ? this.guestLastName.hashCode() : 0);
        hash = hash * 31 + this.paymentType;
        hash = hash * 31 + ((this.paymentToken != null) ? this.paymentToken.hashCode() : 0);
        hash = hash * 31 + ((this.ccNumber != null) ? this.ccNumber.hashCode() : 0);
        hash = hash * 31 + ((this.ccExpMonth != null) ? this.ccExpMonth.hashCode() : 0);
        hash = hash * 31 + ((this.ccExpYear != null) ? this.ccExpYear.hashCode() : 0);
        hash = hash * 31 + ((this.ccCVC != null) ? this.ccCVC.hashCode() : 0);
        hash = hash * 31 + ((this.googlePayCardInfo != null) ? this.googlePayCardInfo.hashCode() : 0);
        hash = hash * 31 + ((this.totalCost != null) ? this.totalCost.hashCode() : 0);
        hash = hash * 31 + ((this.totalUserHasToPay != null) ? this.totalUserHasToPay.hashCode() : 0);
        return hash;
    }
}
