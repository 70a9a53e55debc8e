/*
 * Holds one cruise line as a row of cruise_lines, as a Parcelable, and as a value object with
 * field-by-field equals and hashCode. Instances come either from the SDK's CruiseLineEntity,
 * through newInstance, or from the get resolver. newInstance fills a Builder and passes it to a
 * private constructor. The get resolver uses the package-private no-argument constructor and
 * writes the fields directly. getName and getIconURL add fallbacks for empty values when they are
 * read.
 */
package norrerel.carnival.model.database;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import norrerel.carnival.cruiselinesdk.model.data.CruiseLineEntity;

import timber.log.Timber;

@StorIOSQLiteType(table = "cruise_lines", generateTableClass = false)
public class CruiseLine implements Parcelable {


    public static final Parcelable.Creator<CruiseLine> CREATOR = new Parcelable.Creator<CruiseLine>() {
        @Override
        public CruiseLine createFromParcel(Parcel source) {
            return new CruiseLine(source);
        }

        @Override
        public CruiseLine[] newArray(int size) {
            return new CruiseLine[size];
        }
    };
    /**
     * Primary key; the delete query matches on it.
     */
    @StorIOSQLiteColumn(name = "id", key = true)
    long id;
    @StorIOSQLiteColumn(name = "name")
    String name;
    @StorIOSQLiteColumn(name = "slug")
    String slug;
    @StorIOSQLiteColumn(name = "logo_url")
    String logoURL;
    @StorIOSQLiteColumn(name = "icon_url")
    String iconURL;
    @StorIOSQLiteColumn(name = "icon2x_url")
    String icon2xURL;
    @StorIOSQLiteColumn(name = "icon3x_url")
    String icon3xURL;
    /**
     * Boxed so that a missing ship count stays null; the get resolver and the parcel code both
     * keep that null.
     */
    @StorIOSQLiteColumn(name = "ship_count")
    Integer shipCount;
    /**
     * Stored as integers; the get resolver treats only 1 as true.
     */
    @StorIOSQLiteColumn(name = "has_cams")
    boolean hasCams;
    @StorIOSQLiteColumn(name = "is_popular")
    boolean isPopular;
    @StorIOSQLiteColumn(name = "is_river")
    boolean isRiver;
    @StorIOSQLiteColumn(name = "is_ship_mate_popular")
    boolean isNorreRelPopular;

    /**
     * Package-private so that the get resolver in this package can create an empty instance and
     * assign its fields.
     */
    CruiseLine() {
    }

    /**
     * Copies every builder field one to one; this is the constructor newInstance reaches through
     * build.
     */
    private CruiseLine(Builder builder) {
        id = builder.id;
        name = builder.name;
        slug = builder.slug;
        logoURL = builder.logoURL;
        iconURL = builder.iconURL;
        icon2xURL = builder.icon2xURL;
        icon3xURL = builder.icon3xURL;
        shipCount = builder.shipCount;
        hasCams = builder.hasCams;
        isPopular = builder.isPopular;
        isRiver = builder.isRiver;
        isNorreRelPopular = builder.isNorreRelPopular;
    }

    /**
     * Has to read in the order writeToParcel writes; shipCount goes through readValue so that a
     * null written by writeValue comes back null, and each boolean arrives as a byte where any
     * nonzero value means true.
     */
    protected CruiseLine(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.slug = in.readString();
        this.logoURL = in.readString();
        this.iconURL = in.readString();
        this.icon2xURL = in.readString();
        this.icon3xURL = in.readString();
        this.shipCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.hasCams = in.readByte() != 0;
        this.isPopular = in.readByte() != 0;
        this.isRiver = in.readByte() != 0;
        this.isNorreRelPopular = in.readByte() != 0;
    }

    /**
     * Maps each entity getter onto the builder one to one; no value is checked or defaulted here.
     */
    public static CruiseLine newInstance(CruiseLineEntity cruiseLineEntity) {
        return new Builder()
                .id(cruiseLineEntity.getId())
                .name(cruiseLineEntity.getName())
                .slug(cruiseLineEntity.getSlug())
                .logoURL(cruiseLineEntity.getLogoURL())
                .iconURL(cruiseLineEntity.getIconURL())
                .icon2xURL(cruiseLineEntity.getIcon2xURL())
                .icon3xURL(cruiseLineEntity.getIcon3xURL())
                .shipCount(cruiseLineEntity.getShipCount())
                .hasCams(cruiseLineEntity.hasCams())
                .isPopular(cruiseLineEntity.isPopular())
                .isRiver(cruiseLineEntity.isRiver())
                .isNorreRelPopular(cruiseLineEntity.isNorreRelPopular())
                .build();
    }

    /**
     * Converts by index into a list presized to the input, keeping the order; an empty input gives
     * an empty list.
     */
    public static List<CruiseLine> newCruiseLinesList(List<CruiseLineEntity> cruiseLineEntityList) {
        List<CruiseLine> cruiseLineList =
                new ArrayList<>(cruiseLineEntityList.size());
        for (int i = 0; i < cruiseLineEntityList.size(); i++) {
            cruiseLineList.add(CruiseLine.newInstance(cruiseLineEntityList.get(i)));
        }
        return cruiseLineList;
    }

