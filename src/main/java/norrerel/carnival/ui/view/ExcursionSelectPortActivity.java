/*
 * Adapts the shared port-picking flow for excursions: destination and port lists are both built
 * with the "EXCURSION" mode string, and picking a port opens the excursion list for that port.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;

import norrerel.carnival.model.database.Destination;
import norrerel.carnival.model.database.Port;

public class ExcursionSelectPortActivity extends SelectPortActivity {
    public static Intent getActivityStartIntent(Context context) {
        return new Intent(context, ExcursionSelectPortActivity.class);
    }

    @Override
    public void showDestinationListFragment() {
       showFragment(DestinationListFragment.newInstance("EXCURSION"));
    }

    @Override
    public void onDestinationSelected(Destination destination) {
        showFragment(PortListFragment.newInstance(destination, "EXCURSION"));
    }

    @Override
    public void onPortSelected(Port port) {
        // The port-only intent is used, so the list opens with no cruise and its detail screens
        // get none.
        startActivity(ExcursionListActivity.getActivityStartIntent(this, port));
    }
}
