/*
 * Holds the shop category list read from the "categories" key; the getter returns that list
 * itself, or null if the key was absent.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import norrerel.carnival.cruiselinesdk.model.data.ShopCategoryEntity;

public class ShopCategoryResponse {
    @SerializedName("categories")
    private ArrayList<ShopCategoryEntity> shopCategoryEntities;

    public ArrayList<ShopCategoryEntity> getShopCategoryEntities() {
        return shopCategoryEntities;
    }
}
