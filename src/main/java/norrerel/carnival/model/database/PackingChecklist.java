/*
 * Stores a user's packing checklist for one cruise as a row of the packing_checklists table and as
 * a Parcelable. getInstance builds it from a server entity by converting the item entities to
 * PackingItems, serializing them to JSON for the packingItemListJson column and setting both
 * timestamps to the server's update time. The item list is kept twice: as JSON in a column and as
 * an ArrayList field that has no column. The setters change one value each and do not keep the
 * other form in step. The Parcel constructor and writeToParcel share one field order.
 */
package norrerel.carnival.model.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.util.ArrayList;
import java.util.Objects;

import org.threeten.bp.ZonedDateTime;

import norrerel.carnival.cruiselinesdk.model.response.PackingChecklistResponse;
import norrerel.carnival.model.PackingItem;
import norrerel.carnival.utils.ThreeTenUtils;
import norrerel.carnival.utils.gson.PackingItemListSerializer;

/**
 * A packing checklist with its items stored as JSON. updatedOnServerSeconds holds the last
 * known server update time, updatedLocallySeconds the time of the last local change.
 */
@StorIOSQLiteType(table = PackingChecklist.PACKING_CHECKLISTS_TABLE, generateTableClass = false)
public class PackingChecklist implements Parcelable {

    /**
     * Package-private so that the annotation and the delete resolver in this package share one
     * table name.
     */
    static final String PACKING_CHECKLISTS_TABLE = "packing_checklists";

    public static final String ID_COLUMN = "id";
    public static final String USER_ID_COLUMN = "user_id";
    public static final String CRUISE_ID_COLUMN = "cruise_id";
    /**
     * Holds the items as the string that PackingItemListSerializer produces, which is the only
     * form of the items covered by the column annotations here.
     */
    public static final String PACKING_ITEM_LIST_JSON = "packing_item_list_json";
    public static final String UPDATED_ON_SERVER_COLUMN = "updated_on_server_seconds";
    public static final String UPDATED_LOCALLY_COLUMN = "updated_locally_seconds";

    /**
     * The key column; the delete resolver matches rows on this id alone.
     */
    @StorIOSQLiteColumn(name = ID_COLUMN, key = true)
    long id;

    @StorIOSQLiteColumn(name = USER_ID_COLUMN)
    long userId;

    @StorIOSQLiteColumn(name = CRUISE_ID_COLUMN)
    long cruiseId;

    @StorIOSQLiteColumn(name = PACKING_ITEM_LIST_JSON)
    String packingItemListJson;

    @StorIOSQLiteColumn(name = UPDATED_ON_SERVER_COLUMN)
    long updatedOnServerSeconds;

    @StorIOSQLiteColumn(name = UPDATED_LOCALLY_COLUMN)
    long updatedLocallySeconds;

    /**
     * Has no column annotation, so it is not mapped to the table here; it is set through the
     * builder, the setter and the Parcel, and it does take part in equals and hashCode.
     */
    private ArrayList<PackingItem> packingItems;

    PackingChecklist() {
        //Required for StorIO
    }

    /**
     * Reads in the order writeToParcel writes, with the typed item list last; a null list written
     * there is read back as null.
     */
    protected PackingChecklist(Parcel in) {
        id = in.readLong();
        userId = in.readLong();
        cruiseId = in.readLong();
        packingItemListJson = in.readString();
        updatedOnServerSeconds = in.readLong();
        updatedLocallySeconds = in.readLong();
        packingItems = in.createTypedArrayList(PackingItem.CREATOR);
    }

    private PackingChecklist(Builder builder) {
        this.id = builder.id;
        this.userId = builder.userId;
        this.cruiseId = builder.cruiseId;
        this.packingItemListJson = builder.packingItemListJson;
        this.updatedOnServerSeconds = builder.updatedOnServerSeconds;
        this.updatedLocallySeconds = builder.updatedLocallySeconds;
        this.packingItems = builder.packingItems;
    }

