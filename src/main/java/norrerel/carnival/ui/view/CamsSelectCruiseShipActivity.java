/*
 * Routes a cams flow through the shared cruise-ship picker: it shows the cams cruise line list,
 * opens the cams ship list filtered by the chosen line's slug, and starts ShipCamsActivity for the
 * picked ship.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;

import norrerel.carnival.model.database.CruiseLine;
import norrerel.carnival.model.database.CruiseShip;

public class CamsSelectCruiseShipActivity extends SelectCruiseShipActivity {

	public static Intent getActivityStartIntent(Context context) {
		return new Intent(context, CamsSelectCruiseShipActivity.class);
	}

	@Override
	protected void showCruiseLineFragment() {
		showFragment(CamsCruiseLinesFragment.newInstance());
	}

	@Override
	public void onCruiseLineSelected(CruiseLine cruiseLine) {
		showFragment(CamsCruiseShipsFragment.newInstance(cruiseLine.getSlug()));
	}

	@Override
	public void onCruiseShipSelected(CruiseShip cruiseShip) {
		startActivity(ShipCamsActivity.getActivityStartIntent(this, cruiseShip));
	}
}
