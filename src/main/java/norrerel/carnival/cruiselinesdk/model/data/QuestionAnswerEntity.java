/*
 * Plain Gson model of a question or answer post, made of public boxed fields mapped by
 * SerializedName, plus getters and one setter for the parent question. It holds no logic: every
 * value comes from the parsed JSON or from setParentQuestion.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.QuestionEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;

public class QuestionAnswerEntity {

    /**
     * Expose has an effect only if the parsing Gson is built with
     * excludeFieldsWithoutExposeAnnotation; every field here carries it, so no field is dropped
     * either way.
     */
    @Expose
    @SerializedName("id")
    public Long id;
    @Expose
    @SerializedName("content")
    public String content;                      //Question content (cleaned HTML)
    @Expose
    @SerializedName("slug")
    public String slug;                         //Question slug e.g. what-port-do-disney-cruise-sail-from
    @Expose
    @SerializedName("created")
    public DateObject createdDate;              //Object date created
    /**
     * Counts are boxed Integer, so an absent key leaves null rather than 0, and getLikes, getFlags
     * and getReplies pass that null on.
     */
    @Expose
    @SerializedName("likes")
    public Integer likes;                       //Number of likes
    @Expose
    @SerializedName("flags")
    public Integer flags;                       //Number of times it has been flagged
    @Expose
    @SerializedName("replies")
    public Integer replies;                     //number of replies to the post
    /**
     * The Boolean flags are boxed too, so a missing key gives null from its getter.
     */
    @Expose
    @SerializedName("active")
    public Boolean active;                      //1/0
    @Expose
    @SerializedName("noindex")
    public Boolean noindex;                     //1/0
    @Expose
    @SerializedName("has_webpage")
    public Boolean hasWebpage;                  //1/0 true if this question or answer has its own page
    @Expose
    @SerializedName("notify_author")
    public Boolean notifyAuthor;                //1/0

    @Expose
    @SerializedName("reviewed")
    public Boolean reviewed;                    //1/0
    @Expose
    @SerializedName("featured")
    public Boolean featured;                    //1/0
    /**
     * Id of the parent post, read from parent_id separately from the nested parent object; either
     * one can be present without the other.
     */
    @Expose
    @SerializedName("parent_id")
    public Long parentId;

    @Expose
    @SerializedName("parent")
    public QuestionEntity parentQuestion;       // if this is an answer

    @Expose
    @SerializedName("ship")
    public CruiseShipEntity ship;

    @Expose
    @SerializedName("port")
    public PortEntity port;

    @Expose
    @SerializedName("login")
    public UserEntity userEntity;               // question author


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
        return parentQuestion;
    }

    /**
     * Lets a caller attach the parent question after parsing, replacing whatever Gson read from
     * the parent key.
     */
    public void setParentQuestion(QuestionEntity parentQuestion) {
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

}
