/*
 * Shows one cruise in a single fragment container and lets the user add it to or remove it from
 * their cruises. The first creation asks the presenter to fetch the cruise. The presenter later
 * calls `showCruiseDetailFragment`, and after an add or remove it calls `onCruiseUpdated`. Both
 * refresh the options menu, so add or remove is shown based on the presenter's cruise. On finish,
 * the presenter's cruise and the caller's list position are returned as the result.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.presenter.CruiseDetailActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;

@RequiresPresenter(CruiseDetailActivityPresenter.class)
public class CruiseDetailActivity extends BaseActivity<CruiseDetailActivityPresenter> {
    public static final String CRUISE_ARG = "CRUISE_ARG";
    public static final String CRUISE_LIST_ADAPTER_POS_ARG = "CRUISE_LIST_ADAPTER_POS_ARG";
    public static final String DETAIL_TAG = "DETAIL_TAG";

    public static Intent getActivityStartIntent(Context context, Cruise cruise) {
        Intent intent = new Intent(context, CruiseDetailActivity.class);
        intent.putExtra(CRUISE_ARG, cruise);
        return intent;
    }

    /**
     * The adapter position lets the caller find which list row to refresh when the result comes
     * back.
     */
    public static Intent getActivityStartIntent(Context context, Cruise cruise, int adapterPos) {
        Intent intent = new Intent(context, CruiseDetailActivity.class);
        intent.putExtra(CRUISE_ARG, cruise);
        intent.putExtra(CRUISE_LIST_ADAPTER_POS_ARG, adapterPos);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_fragment_view);
        Cruise cruise = getIntent().getParcelableExtra(CRUISE_ARG);
        setTitle(cruise.getCruiseName());
        // The fetch runs only on first creation; a recreated activity does not repeat the request.
        if (savedInstanceState == null) {
            getPresenter().fetchCruise(cruise);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.cruise_detail_menu, menu);
        // Before the presenter holds a cruise, both items keep the visibility set in the menu
        // resource. After that, exactly one of add or remove is visible, chosen by `isAdded`.
        if (getPresenter().getCruise() != null) {
            if (getPresenter().getCruise().isAdded()) {
                menu.findItem(R.id.add_cruise).setVisible(false);
                menu.findItem(R.id.remove_cruise).setVisible(true);
            } else {
                menu.findItem(R.id.add_cruise).setVisible(true);
                menu.findItem(R.id.remove_cruise).setVisible(false);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add_cruise:
                // Adding starts at once behind a progress dialog; removing first asks for
                // confirmation.
                if (canPerformUserAction()) {
                    showAddingProgressDialog();
                    getPresenter().addCruise();
                }
                return true;
            case R.id.remove_cruise:
                if (canPerformUserAction()) {
                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setTitle(getString(R.string.remove_cruise_dialog_title))
                            .setMessage(getString(R.string.remove_cruise_dialog_message))
                            .setPositiveButton(R.string.remove, (dialog1, which) -> {
                                showRemovingProgressDialog();
                                getPresenter().removeCruise();
                            })
                            .setNegativeButton(R.string.cancel, (dialog1, which) -> dialog1.dismiss())
                            .create();
                    // The progress dialog is shown only when the user confirms; cancel just
                    // dismisses the prompt.
                    showDialog(dialog);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        // The presenter's cruise is returned, so an add or remove made here reaches the caller.
        // The position defaults to -1 when the activity was started without one.
        intent.putExtra(CRUISE_ARG, getPresenter().getCruise());
        intent.putExtra(CRUISE_LIST_ADAPTER_POS_ARG, getIntent().getIntExtra(CRUISE_LIST_ADAPTER_POS_ARG, -1));
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }

    public void showCruiseDetailFragment(Cruise cruise) {
        getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(getFragmentViewId(), CruiseDetailFragment.newInstance(cruise), DETAIL_TAG).commit();
        // Refreshes the menu now that the presenter's cruise is known, so `onCreateOptionsMenu`
        // can choose add or remove.
        invalidateOptionsMenu();
    }

    public void onCruiseUpdated(Cruise cruise) {
        // Closes the add or remove progress dialog before refreshing the menu and the detail
        // fragment.
        hideDialog();
        invalidateOptionsMenu();

        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (!fragments.isEmpty()) {
            // Casts the first fragment in the manager to the detail fragment and passes it the
            // updated cruise.
            CruiseDetailFragment detailFragment = (CruiseDetailFragment) fragments.get(0);
            detailFragment.updateCruise(cruise);
        }
    }

    private void showAddingProgressDialog() {
        showProgressDialogFragment(getResources().getString(R.string.adding_cruise));
    }

    private void showRemovingProgressDialog() {
        showProgressDialogFragment(getResources().getString(R.string.removing_cruise));
    }

    @IdRes
    private int getFragmentViewId() {
        return R.id.fragment_container;
    }
}