    public long getId() {
        return id;
    }

    /**
     * Never returns null: a null or empty name is logged as an error and replaced by the empty
     * string.
     */
    public String getName() {
        if (TextUtils.isEmpty(name)) {
            Timber.e("Cruiseline name returned as null or empty string: %s", name);
            return "";
        }
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getLogoURL() {
        return logoURL;
    }

    /**
     * Picks the highest-resolution icon that is set, treating null and empty alike. For example,
     * with icon3xURL empty and both icon2xURL and iconURL present, it returns the 2x URL. It
     * returns null only when all three are empty.
     */
    public String getIconURL() {
        if (!TextUtils.isEmpty(icon3xURL)) {
            return icon3xURL;
        } else if (!TextUtils.isEmpty(icon2xURL)) {
            return icon2xURL;
        } else if (!TextUtils.isEmpty(iconURL)) {
            return iconURL;
        } else return null;
    }

    public Integer getShipCount() {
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
        return 0;
    }

    /**
     * Booleans go out as bytes 1 or 0, and shipCount goes through writeValue, which keeps null;
     * the order has to match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.slug);
        dest.writeString(this.logoURL);
        dest.writeString(this.iconURL);
        dest.writeString(this.icon2xURL);
        dest.writeString(this.icon3xURL);
        dest.writeValue(this.shipCount);
        dest.writeByte(this.hasCams ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPopular ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRiver ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNorreRelPopular ? (byte) 1 : (byte) 0);
    }

    /**
     * Compares all twelve fields, with Objects.equals handling null strings and shipCount;
     * hashCode uses the same fields, which keeps the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass instead of using instanceof means a subclass instance never equals a
        // plain CruiseLine.
        if (o == null || getClass() != o.getClass()) return false;
        CruiseLine that = (CruiseLine) o;
        if (id != that.id) return false;
        if (hasCams != that.hasCams) return false;
        if (isPopular != that.isPopular) return false;
        if (isRiver != that.isRiver) return false;
        if (isNorreRelPopular != that.isNorreRelPopular) return false;
        if (!Objects.equals(name, that.name)) return false;
        if (!Objects.equals(slug, that.slug)) return false;
        if (!Objects.equals(logoURL, that.logoURL)) return false;
        if (!Objects.equals(iconURL, that.iconURL)) return false;
        if (!Objects.equals(icon2xURL, that.icon2xURL)) return false;
        if (!Objects.equals(icon3xURL, that.icon3xURL)) return false;
        return Objects.equals(shipCount, that.shipCount);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its halves: id 0x0000000100000005 gives 1 ^ 5
        // = 4. Each later field is mixed in with the multiply-by-31 step, with null and false
        // counting as 0.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (slug != null ? slug.hashCode() : 0);
        result = 31 * result + (logoURL != null ? logoURL.hashCode() : 0);
        result = 31 * result + (iconURL != null ? iconURL.hashCode() : 0);
        result = 31 * result + (icon2xURL != null ? icon2xURL.hashCode() : 0);
        result = 31 * result + (icon3xURL != null ? icon3xURL.hashCode() : 0);
        result = 31 * result + (shipCount != null ? shipCount.hashCode() : 0);
        result = 31 * result + (hasCams ? 1 : 0);
        result = 31 * result + (isPopular ? 1 : 0);
        result = 31 * result + (isRiver ? 1 : 0);
        result = 31 * result + (isNorreRelPopular ? 1 : 0);
        return result;
    }

    /**
     * Mutable staging object for newInstance; each setter returns the builder for chaining, and
     * build hands it to the private constructor, which copies the values.
     */
    public static final class Builder {
        private long id;
        private String name;
        private String slug;
        private String logoURL;
        private String iconURL;
        private String icon2xURL;
        private String icon3xURL;
        private Integer shipCount;
        private boolean hasCams;
        private boolean isPopular;
        private boolean isRiver;
        private boolean isNorreRelPopular;

        public Builder() {
        }

        /**
         * Boxed overload; a null argument throws NullPointerException when it is unboxed into the
         * long field. The primitive overload at the end of the class sets the same field.
         */
        public Builder id(Long val) {
            id = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder slug(String val) {
            slug = val;
            return this;
        }

        public Builder logoURL(String val) {
            logoURL = val;
            return this;
        }

        public Builder iconURL(String val) {
            iconURL = val;
            return this;
        }

        public Builder icon2xURL(String val) {
            icon2xURL = val;
            return this;
        }

        public Builder icon3xURL(String val) {
            icon3xURL = val;
            return this;
        }

        public Builder shipCount(Integer val) {
            shipCount = val;
            return this;
        }

        public Builder hasCams(boolean val) {
            hasCams = val;
            return this;
        }

        public Builder isPopular(boolean val) {
            isPopular = val;
            return this;
        }

        public Builder isRiver(boolean val) {
            isRiver = val;
            return this;
        }

        public Builder isNorreRelPopular(boolean val) {
            isNorreRelPopular = val;
            return this;
        }

        public CruiseLine build() {
            return new CruiseLine(this);
        }

        public Builder id(long id) {
            this.id = id;
            return this;
        }
    }
}
