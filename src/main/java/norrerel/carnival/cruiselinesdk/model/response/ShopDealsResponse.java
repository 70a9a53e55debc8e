/*
 * Holds the shop deal list read from "deals"; it is null when the key is missing from the
 * response.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import norrerel.carnival.cruiselinesdk.model.data.ShopDealEntity;

public class ShopDealsResponse {
    @SerializedName("deals")
    private ArrayList<ShopDealEntity> shopDealEntities;

    public ArrayList<ShopDealEntity> getShopDealEntities() {
        return shopDealEntities;
    }
}
