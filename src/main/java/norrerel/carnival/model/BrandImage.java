/*
 * Models one brand or product image as a record mapped by StorIO to brand_image columns through
 * its annotated fields. The same seven fields are copied to and from a Parcel in one fixed order.
 * Setters fill an instance after the no-argument constructor, for example when building it from
 * server data, and getters expose only the URL, description and type.
 */
package norrerel.carnival.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

/**
 * An image of a brand (brandId set) or of one of its products (productId set), stored in
 * brand_image. imageType is the key the server gives it, such as "logo", "header", "shopping" or
 * "brand_story".
 */
@StorIOSQLiteType(table = "brand_image", generateTableClass = false)
public class BrandImage implements Parcelable {

    /**
     * This is the key column identifying the image row; it is a String, not a number.
     */
    @StorIOSQLiteColumn(name = "id", key = true)
    String id;

    @StorIOSQLiteColumn(name = "image_url")
    String imageUrl;

    @StorIOSQLiteColumn(name = "image_file_path")
    String imageFilePath;

    @StorIOSQLiteColumn(name = "description")
    String description;

    @StorIOSQLiteColumn(name = "image_type")
    String imageType;

    /**
     * productId is a String, while BrandProduct keys its rows with an int id. Linking the two
     * needs that int written as text.
     */
    @StorIOSQLiteColumn(name = "product_id")
    String productId;

    /**
     * This is a long brand id, written last in the Parcel.
     */
    @StorIOSQLiteColumn(name = "brand_id")
    long brandId;

    public BrandImage() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    protected BrandImage(Parcel in) {
        // Each read consumes the bytes of the matching write in writeToParcel. Strings come back
        // null if they were null when written.
        id = in.readString();
        imageUrl = in.readString();
        imageFilePath = in.readString();
        description = in.readString();
        imageType = in.readString();
        productId = in.readString();
        brandId = in.readLong();
    }

    public void setId(String id) {
        this.id = id;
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

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    /**
     * 0: the parcelled content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This must stay in step with the Parcel constructor; both list id, imageUrl,
        // imageFilePath, description, imageType, productId, then brandId.
        dest.writeString(id);
        dest.writeString(imageUrl);
        dest.writeString(imageFilePath);
        dest.writeString(description);
        dest.writeString(imageType);
        dest.writeString(productId);
        dest.writeLong(brandId);
    }

    /**
     * Parcelable reads look up this field by name to rebuild a BrandImage from its bytes.
     */
    public static final Creator<BrandImage> CREATOR = new Creator<BrandImage>() {
        @Override
        public BrandImage createFromParcel(Parcel in) {
            return new BrandImage(in);
        }

        @Override
        public BrandImage[] newArray(int size) {
            return new BrandImage[size];
        }
    };
}
