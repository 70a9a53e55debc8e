/*
 * Holds one answer, whose JSON keys are given by @SerializedName, and links it to its parent
 * Question. It converts between this model and the SDK's AnswerEntity and QuestionAnswerEntity,
 * and it saves itself to an Android Parcel and restores itself from one. The two forward factories
 * copy the same nine fields and build the parent through Question.newInstance, which leaves the
 * flag-like fields null. The parcel path carries all seventeen fields, and writeToParcel and
 * readFromParcel must keep the same field order. As a newsfeed object, it reports its creation
 * time in epoch seconds.
 */
package norrerel.carnival.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.AnswerEntity;
import norrerel.carnival.cruiselinesdk.model.data.CruiseShipEntity;
import norrerel.carnival.cruiselinesdk.model.data.QuestionAnswerEntity;
import norrerel.carnival.cruiselinesdk.model.data.UserEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;
import norrerel.carnival.utils.ThreeTenUtils;

public class Answer implements Parcelable, NewsfeedItem.NewsfeedTypeObject {

    /**
     * Fields are boxed (Long, Integer, Boolean), so a key absent from the JSON or from the source
     * entity stays null rather than becoming 0 or false; the getters return these values as they
     * are, and callers must allow for null.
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
     * The parent is stored as this package's Question, not as an SDK entity, and it is parcelled
     * with writeParcelable, so Question has to be Parcelable.
     */
    @SerializedName("parent")
    @Expose
    public Question parentQuestion;

    @SerializedName("ship")
    @Expose
    public CruiseShipEntity ship;

    @SerializedName("login")
    @Expose
    public UserEntity userEntity;

    @SerializedName("created")
    @Expose
    public DateObject createdDate;

    /**
     * The factories use this no-arg constructor; Gson can also use it to create an instance before
     * it fills the fields.
     */
    public Answer() {}


    /**
     * The parent comes from parentQuestionEntity through Question.newInstance. Ship, user and date
     * are plain reference assignments, so this Answer and the entity share those objects.
     */
    public static Answer newInstance(AnswerEntity answerEntity) {
        Answer answer = new Answer();
        answer.slug = answerEntity.slug;
        answer.id = answerEntity.id;
        answer.ship = answerEntity.ship;
        answer.likes = answerEntity.likes;
        answer.content = answerEntity.content;
        answer.createdDate = answerEntity.createdDate;
        answer.userEntity = answerEntity.userEntity;
        answer.replies = answerEntity.replies;
        answer.parentQuestion = Question.newInstance(answerEntity.parentQuestionEntity);
        answer.parentId = answerEntity.parentId;
        return answer;
    }

    /**
     * Does the same mapping as the AnswerEntity overload, but this source names its parent
     * parentQuestion. Flags, active and the other boolean fields are not set here either.
     */
    public static Answer newInstance(QuestionAnswerEntity answerEntity) {
        Answer answer = new Answer();
        answer.slug = answerEntity.slug;
        answer.likes = answerEntity.likes;
        answer.id = answerEntity.id;
        answer.ship = answerEntity.ship;
        answer.content = answerEntity.content;
        answer.createdDate = answerEntity.createdDate;
        answer.userEntity = answerEntity.userEntity;
        answer.replies = answerEntity.replies;
        answer.parentQuestion = Question.newInstance(answerEntity.parentQuestion);
        answer.parentId = answerEntity.parentId;
        return answer;
    }

    /**
     * Reverse mapping back to an AnswerEntity, with its parent question, which the forward mapping
     * reads. The seven flag and boolean fields are dropped.
     */
    public static AnswerEntity newInstance(Answer answer) {
        AnswerEntity answerEntity = new AnswerEntity();
        answerEntity.slug = answer.slug;
        answerEntity.id = answer.id;
        answerEntity.likes = answer.likes;
        answerEntity.ship = answer.ship;
        answerEntity.content = answer.content;
        answerEntity.createdDate = answer.createdDate;
        answerEntity.userEntity = answer.userEntity;
        answerEntity.replies = answer.replies;
        answerEntity.parentId = answer.parentId;
        // Goes back through the Question overload that takes a Question, which mirrors the call
        // made in the forward factories.
        answerEntity.parentQuestionEntity = Question.newInstance(answer.parentQuestion);
        return answerEntity;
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

    public Question getParentQuestion() {
        return parentQuestion;
    }

    public void setParentQuestion(Question parentQuestion) {
        this.parentQuestion = parentQuestion;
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

    @Override
    public long getCreatedDateEpochSeconds() {
        // ThreeTenUtils turns the DateObject into a ZonedDateTime, and the epoch second comes from
        // that instant. For example, a creation time of 00:00:10 UTC on 1 January 1970 gives 10.
        // createdDate is passed on unchecked.
        return ThreeTenUtils.getZonedDateTime(createdDate).toEpochSecond();
    }

    /**
     * Restores an answer from a parcel.
     *
     * @param in parcel written by {@link #writeToParcel(Parcel, int)}
     */
    protected Answer(Parcel in) {
        // Delegates to readFromParcel, so one read order serves both a new instance and refilling
        // an existing one.
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with readFromParcel: each value must be read back at the
        // same position. writeValue is used for the boxed numbers and booleans because it writes a
        // type tag and can carry null, which writeInt and writeLong cannot.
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
        // writeParcelable writes the nested object's class name before its data, so readParcelable
        // can find that class's CREATOR; a null field is written as a null marker.
        dest.writeParcelable(this.parentQuestion, flags);
        dest.writeParcelable(this.ship, flags);
        dest.writeParcelable(this.userEntity, flags);
        dest.writeParcelable(this.createdDate, flags);
    }

    public void readFromParcel(Parcel source) {
        // readValue returns Object, so each result is cast to the boxed type written at the same
        // position. If the two orders drift apart, these casts fail with ClassCastException.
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
        // The class loader passed in is the one used to resolve the CREATOR named in the parcel
        // for each nested object.
        this.parentQuestion = source.readParcelable(Question.class.getClassLoader());
        this.ship = source.readParcelable(CruiseShipEntity.class.getClassLoader());
        this.userEntity = source.readParcelable(UserEntity.class.getClassLoader());
        this.createdDate = source.readParcelable(DateObject.class.getClassLoader());
    }

    /**
     * Android looks up a public static final field named exactly CREATOR; createFromParcel goes
     * through the protected constructor.
     */
    public static final Parcelable.Creator<Answer> CREATOR = new Parcelable.Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel source) {
            return new Answer(source);
        }

        @Override
        public Answer[] newArray(int size) {
            // Only allocates the array; every element starts as null.
            return new Answer[size];
        }
    };
}
