/*
 * Represents one product, with its scalar fields mapped by StorIO to brand_products columns and an
 * image list that is not a column. A product is filled through setters, or rebuilt from a Parcel,
 * where the images follow the scalar fields as a typed list written by BrandImage's own
 * writeToParcel. Callers attaching images either mutate the list from getImages or replace it with
 * setImages.
 */
package norrerel.carnival.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.util.ArrayList;

/**
 * A brand's product, stored in brand_products. Its images are not columns: they are rows of
 * brand_image whose product_id is this id as a string, and they travel with the product only
 * through the Parcel.
 */
@StorIOSQLiteType(table = "brand_products", generateTableClass = false)
public class BrandProduct implements Parcelable {

    /**
     * The key column is an int here, unlike the String ids of the other brand records.
     */
    @StorIOSQLiteColumn(name = "id", key = true)
    int id;

    @StorIOSQLiteColumn(name = "brand_id")
    long brandId;

    @StorIOSQLiteColumn(name = "name")
    String name;

    @StorIOSQLiteColumn(name = "description")
    String description;

    @StorIOSQLiteColumn(name = "subtitle1")
    String subtitle1;

    @StorIOSQLiteColumn(name = "subtitle2")
    String subtitle2;

    @StorIOSQLiteColumn(name = "is_active")
    boolean active;

    @StorIOSQLiteColumn(name = "position")
    int position;

    /**
     * images carries no column annotation, so StorIO neither stores nor loads it. A product read
     * from the database starts with this empty list, not null.
     */
    ArrayList<BrandImage> images = new ArrayList<>();

    public BrandProduct() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    protected BrandProduct(Parcel in) {
        // This must mirror writeToParcel exactly: eight scalar fields, then the image list.
        id = in.readInt();
        brandId = in.readLong();
        name = in.readString();
        description = in.readString();
        subtitle1 = in.readString();
        subtitle2 = in.readString();
        // A nonzero byte means active; writeToParcel writes only 1 or 0.
        active = in.readByte() != 0;
        position = in.readInt();
        // createTypedArrayList reads the count written by writeTypedList and rebuilds each element
        // through BrandImage.CREATOR. A null list is written as count -1 and comes back as null,
        // not empty.
        images = in.createTypedArrayList(BrandImage.CREATOR);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubtitle1() {
        return subtitle1;
    }

    public void setSubtitle1(String subtitle1) {
        this.subtitle1 = subtitle1;
    }

    public String getSubtitle2() {
        return subtitle2;
    }

    public void setSubtitle2(String subtitle2) {
        this.subtitle2 = subtitle2;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * This returns the held list itself, so adding to it changes this product's images directly.
     */
    public ArrayList<BrandImage> getImages() {
        return images;
    }

    /**
     * The reference is stored as given. Passing null leaves images null, which a Parcel round trip
     * keeps as null.
     */
    public void setImages(ArrayList<BrandImage> images) {
        this.images = images;
    }

    @Override
    public int describeContents() {
        // Returns 0 because neither the fields nor the nested images hold file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(brandId);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(subtitle1);
        dest.writeString(subtitle2);
        dest.writeByte(active ? (byte) 1 : (byte) 0);
        dest.writeInt(position);
        // Each image is written with its own writeToParcel after a count, so changing BrandImage's
        // parcel layout changes this product's layout too.
        dest.writeTypedList(images);
    }

    /**
     * This is the factory Android uses to unparcel a product; the nested images use
     * BrandImage.CREATOR.
     */
    public static final Creator<BrandProduct> CREATOR = new Creator<BrandProduct>() {
        @Override
        public BrandProduct createFromParcel(Parcel in) {
            return new BrandProduct(in);
        }

        @Override
        public BrandProduct[] newArray(int size) {
            return new BrandProduct[size];
        }
    };
}
