/*
 * Feeds a RecyclerView with find-a-cruise sailings, keeping them in one mutable list that every
 * list method reads or changes. setCruises replaces that list from a top-level response, and
 * addCruises appends to it. Both use sailingsResponse when it is present, else dealsResponse, and
 * keep only cruises that have a priceInside. Each row is inflated from find_a_cruise_list_item and
 * bound by FindACruiseItemViewHolder. A tap on a row logs an analytics deal event and hands the
 * cruise to the Interactor.
 */
package norrerel.carnival.ui.view.fac

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import norrerel.carnival.R
import norrerel.carnival.analytics.FindACruiseAnalytics
import norrerel.carnival.cruiselinesdk.model.data.FacSailingResponse
import norrerel.carnival.cruiselinesdk.model.response.FindACruiseTopLevelResponse

class FindACruiseMainListAdapter(
    private val interactor: Interactor,
    private val context: Context,
    private var cruiseList: ArrayList<FacSailingResponse>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.find_a_cruise_list_item, parent, false)
        return FindACruiseItemViewHolder(view)
    }

    fun isPopulated(): Boolean {
        return cruiseList.isNotEmpty()
    }

    /**
     * Replaces the list and redraws all rows. For example, three sailings where one has a null
     * priceInside leave two items, so getItemCount returns 2. The !! throws if the chosen response
     * has no cruises list.
     */
    fun setCruises(cruises: FindACruiseTopLevelResponse) {
        cruiseList = if (cruises.sailingsResponse != null) {
            ArrayList<FacSailingResponse>(cruises.sailingsResponse?.cruises!!.filter {  sailingResponse -> sailingResponse.priceInside != null }.toList())
        } else {
            ArrayList<FacSailingResponse>(cruises.dealsResponse?.cruises!!.filter {  sailingResponse -> sailingResponse.priceInside != null }.toList())
        }
        notifyDataSetChanged()
    }

    /**
     * Appends the filtered cruises after the existing ones, and unlike setCruises it sends no
     * change notification.
     */
    fun addCruises(cruises: FindACruiseTopLevelResponse) {
        if (cruises.sailingsResponse != null) {
            cruiseList.addAll(
                cruises.sailingsResponse?.cruises!!.filter { sailingResponse -> sailingResponse.priceInside != null }.toList()
            )
        } else {
            cruiseList.addAll(
                cruises.dealsResponse?.cruises!!.filter { sailingResponse -> sailingResponse.priceInside != null }.toList()
            )
        }
    }

    fun clearCruises() {
        cruiseList.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return cruiseList.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FindACruiseItemViewHolder).bind(context, interactor, cruiseList[position])
        val analyticsCruise = cruiseList[holder.getBindingAdapterPosition()]
        // The tap logs the deal only when both the cruise line name and the ship name are set, but
        // it opens the detail view either way.
        holder.itemView.setOnClickListener {
            val cruiselineName = analyticsCruise.cruiselineName
            val shipName = analyticsCruise.shipName
            if (cruiselineName != null && shipName != null) {
                FindACruiseAnalytics.logFacDeal(context, cruiselineName, shipName)
            }

            interactor.openDetailView(analyticsCruise)
        }
        holder.itemView.rootView
    }

    interface Interactor {
        fun openDetailView(cruise: FacSailingResponse)
        fun canPerformUserAction(): Boolean
    }

    enum class FilterType {
        DESTINATION, SAIL_MONTH, PORT, SHIP, CRUISELINE, LENGTH
    }

    fun filterMenu(filterType: FilterType) {
        val type = FilterType.SHIP
    }
}
