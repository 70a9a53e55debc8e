/*
 * Holds one banner as a record that moves both ways between the database and Android components.
 * StorIO reads and writes the annotated fields against brand_banner columns. writeToParcel and the
 * Parcel constructor copy the same eight fields, in the same order, so a banner can be passed in
 * an Intent or Bundle. The fields are package-private, and the public no-argument constructor lets
 * instances be built before fields are filled in.
 */
package norrerel.carnival.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

/**
 * A brand's promotional banner, stored in brand_banner. Its image is cached in the brands cache
 * directory under Brand.getBrandCacheFileName(banner).
 */
@StorIOSQLiteType(table = "brand_banner", generateTableClass = false)
public class BrandBanner implements Parcelable {

    /**
     * key = true marks id as the column that identifies a banner row when it is stored or updated.
     */
    @StorIOSQLiteColumn(name = "id", key = true)
    String id;

    /**
     * This is the owning brand's id, a long, unlike the String id of the banner itself.
     */
    @StorIOSQLiteColumn(name = "brand_id")
    long brandId;

    @StorIOSQLiteColumn(name = "image_url")
    String imageUrl;

    @StorIOSQLiteColumn(name = "image_file_path")
    String imageFilePath;

    @StorIOSQLiteColumn(name = "description")
    String description;

    @StorIOSQLiteColumn(name = "is_active")
    boolean active;

    /**
     * Persisted and parcelled, but set and read only through direct field access.
     */
    @StorIOSQLiteColumn(name = "position")
    int position;

    /**
     * How long the banner stays on screen, as the server sends it.
     */
    @StorIOSQLiteColumn(name = "display_time")
    int displayTime;

    public BrandBanner() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    protected BrandBanner(Parcel in) {
        // Strings may be null; writeString(null) and readString round-trip a null unchanged.
        id = in.readString();
        brandId = in.readLong();
        imageUrl = in.readString();
        imageFilePath = in.readString();
        description = in.readString();
        // A boolean travels as one byte. Any nonzero byte reads as true, matching the 1 or 0
        // written by writeToParcel.
        active = in.readByte() != 0;
        position = in.readInt();
        displayTime = in.readInt();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(int displayTime) {
        this.displayTime = displayTime;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order and types here must match the Parcel constructor field for field. Inserting or
        // reordering one write without the same change there shifts every later read, such as
        // reading brandId's bytes as a string.
        dest.writeString(id);
        dest.writeLong(brandId);
        dest.writeString(imageUrl);
        dest.writeString(imageFilePath);
        dest.writeString(description);
        dest.writeByte(active ? (byte) 1 : (byte) 0);
        dest.writeInt(position);
        dest.writeInt(displayTime);
    }

    /**
     * Android finds the unparcelling factory by this exact public static final field name.
     */
    public static final Creator<BrandBanner> CREATOR = new Creator<BrandBanner>() {
        @Override
        public BrandBanner createFromParcel(Parcel in) {
            return new BrandBanner(in);
        }

        @Override
        public BrandBanner[] newArray(int size) {
            // This returns an array of nulls of the given size, which typed array reads then fill.
            return new BrandBanner[size];
        }
    };
}
