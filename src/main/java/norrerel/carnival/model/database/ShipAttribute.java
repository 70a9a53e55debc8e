/*
 * Holds one named attribute of a ship, with a priority, an active value and a detail text. It is
 * built from a ShipAttributeEntity through the Builder, mapped to the ship_attributes table by
 * StorIO annotations and passed between Android components as a Parcelable. Equality and hashing
 * use all five fields, and the parcel constructor must read them in the order writeToParcel writes
 * them.
 */
package norrerel.carnival.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.util.Objects;

import norrerel.carnival.cruiselinesdk.model.data.ShipAttributeEntity;

@StorIOSQLiteType(table = ShipAttribute.TABLE_NAME, generateTableClass = false)
public class ShipAttribute implements Parcelable {

    /**
     * Package-private, unlike RollcallMember.TABLE_NAME, so only code in this package can refer to
     * it.
     */
    static final String TABLE_NAME = "ship_attributes";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_PRIORITY = "priority";
    private static final String COLUMN_ACTIVE = "active";
    private static final String COLUMN_DETAIL = "detail";

    @StorIOSQLiteColumn(name = ShipAttribute.COLUMN_ID, key = true)
    long id;

    @StorIOSQLiteColumn(name = COLUMN_NAME)
    String name;

    @StorIOSQLiteColumn(name = COLUMN_PRIORITY)
    int priority;

    /**
     * active is an int, not a boolean; it is copied unchanged from the entity and through the
     * parcel, and isActive returns it as is.
     */
    @StorIOSQLiteColumn(name = COLUMN_ACTIVE)
    int active;

    @StorIOSQLiteColumn(name = COLUMN_DETAIL)
    String detail;

    /**
     * Leaves id, priority and active at 0 and the strings null.
     */
    ShipAttribute() {
        // default constructor for StorIOSQLite library
    }

    private ShipAttribute(Builder builder) {
        id = builder.id;
        name = builder.name;
        priority = builder.priority;
        active = builder.active;
        detail = builder.detail;
    }

    /**
     * Reads a long, a string, two ints and a string, in the same order writeToParcel writes them;
     * name and detail may come back null.
     */
    protected ShipAttribute(Parcel in) {
        id = in.readLong();
        name = in.readString();
        priority = in.readInt();
        active = in.readInt();
        detail = in.readString();
    }

    /**
     * Each entity value is copied as is; no field is validated or given a default.
     */
    public static ShipAttribute newInstance(ShipAttributeEntity entity) {
        return new Builder()
                .id(entity.getId())
                .name(entity.getName())
                .priority(entity.getPriority())
                .active(entity.getActive())
                .detail(entity.getDetail())
                .build();
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Returns the raw int, so callers decide which values count as active.
     */
    public int isActive() {
        return active;
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(priority);
        dest.writeInt(active);
        dest.writeString(detail);
    }

    public static final Creator<ShipAttribute> CREATOR = new Creator<ShipAttribute>() {
        @Override
        public ShipAttribute createFromParcel(Parcel in) {
            return new ShipAttribute(in);
        }

        @Override
        public ShipAttribute[] newArray(int size) {
            return new ShipAttribute[size];
        }
    };

    /**
     * name and detail are compared with Objects.equals, so two null strings count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ShipAttribute that = (ShipAttribute) o;
        if (id != that.id) return false;
        if (priority != that.priority) return false;
        if (active != that.active) return false;
        if (!Objects.equals(name, that.name)) return false;
        return Objects.equals(detail, that.detail);
    }

    @Override
    public int hashCode() {
        // The long id is folded by XOR of its high and low halves, and null strings add 0; for
        // example id 5 with all else 0 or null gives 5 * 31^4 = 4617605.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + priority;
        result = 31 * result + active;
        result = 31 * result + (detail != null ? detail.hashCode() : 0);
        return result;
    }

    /**
     * Unset fields keep 0 or null, which build() copies into the ShipAttribute without checks.
     */
    public static final class Builder {
        private long id;
        private String name;
        private int priority;
        private int active;
        private String detail;

        public Builder() {
        }

        public Builder id(long val) {
            id = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder priority(int val) {
            priority = val;
            return this;
        }

        public Builder active(int val) {
            active = val;
            return this;
        }

        public Builder detail(String val) {
            detail = val;
            return this;
        }

        public ShipAttribute build() {
            return new ShipAttribute(this);
        }
    }
}
