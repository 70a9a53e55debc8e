/*
 * Runs the shared destination-then-port picker with the "SHOPPING" mode string and, once a port is
 * chosen, logs it and opens the shop list for that port. The source given in this screen's start
 * intent is passed on unchanged to the shop list screen.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;

import norrerel.carnival.analytics.ShopAnalytics;
import norrerel.carnival.analytics.Source;
import norrerel.carnival.model.database.Destination;
import norrerel.carnival.model.database.Port;

public class ShoppingSelectPortActivity extends SelectPortActivity {
    private static final String SOURCE_ARG = "SOURCE_ARG";

    public static Intent getActivityStartIntent(Context context, Source source) {
        Intent intent = new Intent(context, ShoppingSelectPortActivity.class);
        intent.putExtra(SOURCE_ARG, source);
        return intent;
    }

    @Override
    public void showDestinationListFragment() {
        showFragment(DestinationListFragment.newInstance("SHOPPING"));
    }

    @Override
    public void onDestinationSelected(Destination destination) {
        showFragment(PortListFragment.newInstance(destination, "SHOPPING"));
    }

    @Override
    public void onPortSelected(Port port) {
        // Null when the start intent carried no source, and then passed on as null.
        Source source = (Source) getIntent().getSerializableExtra(SOURCE_ARG);
        ShopAnalytics.logPortSelected(this, port);
        startActivity(ShopsListAndMapActivity.getShopListIntent(this, port, source));
    }
}
