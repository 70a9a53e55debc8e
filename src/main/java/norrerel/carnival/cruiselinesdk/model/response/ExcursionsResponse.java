/*
 * Gson model for an excursion list reply: the "tours" object is read into a SearchCollection of
 * ExcursionEntity, which the single getter returns unchanged.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.ExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.SearchCollection;

public class ExcursionsResponse {

    @SerializedName("tours")
    private SearchCollection<ExcursionEntity> excursionEntitySearchCollection;

    public SearchCollection<ExcursionEntity> getExcursionEntitySearchCollection() {
        return excursionEntitySearchCollection;
    }
}
