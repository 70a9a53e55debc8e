/*
 * Gson model for one sailing price; every field is nullable and stays null when its key is
 * missing. @Expose only matters if the Gson instance excludes unannotated fields.
 */
package norrerel.carnival.cruiselinesdk.model.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Price {

    @SerializedName("cabin_type")
    @Expose
    var cabinType: Int? = null
    @SerializedName("cruise_sailing_id")
    @Expose
    var cruiseSailingId: Int? = null
    @SerializedName("current")
    @Expose
    var current: Boolean? = null
    @SerializedName("id")
    @Expose
    var id: Long? = null
    @SerializedName("price")
    @Expose
    var price: Int? = null
    @SerializedName("saildate")
    @Expose
    var saildate: Saildate? = null
    @SerializedName("store_code")
    @Expose
    var storeCode: String? = null
    @SerializedName("url")
    @Expose
    var url: String? = null

}
