/*
 * Gson model for a photo list reply: "pics" is a paged SearchCollection of PhotoEntity, and
 * "my_likes" and "my_subscriptions" are read as lists of Long ids. PortDetailResponse reuses this
 * type as its "pics" section.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import norrerel.carnival.cruiselinesdk.model.data.PhotoEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.SearchCollection;

public class PhotosResponse {

    @SerializedName("pics")
    private SearchCollection<PhotoEntity> photosSearchCollection;

    @SerializedName("my_likes")
    private List<Long> likedIds;

    @SerializedName("my_subscriptions")
    private List<Long> subscribedIds;


    public SearchCollection<PhotoEntity> getPhotosSearchCollection() {
        return photosSearchCollection;
    }

    public List<Long> getLikedIds() {
        return likedIds;
    }

    public List<Long> getSubscribedIds() {
        return subscribedIds;
    }
}
