/*
 * Holds one chat comment with its author, its counts and an optional parent comment id, filled
 * either by Gson from JSON keys or through the nested Builder. The constructor is private, so code
 * creates instances only via Builder. Builder collects values with chained setters and passes
 * itself to the constructor in build(), after which the final fields are fixed. The two Boolean
 * flags lie outside that path, and the Builder never sets them.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.generic.DateObject;

public class ChatCommentEntity {
    private final long id;
    @SerializedName("created")
    private final DateObject createdDate;
    @SerializedName("comment_plain")
    private final String text;
    /**
     * Has no SerializedName, so Gson matches it only to a key named epochDate; otherwise it stays
     * 0 unless the Builder sets it.
     */
    private final long epochDate;
    @SerializedName("likes")
    private final int likeCount;
    @SerializedName("replies")
    private final int replyCount;
    @SerializedName("parent_id")
    private final Long parentId;

    @SerializedName("login")
    private final UserEntity user;

    /**
     * Boxed so that null can stand for not known. Builder-built instances always leave both flags
     * null, and hasLiked and hasSubscribed return that null as is, so unboxing their result needs
     * a null check.
     */
    private Boolean liked;
    private Boolean subscribed;

    private ChatCommentEntity(Builder builder) {
        this.id = builder.id;
        this.createdDate = builder.createdDate;
        this.text = builder.text;
        this.epochDate = builder.epochDate;
        this.likeCount = builder.likeCount;
        this.replyCount = builder.replyCount;
        this.parentId = builder.parentId;
        this.user = builder.user;
    }

    public long getId() {
        return id;
    }

    public DateObject getCreatedDate() {
        return createdDate;
    }

    public String getText() {
        return text;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public Long getParentId() {
        return parentId;
    }

    public UserEntity getUser() {
        return user;
    }

    public Boolean hasLiked() {
        return liked;
    }

    public Boolean hasSubscribed() {
        return subscribed;
    }

    public long getEpochDate() {
        return epochDate;
    }

    /**
     * Every field starts at 0 or null, so any setter that is never called leaves that default in
     * the built comment. build() copies the current values, so one Builder can produce several
     * comments.
     */
    public static final class Builder {
        private long id;
        private DateObject createdDate;
        private String text;
        private long epochDate;
        private int likeCount;
        private int replyCount;
        private Long parentId;
        private UserEntity user;

        public Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder createdDate(DateObject createdDate) {
            this.createdDate = createdDate;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder likeCount(int likeCount) {
            this.likeCount = likeCount;
            return this;
        }

        public Builder replyCount(int replyCount) {
            this.replyCount = replyCount;
            return this;
        }

        public Builder epochDate(long epochDate) {
            this.epochDate = epochDate;
            return this;
        }

        public Builder parentId(Long parentId) {
            this.parentId = parentId;
            return this;
        }

        public Builder user(UserEntity user) {
            this.user = user;
            return this;
        }

        public ChatCommentEntity build() {
            return new ChatCommentEntity(this);
        }
    }
}
