/*
 * Review search page that adds a "review_attributes" map, from Long key to a list of
 * ShipAttributeReviewEntity, to the ReviewEntity paging it inherits from SearchCollection. Gson
 * converts the JSON object's string keys to Long, so they must be numeric text.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

import norrerel.carnival.cruiselinesdk.model.data.ReviewEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShipAttributeReviewEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.SearchCollection;

public class ReviewEntitySearchCollection extends SearchCollection<ReviewEntity>{

    @SerializedName("review_attributes")
    private HashMap<Long, ArrayList<ShipAttributeReviewEntity>> shipAttributeReviewMap;

    public HashMap<Long, ArrayList<ShipAttributeReviewEntity>> getShipAttributeReviewMap() {
        return shipAttributeReviewMap;
    }
}
