/*
 * Holds one question as Gson maps it from JSON, and carries it across Android component boundaries
 * as a Parcelable. writeToParcel writes the JSON-mapped fields, and the Parcel constructor behind
 * CREATOR or readFromParcel restores them in the same fixed order. topAnswerEntity lives in memory
 * only and is never parceled. AnswerEntity parcels its parent question through this class's
 * CREATOR, so this layout must stay in step in both directions.
 */
package norrerel.carnival.cruiselinesdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.CruiseShipEntity;
import norrerel.carnival.cruiselinesdk.model.data.UserEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;

public class QuestionEntity implements Parcelable {
    @SerializedName("id")
    @Expose
    public Long id;
    @SerializedName("content")
    @Expose
    public String content;
    @SerializedName("slug")
    @Expose
    public String slug;
    @SerializedName("likes")
    @Expose
    public Integer likes;
    @SerializedName("flags")
    @Expose
    public Integer flags;
    @SerializedName("replies")
    @Expose
    public Integer replies;
    @SerializedName("active")
    @Expose
    public Boolean active;
    @SerializedName("noindex")
    @Expose
    public Boolean noindex;
    @SerializedName("has_webpage")
    @Expose
    public Boolean hasWebpage;
    @SerializedName("notify_author")
    @Expose
    public Boolean notifyAuthor;
    @SerializedName("reviewed")
    @Expose
    public Boolean reviewed;
    @SerializedName("featured")
    @Expose
    public Boolean featured;
    @SerializedName("parent_id")
    @Expose
    public Long parentId;
    @SerializedName("ship")
    @Expose
    public CruiseShipEntity cruiseShipEntity;
    @SerializedName("login")
    @Expose
    public UserEntity userEntity;
    @SerializedName("created")
    @Expose
    public DateObject createdDate;

    /**
     * Carries no SerializedName or Expose annotation and is left out of writeToParcel, so it is
     * null after any parcel round trip. Because it is not written, a question nested inside a
     * parceled answer does not write an answer back in turn.
     */
    public AnswerEntity topAnswerEntity;

    public QuestionEntity() {

    }

    /**
     * Reads the sixteen written values back in writeToParcel's order; topAnswerEntity is not read
     * and keeps its null default.
     */
    protected QuestionEntity(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.content = in.readString();
        this.slug = in.readString();
        this.likes = (Integer) in.readValue(Integer.class.getClassLoader());
        this.flags = (Integer) in.readValue(Integer.class.getClassLoader());
        this.replies = (Integer) in.readValue(Integer.class.getClassLoader());
        this.active = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.noindex = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.hasWebpage = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.notifyAuthor = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.reviewed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.featured = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.parentId = (Long) in.readValue(Long.class.getClassLoader());
        this.cruiseShipEntity = in.readParcelable(CruiseShipEntity.class.getClassLoader());
        this.userEntity = in.readParcelable(UserEntity.class.getClassLoader());
        this.createdDate = in.readParcelable(DateObject.class.getClassLoader());
    }

    /**
     * Partial copy holding slug, id, cruiseShipEntity, content, createdDate, userEntity and
     * replies. Unlike the answer's copy it leaves parentId null, and likes, flags, the booleans
     * and topAnswerEntity are not carried over. The ship, user and date references are shared with
     * the source.
     */
    public static QuestionEntity newInstance(QuestionEntity questionEntity) {
        QuestionEntity newQuesEntity = new QuestionEntity();
        newQuesEntity.slug = questionEntity.slug;
        newQuesEntity.id = questionEntity.id;
        newQuesEntity.cruiseShipEntity = questionEntity.cruiseShipEntity;
        newQuesEntity.content = questionEntity.content;
        newQuesEntity.createdDate = questionEntity.createdDate;
        newQuesEntity.userEntity = questionEntity.userEntity;
        newQuesEntity.replies = questionEntity.replies;
        return newQuesEntity;
    }

    public Long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getSlug() {
        return slug;
    }

    public Integer getLikes() {
        return likes;
    }

    public Integer getFlags() {
        return flags;
    }

    public Integer getReplies() {
        return replies;
    }

    public Boolean getActive() {
        return active;
    }

    public Boolean getNoindex() {
        return noindex;
    }

    public Boolean getHasWebpage() {
        return hasWebpage;
    }

    public Boolean getNotifyAuthor() {
        return notifyAuthor;
    }

    public Boolean getReviewed() {
        return reviewed;
    }

    public Boolean getFeatured() {
        return featured;
    }

    /**
     * The stored Long is returned typed as Object, so callers must cast it back to Long to use it
     * as a number.
     */
    public Object getParentId() {
        return parentId;
    }

    public CruiseShipEntity getCruiseShipEntity() {
        return cruiseShipEntity;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public DateObject getCreatedDate() {
        return createdDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags parameter hides the field of the same name, which is why every field is qualified
     * with this.; the parameter is only forwarded to the nested writeParcelable calls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.content);
        dest.writeString(this.slug);
        dest.writeValue(this.likes);
        dest.writeValue(this.flags);
        dest.writeValue(this.replies);
        dest.writeValue(this.active);
        dest.writeValue(this.noindex);
        dest.writeValue(this.hasWebpage);
        dest.writeValue(this.notifyAuthor);
        dest.writeValue(this.reviewed);
        dest.writeValue(this.featured);
        dest.writeValue(this.parentId);
        // Each nested object is preceded by its class name, and a null reference by a marker that
        // readParcelable turns back into null.
        dest.writeParcelable(this.cruiseShipEntity, flags);
        dest.writeParcelable(this.userEntity, flags);
        dest.writeParcelable(this.createdDate, flags);
    }

    /**
     * Overwrites an existing instance using the constructor's exact read sequence; topAnswerEntity
     * is left as it was, not cleared.
     */
    public void readFromParcel(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.content = in.readString();
        this.slug = in.readString();
        this.likes = (Integer) in.readValue(Integer.class.getClassLoader());
        this.flags = (Integer) in.readValue(Integer.class.getClassLoader());
        this.replies = (Integer) in.readValue(Integer.class.getClassLoader());
        this.active = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.noindex = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.hasWebpage = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.notifyAuthor = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.reviewed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.featured = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.parentId = (Long) in.readValue(Long.class.getClassLoader());
        this.cruiseShipEntity = in.readParcelable(CruiseShipEntity.class.getClassLoader());
        this.userEntity = in.readParcelable(UserEntity.class.getClassLoader());
        this.createdDate = in.readParcelable(DateObject.class.getClassLoader());
    }

    /**
     * Parcel finds this public static field by name to rebuild questions, including when
     * AnswerEntity reads its parent question. newArray returns a null-filled array of the
     * requested size.
     */
    public static final Parcelable.Creator<QuestionEntity> CREATOR = new Parcelable.Creator<QuestionEntity>() {
        @Override
        public QuestionEntity createFromParcel(Parcel source) {
            return new QuestionEntity(source);
        }

        @Override
        public QuestionEntity[] newArray(int size) {
            return new QuestionEntity[size];
        }
    };

}