    /**
     * Both timestamps come from the same server update time, so a freshly fetched checklist has
     * updatedOnServerSeconds equal to updatedLocallySeconds, for example 1000 and 1000; the
     * server's rollcall id is stored as cruiseId, and the same ArrayList instance is kept as
     * packingItems and serialized into the JSON.
     */
    public static PackingChecklist getInstance(PackingChecklistResponse.PackingChecklistEntity packingChecklistEntity) {
        ArrayList<PackingItem> packingItems = PackingItem.newPackingItems(packingChecklistEntity.getPackingItemEntities());
        String packingItemListJson = PackingItemListSerializer.getPackingItemListJson(packingItems);

        ZonedDateTime zonedDateTime = ThreeTenUtils.getZonedDateTime(packingChecklistEntity.getUpdatedDateObject());

        return new PackingChecklist.Builder()
                .id(packingChecklistEntity.getId())
                .userId(packingChecklistEntity.getUserId())
                .cruiseId(packingChecklistEntity.getRollcallId())
                .packingItemListJson(packingItemListJson)
                .updatedOnServerSeconds(zonedDateTime.toEpochSecond())
                .updatedLocallySeconds(zonedDateTime.toEpochSecond())
                .packingItems(packingItems)
                .build();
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

    public String getPackingItemListJson() {
        return packingItemListJson;
    }

    /**
     * Replaces only the JSON column value; packingItems keeps whatever list it held.
     */
    public void setPackingItemListJson(String packingItemListJson) {
        this.packingItemListJson = packingItemListJson;
    }

    public long getUpdatedOnServerSeconds() {
        return updatedOnServerSeconds;
    }

    public long getUpdatedLocallySeconds() {
        return updatedLocallySeconds;
    }

    /**
     * Changes only the local time, so after setUpdatedLocallySeconds(1060) on a checklist fetched
     * at 1000 the local value is 60 seconds ahead of the server value, which is left unchanged.
     */
    public void setUpdatedLocallySeconds(long updatedLocallySeconds) {
        this.updatedLocallySeconds = updatedLocallySeconds;
    }

    public ArrayList<PackingItem> getPackingItems() {
        return packingItems;
    }

    /**
     * Replaces only the in-memory list; packingItemListJson still holds the previous JSON until it
     * is set separately.
     */
    public void setPackingItems(ArrayList<PackingItem> packingItems) {
        this.packingItems = packingItems;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is what the Parcel constructor expects; writeTypedList requires PackingItem
        // to be Parcelable and writes a marker that reads back as null when the list is null.
        dest.writeLong(id);
        dest.writeLong(userId);
        dest.writeLong(cruiseId);
        dest.writeString(packingItemListJson);
        dest.writeLong(updatedOnServerSeconds);
        dest.writeLong(updatedLocallySeconds);
        dest.writeTypedList(packingItems);
    }

    /**
     * Android finds this static field by its name CREATOR when unparcelling a PackingChecklist.
     */
    public static final Creator<PackingChecklist> CREATOR = new Creator<PackingChecklist>() {
        public PackingChecklist createFromParcel(Parcel source) {
            return new PackingChecklist(source);
        }

        public PackingChecklist[] newArray(int size) {
            return new PackingChecklist[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PackingChecklist that = (PackingChecklist) o;
        // Compares both forms of the items, so two checklists with the same JSON differ if only
        // one has a null packingItems; the list comparison follows List.equals, so item order
        // matters.
        return id == that.id &&
                userId == that.userId &&
                cruiseId == that.cruiseId &&
                updatedOnServerSeconds == that.updatedOnServerSeconds &&
                updatedLocallySeconds == that.updatedLocallySeconds &&
                Objects.equals(packingItemListJson, that.packingItemListJson) &&
                Objects.equals(packingItems, that.packingItems);
    }

    @Override
    public int hashCode() {

        // Uses the same fields as equals; each long is folded to 32 bits by XOR of its halves, so
        // id 7 gives 7, and every later field is added after multiplying the running result by 31,
        // with 0 for a null string or list.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        result = 31 * result + (int) (cruiseId ^ (cruiseId >>> 32));
        result = 31 * result + (packingItemListJson != null ? packingItemListJson.hashCode() : 0);
        result = 31 * result + (int) (updatedOnServerSeconds ^ (updatedOnServerSeconds >>> 32));
        result = 31 * result + (int) (updatedLocallySeconds ^ (updatedLocallySeconds >>> 32));
        result = 31 * result + (packingItems != null ? packingItems.hashCode() : 0);
        return result;
    }

    /**
     * Unset fields default to 0 or null, and the packingItems list is stored without copying, so
     * the built checklist shares it with the caller.
     */
    public static final class Builder {
        private long id;
        private long userId;
        private long cruiseId;
        private String packingItemListJson;
        private long updatedOnServerSeconds;
        private long updatedLocallySeconds;
        private ArrayList<PackingItem> packingItems;

        public Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder userId(long userId) {
            this.userId = userId;
            return this;
        }

        public Builder cruiseId(long cruiseId) {
            this.cruiseId = cruiseId;
            return this;
        }

        public Builder packingItemListJson(String packingItemListJson) {
            this.packingItemListJson = packingItemListJson;
            return this;
        }

        public Builder updatedOnServerSeconds(long updatedOnServerSeconds) {
            this.updatedOnServerSeconds = updatedOnServerSeconds;
            return this;
        }

        public Builder updatedLocallySeconds(long updatedLocallySeconds) {
            this.updatedLocallySeconds = updatedLocallySeconds;
            return this;
        }

        public Builder packingItems(ArrayList<PackingItem> packingItems) {
            this.packingItems = packingItems;
            return this;
        }

        public PackingChecklist build() {
            return new PackingChecklist(this);
        }
    }
}
