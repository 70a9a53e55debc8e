/*
 * Shows one cruise sailing handed over in the launch intent. onCreate reads the sailing and, when
 * it names a ship, fetches that ship on an IO thread, stores it in the local database and attaches
 * it to the sailing. Only then, on the main thread, does setViews fill the screen, whether that
 * chain succeeded or failed. setViews writes text, prices, date, rating and one row per itinerary
 * day, and sends taps to the price page, sharing, ship detail or port detail. The fetch
 * subscription is held so onDestroy can cancel it.
 */
package norrerel.carnival.ui.view.fac

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

import org.json.JSONObject

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import norrerel.carnival.analytics.Source
import norrerel.carnival.cruiselinesdk.api.ApiClient
import norrerel.carnival.cruiselinesdk.model.data.FacSailingResponse
import norrerel.carnival.database.DatabaseModule
import norrerel.carnival.databinding.FindACruiseDetailActivityBinding
import norrerel.carnival.databinding.FindACruiseDetailItineraryItemBinding
import norrerel.carnival.model.database.CruiseShip
import norrerel.carnival.ui.view.PortDetailActivity
import norrerel.carnival.ui.view.ShipDetailActivity
import norrerel.carnival.ui.view.base.BaseActivityNoPresenter
import norrerel.carnival.utils.ShareUtils
import norrerel.carnival.utils.WebViewUtil
import norrerel.carnival.utils.glide.GlideUtil

class FindACruiseDetailActivity : norrerel.carnival.ui.view.base.BaseActivityNoPresenter() {

    interface FindACruiseInteractor {
        fun addFavorite()
        fun removeFavorite()
    }

    /**
     * Inflated at the start of onCreate; every view access goes through it, so nothing may touch
     * it earlier.
     */
    lateinit var binding: FindACruiseDetailActivityBinding
    /**
     * Read from the intent extra in onCreate; the ship fetch later sets its cruiseShipEntity,
     * which setViews reads for the ship photo.
     */
    lateinit var cruise: FacSailingResponse
    /**
     * Stays null when the sailing has no ship, since no fetch is started then.
     */
    private var subscription: Subscription? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FindACruiseDetailActivityBinding.inflate(layoutInflater)

        // The non-null assertion and the cast throw if the extra is absent or of another type, so
        // the activity must be started with the intent from getActivityStartIntent.
        cruise = intent.getParcelableExtra<Parcelable>(ARG_CRUISE)!! as FacSailingResponse

        setContentView(binding.root)


