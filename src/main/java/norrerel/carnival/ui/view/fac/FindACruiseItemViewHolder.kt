/*
 * Fills one list row with a sailing's name, ship, rating, inside-cabin prices, cruise line logo
 * and sail date. bind takes a context and an interactor, stores both in its fields, and then
 * writes the sailing into the row's views.
 */
package norrerel.carnival.ui.view.fac

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

import norrerel.carnival.cruiselinesdk.model.data.FacSailingResponse
import norrerel.carnival.databinding.FindACruiseListItemBinding
import norrerel.carnival.utils.glide.GlideUtil

class FindACruiseItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * Created from itemView at construction, so the field is set before the first bind; bind then
     * binds the same view again.
     */
    var binding: FindACruiseListItemBinding = FindACruiseListItemBinding.bind(itemView)
    lateinit var mainContext: Context
    lateinit var callback: FindACruiseMainListAdapter.Interactor

    init {
        // Makes the whole row take taps.
        itemView.isClickable = true
    }

    override fun onClick(view: View?) {
        TODO("Not yet implemented")
    }

    /**
     * Overwrites the row's text fields on every call, so a reused row shows only the new sailing's
     * text.
     */
    fun bind(context: Context, interactor: FindACruiseMainListAdapter.Interactor, cruise: FacSailingResponse) {
        mainContext = context
        binding = FindACruiseListItemBinding.bind(itemView)
        callback = interactor

        binding.rollcallDescription.text = cruise.cruiseName
        binding.shipName.text = cruise.shipName
        cruise.shipRating?.let { binding.shipRatingbar.rating =  it }
        // An absent rating leaves the text empty.
        binding.shipRatingText.text = cruise.shipRating?.toString().orEmpty()
        // The nightly inside price loses any fraction through toInt.
        binding.pricePerNight.text = "$${cruise.priceInsidePerNight?.toInt()}/night*\nInside"
        binding.priceTotal.text = "$${cruise.priceInside}"
        GlideUtil.loadImageUrl(cruise.cruiselineIcon2x, binding.cruiselineLogo)
        val dateFormat = DateTimeFormatter.ofPattern("MMM d, yyyy")
        // saildate must be an ISO-8601 instant, or Instant.parse throws; it is the sail day at
        // midnight UTC, so the date is shown in UTC.
        val prettyDate = Instant.parse(cruise.saildate).atZone(ZoneOffset.UTC).format(dateFormat)
        binding.rollcallDate.text = prettyDate
    }
}
