/*
 * Holds one shop or dining place tied to a port, filled by Gson, including its category, merchant,
 * location, photos, maps and deals. The category and description getters read through the nested
 * category and merchant objects instead of fields of their own.
 */
package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Shop/Dining entity
 */
public class ShopEntity {
    @SerializedName("category")
    private ShopCategoryEntity categoryEntity;
    @SerializedName("merchant")
    private MerchantEntity merchantEntity;
    private long id;
    private String name;
    private String address;
    private String url;
    @SerializedName("image")
    private String imageUrl;
    @SerializedName("phone")
    private String phoneNumber;
    @SerializedName("port_id")
    private long portId;
    @SerializedName("pics")
    private ArrayList<String> photoUrls;
    @SerializedName("is_premium")
    private boolean isPremium;
    /**
     * Boxed, so a missing slot stays null rather than 0.
     */
    @SerializedName("premium_slot")
    private Integer premiumSlot;
    private LocationEntity location;
    @SerializedName("map_image_1")
    private String mapZoomedUrl;
    @SerializedName("map_image_2")
    private String mapUrl;
    @SerializedName("deals")
    private ArrayList<ShopDealEntity> shopDealEntities;
    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads the private description of the nested MerchantEntity directly; a null merchant makes
     * this throw a NullPointerException.
     */
    public String getDescription() {
        return merchantEntity.description;
    }

    /**
     * Both category getters throw a NullPointerException when the JSON had no category.
     */
    public String getCategoryName() {
        return categoryEntity.getName();
    }

    public long getCategoryId() {
        return categoryEntity.getId();
    }

    public long getPortId() {
        return portId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getUrl() { return url; }

    public String getPhoneNumber() { return phoneNumber; }

    public ArrayList<String> getPhotoUrls() {
        return photoUrls;
    }

    public LocationEntity getLocation() { return location; }

    public boolean isPremium() { return isPremium; }

    public Integer getPremiumSlot() { return premiumSlot; }

    public String getMapZoomedUrl() {
        return mapZoomedUrl;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public ArrayList<ShopDealEntity> getShopDealEntities() { return shopDealEntities; }

    /**
     * Only description is read by the enclosing class; id and name are filled by Gson but have no
     * getter.
     */
    public static class MerchantEntity {
        private long id;
        private String name;
        private String description;
    }
}
