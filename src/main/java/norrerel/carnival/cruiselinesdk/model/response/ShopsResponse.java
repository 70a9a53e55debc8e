/*
 * Holds the shop list read from the "shops" key; the getter hands back that same list, or null if
 * the key is absent.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import norrerel.carnival.cruiselinesdk.model.data.ShopEntity;

public class ShopsResponse {
    @SerializedName("shops")
    private ArrayList<ShopEntity> shopEntities;

    public ArrayList<ShopEntity> getShopEntities() {
        return shopEntities;
    }
}
