/*
 * Reads a page of cruise lines with its pager from the key cruiselines; the getter returns the
 * whole SearchCollection so callers reach both the results and the paging.
 */
package norrerel.carnival.cruiselinesdk.model.response;

import com.google.gson.annotations.SerializedName;

import norrerel.carnival.cruiselinesdk.model.data.CruiseLineEntity;
import norrerel.carnival.cruiselinesdk.model.data.generic.SearchCollection;

public class CruiseLinesResponse {

    @SerializedName(value = "cruiselines")
    private SearchCollection<CruiseLineEntity> cruiseLinesSearchCollection;

    public SearchCollection<CruiseLineEntity> getSearchCollection() {
        return cruiseLinesSearchCollection;
    }
}
