/*
 * Records find-a-cruise events in Firebase Analytics through companion functions that each build a
 * new Bundle of parameters and log it under one fixed event name. View, deal and favourite events
 * carry the cruise line and ship names, the search event carries an integer, and price alerts
 * carry a cabin type. Each call gets the FirebaseAnalytics instance from the given context, so the
 * context must not be null.
 */
package norrerel.carnival.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FindACruiseAnalytics {
    companion object {
        /**
         * Event names passed to logEvent; the parameter keys below go into the bundle.
         */
        private const val FAC_VIEW = "fac_view"
        private const val FAC_DEAL = "fac_deal"
        private const val FAC_FAV = "fac_fav"
        private const val FAC_PRICE_ALERT = "fac_price_alert"
        private const val FAC_SEARCH = "fac_search"

        private const val LINE = "line"
        private const val SHIP = "ship"
        private const val DEAL = "deal"
        private const val CABIN = "cabin"

        fun logFacView(context: Context?, cruiselineName: String, shipName: String) {
            context.let { context ->
                val bundle = Bundle()
                // View, deal and favourite events fill the same two keys and differ only in event
                // name.
                bundle.putString(LINE, cruiselineName)
                bundle.putString(SHIP, shipName)
                FirebaseAnalytics.getInstance(context!!)
                        .logEvent(FAC_VIEW, bundle)
            }
        }

        fun logFacDeal(context: Context?, cruiselineName: String, shipName: String) {
            context.let { context ->
                val bundle = Bundle()
                bundle.putString(LINE, cruiselineName)
                bundle.putString(SHIP, shipName)
                FirebaseAnalytics.getInstance(context!!)
                        .logEvent(FAC_DEAL, bundle)
            }
        }

        fun logFacFav(context: Context?, cruiselineName: String, shipName: String) {
            context.let { context ->
                val bundle = Bundle()
                bundle.putString(LINE, cruiselineName)
                bundle.putString(SHIP, shipName)
                FirebaseAnalytics.getInstance(context!!)
                        .logEvent(FAC_FAV, bundle)
            }
        }

        /**
         * dealInt defaults to 0, so a call without it logs deal = 0.
         */
        fun logFacSearch(context: Context?, dealInt: Int = 0) {
            context.let { context ->
                val bundle = Bundle()
                bundle.putInt(DEAL, dealInt)
                FirebaseAnalytics.getInstance(context!!)
                        .logEvent(FAC_SEARCH, bundle)
            }
        }

        fun logFacPriceAlert(context: Context?, cabinType: String) {
            context.let { context ->
                val bundle = Bundle()
                // The price alert bundle holds only the cabin key, with no line or ship.
                bundle.putString(CABIN, cabinType)
                FirebaseAnalytics.getInstance(context!!)
                        .logEvent(FAC_PRICE_ALERT, bundle)
            }
        }
    }
}
