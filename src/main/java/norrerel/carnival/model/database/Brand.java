/*
 * Holds one shopping brand as a row of the brands table, plus in-memory lists of products, images,
 * videos, banners and locations, and converts network brand entities into these objects.
 * Converting an entity has side effects: every image, banner and video overlay is passed to
 * FileUtils.saveImage for a private app directory, and each child item is passed to
 * DatabaseUtils.cacheItem as it is built. Locations are not filled by that conversion. Instead,
 * they are read from the brand_locations table the first time port or ship locations are
 * requested, and then kept on the object. The whole object graph can travel between Android
 * components as a Parcel.
 */
package norrerel.carnival.model.database;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Parcel;
import android.os.Parcelable;

import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio2.sqlite.annotations.StorIOSQLiteType;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.io.FilesKt;

import norrerel.carnival.NorreRelApp;
import norrerel.carnival.cruiselinesdk.model.data.brandshopping.BrandBannerEntity;
import norrerel.carnival.cruiselinesdk.model.data.brandshopping.BrandEntity;
import norrerel.carnival.cruiselinesdk.model.data.brandshopping.BrandProductEntity;
import norrerel.carnival.cruiselinesdk.model.response.BrandsResponse;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.BrandBanner;
import norrerel.carnival.model.BrandImage;
import norrerel.carnival.model.BrandProduct;
import norrerel.carnival.model.BrandVideo;
import norrerel.carnival.utils.DatabaseUtils;
import norrerel.carnival.utils.FileUtils;
import norrerel.carnival.utils.IdGenerator;

import timber.log.Timber;

/**
 * Only the four annotated fields map to columns of the brands table. The list fields are not part
 * of the row and must be filled by conversion, by the lazy location query or from a Parcel.
 */
@StorIOSQLiteType(table = "brands", generateTableClass = false)
public class Brand implements Parcelable, Comparable<Brand> {

    /**
     * Primary key of the brands row. The same value is the brand_id filter when locations are
     * loaded and the brand id stamped on the children built here.
     */
    @StorIOSQLiteColumn(name = "id", key = true)
    long id;

    @StorIOSQLiteColumn(name = "name")
    String name;

    @StorIOSQLiteColumn(name = "story")
    String story;

    @StorIOSQLiteColumn(name = "active")
    boolean active;

    List<BrandProduct> products = new ArrayList<>();

    List<BrandImage> images = new ArrayList<>();

    List<BrandVideo> videos = new ArrayList<>();

    List<BrandBanner> banners = new ArrayList<>();

    /**
     * Stays empty after conversion from an entity; getPortLocations and getShipLocations fill it
     * from the database on first use.
     */
    List<BrandLocation> locations = new ArrayList<>();

    public Brand() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other misreads every later field. The active flag comes back from a byte, where any
     * nonzero value means true.
     */
    protected Brand(Parcel in) {
        id = in.readLong();
        name = in.readString();
        story = in.readString();
        active = in.readByte() != 0;
        products = in.createTypedArrayList(BrandProduct.CREATOR);
        images = in.createTypedArrayList(BrandImage.CREATOR);
        videos = in.createTypedArrayList(BrandVideo.CREATOR);
        banners = in.createTypedArrayList(BrandBanner.CREATOR);
        locations = in.createTypedArrayList(BrandLocation.CREATOR);
    }

    /**
     * Null entries in the response are skipped, so the result can be shorter than the entity list.
     * The order of the remaining brands is kept.
     */
    public static ArrayList<Brand> newBrandList(BrandsResponse brandsResponse) {
        ArrayList<Brand> brands = new ArrayList<>();
        for (BrandEntity brandEntity : brandsResponse.getBrandEntities()) {
            if (brandEntity != null)
                brands.add(Brand.newInstance(brandEntity));
        }

        return brands;
    }

    /**
     * Locations are left as the default empty list. Each list builder saves images and caches
     * items as it runs, so building one brand does this work for banners, images, videos and
     * products, in that order.
     */
    public static Brand newInstance(BrandEntity brandEntity) {
        Brand brand = new Brand();
        brand.setActive(brandEntity.getActive());
        brand.setId(brandEntity.getId());
        brand.setName(brandEntity.getName());
        brand.setStory(brandEntity.getStory());
        brand.setBanners(newBannerList(brandEntity));
        brand.setImages(newImageList(brandEntity));
        brand.setVideos(newVideoList(brandEntity));
        brand.setProducts(newProductList(brandEntity));
        return brand;
    }

