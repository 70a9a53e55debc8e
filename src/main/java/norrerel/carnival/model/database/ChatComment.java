/*
 * Holds one chat comment for the newsfeed as a mutable, parcelable model built from a
 * ChatCommentEntity. The static factories copy the entity through the Builder, turning its created
 * date into epoch seconds and its user into a User. The list factory sets the liked and subscribed
 * flags from id lists instead of taking them from the entity. Callers then change the like and
 * reply state in place through like, unlike and the reply counters. Parcel writes and reads share
 * one field order, and equals and hashCode compare all nine fields.
 */
package norrerel.carnival.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.threeten.bp.ZonedDateTime;

import norrerel.carnival.cruiselinesdk.model.data.ChatCommentEntity;
import norrerel.carnival.model.NewsfeedItem;
import norrerel.carnival.utils.LikeUtil;
import norrerel.carnival.utils.ThreeTenUtils;

public class ChatComment implements NewsfeedItem.NewsfeedTypeObject {

    private long id;
    private long createdDateEpochSeconds;
    private String text;
    private int likeCount;
    private int replyCount;
    private User user;
    private boolean hasLiked;
    private boolean hasSubscribed;
    /**
     * Boxed so it can hold null; writeValue and readValue carry that null through a parcel, and
     * equals compares it null-safely.
     */
    private Long parentId;

    /**
     * Leaves every field at its Java default: 0 for the numbers, false for the flags, null for
     * text, user and parentId.
     */
    ChatComment() {

    }

    /**
     * Copies every Builder value; any Builder setter that was never called leaves its field at 0,
     * false or null.
     */
    private ChatComment(Builder builder) {
        setId(builder.id);
        createdDateEpochSeconds = builder.createdDateEpochSeconds;
        text = builder.text;
        setLikeCount(builder.likeCount);
        setReplyCount(builder.replyCount);
        setHasLiked(builder.hasLiked);
        setHasSubscribed(builder.hasSubscribed);
        parentId = builder.parentId;
        user = builder.user;
    }

    public static ChatComment newInstance(ChatCommentEntity chatCommentModel) {
        // The entity reports both flags as boxed Booleans; a null flag counts as false, so an
        // entity that carries no flag yields a comment that is neither liked nor subscribed.
        boolean hasLiked = chatCommentModel.hasLiked() != null ? chatCommentModel.hasLiked().booleanValue() : false;
        boolean hasSubscribed = chatCommentModel.hasSubscribed() != null ? chatCommentModel.hasSubscribed().booleanValue() : false;
        return newInstance(chatCommentModel, hasLiked, hasSubscribed);
    }

    /**
     * The flags are taken as parameters rather than from the entity, so the list factory can
     * supply them from its id sets.
     */
    public static ChatComment newInstance(ChatCommentEntity chatCommentModel, boolean hasLiked, boolean hasSubscribed) {
        // The entity's created date is converted to a ZonedDateTime only so that toEpochSecond can
        // store it as seconds.
        ZonedDateTime zonedDateTime = ThreeTenUtils.getZonedDateTime(chatCommentModel.getCreatedDate());
        return new Builder()
                .id(chatCommentModel.getId())
                .text(chatCommentModel.getText())
                .likeCount(chatCommentModel.getLikeCount())
                .replyCount(chatCommentModel.getReplyCount())
                .user(User.newInstance(chatCommentModel.getUser()))
                .createdDateEpochSeconds(zonedDateTime.toEpochSecond())
                .hasLiked(hasLiked)
                .hasSubscribed(hasSubscribed)
                .parentId(chatCommentModel.getParentId())
                .build();
    }

