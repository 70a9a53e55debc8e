/*
 * Represents one packing-list entry: a possibly null id plus a name and a packed flag that stay
 * mutable after construction. Items are built from a server entity, from a bare name for a new
 * entry with no id yet, or from a JSON string that Gson maps onto the fields by name. They move
 * between Android components as Parcels.
 */
package norrerel.carnival.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import norrerel.carnival.cruiselinesdk.model.data.PackingItemEntity;

public class PackingItem implements Parcelable
{
    /**
     * A boxed Long, so an item made from just a name can have no id; the null survives both the
     * Parcel round trip and equals.
     */
    private final Long id;
    private String name;
    private boolean packed;

    public static final Parcelable.Creator<PackingItem> CREATOR = new Parcelable
            .Creator<PackingItem>()
    {
        @Override
        public PackingItem createFromParcel(Parcel source)
        {
            return new PackingItem(source);
        }

        @Override
        public PackingItem[] newArray(int size)
        {
            return new PackingItem[size];
        }
    };

    private PackingItem(Builder builder)
    {
        this.id = builder.id;
        this.name = builder.name;
        this.packed = builder.packed;
    }

    protected PackingItem(Parcel in)
    {
        // readValue pairs with writeValue, which writes a type tag first, so a null id comes back
        // as null rather than 0.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        // packed travels as a byte: 1 for true and 0 for false, and any non-zero byte reads back
        // as true.
        this.packed = in.readByte() != 0;
    }

    public static PackingItem newInstance(PackingItemEntity packingItemEntity)
    {
        return new Builder().id(packingItemEntity.getId())
                            .name(packingItemEntity.getName())
                            .packed(packingItemEntity.isPacked())
                            .build();
    }

    public static PackingItem newInstance(String name)
    {
       // New entries start unpacked with a null id.
       return new Builder().name(name).packed(false).build();
    }

    public static ArrayList<PackingItem> newPackingItems(List<PackingItemEntity> packingItemEntityList)
    {
        // Presized to the input's size; the result holds one item per entity, in input order.
        ArrayList<PackingItem> packingItemList = new ArrayList<>(packingItemEntityList.size());

        for(PackingItemEntity packingItemEntity : packingItemEntityList)
        {
            packingItemList.add(newInstance(packingItemEntity));
        }

        return packingItemList;
    }

    /**
     * Gson fills fields by their Java names, so the JSON keys must be id, name and packed:
     * [{"id":3,"name":"Towel","packed":true}] gives one packed item. Renaming a field changes the
     * key it expects. Gson returns null for null input rather than an empty list.
     */
    public static ArrayList<PackingItem> newPackingItems(String packingItemList)
    {
        Gson gson = new Gson();
        Type listType = new TypeToken<ArrayList<PackingItem>>(){}.getType();
        return gson.fromJson(packingItemList, listType);
    }

    public Long getId()
    { return id; }

    public String getName()
    { return name; }

    public void setName(String name)
    { this.name = name; }

    public boolean isPacked()
    { return packed; }

    public void setPacked(boolean packed)
    { this.packed = packed; }

    @Override
    public int describeContents()
    { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeByte(this.packed ? (byte) 1 : (byte) 0);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PackingItem that = (PackingItem) o;
        if (this.packed != that.packed) return false;
        if (!Objects.equals(this.id, that.id)) return false;
        return Objects.equals(this.name, that.name);
    }

    @Override
    public int hashCode()
    {
        // A null id hashes as 0 to match equals; name follows, and packed adds 1 or 0 last.
        int result = this.id != null ? this.id.hashCode() : 0;
        result = 31 * result + (this.name != null ? this.name.hashCode() : 0);
        result = 31 * result + (this.packed ? 1 : 0);
        return result;
    }

    public static final class Builder
    {
        private Long id;
        private String name;
        private boolean packed;

        public Builder id(Long id)
        {
            this.id = id;
            return this;
        }

        public Builder name(String name)
        {
            this.name = name;
            return this;
        }

        public Builder packed(boolean packed)
        {
            this.packed = packed;
            return this;
        }

        public PackingItem build()
        { return new PackingItem(this); }
    }
}
