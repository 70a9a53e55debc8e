/*
 * Hosts a multi-step add-cruise wizard in a single fragment container. Each fragment reports the
 * user's choice through a listener callback, and the activity stores the line and ship names and
 * ids, logs an analytics action and shows the next fragment. Intent extras decide the starting
 * point: the cruise line list, the year picker for a given ship, or the month picker for a given
 * ship and year. When a line, ship, year or cruise is not listed, the flow moves to manual-entry
 * fragments and ends at the date input, which is built from whatever names and ids have been
 * stored. The wizard ends through onCruiseAdded or onCustomCruiseSaved.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evernote.android.state.State;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.analytics.CruiseAnalytics;
import norrerel.carnival.analytics.MyCruisesAnalytics;
import norrerel.carnival.databinding.AddCruiseActivityBinding;
import norrerel.carnival.model.CruisesPerYear;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.CruiseLine;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.ui.presenter.AddCruiseActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.dialog.OpenCruiseDetailAfterAddDialogFragment;

@RequiresPresenter(AddCruiseActivityPresenter.class)
public class AddCruiseActivity extends BaseActivity<AddCruiseActivityPresenter> implements AddCruiseCruiseLinesFragment.OnFragmentInteractionListener,
        AddCruiseMoreCruiseLinesFragment.OnFragmentInteractionListener,
        AddCruiseCruiseShipsFragment.OnFragmentInteractionListener,
        AddCruiseMoreCruiseShipsFragment.OnFragmentInteractionListener,
        AddCruiseSelectYearFragment.OnFragmentInteractionListener,
        AddCruiseSelectMonthFragment.OnFragmentInteractionListener,
        AddCruiseInputCruiseLineFragment.OnFragmentInteractionListener,
        AddCruiseInputCruiseShipFragment.OnFragmentInteractionListener,
        AddCruiseInputDateFragment.OnFragmentInteractionListener,
        AddCruiseFragment.OnFragmentInteractionListener {

    /**
     * When this extra is true, onCruiseAdded shows a dialog instead of finishing.
     */
    private static final String OPEN_GO_TO_MY_CRUISES_DIALOG = "OPEN_GO_TO_MY_CRUISES_DIALOG";

    private static final String CRUISE_SHIP_ARG = "CRUISE_SHIP_ARG";
    private static final String CRUISES_PER_YEAR_ARG = "CRUISES_PER_YEAR_ARG";

    AddCruiseActivityBinding binding;

    /**
     * These are saved across recreation because later steps, such as the date input, are built
     * from names and ids chosen in earlier steps.
     */
    @State
    Long cruiseLineId;
    @State
    String cruiseLineName;
    @State
    Long cruiseShipId;
    @State
    String cruiseShipName;

    /**
     * Without extras, onCreate starts at the cruise line list.
     */
    public static Intent getPickCruiseLineIntent(Context context) {
        return new Intent(context, AddCruiseActivity.class);
    }

    public static Intent getPickYearIntent(Context context, CruiseShip cruiseShip, boolean goToMyCruisesFlow) {
        final Intent intent = new Intent(context, AddCruiseActivity.class);
        intent.putExtra(CRUISE_SHIP_ARG, cruiseShip);
        intent.putExtra(OPEN_GO_TO_MY_CRUISES_DIALOG, goToMyCruisesFlow);
        return intent;
    }

    public static Intent getPickMonthIntent(Context context, CruiseShip cruiseShip, CruisesPerYear cruisesPerYear, boolean goToMyCruisesFlow) {
        final Intent intent = new Intent(context, AddCruiseActivity.class);
        intent.putExtra(CRUISE_SHIP_ARG, cruiseShip);
        intent.putExtra(CRUISES_PER_YEAR_ARG, cruisesPerYear);
        intent.putExtra(OPEN_GO_TO_MY_CRUISES_DIALOG, goToMyCruisesFlow);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AddCruiseActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Only on first creation: after recreation the fragment manager brings back the current
        // step, so the starting fragment is not added again.
        if (savedInstanceState == null) {
            // The month case is checked first because getPickMonthIntent also sets
            // CRUISE_SHIP_ARG; checking the ship first would open the year picker instead.
            if (getIntent().hasExtra(CRUISES_PER_YEAR_ARG)) {
                CruiseShip cruiseShip = getIntent().getParcelableExtra(CRUISE_SHIP_ARG);
                // The ship's name and id are known here, but the line name is asked of the
                // presenter by the ship's line slug, and cruiseLineId is not set on this path.
                saveCruiseShipDetails(cruiseShip);

                // This reuses the normal callback, so the skipped step is still logged as "Select
                // Year".
                onYearSelected(cruiseShip.getSlug(), getIntent().getParcelableExtra(CRUISES_PER_YEAR_ARG));
            } else if (getIntent().hasExtra(CRUISE_SHIP_ARG)) {
                CruiseShip cruiseShip = getIntent().getParcelableExtra(CRUISE_SHIP_ARG);
                saveCruiseShipDetails(cruiseShip);

                // This reuses the normal callback, so it logs "Select Ship" and assigns the ship
                // name and id again.
                onCruiseShipSelected(cruiseShip);
            } else {
                showFragment(AddCruiseCruiseLinesFragment.newInstance());
            }
        }

        // Cancel finishes straight away, with no confirmation and no result.
        binding.cancel.setOnClickListener(view -> finish());
    }

    /**
     * Both setTitle overloads write into the layout's own title view, because the action bar's
     * title display is turned off in onCreate.
     */
    @Override
    public void setTitle(final int resId) {
        binding.title.setText(resId);
    }

    @Override
    public void setTitle(final CharSequence title) {
        binding.title.setText(title);
    }

    @Override
    public void onCruiseLineSelected(CruiseLine cruiseLine) {
        MyCruisesAnalytics.logAddCruiseAction(this, "Select Line");
        // The line's name and id are kept for the date-input fallbacks later in the flow.
        cruiseLineName = cruiseLine.getName();
        cruiseLineId = cruiseLine.getId();
        showFragment(AddCruiseCruiseShipsFragment.newInstance(cruiseLine.getSlug()));
    }

    @Override
    public void onMoreCruiseLinesButtonClicked() {
        MyCruisesAnalytics.logAddCruiseAction(this, "Other Line");
        showFragment(AddCruiseMoreCruiseLinesFragment.newInstance());
    }

    @Override
    public void onMoreCruiseLineSelected(CruiseLine cruiseLine) {
        MyCruisesAnalytics.logAddCruiseAction(this, "Other Line");
        cruiseLineName = cruiseLine.getName();
        cruiseLineId = cruiseLine.getId();
        // It passes true here and false from onMoreCruiseShipsButtonClicked; that flag is the only
        // difference between the two calls.
        showFragment(AddCruiseMoreCruiseShipsFragment.newInstance(cruiseLine.getSlug(), true));
    }

    @Override
    public void onCruiseLineNotShown() {
        MyCruisesAnalytics.logAddCruiseAction(this, "Line Not Shown");
        showFragment(AddCruiseInputCruiseLineFragment.newInstance());
    }

    @Override
    public void onMoreCruiseShipsButtonClicked(String cruiseLineSlug) {
        MyCruisesAnalytics.logAddCruiseAction(this, "Other Ships");
        showFragment(AddCruiseMoreCruiseShipsFragment.newInstance(cruiseLineSlug, false));
    }

    @Override
    public void onCruiseShipSelected(CruiseShip cruiseShip) {
        MyCruisesAnalytics.logAddCruiseAction(this, "Select Ship");
        cruiseShipName = cruiseShip.getName();
        cruiseShipId = cruiseShip.getId();
        showFragment(AddCruiseSelectYearFragment.newInstance(cruiseShip.getSlug()));
    }

    @Override
    public void onMoreCruiseShipSelected(CruiseShip cruiseShip) {
        MyCruisesAnalytics.logAddCruiseAction(this, "Other Ships");
        cruiseShipName = cruiseShip.getName();
        cruiseShipId = cruiseShip.getId();
        showFragment(AddCruiseInputDateFragment.newInstance(cruiseLineName, cruiseShipName, cruiseShip.getId(), cruiseLineId));
    }

    @Override
    public void onCruiseShipNotShown() {
        MyCruisesAnalytics.logAddCruiseAction(this, "Ship Not Shown");
        showFragment(AddCruiseInputCruiseShipFragment.newInstance(cruiseLineName));
    }

    @Override
    public void onYearSelected(String cruiseShipSlug, CruisesPerYear cruisesPerYear) {
        MyCruisesAnalytics.logAddCruiseAction(this, "Select Year");
        showFragment(AddCruiseSelectMonthFragment.newInstance(cruiseShipSlug, cruisesPerYear));
    }

    @Override
    public void onYearNotFound() {
        MyCruisesAnalytics.logAddCruiseAction(this, "Year Not Shown");
        // With no listed year, the date input gets whatever line and ship names and ids are
        // stored, and any of them may still be null.
        showFragment(AddCruiseInputDateFragment.newInstance(cruiseLineName, cruiseShipName, cruiseShipId, cruiseLineId));
    }

    @Override
    public void onMonthSelected(String cruiseShipSlug, int year, int month) {
        MyCruisesAnalytics.logAddCruiseAction(this, "Select Month");
        showFragment(AddCruiseFragment.newInstance(cruiseShipSlug, year, month));
    }

    @Override
    public void onCruiseLineNameSubmitted(String cruiseLineName) {
        // Only the name changes; cruiseLineId keeps whatever value an earlier step gave it.
        this.cruiseLineName = cruiseLineName;
        showFragment(AddCruiseInputCruiseShipFragment.newInstance(cruiseLineName));
    }

    @Override
    public void onCruiseShipNameSubmitted(String cruiseShipName) {
        this.cruiseShipName = cruiseShipName;
        showFragment(AddCruiseInputDateFragment.newInstance(cruiseLineName, cruiseShipName, 0L, 0L));
    }

    @Override
    public void onCruiseAdded(Cruise cruise) {
        CruiseAnalytics.logAddCruise(this, cruise);
        // With the flag set, the activity stays open behind the dialog; otherwise it finishes at
        // once.
        if (getIntent().getBooleanExtra(OPEN_GO_TO_MY_CRUISES_DIALOG, false)) {
            openCruiseDetailActivityOnAdded(cruise);
        } else {
            finish();
        }
    }

    @Override
    public void onCustomCruiseSaved(Cruise cruise) {
        // A custom cruise always finishes and ignores OPEN_GO_TO_MY_CRUISES_DIALOG.
        CruiseAnalytics.logAddCruise(this, cruise);
        finish();
    }

    @Override
    public void onCruiseNotShown() {
        showFragment(AddCruiseInputDateFragment.newInstance(cruiseLineName, cruiseShipName, cruiseShipId, cruiseLineId));
    }

    private void saveCruiseShipDetails(CruiseShip cruiseShip) {
        getPresenter().fetchCruiseLineName(cruiseShip.getCruiseLineSlug());
        cruiseShipName = cruiseShip.getName();
        cruiseShipId = cruiseShip.getId();
    }

    /**
     * Public setter for the line name; on the ship-only entry paths the line name is fetched
     * through the presenter rather than read from the intent.
     */
    public void setCruiseLineName(String name) {
        cruiseLineName = name;
    }

    private void openCruiseDetailActivityOnAdded(Cruise cruise) {
        showDialogFragment(OpenCruiseDetailAfterAddDialogFragment.newInstance(cruise), "OPEN_CRUISE_DETAIL_AFTER_ADD_FRAG_TAG");
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first fragment goes in without a back stack entry, so Back leaves the activity from
        // the first step. Later steps are added to the back stack with an open transition, so Back
        // returns to the previous step.
        if (getSupportFragmentManager().getFragments() == null || getSupportFragmentManager().getFragments().isEmpty()) {
            transaction
                    .replace(getFragmentViewId(), fragment);
        } else {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(getFragmentViewId(), fragment)
                    .addToBackStack(null);
        }
        transaction.commit();
    }

    private int getFragmentViewId() {
        return R.id.fragment_container;
    }
}
