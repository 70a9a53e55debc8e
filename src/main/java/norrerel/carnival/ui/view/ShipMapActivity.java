/*
 * Shows a ship's current location on a map. The ship arrives as a parcelable extra; onCreate
 * titles the screen, shows a progress dialog and asks the presenter for the location by slug. The
 * map view is exposed to the MapActivity base through getMapView, and cancelling the progress
 * dialog closes the screen.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.airbnb.android.airmapview.AirMapView;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.MapLayoutBinding;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.ui.presenter.ShipMapActivityPresenter;
import norrerel.carnival.ui.view.base.MapActivity;
import norrerel.carnival.ui.view.dialog.ProgressDialogFragment;

@RequiresPresenter(ShipMapActivityPresenter.class)
public class ShipMapActivity extends MapActivity<ShipMapActivityPresenter> implements ProgressDialogFragment.OnCancelListener {
    /**
     * This key is only written and read inside this class, so the string only has to match itself.
     */
    private static final String CRUISE_SHIP_ARG = "CRUISE_SHIP_SLUG_ARG";

    MapLayoutBinding binding;

    public static Intent getActivityStartIntent(Activity activity, CruiseShip cruiseShip) {
        Intent intent = new Intent(activity, ShipMapActivity.class);
        intent.putExtra(CRUISE_SHIP_ARG, cruiseShip);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MapLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The map must be initialized with the fragment manager before the base class or presenter
        // uses it through getMapView.
        binding.mapView.initialize(getSupportFragmentManager());
        CruiseShip cruiseShip = getIntent().getParcelableExtra(CRUISE_SHIP_ARG);
        setTitle(cruiseShip.getName());

        // The dialog is shown on every create, including recreation, but the location request
        // below is only made on a fresh start.
        showProgressDialogFragment(getString(R.string.fetching_ship_location));
        if (savedInstanceState == null) {
            getPresenter().fetchShipLocation(cruiseShip.getSlug());
        }
    }

    @Override
    public AirMapView getMapView() {
        return binding.mapView;
    }

    @Override
    public void onProgressDialogCanceled() {
        finish();
    }
}
