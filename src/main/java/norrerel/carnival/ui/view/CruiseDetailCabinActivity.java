/*
 * Edits the user's cabin number for one cruise. On first creation the presenter fetches the stored
 * cabin, which `showUserCabinInfo` writes into the cabin field before it starts watching that
 * field for text changes. Tapping the cabin opens a cabin search, and a picked number is kept in
 * `cabinNumber`, which is also restored after recreation. Back and save both go through `save`:
 * with a picked number it saves through the presenter and waits for `onCabinSaved`; otherwise it
 * simply leaves. Delete removes the stored cabin, if one exists, and leaves.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.jakewharton.rxbinding.widget.RxTextView;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.CruiseDetailCabinActivityBinding;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.User;
import norrerel.carnival.model.database.UserCabin;
import norrerel.carnival.ui.presenter.CruiseDetailCabinActivityPresenter;
import norrerel.carnival.ui.view.base.PermisoBaseActivity;

@RequiresPresenter(CruiseDetailCabinActivityPresenter.class)
public class CruiseDetailCabinActivity extends PermisoBaseActivity<CruiseDetailCabinActivityPresenter> {
    /**
     * Request code that ties the search result back to this screen in `onActivityResult`.
     */
    private static final int REQUEST_CODE_CABIN_SEARCH = 1;

    private static final String CRUISE_ARG = "CRUISE_ARG";
    private static final String CABIN_NUMBER_STATE = "CABIN_NUMBER_STATE";

    CruiseDetailCabinActivityBinding binding;
    private String cabinNumber;

    public static Intent getActivityStartIntent(Context context, Cruise cruise) {
        Intent intent = new Intent(context, CruiseDetailCabinActivity.class);
        intent.putExtra(CRUISE_ARG, cruise);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = CruiseDetailCabinActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle(R.string.my_cabin);
        // The cabin fetch runs only on first creation; after recreation, only the picked number is
        // restored from saved state.
        if (savedInstanceState == null) {
            getPresenter().fetchCabin(getCruise().getId());
        } else {
            cabinNumber = savedInstanceState.getString(CABIN_NUMBER_STATE);
        }

        binding.cabinContainer.setOnClickListener(v -> selectCabin());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(CABIN_NUMBER_STATE, cabinNumber);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.cabin_detail_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.save) {
            // Save and delete are handled here, but the item still falls through to the superclass
            // call below.
            save();
        }

        if (item.getItemId() == R.id.delete) {
            delete();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CABIN_SEARCH) {
            if (data.hasExtra("CABIN_NUMBER")) {
                // cabinNumber is only set here and kept across recreation, so save() only saves a cabin picked in this
                // session. setText also reaches the presenter through the text change
                // subscription.
                cabinNumber = data.getStringExtra("CABIN_NUMBER");
                binding.cabin.setText(cabinNumber);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never skips saving: with a picked number it waits for the save, otherwise `save`
        // performs the normal back.
        save();
    }

    void selectCabin() {
        // The search opens with the presenter's new cabin number as its starting value, or an
        // empty string if none is set yet.
        if (getPresenter().getNewUserCabin() == null) {
            startActivityForResult(CabinSearchActivity.getActivityStartIntent(this,
                    getCruise().getCruiseShip(), ""), REQUEST_CODE_CABIN_SEARCH);
        } else {
            startActivityForResult(CabinSearchActivity.getActivityStartIntent(this,
                    getCruise().getCruiseShip(),
                    getPresenter().getNewUserCabin().getCabinNumber()), REQUEST_CODE_CABIN_SEARCH);
        }
    }

    void save() {
        // An empty or null `cabinNumber` means nothing was picked this session, so there is
        // nothing to save and the screen closes.
        if (!TextUtils.isEmpty(cabinNumber)) {
            showProgressDialogFragment(getString(R.string.saving_your_cabin));
            getPresenter().saveUserCabin();
        } else {
            super.onBackPressed();
        }
    }

    void delete() {
        // A cabin that was never stored has no id to delete, so the presenter call is skipped, but
        // the screen still closes.
        if (getPresenter().getOriginalUserCabin() != null) {
            getPresenter().deleteUserCabin(User.CurrentUser.getUserId(), getPresenter().getOriginalUserCabin().getId());
        }
        super.onBackPressed();
    }


    public void showUserCabinInfo(UserCabin cabin) {
        // A null cabin leaves the field as it is, but the text-change subscription is still added.
        if (cabin != null) {
            binding.cabin.setText(cabin.getCabinNumber());
        }
        addCabinNumberChangeSubscription();
    }

    private Cruise getCruise() {
        return getIntent().getParcelableExtra(CRUISE_ARG);
    }

    private void addCabinNumberChangeSubscription() {
        // Each text change is sent to the presenter as a String. Errors from the stream open the
        // generic error dialog, and the subscription is registered through `addSubscription`.
        addSubscription(RxTextView.textChanges(binding.cabin)
                .subscribe(cabinNumberText -> {
                    getPresenter().setCabinNumber(cabinNumberText.toString());
                }, this::showGenericErrorDialog));
    }

    /**
     * The final step of `save`: it closes the progress dialog shown there and finishes the screen.
     */
    public void onCabinSaved() {
        hideDialog();
        finish();
    }
}
