/*
 * Holds one brand sales location both as a row of brand_locations and as a Parcelable that can be
 * passed between Android components. The annotated fields map one to one to table columns, while
 * ship and port are plain fields that go into the parcel but not into the row. The Parcel
 * constructor and writeToParcel list every field in the same order, so a field added to one must
 * be added to the other at the same position, or every later field is read from the wrong bytes.
 * Map image files are named here but stored in the brand image cache directory.
 */
package norrerel.carnival.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.io.File;

/**
 * A place where a brand sells: a shop in a port (portId, port) or on board a ship (shipId, ship),
 * stored in brand_locations. ship and port are not columns; BrandLocationGetResolver loads them
 * by id and BrandLocationPutResolver caches them in their own tables.
 */
@StorIOSQLiteType(table = "brand_locations", generateTableClass = false)
public class BrandLocation implements Parcelable {

    /**
     * The key column of brand_locations, kept as an int, while the brand, ship and port ids are
     * longs.
     */
    @StorIOSQLiteColumn(name = "id", key = true)
    int id;

    @StorIOSQLiteColumn(name = "type")
    String type;

    @StorIOSQLiteColumn(name = "name")
    String name;

    @StorIOSQLiteColumn(name = "location_description")
    String locationDescription;

    /**
     * Null when the location has no coordinates.
     */
    @StorIOSQLiteColumn(name = "latitude")
    Double latitude;

    @StorIOSQLiteColumn(name = "longitude")
    Double longitude;

    @StorIOSQLiteColumn(name = "address")
    String address;

    @StorIOSQLiteColumn(name = "city")
    String city;

    @StorIOSQLiteColumn(name = "state")
    String state;

    @StorIOSQLiteColumn(name = "postal_code")
    String postalCode;

    @StorIOSQLiteColumn(name = "country")
    String country;

    @StorIOSQLiteColumn(name = "phone")
    String phone;

    @StorIOSQLiteColumn(name = "email")
    String email;

    @StorIOSQLiteColumn(name = "website")
    String website;

    @StorIOSQLiteColumn(name = "special_text")
    String specialText;

    /**
     * URL of the location's map image, cached in the brands directory under getFileName.
     */
    @StorIOSQLiteColumn(name = "map_image_1")
    String mapImage1;

    @StorIOSQLiteColumn(name = "map_image_2")
    String mapImage2;

    @StorIOSQLiteColumn(name = "cruiseline_image_url")
    String cruiselineImageUrl;

    /**
     * Id of the owning brand; it is stored and parcelled but has no getter here.
     */
    @StorIOSQLiteColumn(name = "brand_id")
    long brandId;

    /**
     * Kept as columns so the ship and port objects can be loaded again by id after the row is read
     * back.
     */
    @StorIOSQLiteColumn(name = "ship_id")
    long shipId;

    @StorIOSQLiteColumn(name = "port_id")
    long portId;

    /**
     * Not a column, so StorIO neither writes nor reads it; it stays null until setShip is called,
     * and the parcel carries it as a nested Parcelable.
     */
    CruiseShipsLocation ship;

    Port port;

    public BrandLocation() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    protected BrandLocation(Parcel in) {
        id = in.readInt();
        type = in.readString();
        name = in.readString();
        locationDescription = in.readString();
        // readValue pairs with writeValue, which records a type marker, so a null coordinate comes
        // back as null instead of being lost or read as a number.
        latitude = (Double) in.readValue(Double.class.getClassLoader());
        longitude = (Double) in.readValue(Double.class.getClassLoader());
        address = in.readString();
        city = in.readString();
        state = in.readString();
        postalCode = in.readString();
        country = in.readString();
        phone = in.readString();
        email = in.readString();
        website = in.readString();
        specialText = in.readString();
        mapImage1 = in.readString();
        mapImage2 = in.readString();
        cruiselineImageUrl = in.readString();
        brandId = in.readLong();
        shipId = in.readLong();
        portId = in.readLong();
        // Each nested object is read with its own class loader; a null ship or port written by
        // writeParcelable reads back as null.
        ship = in.readParcelable(CruiseShipsLocation.class.getClassLoader());
        port = in.readParcelable(Port.class.getClassLoader());
    }

    /**
     * Location images are kept with the other brand images.
     */
    public static File getBrandsCacheDir() {
        // Sharing Brand's directory keeps location map images and brand banners in one cache.
        return Brand.getBrandsCacheDir();
    }

    /**
     * The cached map image's file name: its URL with "/" removed, plus ".png", as Brand names its
     * banner files.
     */
    public static String getFileName(BrandLocation location) {
        // For a mapImage1 of "maps/ports/7" this returns "mapsports7.png".
        return location.mapImage1.replace("/", "") + ".png";
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountry() {
        return country;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getSpecialText() {
        return specialText;
    }

    public String getCruiselineImageUrl() {
        return cruiselineImageUrl;
    }

    public long getShipId() {
        return shipId;
    }

    public long getPortId() {
        return portId;
    }

    public CruiseShipsLocation getShip() {
        return ship;
    }

    public void setShip(CruiseShipsLocation ship) {
        this.ship = ship;
    }

    public Port getPort() {
        return port;
    }

    public void setPort(Port port) {
        this.port = port;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(locationDescription);
        dest.writeValue(latitude);
        dest.writeValue(longitude);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(postalCode);
        dest.writeString(country);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(website);
        dest.writeString(specialText);
        dest.writeString(mapImage1);
        dest.writeString(mapImage2);
        dest.writeString(cruiselineImageUrl);
        dest.writeLong(brandId);
        dest.writeLong(shipId);
        dest.writeLong(portId);
        // Ship and port are written last, after all the column fields, matching the order in which
        // the Parcel constructor reads them.
        dest.writeParcelable(ship, flags);
        dest.writeParcelable(port, flags);
    }

    /**
     * Used by the platform to rebuild locations from a parcel, including arrays of them.
     */
    public static final Creator<BrandLocation> CREATOR = new Creator<BrandLocation>() {
        @Override
        public BrandLocation createFromParcel(Parcel in) {
            return new BrandLocation(in);
        }

        @Override
        public BrandLocation[] newArray(int size) {
            return new BrandLocation[size];
        }
    };
}
