/*
 * Represents a shop both as a row of the StorIO SQLite shops table and as an Android Parcelable.
 * newInstance and newShops convert SDK ShopEntity objects. They serialize the photo URL list to a
 * JSON string for the photo_urls_json column and build the shop's deals carrying this shop's id.
 * The Builder then hands each value to the private constructor. An instance made through the empty
 * constructor has no parsed photo list, so getPhotoUrls parses the JSON column on first use and
 * caches the result. Static helpers return the private app directories and file names used to
 * cache shop images, photos and maps.
 */
package norrerel.carnival.model.database;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import norrerel.carnival.NorreRelApp;
import norrerel.carnival.cruiselinesdk.model.data.ShopEntity;

/**
 * generateTableClass = false tells StorIO's annotation processor not to produce a table class for
 * the shops table.
 */
@StorIOSQLiteType(generateTableClass = false, table = Shop.TABLE_NAME)
@SuppressWarnings(value = "EqualsAndHashcode")
public class Shop implements Parcelable {

    /**
     * Package-private so the class annotation and same-package resolvers can refer to it.
     */
    static final String TABLE_NAME = "shops";

    /**
     * The column fields are package-private rather than private so that resolvers in this package
     * can read and assign them directly. key = true marks id as the column that identifies a row.
     */
    @StorIOSQLiteColumn(name = "id", key = true)
    long id;
    @StorIOSQLiteColumn(name = "name")
    String name;
    @StorIOSQLiteColumn(name = "description")
    String description;
    @StorIOSQLiteColumn(name = "port_id")
    long portId;
    @StorIOSQLiteColumn(name = "type_name")
    String typeName;
    @StorIOSQLiteColumn(name = "type_id")
    long typeId;
    @StorIOSQLiteColumn(name = "image_url")
    String imageUrl;
    /**
     * Holds the photo URL list serialized by Gson as a JSON array, e.g. ["a.jpg","b.jpg"]. It is
     * the only form of the photo list that maps to a column.
     */
    @StorIOSQLiteColumn(name = "photo_urls_json")
    String photoUrlsJson;
    @StorIOSQLiteColumn(name = "address")
    String address;
    @StorIOSQLiteColumn(name = "url")
    String url;
    @StorIOSQLiteColumn(name = "phone_number")
    String phoneNumber;
    /**
     * lat and lng stay at 0.0 when the source entity had no complete location, and hasLocation
     * treats (0, 0) as missing.
     */
    @StorIOSQLiteColumn(name = "lat")
    double lat;
    @StorIOSQLiteColumn(name = "lng")
    double lng;
    @StorIOSQLiteColumn(name = "is_premium")
    boolean isPremium;
    /**
     * Boxed so that an absent slot can be held as null.
     */
    @StorIOSQLiteColumn(name = "premium_slot")
    Integer premiumSlot;
    @StorIOSQLiteColumn(name = "map_url")
    String mapUrl;
    @StorIOSQLiteColumn(name = "map_zoomed_url")
    String mapZoomedUrl;

    /**
     * These two are not columns. photoUrls is a parsed cache of photoUrlsJson, and shopDeals
     * travels only in memory and in parcels.
     */
    private ArrayList<String> photoUrls;
    private ArrayList<ShopDeal> shopDeals;


    /**
     * getDir returns a private directory under the app's data area with the given name, creating
     * it if needed. The context comes from NorreRelApp.getAppContext on each call.
     */
    public static File getShopImagesCacheDir() {
        Context appContext = NorreRelApp.getAppContext();
        // Creating an object of ContextWrapper class
        ContextWrapper contextWrapper = new ContextWrapper(appContext);
        // Creating an object of File class and initializing it with directory path
        return contextWrapper.getDir("Shop Images", Context.MODE_PRIVATE);
    }

    public static String getShopPhotoFileName(String photoUrl) {
        return photoUrl.substring(photoUrl.lastIndexOf("/"));
    }

    public static File getShopPhotosCacheDir() {
        Context appContext = NorreRelApp.getAppContext();
        // Creating an object of ContextWrapper class
        ContextWrapper contextWrapper = new ContextWrapper(appContext);
        // Creating an object of File class and initializing it with directory path
        return contextWrapper.getDir("Shop Photos", Context.MODE_PRIVATE);
    }

    /**
     * Same rule as getShopPhotoFileName, applied to a map URL: the result keeps its leading slash.
     */
    public static String getShopMapFileName(String mapUrl) {
        return mapUrl.substring(mapUrl.lastIndexOf("/"));
    }