    /**
     * Each product entity becomes a BrandProduct tagged with the parent brand id. Its images come
     * from a map whose keys become image types, and entries with an empty URL are dropped. Each
     * kept image gets a fresh random id, is saved to the brands cache directory and is cached. The
     * product itself is cached only after its image list is set. The product list and each image
     * map are iterated without a null check, so they must be present.
     */
    public static ArrayList<BrandProduct> newProductList(BrandEntity brandEntity) {
        ArrayList<BrandProduct> products = new ArrayList<>();

        for (BrandProductEntity productEntity : brandEntity.getProducts()) {
            BrandProduct product = new BrandProduct();
            product.setActive(productEntity.getActive());
            product.setPosition(productEntity.getPosition());
            product.setBrandId(brandEntity.getId());
            product.setDescription(productEntity.getDescription());
            product.setSubtitle1(productEntity.getSubtitle1());
            product.setSubtitle2(productEntity.getSubtitle2());
            product.setId(productEntity.getId());
            product.setName(productEntity.getName());

            // Images
            ArrayList<BrandImage> images = new ArrayList<>();
            for (Map.Entry<String, norrerel.carnival.cruiselinesdk.model.data.brandshopping.BrandImage> entry : productEntity.getImages().entrySet()) {
                if (!entry.getValue().getImageUrl().isEmpty()) {
                    BrandImage image = new BrandImage();
                    image.setId(IdGenerator.getRandomId());
                    image.setDescription(entry.getValue().getDescription());
                    image.setImageUrl(entry.getValue().getImageUrl());
                    image.setImageType(entry.getKey());
                    // Product images are linked to their product by a string id, whereas top-level
                    // brand images carry the brand id.
                    image.setProductId(String.valueOf(productEntity.getId()));

                    // File names come from the image URL with slashes removed, so only images that
                    // share a URL write to the same file.
                    FileUtils.saveImage(image.getImageUrl(), getBrandsCacheDir(), getBrandCacheFileName(image));
                    DatabaseUtils.cacheItem(image);

                    images.add(image);
                }
            }
            product.setImages(images);
            DatabaseUtils.cacheItem(product);
            products.add(product);
        }

        return products;
    }

    /**
     * Builds one banner per banner entity, storing the numeric id as a string and copying the
     * brand id from the parent. Each banner image is saved under a name derived from its URL
     * before the banner is cached. The banner list is iterated without a null check, so it must be
     * present.
     */
    public static ArrayList<BrandBanner> newBannerList(BrandEntity brandEntity) {
        ArrayList<BrandBanner> banners = new ArrayList<>();

        for (BrandBannerEntity brandBannerEntity : brandEntity.getBanners()) {
            BrandBanner banner = new BrandBanner();
            banner.setActive(brandBannerEntity.getActive());
            banner.setBrandId(brandEntity.getId());
            banner.setId(String.valueOf(brandBannerEntity.getId()));
            banner.setDescription(brandBannerEntity.getDescription());
            banner.setDisplayTime(brandBannerEntity.getDisplayTime());
            banner.setImageUrl(brandBannerEntity.getImage());

            FileUtils.saveImage(banner.getImageUrl(), getBrandsCacheDir(), getBrandCacheFileName(banner));
            DatabaseUtils.cacheItem(banner);

            banners.add(banner);
        }

        return banners;
    }

    public static ArrayList<BrandVideo> newVideoList(BrandEntity brandEntity) {
        ArrayList<BrandVideo> videos = new ArrayList<>();

        // A brand with no videos object yields an empty list. The map keys become the video types
        // that getMainVideo, getStory1Video and getStory2Video look for, such as primary or
        // brand_story_1.
        if (brandEntity.getVideos() != null) {
            for (Map.Entry<String, norrerel.carnival.cruiselinesdk.model.data.brandshopping.BrandVideo> entry : brandEntity.getVideos().getVideos().entrySet()) {
                BrandVideo video = new BrandVideo();
                video.setId(IdGenerator.getRandomId());
                video.setBrandId(brandEntity.getId());
                video.setDescription(entry.getValue().getDescription());
                video.setVideoId(entry.getValue().getYoutubeId());
                // The overlay URL is the image saved to disk; the video itself is referenced only
                // by its YouTube id.
                video.setImageUrl(entry.getValue().getImageOverlayUrl());
                video.setVideoType(entry.getKey());

                FileUtils.saveImage(video.getImageUrl(), getBrandsCacheDir(), getBrandVideoCacheFileName(video));
                DatabaseUtils.cacheItem(video);

                videos.add(video);
            }
        }

        return videos;
    }

