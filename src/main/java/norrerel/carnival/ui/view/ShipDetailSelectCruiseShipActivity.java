/*
 * Lets the user pick a ship from a list and opens its detail screen, forwarding the Source this
 * activity was started with. Selection handling is inherited; only the destination is set here.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;

import norrerel.carnival.analytics.Source;
import norrerel.carnival.model.database.CruiseShip;

public class ShipDetailSelectCruiseShipActivity extends SelectCruiseShipActivity {
    private static final String SOURCE_ARG = "SOURCE_ARG";

    public static Intent getActivityStartIntent(Context context, Source source) {
        Intent intent = new Intent(context, ShipDetailSelectCruiseShipActivity.class);
        intent.putExtra(SOURCE_ARG, source);
        return intent;
    }

    @Override
    public void onCruiseShipSelected(CruiseShip cruiseShip) {
        // The selected ship is passed as a parcelable, so ShipDetailActivity shows it at once
        // without fetching by slug.
        startActivity(ShipDetailActivity.getActivityStartIntent(this, cruiseShip, (Source)getIntent().getSerializableExtra(SOURCE_ARG)));
    }
}