        // Views are filled only when ship is non-null. If the fetch or the local save fails, the
        // sailing's own data is still shown (without the ship photo) and the error dialog tells why.
        cruise.ship?.let { ship ->
            subscription = ApiClient.getCruiseShipService().getCruiseShip(ship)
                    .flatMap { cruiseShipEntity ->

                        // Store the fetched ship locally before the views are filled in
                        val cruiseShip = CruiseShip.newInstance(cruiseShipEntity.responseBody.cruiseShipEntity)
                        // Set before the save so that setViews, which runs after the save, finds
                        // the entity and can load the ship photo.
                        cruise.cruiseShipEntity = cruiseShipEntity.responseBody.cruiseShipEntity

                        // The save's result is what reaches subscribe, so setViews runs only after
                        // the row is written, and a failed save lands in the error branch just
                        // like a failed fetch.
                        DatabaseModule.getStorIOSQLite().put()
                                .`object`(cruiseShip)
                                .prepare()
                                .asRxObservable()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                setViews()
                            },
                            {
                                setViews()
                                showGenericErrorDialog(it)
                            }
                    )
        }
    }

    override fun onDestroy() {
        // Cancelling first keeps a late result from calling setViews on an activity that is
        // already being destroyed.
        subscription?.unsubscribe()
        super.onDestroy()
    }

    /**
     * Fills all views from cruise and is run from the subscription callbacks on the main thread.
     * Itinerary rows are appended with addView, so each call adds another full set.
     */
    private fun setViews() {
        binding.rollcallDescription.text = cruise.cruiseName
        title = cruise.shipName
        val shipId = cruise.shipId
        GlideUtil.loadImageUrl(cruise.cruiselineIcon2x, binding.cruiselineLogo)

        binding.shipName.text = cruise.shipName

        // cruiseShipEntity is null when the ship could not be fetched; the photo then stays unset.
        cruise.cruiseShipEntity?.let { GlideUtil.loadShipImage(CruiseShip.newInstance(it), binding.shipPhoto) }
        // The rating views are left unset when shipRating is null.
        cruise.shipRating?.let {
            binding.shipRatingbar.rating = it
            binding.shipRatingText.text = it.toString()
        }

        binding.shipLayout.setOnClickListener {
            // Opens the ship screen for this sailing's ship, tagged with the find-a-cruise source.
            startActivity(norrerel.carnival.ui.view.ShipDetailActivity.getActivityStartIntent(this, cruise.ship, cruise.shipName, Source.FindACruise))
        }

        binding.shareButton.setOnClickListener {
            ShareUtils.shareCruiseDeal(this, cruise.checkPriceUrl)
        }

        // Month names follow the default locale, and the day has no leading zero.
        val dateFormat = DateTimeFormatter.ofPattern("MMM d, yyyy")
        // saildate must be an ISO-8601 instant ending in Z, or Instant.parse throws. It is the sail
        // day at midnight UTC, so it is shown in UTC to keep that day in every time zone.
        val prettyDate = Instant.parse(cruise.saildate).atZone(ZoneOffset.UTC).format(dateFormat)
        binding.rollcallDate.text = prettyDate

        // Each cabin row shows its price between a dollar sign and an asterisk, and the row is
        // hidden altogether when that cabin has no price.
        if (cruise.priceInside!= null) {
            binding.insidePrice.text = "$${cruise.priceInside}*"
        } else {
            binding.insideLayout.visibility = View.GONE
        }

        if (cruise.priceOceanview!= null) {
            binding.oceanviewPrice.text = "$${cruise.priceOceanview}*"
        } else {
            binding.oceanviewLayout.visibility = View.GONE
        }

        if (cruise.priceBalcony!= null) {
            binding.balconyPrice.text = "$${cruise.priceBalcony}*"
        } else {
            binding.balconyLayout.visibility = View.GONE
        }

        if (cruise.priceSuite!= null) {
            binding.suitePrice.text = "$${cruise.priceSuite}*"
        } else {
            binding.suiteLayout.visibility = View.GONE
        }

        // The cabin rows, price block, description and deal button all open the same price page.
        binding.cabinPricingLayout.setOnClickListener {
            WebViewUtil.openWebpage(this, cruise.checkPriceUrl)
        }

        binding.priceLayout.setOnClickListener {
            WebViewUtil.openWebpage(this, cruise.checkPriceUrl)
        }

        binding.rollcallDescription.setOnClickListener {
            WebViewUtil.openWebpage(this, cruise.checkPriceUrl)
        }

        // toInt drops any fraction of the nightly inside price rather than rounding it.
        binding.pricePerNight.text = "$${cruise.priceInsidePerNight?.toInt()}/night*\nInside"
        binding.priceTotal.text = "$${cruise.priceInside}"

        GlideUtil.loadCruiseLineIcon(cruise.cruiselineIcon2x, binding.cruiselineLogo)

        binding.viewDealButton.setOnClickListener {
            WebViewUtil.openWebpage(this, cruise.checkPriceUrl)
        }

        binding.shipName.setText(cruise.shipName)

        // Each itinerary entry is a JSON string. JSONObject throws if it does not parse, and
        // getString throws if day_number, name or image is missing, so one bad entry stops the
        // loop and the entries after it are not added.
        cruise.itinerary?.forEach {
            val itinerary = JSONObject(it)
            val itineraryItemBinding = FindACruiseDetailItineraryItemBinding.inflate(layoutInflater)
            // For example, day_number 3 and name Port gives the text "Day 3: Port".
            itineraryItemBinding.portName.text = "Day ${itinerary.getString("day_number")}: ${itinerary.getString("name")}"
            GlideUtil.loadImageUrl(itinerary.getString("image"), itineraryItemBinding.portImage)
            itineraryItemBinding.root.setOnClickListener {
                // The slug picks the port for its detail screen; it is read from the JSON only
                // when the row is tapped.
                startActivity(PortDetailActivity.getActivityStartIntent(this, itinerary.getString("slug"), itinerary.getString("name"), Source.FindACruise))
            }
            binding.itineraryLayout.addView(itineraryItemBinding.root)
        }
    }

    companion object {
        private const val ARG_CRUISE = "cruise_arg"
        /**
         * Builds the intent that carries the sailing under ARG_CRUISE, which onCreate requires.
         */
        fun getActivityStartIntent(fromContext: Context, cruise: FacSailingResponse): Intent {
            return Intent(fromContext, FindACruiseDetailActivity::class.java).apply {
                putExtra(ARG_CRUISE, cruise)
            }
        }
    }
}
