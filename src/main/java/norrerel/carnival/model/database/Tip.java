/*
 * Holds one row of the tips table and carries it between Android components as a Parcelable. Tips
 * are made from TipEntity objects by newInstance or newTips, which go through the Builder. StorIO
 * uses the package-private fields and the no-argument constructor to read and write the five
 * annotated columns. The user object is not a column, so it only travels through the Builder,
 * setUser and the parcel.
 */
package norrerel.carnival.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import norrerel.carnival.cruiselinesdk.model.data.TipEntity;

@StorIOSQLiteType(table = "tips", generateTableClass = false)
public class Tip implements Parcelable {

    /**
     * Copies the entity's fields and links the tip to the owner given by tipableId. The entity
     * must have a user, since its id is read for userId. A null tipableId fails when it is unboxed
     * for parentId.
     */
    public static Tip newInstance(TipEntity tipEntity, Long tipableId) {
        return new Builder()
                .id(tipEntity.getId())
                .likeCount(tipEntity.getLikeCount())
                .tipMessage(tipEntity.getTipMessage())
                .user(User.newInstance(tipEntity.getUserEntity()))
                .userId(tipEntity.getUserEntity().getId())
                .parentId(tipableId)
                .build();
    }

    /**
     * Converts each entity in list order, and every tip gets the same parentId; an empty list
     * gives an empty result.
     */
    public static ArrayList<Tip> newTips(List<TipEntity> tipEntities, Long tipableId) {
        ArrayList<Tip> tips = new ArrayList<>(tipEntities.size());
        for (int i = 0; i < tipEntities.size(); i++) {
            tips.add(newInstance(tipEntities.get(i), tipableId));
        }
        return tips;
    }

    /**
     * Collects values before build; any setter that is not called leaves 0 or null in the Tip.
     */
    public static final class Builder {
        private long id;
        private int likeCount;
        private String tipMessage;
        private long parentId;
        private long userId;
        private User user;

        public Builder id(long val) {
            id = val;
            return this;
        }

        public Builder likeCount(int val) {
            likeCount = val;
            return this;
        }

        public Builder tipMessage(String val) {
            tipMessage = val;
            return this;
        }

        public Builder parentId(long val) {
            parentId = val;
            return this;
        }

        public Builder userId(long val) {
            userId = val;
            return this;
        }

        public Builder user(User val) {
            user = val;
            return this;
        }

        public Tip build() {
            return new Tip(this);
        }
    }

    @StorIOSQLiteColumn(name = "id", key = true)
    long id;
    @StorIOSQLiteColumn(name = "like_count")
    int likeCount;
    @StorIOSQLiteColumn(name = "tip_message")
    String tipMessage;
    @StorIOSQLiteColumn(name = "parent_id")
    long parentId;
    @StorIOSQLiteColumn(name = "user_id")
    long userId;
    /**
     * This field is not annotated, so StorIO neither stores nor loads it; a tip read from the
     * database has a null user until setUser is called.
     */
    private User user;

    //Default constructor for StorIO
    Tip() {
    }

    private Tip(Builder builder) {
        id = builder.id;
        likeCount = builder.likeCount;
        tipMessage = builder.tipMessage;
        parentId = builder.parentId;
        userId = builder.userId;
        setUser(builder.user);
    }

    public long getId() {
        return id;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public long getParentId() {
        return parentId;
    }

    public long getUserId() {
        return userId;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other would shift every value that follows.
     */
    protected Tip(Parcel in) {
        id = in.readLong();
        likeCount = in.readInt();
        tipMessage = in.readString();
        parentId = in.readLong();
        userId = in.readLong();
        user = in.readParcelable(User.class.getClassLoader());
    }

    public static final Creator<Tip> CREATOR = new Creator<Tip>() {
        @Override
        public Tip createFromParcel(Parcel in) {
            return new Tip(in);
        }

        @Override
        public Tip[] newArray(int size) {
            return new Tip[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(likeCount);
        dest.writeString(tipMessage);
        dest.writeLong(parentId);
        dest.writeLong(userId);
        dest.writeParcelable(user, flags);
    }

    /**
     * Compares all six fields, user included, so a tip loaded from the table with no user is not
     * equal to one built with a user, even when every column matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Tip tip = (Tip) o;
        return id == tip.id &&
                likeCount == tip.likeCount &&
                parentId == tip.parentId &&
                userId == tip.userId &&
                Objects.equals(tipMessage, tip.tipMessage) &&
                Objects.equals(user, tip.user);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its two halves, e.g. id 4294967297 (2^32 + 1)
        // gives 1 ^ 1 = 0; each later field is mixed in by multiplying by 31.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + likeCount;
        result = 31 * result + (tipMessage != null ? tipMessage.hashCode() : 0);
        result = 31 * result + (int) (parentId ^ (parentId >>> 32));
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        result = 31 * result + (user != null ? user.hashCode() : 0);
        return result;
    }
}
