/*
 * Gson model for a brand: scalar id, name, story and active flag, nested image and video holders,
 * and lists of banners and products. The image and video holder classes carry their own
 * JsonDeserializer, which walks every key of its JSON object rather than a fixed set of names.
 */
package norrerel.carnival.cruiselinesdk.model.data.brandshopping;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BrandEntity {

    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("story")
    @Expose
    private String story;
    @SerializedName("images")
    @Expose
    private BrandImageEntity images;
    @SerializedName("videos")
    @Expose
    private BrandVideoEntity videos;
    @SerializedName("active")
    @Expose
    private boolean active;
    /**
     * Stays null, not empty, when the "banners" key is absent, so check it before iterating; the
     * same holds for products below.
     */
    @SerializedName("banners")
    @Expose
    private List<BrandBannerEntity> banners = null;
    @SerializedName("products")
    @Expose
    private List<BrandProductEntity> products = null;

    public long getId() {
        return id;
    }

    /**
     * The Integer is unboxed and widened into the long field, so a null argument throws
     * NullPointerException.
     */
    public void setId(Integer id) {
        this.id = id ;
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

    public BrandImageEntity getImages() {
        return images;
    }

    public void setImages(BrandImageEntity images) {
        this.images = images;
    }

    public BrandVideoEntity getVideos() {
        return videos;
    }

    public void setVideos(BrandVideoEntity videos) {
        this.videos = videos;
    }

    /**
     * Boxes the primitive field, so it never returns null; an absent "active" key leaves it false.
     */
    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public List<BrandBannerEntity> getBanners() {
        return banners;
    }

    public void setBanners(List<BrandBannerEntity> banners) {
        this.banners = banners;
    }

    public List<BrandProductEntity> getProducts() {
        return products;
    }

    public void setProducts(List<BrandProductEntity> products) {
        this.products = products;
    }

}
