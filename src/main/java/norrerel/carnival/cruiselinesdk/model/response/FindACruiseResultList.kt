/*
 * Gson model for one page of deal or sailing results, holding the result list, a pager and a facet
 * block. The facet's PortFilter turns the port data map into a display list with a fixed set of
 * ports first.
 */
package norrerel.carnival.cruiselinesdk.model.response

import com.google.gson.annotations.SerializedName
import norrerel.carnival.cruiselinesdk.model.data.FacSailingResponse
import norrerel.carnival.cruiselinesdk.model.data.generic.Pager

class FindACruiseResultList {
    @SerializedName("results")
    var cruises: ArrayList<FacSailingResponse>? = null
    @SerializedName("facet")
    var facet: SailingFacet? = null
    @SerializedName("pager")
    var pager: Pager? = null

    class SailingFacet {
        @SerializedName("port_call")
        val portFilter: PortFilter? = null
        /**
         * Reverses natural order, so 5 sorts before 3.
         */
        val comparator: Comparator<Int> = Comparator { o1, o2 -> o2.compareTo(o1) }

        inner class PortFilter {
            /**
             * Keys are port names; the Int values play no part in portList's order.
             */
            @SerializedName("data")
            private val portPriorityMap = HashMap<String,Int>()

            // Preferred ports first, followed by the remaining ports in alphabetical order
            val portList: ArrayList<String>
                get() {
                    // These 16 ports are added even when the data lacks them, so the list always
                    // starts with them.
                    val topList = arrayListOf<String>("Miami, Florida","Ft. Lauderdale (Port Everglades), Florida","Port Canaveral, Florida","Vancouver (Canada Place), British Columbia","New York, New York","Tampa, Florida","Galveston, Texas","San Pedro (Los Angeles), California","Seattle, Washington","San Diego, California","Barcelona, Spain","Piraeus (Athens), Greece","Civitavecchia (Rome), Italy","Southampton (London), England","Amsterdam, Netherlands","Budapest, Hungary")
                    val tempMap = HashMap<String, Int>()
                    val consolidatedList = ArrayList<String>()

                    consolidatedList.addAll(topList)
                    for ((key, value) in portPriorityMap) {
                        if (!topList.contains(key)) {
                            tempMap[key] = value
                        }
                    }
                    // toSortedMap uses case-sensitive String order; for example, keys Tampa,
                    // Boston and Athens yield the top list, then Athens, then Boston, with Tampa
                    // skipped as already present.
                    val orderedEnumerationsMap = tempMap.toSortedMap()
                    consolidatedList.addAll(orderedEnumerationsMap.keys)
                    return consolidatedList
                }
        }
    }
}
