/*
 * Holds the "deals" and "cruises" blocks, which share one model; a block is null if its key is
 * absent.
 */
package norrerel.carnival.cruiselinesdk.model.response

import com.google.gson.annotations.SerializedName

class FindACruiseTopLevelResponse {
    @SerializedName("deals")
    var dealsResponse: FindACruiseResultList? = null
    @SerializedName("cruises")
    var sailingsResponse: FindACruiseResultList? = null
}
