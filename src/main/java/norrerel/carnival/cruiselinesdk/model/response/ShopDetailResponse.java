/*
 * Holds one shop read from "shop" together with a deal list read from "deals". Gson fills each
 * independently, and either may be null when its key is missing.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import norrerel.carnival.cruiselinesdk.model.data.ShopDealEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShopEntity;

public class ShopDetailResponse {

    @SerializedName("shop")
    private ShopEntity shopEntity;

    @SerializedName("deals")
    private ArrayList<ShopDealEntity> dealEntities;

    public ShopEntity getShopEntity() {
        return shopEntity;
    }

    public ArrayList<ShopDealEntity> getDealEntities() {
        return dealEntities;
    }
}