    public static ArrayList<BrandImage> newImageList(BrandEntity brandEntity) {
        ArrayList<BrandImage> images = new ArrayList<>();

        // A brand with no images object yields an empty list. The keys become image types matched
        // by getLogo, getHeaderImage, getShoppingImage and getStoryImage. Unlike product images,
        // entries here are not filtered by URL.
        if (brandEntity.getImages() != null) {

            for (Map.Entry<String, norrerel.carnival.cruiselinesdk.model.data.brandshopping.BrandImage> entry : brandEntity.getImages().getimages().entrySet()) {
                BrandImage image = new BrandImage();

                image.setImageUrl(entry.getValue().getImageUrl());
                image.setImageType(entry.getKey());
                // Random ids mean that converting the same entity twice produces images with
                // different ids.
                image.setId(IdGenerator.getRandomId());
                image.setDescription(entry.getValue().getDescription());
                image.setBrandId(brandEntity.getId());

                FileUtils.saveImage(entry.getValue().getImageUrl(), getBrandsCacheDir(), getBrandCacheFileName(image));
                DatabaseUtils.cacheItem(image);

                images.add(image);
            }
        }

        return images;
    }

    /**
     * Only "/" is removed, since it would otherwise act as a path separator. For example,
     * image URL "a/b" gives "ab.png".
     */
    public static String getBrandCacheFileName(BrandImage brandImage){
        return brandImage.getImageUrl().replace("/", "") + ".png";
    }

    public static String getBrandCacheFileName(BrandBanner brandBanner){
        return brandBanner.getImageUrl().replace("/", "") + ".png";
    }

