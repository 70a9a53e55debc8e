/*
 * Holds one venue type row (its name key, image URL and raw image bytes) mapped to the venue_type
 * table for StorIO. Callers build instances through Builder. The resolvers in this package fill
 * the package-private fields directly through the empty constructor, and equals and hashCode
 * compare all three fields, the image by content.
 */
package norrerel.carnival.model.database;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.util.Arrays;
import java.util.Objects;

/**
 * The column names here must match the string literals the resolvers in this package use for
 * venue_type.
 */
@StorIOSQLiteType(table = "venue_type", generateTableClass = false)
public class VenueType {
    /**
     * name is the key column, and the delete and update queries select rows by it.
     */
    @StorIOSQLiteColumn(name = "name", key = true)
    String name;
    @StorIOSQLiteColumn(name = "image_url")
    String imageURL;
    @StorIOSQLiteColumn(name = "image")
    byte[] image;

    //Required empty constructor for StorIO
    VenueType(){}

    private VenueType(Builder builder){
        this.name = builder.name;
        this.imageURL = builder.imageURL;
        this.image = builder.image;
    }

    public String getName() {
        return name;
    }

    public String getImageURL() {
        return imageURL;
    }

    public byte[] getImage() {
        return image;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VenueType venueType = (VenueType) o;
        if (!Objects.equals(name, venueType.name)) return false;
        if (!Objects.equals(imageURL, venueType.imageURL)) return false;
        // Arrays.equals compares the bytes, so two instances whose images have equal contents are
        // equal even when the arrays are distinct objects.
        return Arrays.equals(image, venueType.image);
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (imageURL != null ? imageURL.hashCode() : 0);
        // Arrays.hashCode hashes by content, which keeps it consistent with equals, and a null
        // array hashes to 0.
        result = 31 * result + Arrays.hashCode(image);
        return result;
    }

    public final static class Builder{
        private String name;
        private String imageURL;
        private byte[] image;

        public Builder name(String name){
            this.name = name;
            return this;
        }

        public Builder imageURL(String imageURL){
            this.imageURL = imageURL;
            return this;
        }

        public Builder image(byte[] image){
            this.image = image;
            return this;
        }

        public VenueType build(){
            return new VenueType(this);
        }
    }
}
