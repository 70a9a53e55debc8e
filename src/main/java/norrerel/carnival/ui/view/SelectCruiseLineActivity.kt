/*
 * Turns the ship-selection screen into a cruise-line picker: choosing a line hands it back to the
 * caller under SELECTED_CRUISE_LINE with RESULT_OK and closes the screen.
 */
package norrerel.carnival.ui.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import norrerel.carnival.model.database.CruiseLine

class SelectCruiseLineActivity : SelectCruiseShipActivity() {

    override fun onCruiseLineSelected(cruiseLine: CruiseLine) {
        val intent = Intent()
        // putExtra accepts the CruiseLine object only as a Parcelable or Serializable extra.
        intent.putExtra(SELECTED_CRUISE_LINE, cruiseLine)
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    companion object {
        const val SELECTED_CRUISE_LINE = "selected_cruise_line"

        fun getActivityStartIntent(fromContext: Context): Intent {
            return Intent(fromContext, SelectCruiseLineActivity::class.java)
        }
    }
}