    /**
     * Uses the same naming rule as the image and banner overloads. Any exception while building
     * the name, for example from a null overlay URL, returns an empty name instead of propagating.
     */
    public static String getBrandVideoCacheFileName(BrandVideo brandVideo){
        try {
            return brandVideo.getImageUrl().replace("/", "") + ".png";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @return An app-specific directory for brand images
     */
    public static File getBrandsCacheDir(){
        // Uses the application context, so the directory does not depend on any activity.
        // Context.getDir creates the directory when it is missing, and MODE_PRIVATE limits it to
        // the app.
        Context c = NorreRelApp.getAppContext();

        ContextWrapper cw = new ContextWrapper(c);
        return cw.getDir("Brands", Context.MODE_PRIVATE);
    }

    public static void clearBrandsCacheDir(){
        try {
            // Deletes the directory itself along with its contents; the next getBrandsCacheDir
            // call creates it again. Exceptions are only logged.
            FilesKt.deleteRecursively(getBrandsCacheDir());
        } catch (Exception e) {
            Timber.e("Error clearing brand image folder");
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStory() {
        return story;
    }

    public void setStory(String story) {
        this.story = story;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public List<BrandProduct> getProducts() {
        return products;
    }

    public void setProducts(List<BrandProduct> products) {
        this.products = products;
    }

    public List<BrandLocation> getLocations() {
        return locations;
    }

    public void setLocations(List<BrandLocation> locations) {
        this.locations = locations;
    }

    public List<BrandLocation> getPortLocations() {
        List<BrandLocation> portLocations = new ArrayList<>();

        // Loads locations lazily. When the list is empty, all brand_locations rows for this brand
        // id are read with a blocking query on the calling thread and kept in the field, so
        // getShipLocations can reuse them. If the brand has no rows, the list stays empty and the
        // query runs again on every call.
        if (locations.isEmpty()) {

            locations = DatabaseModule.getStorIOSQLite().get().listOfObjects(BrandLocation.class).withQuery(
                Query.builder()
                .table("brand_locations")
                .where("brand_id = ?")
                .whereArgs(getId())
                .build()
            ).prepare().executeAsBlocking();
        }

        for (BrandLocation location : this.locations) {
            // A location counts as a port location when it has a port; one that also has a ship
            // appears in both filtered lists.
            if (location.getPort() != null)
                portLocations.add(location);
        }

        return portLocations;
    }

    public List<BrandLocation> getShipLocations() {
        List<BrandLocation> shipLocations = new ArrayList<>();

        if (locations.isEmpty()) {

            // Same lazy load as getPortLocations; whichever of the two runs first fills the shared
            // field.
            locations = DatabaseModule.getStorIOSQLite().get().listOfObjects(BrandLocation.class).withQuery(
                    Query.builder()
                            .table("brand_locations")
                            .where("brand_id = ?")
                            .whereArgs(getId())
                            .build()
            ).prepare().executeAsBlocking();
        }

        for (BrandLocation location : this.locations) {
            if (location.getShip() != null)
                shipLocations.add(location);
        }

        return shipLocations;
    }

    public List<BrandImage> getImages() {
        return images;
    }

    public void setImages(List<BrandImage> images) {
        this.images = images;
    }

    public List<BrandVideo> getVideos() {
        return videos;
    }

    public void setVideos(List<BrandVideo> videos) {
        this.videos = videos;
    }

    public BrandVideo getMainVideo() {
        // Returns the first video typed primary, or null when none matches. The other image and
        // video lookups below follow the same first-match, null-if-absent rule with their own type
        // string.
        for (BrandVideo video : videos) {
            if (video.getVideoType() != null && video.getVideoType().equals("primary"))
                return video;
        }

        return null;
    }

    public BrandImage getLogo() {
        for (BrandImage image : images) {
            if (image.getImageType() != null && image.getImageType().equals("logo"))
                return image;
        }

        return null;
    }

    public BrandImage getHeaderImage() {
        for (BrandImage image : images) {
            if (image.getImageType() != null && image.getImageType().equals("header"))
                return image;
        }

        return null;
    }

    public BrandImage getShoppingImage() {
        for (BrandImage image : images) {
            if (image.getImageType() != null && image.getImageType().equals("shopping"))
                return image;
        }

        return null;
    }

    public BrandImage getStoryImage() {
        for (BrandImage image : images) {
            if (image.getImageType() != null && image.getImageType().equals("brand_story"))
                return image;
        }

        return null;
    }

    public BrandVideo getStory1Video() {
        for (BrandVideo video : videos) {
            if (video.getVideoType() != null && video.getVideoType().equals("brand_story_1"))
                return video;
        }

        return null;
    }

    public BrandVideo getStory2Video() {
        for (BrandVideo video : videos) {
            if (video.getVideoType() != null && video.getVideoType().equals("brand_story_2"))
                return video;
        }

        return null;
    }

    public List<BrandBanner> getBanners() {
        return banners;
    }

    public void setBanners(List<BrandBanner> banners) {
        this.banners = banners;
    }

    /**
     * Names compare with String.compareTo, so the order is case-sensitive. A null name sorts
     * before any non-null name, and two null names count as equal.
     */
    @Override
    public int compareTo(Brand o) {

        if (getName() == null) {
            return o.getName() == null ? 0 : -1;
        }
        if (o.getName() == null) {
            return 1;
        }

        return getName().compareTo(o.getName());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(story);
        // Booleans are written as one byte, 1 or 0, to match the nonzero test in the Parcel
        // constructor.
        dest.writeByte(active ? (byte) 1 : (byte) 0);
        // Each list is written as a typed list in the order the constructor reads them back; a
        // null list field is written as null and read back as null.
        dest.writeTypedList(products);
        dest.writeTypedList(images);
        dest.writeTypedList(videos);
        dest.writeTypedList(banners);
        dest.writeTypedList(locations);
    }

    /**
     * Lets Android recreate a Brand from a Parcel through the protected constructor.
     */
    public static final Creator<Brand> CREATOR = new Creator<Brand>() {
        @Override
        public Brand createFromParcel(Parcel in) {
            return new Brand(in);
        }

        @Override
        public Brand[] newArray(int size) {
            return new Brand[size];
        }
    };
}
