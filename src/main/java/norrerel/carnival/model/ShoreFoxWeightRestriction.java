/*
 * Holds one weight limit, made of a title, a name, a numeric weight and a unit, and can be passed
 * between Android components as a Parcelable. The unit setter stores the unit "lb" as "lbs" and
 * leaves any other unit unchanged. The one-argument constructor goes through that setter, so the
 * rule applies there too. equals and hashCode use all four fields.
 */
package norrerel.carnival.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class ShoreFoxWeightRestriction implements Parcelable {

    private String nameTitle;
    private String name;
    /**
     * Boxed so that "no weight" can be null; it is parcelled with writeValue to keep that null.
     */
    private Double weight;
    private String weightUnit;

    public ShoreFoxWeightRestriction(){}

    /**
     * The unit passes through setWeightUnit, so "lb" is stored as "lbs". The argument must be
     * non-null.
     */
    public ShoreFoxWeightRestriction(String weightUnit){
        this.setWeightUnit(weightUnit);
    }

    public String getNameTitle() { return nameTitle; }

    public void setNameTitle(String nameTitle) {
        this.nameTitle = nameTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        // Calls equals on the argument, so a null unit throws NullPointerException. Example: "lb"
        // becomes "lbs", while "kg" and "lbs" are stored as given.
        if(weightUnit.equals("lb"))
            this.weightUnit = "lbs";
        else
            this.weightUnit = weightUnit;
    }

    public static final Parcelable.Creator<ShoreFoxWeightRestriction> CREATOR = new Parcelable.Creator<ShoreFoxWeightRestriction>() {
        public ShoreFoxWeightRestriction createFromParcel(Parcel source) {
            return new ShoreFoxWeightRestriction(source);
        }

        public ShoreFoxWeightRestriction[] newArray(int size) {
            return new ShoreFoxWeightRestriction[size];
        }
    };

    /**
     * Assigns fields directly instead of calling the setter, so the unit read back is exactly what
     * was written. The read order must match writeToParcel.
     */
    protected ShoreFoxWeightRestriction(Parcel in) {
        this.nameTitle = in.readString();
        this.name = in.readString();
        // readValue brings back a null weight as null.
        this.weight = (Double) in.readValue(Double.class.getClassLoader());
        this.weightUnit = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nameTitle);
        dest.writeString(this.name);
        dest.writeValue(this.weight);
        dest.writeString(this.weightUnit);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ShoreFoxWeightRestriction that = (ShoreFoxWeightRestriction) o;

        if (!Objects.equals(nameTitle, that.nameTitle)) return false;
        if (!Objects.equals(name, that.name)) return false;
        // Compares the boxed weights with Double.equals, so both weights must be null or hold the
        // same double value.
        if (!Objects.equals(weight, that.weight)) return false;
        return Objects.equals(weightUnit, that.weightUnit);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, with 0 for each null, so equal objects get equal
        // hashes.
        int result = nameTitle != null ? nameTitle.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (weight != null ? weight.hashCode() : 0);
        result = 31 * result + (weightUnit != null ? weightUnit.hashCode() : 0);
        return result;
    }
}
