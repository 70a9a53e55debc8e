package norrerel.carnival.cruiselinesdk.model.data;

import com.google.gson.annotations.SerializedName;

/**
 * A shop's deal. Deals listed outside a shop (a port's deals, a shop's detail) nest their shop
 * under "shop".
 */
public class ShopDealEntity {
    private long id;
    private String title;
    private String description;
    @SerializedName("image")
    private String imageUrl;
    private String url;
    @SerializedName("active")
    private boolean isActive;
    @SerializedName("shop")
    private ShopEntity shopEntity;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public boolean isActive() {
        return isActive;
    }

    public ShopEntity getShopEntity() {
        return shopEntity;
    }
}