    public static File getShopMapsCacheDir() {
        Context appContext = NorreRelApp.getAppContext();
        // Creating an object of ContextWrapper class
        ContextWrapper contextWrapper = new ContextWrapper(appContext);
        // Creating an object of File class and initializing it with directory path
        return contextWrapper.getDir("Shop Maps", Context.MODE_PRIVATE);
    }

    /**
     * Leaves every field at its default, so photoUrls is null until getPhotoUrls parses
     * photoUrlsJson.
     */
    Shop() {
        // required empty constructor for the storio library
    }

    /**
     * Lists are taken by reference, so photoUrls and shopDeals are shared with the builder rather
     * than copied.
     */
    private Shop(Builder builder) {
        id = builder.id;
        name = builder.name;
        description = builder.description;
        portId = builder.portId;
        typeName = builder.typeName;
        typeId = builder.typeId;

        imageUrl = builder.imageUrl;
        photoUrlsJson = builder.photoUrlsJson;
        address = builder.address;
        url = builder.url;
        phoneNumber = builder.phoneNumber;

        lat = builder.lat;
        lng = builder.lng;

        isPremium = builder.isPremium;
        premiumSlot = builder.premiumSlot;

        mapUrl = builder.mapUrl;
        mapZoomedUrl = builder.mapZoomedUrl;

        photoUrls = builder.photoUrls;

        shopDeals = builder.shopDeals;
    }

    /**
     * The photo list goes both into photoUrls and, as JSON, into photoUrlsJson, so the in-memory
     * list and the column agree. A null list becomes "[]" for the column while photoUrls stays
     * null, and a later getPhotoUrls call parses "[]" into an empty list.
     */
    public static Shop newInstance(ShopEntity shopEntity) {
        // convert photoUrls to the JSON string
        String photoUrlsJson;
        if (shopEntity.getPhotoUrls() != null) {
            Type photoUrlsType = new TypeToken<ArrayList<String>>() {
            }.getType();
            photoUrlsJson = new Gson().toJson(shopEntity.getPhotoUrls(), photoUrlsType);
        } else {
            photoUrlsJson = "[]";
        }

        // Each deal gets this shop's id as its shopId. When there are no deal entities, the list
        // stays null rather than empty.
        ArrayList<ShopDeal> shopDeals = null;
        if (shopEntity.getShopDealEntities() != null) {
            shopDeals = ShopDeal.newShopDeals(shopEntity.getShopDealEntities(), shopEntity.getId());
        }

        Builder builder = new Builder()
                .id(shopEntity.getId())
                .name(shopEntity.getName())
                .description(shopEntity.getDescription())
                .portId(shopEntity.getPortId())
                .typeName(shopEntity.getCategoryName())
                .typeId(shopEntity.getCategoryId())
                .imageUrl(shopEntity.getImageUrl())
                .photoUrlsJson(photoUrlsJson)
                .photoUrls(shopEntity.getPhotoUrls())
                .address(shopEntity.getAddress())
                .url(shopEntity.getUrl())
                .phoneNumber(shopEntity.getPhoneNumber())
                .isPremium(shopEntity.isPremium())
                .premiumSlot(shopEntity.getPremiumSlot())
                .mapUrl(shopEntity.getMapUrl())
                .mapZoomedUrl(shopEntity.getMapZoomedUrl())
                .shopDeals(shopDeals);

        // The coordinates are boxed values, and both must be non-null. Otherwise lat and lng keep
        // their 0.0 defaults.
        if (shopEntity.getLocation() != null
                && shopEntity.getLocation().getLatitude() != null
                && shopEntity.getLocation().getLongitude() != null) {
            builder.lat(shopEntity.getLocation().getLatitude())
                    .lng(shopEntity.getLocation().getLongitude());
        } // else no location info

        return builder.build();
    }

