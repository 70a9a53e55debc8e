/*
 * Hosts a chain of fragments for choosing one of a ship's cruises. Each step calls back through
 * its own listener interface, and the activity moves to the next step with showFragment: my
 * cruises, or year, then month, then the cruise list. The last step returns the cruise as
 * RESULT_OK under SELECT_CRUISE and finishes. On first creation it shows an explanation dialog and
 * asks the presenter to fetch cruises for the slug from the intent.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.AddCruiseActivityBinding;
import norrerel.carnival.model.CruisesPerYear;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.presenter.AddReviewSelectCruiseActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;

@RequiresPresenter(AddReviewSelectCruiseActivityPresenter.class)
public class AddReviewSelectCruiseActivity extends BaseActivity<AddReviewSelectCruiseActivityPresenter>
        implements AddReviewSelectCruiseMonthFragment.OnFragmentInteractionListener,
        AddReviewSelectCruiseYearFragment.OnFragmentInteractionListener,
        AddReviewSelectCruiseFragment.OnFragmentInteractionListener,
        AddReviewSelectMyCruiseFragment.OnFragmentInteractionListener {

    /**
     * The key under which callers read the chosen cruise from the result intent.
     */
    public static final String SELECT_CRUISE = "SELECT_CRUISE";

    private static final String CRUISE_SHIP_SLUG_ARG = "CRUISE_SHIP_SLUG_ARG";

    AddCruiseActivityBinding binding;

    public static Intent getActivityStartIntent(Context context, String cruiseShipSlug) {
        Intent intent = new Intent(context, AddReviewSelectCruiseActivity.class);
        intent.putExtra(CRUISE_SHIP_SLUG_ARG, cruiseShipSlug);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedBundleState) {
        super.onCreate(savedBundleState);
        binding = AddCruiseActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        // The built-in title is hidden; titles go to binding.title through the setTitle overrides
        // below.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // After recreation the fragment manager has already restored a step, so the progress bar
        // is only shown on a fresh screen.
        if (!isFragmentDisplayed()) {
            binding.progressBar.setVisibility(View.VISIBLE);
        }

        binding.cancel.setOnClickListener(view -> AddReviewSelectCruiseActivity.this.finish());

        // The dialog and the fetch are both skipped on recreation, so neither repeats when the
        // screen is rebuilt.
        if (savedBundleState == null) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.add_review_select_cruise_explanation_dialog_title))
                    .setMessage(getString(R.string.add_review_select_cruise_explanation_dialog_message))
                    .setPositiveButton(R.string.okay, (dialog, i) -> {
                        dialog.dismiss();
                    })
                    .show();

            String cruiseShipSlug = getIntent().getStringExtra(CRUISE_SHIP_SLUG_ARG);
            getPresenter().fetchCruises(cruiseShipSlug);
        }
    }

    @Override
    public void setTitle(int titleId) {
        // Both overloads are replaced so that setTitle calls from the hosted fragments land in the
        // toolbar's own title view.
        binding.title.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        binding.title.setText(title);
    }

    /**
     * Public so that code outside the fragment chain can show the first step; it goes through
     * showFragment like the other steps.
     */
    public void showMyCruisesFragment(String slug) {
        showFragment(AddReviewSelectMyCruiseFragment.newInstance(slug));
    }

    @Override
    public void onCruiseNotFound(String slug) {
        showFragment(AddReviewSelectCruiseYearFragment.newInstance(slug));
    }

    @Override
    public void onYearSelected(String slug, CruisesPerYear cruisesPerYear) {
        showFragment(AddReviewSelectCruiseMonthFragment.newInstance(slug, cruisesPerYear));
    }

    @Override
    public void onMonthSelected(String slug, int year, int month) {
        showFragment(AddReviewSelectCruiseFragment.newInstance(slug, year, month));
    }

    @Override
    public void onCruiseSelected(Cruise cruise) {
        Intent resultData = new Intent();
        resultData.putExtra(SELECT_CRUISE, (Parcelable) cruise);

        setResult(Activity.RESULT_OK, resultData);
        finish();
    }

    /**
     * The first fragment is added without a back stack entry, so Back from it leaves the activity.
     * Each later step is added to the back stack with an open transition. For example, going from
     * year to month to cruise leaves two entries, and Back returns to month, then to year.
     */
    private void showFragment(Fragment fragment) {
        binding.progressBar.setVisibility(View.GONE);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (isFragmentDisplayed()) {
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(getFragmentViewId(), fragment)
                    .addToBackStack(null);
        } else {
            fragmentTransaction.replace(getFragmentViewId(), fragment);
        }
        fragmentTransaction.commit();
    }

    public boolean isFragmentDisplayed() {
        // True once any fragment is attached, which decides both the initial progress bar and
        // whether showFragment records a back stack entry.
        return getSupportFragmentManager().getFragments() != null && !getSupportFragmentManager().getFragments().isEmpty();
    }

    private int getFragmentViewId() {
        return R.id.fragment_container;
    }
}
