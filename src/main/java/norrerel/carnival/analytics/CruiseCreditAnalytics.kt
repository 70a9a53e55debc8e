/*
 * Logs two Firebase Analytics events for the add-credit flow, one when the add action is clicked
 * and one when credit has been added, each with an empty parameter bundle.
 */
package norrerel.carnival.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

object CruiseCreditAnalytics {
    private const val MYCRUISE_ADDCREDIT = "mycruise_addcredit"
    private const val MYCRUISE_CREDITADDED = "mycruise_creditadded"

    fun logAddCreditClicked(context: Context?) {
        context.let { context ->
            val bundle = Bundle()
            // Callers must pass a non-null context, because the !! assertion throws on null.
            FirebaseAnalytics.getInstance(context!!)
                    .logEvent(MYCRUISE_ADDCREDIT, bundle)
        }
    }

    fun logCreditAdded(context: Context?) {
        context.let { context ->
            val bundle = Bundle()
            FirebaseAnalytics.getInstance(context!!)
                    .logEvent(MYCRUISE_CREDITADDED, bundle)
        }
    }
}