    /**
     * Builds one ChatComment per entity, in input order, with each flag true only when that
     * comment's id appears in the matching list. For example, with likedIds [5] and entities 5 and
     * 7, comment 5 is liked and comment 7 is not. An empty data list yields an empty result.
     */
    public static ArrayList<ChatComment> newChatComments(List<ChatCommentEntity> data, @Nullable List<Long> likedIds, @Nullable List<Long> subscribedIds) {
        // A null list becomes an empty set, so every flag is false. The set gives hash-based
        // contains lookups instead of a list scan for each comment, and duplicate ids collapse
        // into one entry.
        ArraySet<Long> likes = likedIds != null ? new ArraySet<>(likedIds) : new ArraySet<>(0);
        ArraySet<Long> subscribed = subscribedIds != null ? new ArraySet<>(subscribedIds) : new ArraySet<>(0);
        // The list is presized to the input, since exactly one comment is added per entity.
        ArrayList<ChatComment> chatComments = new ArrayList<>(data.size());
        for (int i = 0; i < data.size(); i++) {
            ChatCommentEntity comment = data.get(i);
            chatComments.add(ChatComment.newInstance(comment,
                    likes.contains(comment.getId()),
                    subscribed.contains(comment.getId())));
        }
        return chatComments;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public long getCreatedDateEpochSeconds() {
        return createdDateEpochSeconds;
    }

    public String getText() {
        return text;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public User getUser() {
        return user;
    }

    public boolean hasLiked() {
        return hasLiked;
    }

    public void setHasLiked(boolean hasLiked) {
        this.hasLiked = hasLiked;
    }

    public boolean hasSubscribed() {
        return hasSubscribed;
    }

    public void setHasSubscribed(boolean hasSubscribed) {
        this.hasSubscribed = hasSubscribed;
    }

    public Long getParentId() {
        return parentId;
    }

    /**
     * Adds one reply to the local count; the server is not contacted here.
     */
    public void addReplyCount() {
        setReplyCount(getReplyCount() + 1);
    }

    /**
     * Keeps the count at zero or above: a count of 0 stays 0.
     */
    public void subtractReplyCount() {
        if (getReplyCount() > 0) {
            setReplyCount(getReplyCount() - 1);
        }
    }

    /**
     * Calls LikeUtil.like with this comment's id, then updates the local state: the flag is set
     * and the count goes up by one, for example from 3 to 4.
     */
    public void like() {
        LikeUtil.like(getId());
        setHasLiked(true);
        setLikeCount(getLikeCount() + 1);
    }

    /**
     * Mirrors like: LikeUtil.unlike gets the id, and the flag is cleared. The count only drops
     * while it is positive, so 0 stays 0 and the flag is still cleared.
     */
    public void unlike() {
        LikeUtil.unlike(getId());
        setHasLiked(false);
        if (getLikeCount() > 0) {
            setLikeCount(getLikeCount() - 1);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.createdDateEpochSeconds);
        dest.writeString(this.text);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.replyCount);
        // Booleans go out as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.hasLiked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasSubscribed ? (byte) 1 : (byte) 0);
        // writeValue tags the value's type, which lets a null parentId survive the round trip; a
        // primitive writeLong could not carry it.
        dest.writeValue(this.parentId);
        dest.writeParcelable(this.user, flags);
    }

    /**
     * Rebuilds a comment from a parcel in the same field order writeToParcel used.
     */
    protected ChatComment(Parcel in) {
        this.id = in.readLong();
        this.createdDateEpochSeconds = in.readLong();
        this.text = in.readString();
        this.likeCount = in.readInt();
        this.replyCount = in.readInt();
        this.hasLiked = in.readByte() != 0;
        this.hasSubscribed = in.readByte() != 0;
        // readValue needs a class loader to resolve the tagged type; it returns null when null was
        // written.
        this.parentId = (Long) in.readValue(Long.class.getClassLoader());
        this.user = in.readParcelable(User.class.getClassLoader());
    }

    /**
     * Parcelable types need this static CREATOR to be read back from a parcel; newArray only
     * allocates an empty typed array.
     */
    public static final Parcelable.Creator<ChatComment> CREATOR = new Parcelable.Creator<ChatComment>() {
        @Override
        public ChatComment createFromParcel(Parcel source) {
            return new ChatComment(source);
        }

        @Override
        public ChatComment[] newArray(int size) {
            return new ChatComment[size];
        }
    };

    /**
     * Two comments are equal only when all fields match, so the same id with a different like
     * count or liked flag is not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChatComment that = (ChatComment) o;

        if (id != that.id) return false;
        if (createdDateEpochSeconds != that.createdDateEpochSeconds) return false;
        if (likeCount != that.likeCount) return false;
        if (replyCount != that.replyCount) return false;
        if (hasLiked != that.hasLiked) return false;
        if (hasSubscribed != that.hasSubscribed) return false;
        if (!Objects.equals(text, that.text)) return false;
        if (!Objects.equals(parentId, that.parentId)) return false;
        return Objects.equals(user, that.user);

    }

    /**
     * Uses the same fields as equals. Because like, unlike and the reply counters change hashed
     * fields, an instance's hash changes after those calls.
     */
    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves. For example, id 1L
        // << 32 gives 1 ^ 0 = 1.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (createdDateEpochSeconds ^ (createdDateEpochSeconds >>> 32));
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + likeCount;
        result = 31 * result + replyCount;
        result = 31 * result + (hasLiked ? 1 : 0);
        result = 31 * result + (hasSubscribed ? 1 : 0);
        result = 31 * result + (parentId != null ? parentId.hashCode() : 0);
        result = 31 * result + (user != null ? user.hashCode() : 0);
        return result;
    }

    /**
     * Every setter returns the same Builder for chaining; fields left unset reach the comment as
     * 0, false or null.
     */
    public static final class Builder {
        private long id;
        private long createdDateEpochSeconds;
        private String text;
        private int likeCount;
        private int replyCount;
        private User user;
        private boolean hasLiked;
        private boolean hasSubscribed;
        private Long parentId;

        public Builder() {
        }

        public Builder id(long val) {
            id = val;
            return this;
        }

        public Builder createdDateEpochSeconds(long val) {
            createdDateEpochSeconds = val;
            return this;
        }

        public Builder text(String val) {
            text = val;
            return this;
        }

        public Builder likeCount(int val) {
            likeCount = val;
            return this;
        }

        public Builder replyCount(int val) {
            replyCount = val;
            return this;
        }

        public Builder hasLiked(boolean val) {
            hasLiked = val;
            return this;
        }

        public Builder hasSubscribed(boolean val) {
            hasSubscribed = val;
            return this;
        }

        public Builder parentId(Long val) {
            parentId = val;
            return this;
        }

        public Builder user(User val) {
            user = val;
            return this;
        }

        public ChatComment build() {
            return new ChatComment(this);
        }
    }
}
