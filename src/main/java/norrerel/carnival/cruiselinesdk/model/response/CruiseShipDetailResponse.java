/*
 * Bundles everything a ship detail call returns into one object: the ship, its photos, location,
 * short reviews, deck cams, a page of tips and rollcalls, each bound to its JSON key by
 * annotation. The location arrives wrapped in a second location object, so the private
 * ShipDetailLocation class holds that level and getLocationEntitiy unwraps it.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import norrerel.carnival.cruiselinesdk.model.data.CamEntity;
import norrerel.carnival.cruiselinesdk.model.data.CruiseShipEntity;
import norrerel.carnival.cruiselinesdk.model.data.LocationEntity;
import norrerel.carnival.cruiselinesdk.model.data.TipEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.SearchCollection;

public class CruiseShipDetailResponse {

    @SerializedName(value = "ship")
    private CruiseShipEntity cruiseShipEntity;

    @SerializedName(value = "pics")
    private PhotosResponse photosResponse;

    @SerializedName(value = "location")
    private ShipDetailLocation shipDetailLocation;

    @SerializedName(value = "reviews")
    private ShortReviewResponse reviewResponse;

    @SerializedName(value = "cams")
    private List<CamEntity> cams;

    @SerializedName(value = "tips")
    private SearchCollection<TipEntity> tipEntitySearchCollection;

    @SerializedName(value = "rollcalls")
    private RollcallResponse rollcallResponse;

    private static class ShipDetailLocation {
        @SerializedName(value = "location")
        private LocationEntity locationEntity;
    }

    public PhotosResponse getPhotosResponse() {
        return photosResponse;
    }

    public CruiseShipEntity getCruiseShipEntity(){
            return cruiseShipEntity;
    }

    public LocationEntity getLocationEntitiy(){
        // Throws NullPointerException when the response has no location object; a wrapper without
        // an inner location gives null.
        return shipDetailLocation.locationEntity;
    }

    /**
     * Returns the list read from the key cams.
     */
    public List<CamEntity> getDeckCams(){
        return cams;
    }

    public SearchCollection<TipEntity> getTipEntitySearchCollection() {
        return tipEntitySearchCollection;
    }

    public ShortReviewResponse getReviewResponse() {
        return reviewResponse;
    }

    public RollcallResponse getRollcallResponse() {
        return rollcallResponse;
    }
}
