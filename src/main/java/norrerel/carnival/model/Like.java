/*
 * Holds one like of a photo: its id, the photo id, the user and the like time as epoch seconds.
 * The factory converts an entity from the SDK model through the Builder, and the list factory maps
 * each entity in turn.
 */
package norrerel.carnival.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.threeten.bp.ZonedDateTime;

import norrerel.carnival.cruiselinesdk.model.data.LikeEntity;
import norrerel.carnival.model.database.User;
import norrerel.carnival.utils.ThreeTenUtils;

/**
 * Represents a like.
 */
public class Like {

    private long id;
    private long photoId;

    private long likedDateEpochSeconds;

    private User user;

    /**
     * Package-private and leaves every field at zero or null.
     */
    Like() {
    }

    private Like(final Builder builder) {
        this.id = builder.id;
        this.photoId = builder.photoId;
        this.likedDateEpochSeconds = builder.likedDateEpochSeconds;
        this.user = builder.user;
    }

    public static Like newInstance(final LikeEntity like) {
        // Converting to epoch seconds drops the zone and any fraction of a second, so two likes in
        // the same second compare equal on this field.
        final ZonedDateTime zonedDateTime = ThreeTenUtils.getZonedDateTime(like.getLikedDate());
        final long epochSeconds = zonedDateTime.toEpochSecond();
        return new Builder()
                .id(like.getId())
                .photoId(like.getPhotoId())
                .likedDateEpochSeconds(epochSeconds)
                .user(User.newInstance(like.getUserEntity()))
                .build();
    }

    /**
     * Keeps the input order, and an empty input gives an empty list.
     */
    public static ArrayList<Like> newLikes(final List<LikeEntity> likes) {
        final ArrayList<Like> likeObjs = new ArrayList<>(likes.size());
        for (int i = 0; i < likes.size(); i++) {
            likeObjs.add(Like.newInstance(likes.get(i)));
        }
        return likeObjs;
    }

    public long getId() {
        return id;
    }

    public long getPhotoId() {
        return photoId;
    }

    public long getLikedDateEpochSeconds() {
        return likedDateEpochSeconds;
    }

    public User getUser() {
        return user;
    }

    /**
     * Fields left unset stay zero or null in the built Like.
     */
    public static final class Builder {

        private long id;

        private long photoId;

        private long likedDateEpochSeconds;

        private User user;

        public Builder id(final long id) {
            this.id = id;
            return this;
        }

        public Builder photoId(final long photoId) {
            this.photoId = photoId;
            return this;
        }

        public Builder likedDateEpochSeconds(final long likedDateEpochSeconds) {
            this.likedDateEpochSeconds = likedDateEpochSeconds;
            return this;
        }

        public Builder user(final User user) {
            this.user = user;
            return this;
        }

        public Like build() {
            // The constructor copies the values, so changing the builder afterwards does not alter
            // likes already built.
            return new Like(this);
        }

    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        final Like like = (Like) other;

        if (this.id != like.id) return false;
        if (this.photoId != like.photoId) return false;
        if (this.likedDateEpochSeconds != like.likedDateEpochSeconds) return false;
        return Objects.equals(this.user, like.user);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Folds the 64-bit value into an int by XOR of its high and low halves; for example, an id
        // of 1L << 32 contributes 1.
        hash = hash * 31 + (int) (this.id ^ (this.id >>> 32));
        hash = hash * 31 + (int) (this.photoId ^ (this.photoId >>> 32));
        hash = hash * 31 + (int) (this.likedDateEpochSeconds ^ (this.likedDateEpochSeconds >>> 32));
        hash = hash * 31 + ((this.user != null) ? this.user.hashCode() : 0);
        return hash;
    }
}