    /**
     * Keeps input order but skips any entity whose location, latitude or longitude is null, so
     * every returned shop takes the coordinate branch of newInstance. For example, three entities
     * where the second lacks a longitude give a list of two. A null input list throws at size().
     */
    public static ArrayList<Shop> newShops(ArrayList<ShopEntity> shopEntityList) {
        ArrayList<Shop> shops = new ArrayList<>(shopEntityList.size());
        Shop shop;
        for (ShopEntity current : shopEntityList) {
            // if a shop has no location info, exclude this shop
            if (current.getLocation() != null
                    && current.getLocation().getLatitude() != null
                    && current.getLocation().getLongitude() != null) {
                shop = newInstance(current);
                shops.add(shop);
            }
        }
        return shops;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getTypeName() {
        return typeName;
    }

    public long getTypeId() {
        return typeId;
    }

    public long getPortId() {
        return portId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Parses once and caches in photoUrls. The returned list is that cached instance, so changes
     * to it show up in later calls but are never written back to photoUrlsJson.
     */
    public ArrayList<String> getPhotoUrls() {
        if (photoUrls == null) {
            // we haven't retrieved the photo URLs from the json yet, so do so now
            Type photoUrlsType = new TypeToken<ArrayList<String>>() {
            }.getType();
            photoUrls = new Gson().fromJson(photoUrlsJson, photoUrlsType);
        }
        return photoUrls;
    }

    public String getAddress() {
        return address;
    }

    public String getUrl() {
        return url;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * A new LatLng is created on each call, and it is (0, 0) when no location was set.
     */
    public LatLng getLatLng() {
        return new LatLng(lat, lng);
    }

    public boolean isPremium() {
        return isPremium;
    }

    @Nullable
    public Integer getPremiumSlot() {
        return premiumSlot;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public String getMapZoomedUrl() {
        return mapZoomedUrl;
    }

    public ArrayList<ShopDeal> getShopDeals() {
        return shopDeals;
    }

    /**
     * Copies into a new ArrayList, so later changes to the caller's list do not reach this shop. A
     * null argument throws NullPointerException.
     */
    public void setShopDeals(List<ShopDeal> shopDeals) {
        this.shopDeals = new ArrayList<>(shopDeals);
    }

    /**
     * True when at least one of description, phone number or URL is neither null nor "".
     * TextUtils.isEmpty treats both cases alike.
     */
    public boolean hasOverviewInfo() {
        return !TextUtils.isEmpty(description) || !TextUtils.isEmpty(phoneNumber)
                || !TextUtils.isEmpty(url);
    }

    /**
     * Because 0.0 is the default for both fields, a shop at exactly (0, 0) counts as having no
     * location. A shop with only one zero coordinate, such as (0, 12.5), still counts as located.
     */
    public boolean hasLocation() {
        return lat != 0 || lng != 0;
    }

    /**
     * Collects values through chained setters. Each build call returns a new Shop that shares the
     * builder's list references.
     */
    public static final class Builder {
        private long id;
        private String name;
        private String description;
        private long portId;
        private String typeName;
        private long typeId;

        private String imageUrl;
        private String photoUrlsJson;
        private String address;
        private String url;
        private String phoneNumber;

        private double lat;
        private double lng;

        private boolean isPremium;
        private Integer premiumSlot;

        private String mapUrl;
        private String mapZoomedUrl;

        private ArrayList<String> photoUrls;

        private ArrayList<ShopDeal> shopDeals;

        public Builder() {
        }

        public Builder id(long val) {
            id = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder description(String val) {
            description = val;
            return this;
        }

        public Builder portId(long val) {
            portId = val;
            return this;
        }

        public Builder typeName(String val) {
            typeName = val;
            return this;
        }

        public Builder typeId(long val) {
            typeId = val;
            return this;
        }

        public Builder imageUrl(String val) {
            imageUrl = val;
            return this;
        }

        public Builder photoUrlsJson(String val) {
            photoUrlsJson = val;
            return this;
        }

        public Builder address(String val) {
            address = val;
            return this;
        }

        public Builder url(String val) {
            url = val;
            return this;
        }

        public Builder phoneNumber(String val) {
            phoneNumber = val;
            return this;
        }

        public Builder lat(double val) {
            lat = val;
            return this;
        }

        public Builder lng(double val) {
            lng = val;
            return this;
        }

        public Builder isPremium(boolean val) {
            isPremium = val;
            return this;
        }

        public Builder premiumSlot(Integer val) {
            premiumSlot = val;
            return this;
        }

        public Builder mapUrl(String val) {
            mapUrl = val;
            return this;
        }

        public Builder mapZoomedUrl(String val) {
            mapZoomedUrl = val;
            return this;
        }

        public Builder photoUrls(ArrayList<String> val) {
            photoUrls = val;
            return this;
        }

        public Builder shopDeals(ArrayList<ShopDeal> shopDeals) {
            this.shopDeals = shopDeals;
            return this;
        }

        public Shop build() {
            return new Shop(this);
        }
    }

    /**
     * Determines whether some other object is equal to this shop.
     *
     * @param thatObject The other object to be compared.
     * @return <code>true</code> if the <code>Object</code> argument is equal
     * to this <code>Shop</code>; <code>false</code> otherwise.
     */
    @Override
    public boolean equals(Object thatObject) {
        if (this == thatObject) {
            return true;
        } else if (thatObject == null || getClass() != thatObject.getClass()) {
            return false;
        }

        final Shop that = (Shop) thatObject;
        // Compares all nineteen fields, including the non-column photoUrls and shopDeals. A shop
        // whose photo list was already parsed by getPhotoUrls therefore differs from an otherwise
        // identical one whose list is still null. Double.compare makes NaN equal NaN and 0.0
        // differ from -0.0.
        return this.id == that.id
                && this.portId == that.portId
                && this.typeId == that.typeId
                && Double.compare(that.lat, lat) == 0
                && Double.compare(that.lng, lng) == 0
                && this.isPremium == that.isPremium
                && Objects.equals(this.name, that.name)
                && Objects.equals(this.description, that.description)
                && Objects.equals(this.typeName, that.typeName)
                && Objects.equals(this.imageUrl, that.imageUrl)
                && Objects.equals(this.photoUrlsJson, that.photoUrlsJson)
                && Objects.equals(this.address, that.address)
                && Objects.equals(this.url, that.url)
                && Objects.equals(this.phoneNumber, that.phoneNumber)
                && Objects.equals(this.premiumSlot, that.premiumSlot)
                && Objects.equals(this.mapUrl, that.mapUrl)
                && Objects.equals(this.mapZoomedUrl, that.mapZoomedUrl)
                && Objects.equals(this.photoUrls, that.photoUrls)
                && Objects.equals(this.shopDeals, that.shopDeals);
    }

    /**
     * Returns a hash code value for this shop.
     *
     * @return a hash code value for this shop
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        // Each long is folded into an int by XOR of its high and low 32 bits. Fields are then
        // combined with the multiplier 31, and every field that equals compares is included, so
        // equal shops get equal hashes.
        result = (int) (id ^ (id >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (int) (portId ^ (portId >>> 32));
        result = 31 * result + (typeName != null ? typeName.hashCode() : 0);
        result = 31 * result + (int) (typeId ^ (typeId >>> 32));
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (photoUrlsJson != null ? photoUrlsJson.hashCode() : 0);
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (phoneNumber != null ? phoneNumber.hashCode() : 0);
        // doubleToLongBits compares bit patterns, which is consistent with Double.compare in
        // equals.
        temp = Double.doubleToLongBits(lat);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lng);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (isPremium ? 1 : 0);
        result = 31 * result + (premiumSlot != null ? premiumSlot.hashCode() : 0);
        result = 31 * result + (mapUrl != null ? mapUrl.hashCode() : 0);
        result = 31 * result + (mapZoomedUrl != null ? mapZoomedUrl.hashCode() : 0);
        result = 31 * result + (photoUrls != null ? photoUrls.hashCode() : 0);
        result = 31 * result + (shopDeals != null ? shopDeals.hashCode() : 0);
        return result;
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side without the
     * other shifts every later value.
     */
    protected Shop(Parcel in) {
        id = in.readLong();
        name = in.readString();
        description = in.readString();
        portId = in.readLong();
        typeName = in.readString();
        typeId = in.readLong();
        imageUrl = in.readString();
        photoUrlsJson = in.readString();
        address = in.readString();
        url = in.readString();
        phoneNumber = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        isPremium = in.readByte() != 0;
        // readValue pairs with writeValue and keeps a null slot as null.
        premiumSlot = (Integer) in.readValue(Integer.class.getClassLoader());
        mapUrl = in.readString();
        mapZoomedUrl = in.readString();
        // Both list readers return null for a list that was written as null. Deals are rebuilt
        // through ShopDeal.CREATOR.
        photoUrls = in.createStringArrayList();
        shopDeals = in.createTypedArrayList(ShopDeal.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeLong(portId);
        dest.writeString(typeName);
        dest.writeLong(typeId);
        dest.writeString(imageUrl);
        dest.writeString(photoUrlsJson);
        dest.writeString(address);
        dest.writeString(url);
        dest.writeString(phoneNumber);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        // The boolean is sent as a single byte of 1 or 0, and the reader treats any nonzero byte
        // as true.
        dest.writeByte((byte) (isPremium ? 1 : 0));
        dest.writeValue(premiumSlot);
        dest.writeString(mapUrl);
        dest.writeString(mapZoomedUrl);
        // photoUrls is written as currently held. If getPhotoUrls has not run yet, the parcel
        // carries null here while photoUrlsJson still carries the list.
        dest.writeStringList(photoUrls);
        dest.writeTypedList(shopDeals);
    }

    /**
     * Parcelable requires this creator so the framework can rebuild single shops and arrays from a
     * parcel.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Shop> CREATOR = new Parcelable.Creator<Shop>() {
        @Override
        public Shop createFromParcel(Parcel in) {
            return new Shop(in);
        }

        @Override
        public Shop[] newArray(int size) {
            return new Shop[size];
        }
    };

    public String getShopImageFileName() {
        String fileExtension = ".jpg";
        if (!getImageUrl().isEmpty()) fileExtension = getImageUrl()
                .substring(getImageUrl().lastIndexOf("."));
        return getId() + fileExtension;
    }
}
