/*
 * Represents one brand video as a record StorIO maps to brand_video through the annotated fields.
 * The same seven fields are written to and read from a Parcel in one fixed order. Instances are
 * filled through setters after the no-argument constructor. Only the YouTube id, image URL and
 * video type have getters.
 */
package norrerel.carnival.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

/**
 * A brand's video, stored in brand_video. videoId is the YouTube id (column youtube_id) and
 * imageUrl its overlay image; videoType is the key the server gives it, such as "primary",
 * "brand_story_1" or "brand_story_2".
 */
@StorIOSQLiteType(table = "brand_video", generateTableClass = false)
public class BrandVideo implements Parcelable {

    /**
     * The key column identifying the video row, held as a String.
     */
    @StorIOSQLiteColumn(name = "id", key = true)
    String id;

    /**
     * The field name differs from its column name, youtube_id. Queries and raw SQL must use the
     * column name.
     */
    @StorIOSQLiteColumn(name = "youtube_id")
    String videoId;

    @StorIOSQLiteColumn(name = "brand_id")
    long brandId;

    @StorIOSQLiteColumn(name = "image_url")
    String imageUrl;

    @StorIOSQLiteColumn(name = "image_file_path")
    String imageFilePath;

    @StorIOSQLiteColumn(name = "description")
    String description;

    @StorIOSQLiteColumn(name = "video_type")
    String videoType;

    /**
     * The no-argument constructor leaves every field at its default: null strings and brandId 0.
     */
    public BrandVideo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them.
     */
    protected BrandVideo(Parcel in) {
        id = in.readString();
        videoId = in.readString();
        // brandId is read third, as a long, so it must stay third in writeToParcel too.
        brandId = in.readLong();
        imageUrl = in.readString();
        imageFilePath = in.readString();
        description = in.readString();
        videoType = in.readString();
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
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

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    @Override
    public int describeContents() {
        // Returns 0: nothing parcelled is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, videoId, brandId, imageUrl, imageFilePath, description, videoType; the
        // Parcel constructor reads them back in the same sequence.
        dest.writeString(id);
        dest.writeString(videoId);
        dest.writeLong(brandId);
        dest.writeString(imageUrl);
        dest.writeString(imageFilePath);
        dest.writeString(description);
        dest.writeString(videoType);
    }

    /**
     * Parcelable consumers rebuild a BrandVideo through this field, found by its exact name.
     */
    public static final Creator<BrandVideo> CREATOR = new Creator<BrandVideo>() {
        @Override
        public BrandVideo createFromParcel(Parcel in) {
            return new BrandVideo(in);
        }

        @Override
        public BrandVideo[] newArray(int size) {
            return new BrandVideo[size];
        }
    };
}
