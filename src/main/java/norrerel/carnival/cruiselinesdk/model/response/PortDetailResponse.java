package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import norrerel.carnival.cruiselinesdk.model.data.ExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.PortEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShopEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.SearchCollection;

/**
 * Gson model for one port's detail reply, grouping the port with its photos, reviews, excursions
 * and shops. The "pics" section reuses PhotosResponse, so it carries the photo page plus the like
 * and subscription id lists, and "reviews" reuses ShortReviewResponse.
 */
public class PortDetailResponse {

    @SerializedName("port")
    private PortEntity portEntity;
    @SerializedName("pics")
    private PhotosResponse photosResponse;
    @SerializedName("reviews")
    private ShortReviewResponse reviewResponse;
    /**
     * Same shape as the "tours" field of ExcursionsResponse: a paged SearchCollection, whereas
     * "shops" below is a plain list with no paging data.
     */
    @SerializedName("tours")
    private SearchCollection<ExcursionEntity> excursionEntitySearchCollection;
    @SerializedName("shops")
    private ArrayList<ShopEntity> shopEntities;

    public PortEntity getPortEntity() {
        return portEntity;
    }

    public PhotosResponse getPhotosResponse() {
        return photosResponse;
    }

    public ShortReviewResponse getReviewResponse() {
        return reviewResponse;
    }

    public SearchCollection<ExcursionEntity> getExcursionEntitySearchCollection() {
        return excursionEntitySearchCollection;
    }

    public ArrayList<ShopEntity> getShopEntities() {
        return shopEntities;
    }

}
