/*
 * Holds one member of a cruise rollcall. It is built from a RollcallMemberEntity through the
 * Builder, stored in the rollcall_members table and passed between Android components as a
 * Parcelable. The Builder's user setter also fills userId. Only the four long fields map to
 * columns; the nested User travels through the builder and the parcel but is not written or read
 * by the resolvers.
 */
package norrerel.carnival.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import norrerel.carnival.cruiselinesdk.model.data.RollcallMemberEntity;
import norrerel.carnival.utils.ThreeTenUtils;

/**
 * generateTableClass is false, so no table class is generated; the resolvers refer to TABLE_NAME
 * directly.
 */
@StorIOSQLiteType(table = RollcallMember.TABLE_NAME, generateTableClass = false)
public class RollcallMember implements Parcelable {

    public static final String TABLE_NAME = "rollcall_members";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_USER_ID = "user_id";
    private static final String COLUMN_CRUISE_ID = "cruise_id";
    private static final String COLUMN_JOIN_DATE = "joined_date";

    @StorIOSQLiteColumn(name = COLUMN_ID, key = true)
    long id;

    @StorIOSQLiteColumn(name = COLUMN_USER_ID)
    long userId;

    @StorIOSQLiteColumn(name = COLUMN_CRUISE_ID)
    long cruiseId;

    @StorIOSQLiteColumn(name = COLUMN_JOIN_DATE)
    long joinedEpochSeconds;

    /**
     * Leaves every field at 0 and user null; the get resolver fills the four columns afterwards.
     */
    RollcallMember() {
        // default constructor for StorIOSQLite library
    }

    private RollcallMember(Builder builder) {
        id = builder.id;
        userId = builder.userId;
        cruiseId = builder.cruiseId;
        joinedEpochSeconds = builder.joinedEpochSeconds;

        // nested object
        setUser(builder.user);
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; changing either order without
     * the other garbles the object.
     */
    protected RollcallMember(Parcel in) {
        id = in.readLong();
        userId = in.readLong();
        cruiseId = in.readLong();
        joinedEpochSeconds = in.readLong();

        // nested object
        user = in.readParcelable(User.class.getClassLoader());
    }

    /**
     * cruiseId comes from the entity's rollcall id and userId from the converted User's id, and
     * the joined date is parsed by ThreeTenUtils and reduced to epoch seconds. User.newInstance
     * must return a non-null User, since Builder.user reads its id.
     */
    public static RollcallMember newInstance(RollcallMemberEntity entity) {
        return new Builder()
                .id(entity.getId())
                .user(User.newInstance(entity.getUserEntity()))
                .cruiseId(entity.getRollcallId())
                .joinedEpochSeconds(ThreeTenUtils.getZonedDateTime(entity.getJoinedDate()).toEpochSecond())
                .build();
    }

    /**
     * The list is presized to the input size and keeps input order; an empty list gives an empty
     * result.
     */
    public static ArrayList<RollcallMember> newRollcallMembers(List<RollcallMemberEntity> rollcallMemberEntities) {
        ArrayList<RollcallMember> rollcallMemberArrayList = new ArrayList<>(rollcallMemberEntities.size());
        for (RollcallMemberEntity rollcallMemberEntity : rollcallMemberEntities) {
            rollcallMemberArrayList.add(newInstance(rollcallMemberEntity));
        }
        return rollcallMemberArrayList;
    }

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public long getCruiseId() {
        return cruiseId;
    }

    public long getJoinedEpochSeconds() {
        return joinedEpochSeconds;
    }

    /**
     * Not annotated as a column, so a member read from the database has a null user until setUser
     * is called.
     */
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(userId);
        dest.writeLong(cruiseId);
        dest.writeLong(joinedEpochSeconds);

        // nested object
        dest.writeParcelable(user, flags);
    }

    public static final Creator<RollcallMember> CREATOR = new Creator<RollcallMember>() {
        @Override
        public RollcallMember createFromParcel(Parcel in) {
            return new RollcallMember(in);
        }

        @Override
        public RollcallMember[] newArray(int size) {
            return new RollcallMember[size];
        }
    };

    /**
     * equals also compares user, so a member read back from the database, with user null, differs
     * from the same member built by newInstance with a User.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RollcallMember that = (RollcallMember) o;
        if (id != that.id) return false;
        if (userId != that.userId) return false;
        if (cruiseId != that.cruiseId) return false;
        if (joinedEpochSeconds != that.joinedEpochSeconds) return false;
        return Objects.equals(user, that.user);
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XOR of its high and low halves; for example id
        // 4294967297 (2^32 + 1) gives 1 ^ 1 = 0.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        result = 31 * result + (int) (cruiseId ^ (cruiseId >>> 32));
        result = 31 * result + (int) (joinedEpochSeconds ^ (joinedEpochSeconds >>> 32));
        result = 31 * result + (user != null ? user.hashCode() : 0);
        return result;
    }

    public static final class Builder {
        private long id;
        private long userId;
        private long cruiseId;
        private long joinedEpochSeconds;
        private User user;

        public Builder() {
        }

        public Builder id(long val) {
            id = val;
            return this;
        }

        public Builder userId(long val) {
            userId = val;
            return this;
        }

        public Builder cruiseId(long val) {
            cruiseId = val;
            return this;
        }

        public Builder joinedEpochSeconds(long val) {
            joinedEpochSeconds = val;
            return this;
        }

        /**
         * Also sets userId from the user's id, replacing any earlier userId() call, while a
         * userId() call made later wins instead. A null user throws here.
         */
        public Builder user(User user) {
            this.user = user;
            userId(user.getId());
            return this;
        }

        public RollcallMember build() {
            return new RollcallMember(this);
        }
    }
}
