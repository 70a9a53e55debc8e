/*
 * Holds a shop category's id, its name and the count Gson reads from the JSON "total" key.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * Shop Category Entity
 */
public class ShopCategoryEntity
{
    private long id;
    @SerializedName("total")
    private int count;
    private String name;

    public long getId()
    {
        return id;
    }

    public int getCount()
    {
        return count;
    }

    public String getName()
    {
        return name;
    }
}
