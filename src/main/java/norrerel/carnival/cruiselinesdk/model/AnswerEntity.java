/*
 * Holds one answer as Gson maps it from JSON, and lets it pass between Android components as a
 * Parcelable. writeToParcel flattens the fields in a fixed order. The Parcel constructor (reached
 * through CREATOR) or readFromParcel restores them in that same order. The parent question, ship,
 * author and creation date are nested Parcelables written after the scalar fields. newInstance
 * builds a partial copy that shares those nested objects with its source.
 */
package norrerel.carnival.cruiselinesdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.CruiseShipEntity;
import norrerel.carnival.cruiselinesdk.model.data.UserEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;

public class AnswerEntity implements Parcelable {

    /**
     * Every field is a boxed type, so a key absent from the JSON stays null rather than becoming 0
     * or false, and writeValue/readValue carry that null through a parcel.
     */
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
    /**
     * The question this answer belongs to is parceled in full inside the answer, using
     * QuestionEntity's own layout, and can be replaced through setParentQuestion.
     */
    @SerializedName("parent")
    @Expose
    public QuestionEntity parentQuestionEntity;
    @SerializedName("ship")
    @Expose
    public CruiseShipEntity ship;
    @SerializedName("login")
    @Expose
    public UserEntity userEntity;
    @SerializedName("created")
    @Expose
    public DateObject createdDate;

    public AnswerEntity() {

    }

    /**
     * Reads must follow writeToParcel's order exactly; adding or moving a field on one side only
     * shifts every later read onto the wrong value. readValue returns Object, hence the casts.
     */
    protected AnswerEntity(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        content = in.readString();
        slug = in.readString();
        likes = (Integer) in.readValue(Integer.class.getClassLoader());
        flags = (Integer) in.readValue(Integer.class.getClassLoader());
        replies = (Integer) in.readValue(Integer.class.getClassLoader());
        active = (Boolean) in.readValue(Boolean.class.getClassLoader());
        noindex = (Boolean) in.readValue(Boolean.class.getClassLoader());
        hasWebpage = (Boolean) in.readValue(Boolean.class.getClassLoader());
        notifyAuthor = (Boolean) in.readValue(Boolean.class.getClassLoader());
        reviewed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        featured = (Boolean) in.readValue(Boolean.class.getClassLoader());
        parentId = (Long) in.readValue(Long.class.getClassLoader());
        parentQuestionEntity = in.readParcelable(QuestionEntity.class.getClassLoader());
        ship = in.readParcelable(CruiseShipEntity.class.getClassLoader());
        userEntity = in.readParcelable(UserEntity.class.getClassLoader());
        createdDate = in.readParcelable(DateObject.class.getClassLoader());
    }

    /**
     * Only slug, id, ship, content, createdDate, userEntity, replies and parentId are copied;
     * likes, flags, the booleans and the parent question stay null. The ship, date and user are
     * the same object references as in the source, so mutating one through the copy also changes
     * the source. A null argument throws NullPointerException.
     */
    public static AnswerEntity newInstance(AnswerEntity answerEntity) {
        AnswerEntity newAnswerEntity = new AnswerEntity();
        newAnswerEntity.slug = answerEntity.slug;
        newAnswerEntity.id = answerEntity.id;
        newAnswerEntity.ship = answerEntity.ship;
        newAnswerEntity.content = answerEntity.content;
        newAnswerEntity.createdDate = answerEntity.createdDate;
        newAnswerEntity.userEntity = answerEntity.userEntity;
        newAnswerEntity.replies = answerEntity.replies;
        newAnswerEntity.parentId = answerEntity.parentId;
        return newAnswerEntity;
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

    public Long getParentId() {
        return parentId;
    }

    public QuestionEntity getParentQuestion() {
        return parentQuestionEntity;
    }

    public void setParentQuestion(QuestionEntity parentQuestionEntity) {
        this.parentQuestionEntity = parentQuestionEntity;
    }

    public CruiseShipEntity getShip() {
        return ship;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public DateObject getCreatedDate() {
        return createdDate;
    }

    /**
     * Zero declares that the flattened data holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue stores a type tag before each scalar, so null survives and readValue knows what
     * to rebuild; the order here is the contract both readers follow.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(content);
        dest.writeString(slug);
        dest.writeValue(likes);
        // The parameter named flags shadows the field, so this. is needed to write the stored
        // count; without it the parcel's int argument would be boxed and written in its place.
        dest.writeValue(this.flags);
        dest.writeValue(replies);
        dest.writeValue(active);
        dest.writeValue(noindex);
        dest.writeValue(hasWebpage);
        dest.writeValue(notifyAuthor);
        dest.writeValue(reviewed);
        dest.writeValue(featured);
        dest.writeValue(parentId);
        // writeParcelable writes the class name before the object's data, which readParcelable
        // uses with the given loader to find that class's CREATOR; null is written as a marker and
        // read back as null.
        dest.writeParcelable(parentQuestionEntity, flags);
        dest.writeParcelable(ship, flags);
        dest.writeParcelable(userEntity, flags);
        dest.writeParcelable(createdDate, flags);
    }

    /**
     * Refills an existing instance with the constructor's exact read sequence; the parcel's
     * position must already be at the start of this object's data.
     */
    public void readFromParcel(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        content = in.readString();
        slug = in.readString();
        likes = (Integer) in.readValue(Integer.class.getClassLoader());
        flags = (Integer) in.readValue(Integer.class.getClassLoader());
        replies = (Integer) in.readValue(Integer.class.getClassLoader());
        active = (Boolean) in.readValue(Boolean.class.getClassLoader());
        noindex = (Boolean) in.readValue(Boolean.class.getClassLoader());
        hasWebpage = (Boolean) in.readValue(Boolean.class.getClassLoader());
        notifyAuthor = (Boolean) in.readValue(Boolean.class.getClassLoader());
        reviewed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        featured = (Boolean) in.readValue(Boolean.class.getClassLoader());
        parentId = (Long) in.readValue(Long.class.getClassLoader());
        parentQuestionEntity = in.readParcelable(QuestionEntity.class.getClassLoader());
        ship = in.readParcelable(CruiseShipEntity.class.getClassLoader());
        userEntity = in.readParcelable(UserEntity.class.getClassLoader());
        createdDate = in.readParcelable(DateObject.class.getClassLoader());
    }

    /**
     * Android locates this public static field by name when rebuilding an answer from a parcel;
     * createFromParcel simply delegates to the Parcel constructor.
     */
    public static final Creator<AnswerEntity> CREATOR = new Creator<AnswerEntity>() {
        @Override
        public AnswerEntity createFromParcel(Parcel in) {
            return new AnswerEntity(in);
        }

        @Override
        public AnswerEntity[] newArray(int size) {
            return new AnswerEntity[size];
        }
    };

}
