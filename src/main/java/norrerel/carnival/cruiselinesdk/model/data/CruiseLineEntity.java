/*
 * Holds one cruise line as Gson fills it from JSON, and lets Android pass it between components as
 * a Parcelable. writeToParcel writes the twelve fields in a fixed order. The Parcel constructor,
 * which CREATOR uses, and readFromParcel both read them back in that exact order. Adding, removing
 * or reordering a field therefore means changing all three together. Booleans travel as single
 * bytes.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CruiseLineEntity implements Parcelable {
    private long id;
    private String name;
    private String slug;
    @SerializedName("logo")
    private String logoURL;
    @SerializedName("icon")
    private String iconURL;
    @SerializedName("icon2x")
    private String icon2xURL;
    @SerializedName("icon3x")
    private String icon3xURL;
    @SerializedName("ships")
    private int shipCount;
    @SerializedName("has_cams")
    private boolean hasCams;
    @SerializedName("is_popular")
    private boolean isPopular;
    @SerializedName("is_river")
    private boolean isRiver;
    @SerializedName("norrerel_popular")
    private boolean isNorreRelPopular;

    public CruiseLineEntity() {
    }

    /**
     * Reads one value per field in the order writeToParcel writes them; any mismatch would pair
     * values with the wrong fields, since a Parcel stores no field names.
     */
    protected CruiseLineEntity(Parcel in) {
        id = in.readLong();
        name = in.readString();
        slug = in.readString();
        logoURL = in.readString();
        iconURL = in.readString();
        icon2xURL = in.readString();
        icon3xURL = in.readString();
        shipCount = in.readInt();
        hasCams = in.readByte() != 0;
        isPopular = in.readByte() != 0;
        isRiver = in.readByte() != 0;
        isNorreRelPopular = in.readByte() != 0;
    }

    /**
     * Android calls createFromParcel to rebuild an instance from a parcel, and newArray to
     * allocate a typed array of the given size with null entries.
     */
    public static final Creator<CruiseLineEntity> CREATOR = new Creator<CruiseLineEntity>() {
        @Override
        public CruiseLineEntity createFromParcel(Parcel in) {
            return new CruiseLineEntity(in);
        }

        @Override
        public CruiseLineEntity[] newArray(int size) {
            return new CruiseLineEntity[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public String getIconURL() {
        return iconURL;
    }

    public String getIcon2xURL() {
        return icon2xURL;
    }

    public String getIcon3xURL() {
        return icon3xURL;
    }

    public int getShipCount() {
        return shipCount;
    }

    public boolean hasCams() {
        return hasCams;
    }

    public boolean isPopular() {
        return isPopular;
    }

    public boolean isRiver() {
        return isRiver;
    }

    public boolean isNorreRelPopular() {
        return isNorreRelPopular;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(slug);
        dest.writeString(logoURL);
        dest.writeString(iconURL);
        dest.writeString(icon2xURL);
        dest.writeString(icon3xURL);
        dest.writeInt(shipCount);
        // Each boolean becomes 1 or 0; reading compares with != 0, so any nonzero byte reads back
        // as true.
        dest.writeByte((byte) (hasCams ? 1 : 0));
        dest.writeByte((byte) (isPopular ? 1 : 0));
        dest.writeByte((byte) (isRiver ? 1 : 0));
        dest.writeByte((byte) (isNorreRelPopular ? 1 : 0));
    }

    /**
     * Overwrites this existing instance in the same order as the Parcel constructor, whose steps
     * it repeats; the parcel must be positioned at data written by writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        id = in.readLong();
        name = in.readString();
        slug = in.readString();
        logoURL = in.readString();
        iconURL = in.readString();
        icon2xURL = in.readString();
        icon3xURL = in.readString();
        shipCount = in.readInt();
        hasCams = in.readByte() != 0;
        isPopular = in.readByte() != 0;
        isRiver = in.readByte() != 0;
        isNorreRelPopular = in.readByte() != 0;
    }
}
