/*
 * Holds one community question that Gson fills from JSON through the annotated fields. It can be
 * sent between Android components as a Parcelable and shown as a newsfeed item. The newInstance
 * overloads copy the same eight fields (slug, id, likes, ship, content, created date, user,
 * replies) from two entity types, and back into a QuestionEntity. Fields outside that set stay
 * null after a copy. writeToParcel, the Parcel constructor and readFromParcel must handle the
 * fields in one identical order, because a Parcel has no field names.
 */
package norrerel.carnival.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.QuestionEntity;
import norrerel.carnival.cruiselinesdk.model.data.CruiseShipEntity;
import norrerel.carnival.cruiselinesdk.model.data.PortEntity;
import norrerel.carnival.cruiselinesdk.model.data.QuestionAnswerEntity;
import norrerel.carnival.cruiselinesdk.model.data.UserEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;
import norrerel.carnival.utils.ThreeTenUtils;

public class Question implements Parcelable, NewsfeedItem.NewsfeedTypeObject{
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
     * Not written to the parcel and not copied by any newInstance method, so the port is lost
     * across both.
     */
    @SerializedName("port")
    @Expose
    public PortEntity portEntity;
    /**
     * Has no serialization annotations. It is also never parcelled or copied, so it only survives
     * on the same instance.
     */
    public Answer topAnswer;

    public Question(){}

    /**
     * Copies only the shared eight fields. flags, active, noindex and the other flags stay null,
     * as does parentId.
     */
    public static Question newInstance(QuestionEntity entity){
        Question question = new Question();
        question.slug = entity.slug;
        question.id = entity.id;
        question.likes = entity.likes;
        question.cruiseShipEntity = entity.cruiseShipEntity;
        question.content = entity.content;
        question.createdDate = entity.createdDate;
        question.userEntity = entity.userEntity;
        question.replies = entity.replies;
        return question;
    }

    /**
     * Same eight fields as the QuestionEntity overload, except that the ship comes from the
     * entity's ship field.
     */
    public static Question newInstance(QuestionAnswerEntity entity) {
        Question question = new Question();
        question.slug = entity.slug;
        question.id = entity.id;
        question.cruiseShipEntity = entity.ship;
        question.likes = entity.likes;
        question.content = entity.content;
        question.createdDate = entity.createdDate;
        question.userEntity = entity.userEntity;
        question.replies = entity.replies;
        return question;
    }

    /**
     * Reverse mapping: it builds a QuestionEntity, not a Question, from the same eight fields.
     * Anything else on the question is dropped.
     */
    public static QuestionEntity newInstance(Question question){
        QuestionEntity entity = new QuestionEntity();
        entity.slug = question.slug;
        entity.likes = question.likes;
        entity.id = question.id;
        entity.cruiseShipEntity = question.cruiseShipEntity;
        entity.content = question.content;
        entity.createdDate = question.createdDate;
        entity.userEntity = question.userEntity;
        entity.replies = question.replies;
        return entity;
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
     * Returns the Long parent id typed as Object, so callers must cast it.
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

    public DateObject getCreatedDate() { return createdDate; }

    /**
     * Android uses this creator to rebuild questions, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<Question> CREATOR = new Creator<Question>() {
        public Question createFromParcel(Parcel source) {
            return new Question(source);
        }

        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them. If one read moves, every
     * later field gets the wrong bytes. readValue is used for the boxed types so that nulls come
     * back as null.
     */
    protected Question(Parcel source) {
        this.id = (Long) source.readValue(Long.class.getClassLoader());
        this.content = source.readString();
        this.slug = source.readString();
        this.likes = (Integer) source.readValue(Integer.class.getClassLoader());
        this.flags = (Integer) source.readValue(Integer.class.getClassLoader());
        this.replies = (Integer) source.readValue(Integer.class.getClassLoader());
        this.active = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.noindex = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.hasWebpage = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.notifyAuthor = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.reviewed = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.featured = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.parentId = (Long) source.readValue(Long.class.getClassLoader());
        // Nested entities are read with their own class loaders, matching the writeParcelable
        // calls.
        this.cruiseShipEntity = source.readParcelable(CruiseShipEntity.class.getClassLoader());
        this.userEntity = source.readParcelable(UserEntity.class.getClassLoader());
        this.createdDate = source.readParcelable(DateObject.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue, rather than a primitive write, records a null marker, so unset boxed fields
        // stay null after the round trip.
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
        // The caller's flags are passed on to each nested Parcelable.
        dest.writeParcelable(this.cruiseShipEntity, flags);
        dest.writeParcelable(this.userEntity, flags);
        dest.writeParcelable(this.createdDate, flags);
    }

    /**
     * Refills this existing instance in place, in the same order as the Parcel constructor. Any
     * change to the field order must be made here too.
     */
    public void readFromParcel(Parcel source) {
        this.id = (Long) source.readValue(Long.class.getClassLoader());
        this.content = source.readString();
        this.slug = source.readString();
        this.likes = (Integer) source.readValue(Integer.class.getClassLoader());
        this.flags = (Integer) source.readValue(Integer.class.getClassLoader());
        this.replies = (Integer) source.readValue(Integer.class.getClassLoader());
        this.active = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.noindex = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.hasWebpage = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.notifyAuthor = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.reviewed = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.featured = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.parentId = (Long) source.readValue(Long.class.getClassLoader());
        this.cruiseShipEntity = source.readParcelable(CruiseShipEntity.class.getClassLoader());
        this.userEntity = source.readParcelable(UserEntity.class.getClassLoader());
        this.createdDate = source.readParcelable(DateObject.class.getClassLoader());
    }

    @Override
    public long getCreatedDateEpochSeconds() {
        // Converts the created date through ThreeTenUtils into epoch seconds for the newsfeed
        // interface. It needs createdDate to be set.
        return ThreeTenUtils.getZonedDateTime(createdDate).toEpochSecond();
    }
}
