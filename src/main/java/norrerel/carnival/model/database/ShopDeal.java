/*
 * Represents one deal of a shop as a row of the shop_deals table and as an Android Parcelable.
 * newInstance converts SDK ShopDealEntity objects, singly or in lists. The shopId comes either
 * from a value the caller passes or from the shop attached to each entity. The same-package StorIO
 * get and delete resolvers work directly on the package-private column fields, while the Builder
 * fills those fields for converted instances.
 */
package norrerel.carnival.model.database;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import norrerel.carnival.NorreRelApp;
import norrerel.carnival.cruiselinesdk.model.data.ShopDealEntity;

@StorIOSQLiteType(generateTableClass = false, table = ShopDeal.TABLE_NAME)
@SuppressWarnings(value = "EqualsAndHashcode")
public class ShopDeal implements Parcelable {

    static final String TABLE_NAME = "shop_deals";

    /**
     * key = true marks id as the row identifier, and the delete resolver matches rows on this same
     * column.
     */
    @StorIOSQLiteColumn(name = "id", key = true)
    long id;
    @StorIOSQLiteColumn(name = "title")
    String title;
    @StorIOSQLiteColumn(name = "description")
    String description;
    /**
     * Holds the id of the owning Shop. Shop.newInstance passes its own id here.
     */
    @StorIOSQLiteColumn(name = "shop_id")
    long shopId;
    @StorIOSQLiteColumn(name = "image_url")
    String imageUrl;
    @StorIOSQLiteColumn(name = "url")
    String url;
    @StorIOSQLiteColumn(name = "is_active")
    boolean isActive;


    /**
     * Takes each deal's shopId from the ShopEntity attached to that entity, so every entity must
     * carry a non-null shop. The result keeps input order and is presized to the input length.
     */
    public static ArrayList<ShopDeal> newShopDeals(List<ShopDealEntity> shopDealEntities) {
        ArrayList<ShopDeal> shopDeals = new ArrayList<>(shopDealEntities.size());
        ShopDeal shopDeal;
        for (ShopDealEntity current : shopDealEntities) {
            shopDeal = newInstance(current, current.getShopEntity().getId());
            shopDeals.add(shopDeal);
        }
        return shopDeals;
    }

    /**
     * Uses one shopId for every deal, which is how Shop.newInstance converts a shop's own deal
     * list. An empty input gives an empty list.
     */
    public static ArrayList<ShopDeal> newShopDeals(List<ShopDealEntity> shopDealEntities, long shopId) {
        ArrayList<ShopDeal> shopDeals = new ArrayList<>(shopDealEntities.size());
        ShopDeal shopDeal;
        for (ShopDealEntity current : shopDealEntities) {
            shopDeal = newInstance(current, shopId);
            shopDeals.add(shopDeal);
        }
        return shopDeals;
    }

    /**
     * Copies the entity's own fields and uses the given shopId instead of reading any shop from
     * the entity.
     */
    public static ShopDeal newInstance(ShopDealEntity shopDealEntity, long shopId) {
        return new Builder()
                .id(shopDealEntity.getId())
                .title(shopDealEntity.getTitle())
                .description(shopDealEntity.getDescription())
                .shopId(shopId)
                .imageUrl(shopDealEntity.getImageUrl())
                .url(shopDealEntity.getUrl())
                .isActive(shopDealEntity.isActive())
                .build();
    }

    /**
     * Returns the private app directory named Shop Deal Images, which getDir creates if needed.
     */
    public static File getShopDealImagesCacheDir() {
        Context appContext = NorreRelApp.getAppContext();
        // Creating an object of ContextWrapper class
        ContextWrapper contextWrapper = new ContextWrapper(appContext);
        // Creating an object of File class and initializing it with directory path
        return contextWrapper.getDir("Shop Deal Images", Context.MODE_PRIVATE);
    }

    /**
     * Leaves every field at its default. The get resolver creates deals this way and assigns the
     * fields afterwards.
     */
    ShopDeal() {
        // required empty constructor for the storio library
    }

    private ShopDeal(Builder builder) {
        id = builder.id;
        title = builder.title;
        description = builder.description;
        shopId = builder.shopId;
        imageUrl = builder.imageUrl;
        url = builder.url;
        isActive = builder.isActive;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getShopId() {
        return shopId;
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

    public String getShopDealImageFileName() {
        String fileExtension = getImageUrl().substring(getImageUrl().lastIndexOf("."));
        return getId() + fileExtension;
    }

    /**
     * Collects values through chained setters. Each build call returns a new ShopDeal.
     */
    public static final class Builder {
        private long id;
        private String title;
        private String description;
        private long shopId;
        private String imageUrl;
        private String url;
        private boolean isActive;

        public Builder() {
        }

        public Builder id(long val) {
            id = val;
            return this;
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        public Builder description(String val) {
            description = val;
            return this;
        }

        public Builder shopId(long val) {
            shopId = val;
            return this;
        }

        public Builder imageUrl(String val) {
            imageUrl = val;
            return this;
        }

        public Builder url(String val) {
            url = val;
            return this;
        }

        public Builder isActive(boolean val) {
            isActive = val;
            return this;
        }

        public ShopDeal build() {
            return new ShopDeal(this);
        }
    }

    /**
     * Determines whether some other object is equal to this ShopDeal.
     *
     * @param thatObject The other object to be compared.
     * @return <code>true</code> if the <code>Object</code> argument is equal
     * to this <code>ShopDeal</code>; <code>false</code> otherwise.
     */
    @SuppressWarnings(value = "OverlyComplexMethod")
    @Override
    public boolean equals(Object thatObject) {
        if (this == thatObject) {
            return true;
        } else if (thatObject == null || getClass() != thatObject.getClass()) {
            return false;
        }

        final ShopDeal that = (ShopDeal) thatObject;
        // Compares all seven fields, so the same deal with a different shopId or a toggled
        // isActive is unequal.
        return this.id == that.id
                && this.shopId == that.shopId
                && this.isActive == that.isActive
                && Objects.equals(this.title, that.title)
                && Objects.equals(this.description, that.description)
                && Objects.equals(this.imageUrl, that.imageUrl)
                && Objects.equals(this.url, that.url);
    }

    /**
     * Returns a hash code value for this ShopDeal.
     *
     * @return a hash code value for this ShopDeal
     */
    @Override
    public int hashCode() {
        int result;
        // Uses the same 31-multiplier scheme as Shop.hashCode, over exactly the fields that equals
        // compares.
        result = (int) (id ^ (id >>> 32));
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (int) (shopId ^ (shopId >>> 32));
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (isActive ? 1 : 0);
        return result;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Shop parcels embed this format
     * through CREATOR, so any change here also alters every Shop parcel.
     */
    protected ShopDeal(Parcel in) {
        id = in.readLong();
        title = in.readString();
        description = in.readString();
        shopId = in.readLong();
        imageUrl = in.readString();
        url = in.readString();
        isActive = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeLong(shopId);
        dest.writeString(imageUrl);
        dest.writeString(url);
        dest.writeByte((byte) (isActive ? 1 : 0));
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<ShopDeal> CREATOR = new Parcelable.Creator<ShopDeal>() {
        @Override
        public ShopDeal createFromParcel(Parcel in) {
            return new ShopDeal(in);
        }

        @Override
        public ShopDeal[] newArray(int size) {
            return new ShopDeal[size];
        }
    };
}
