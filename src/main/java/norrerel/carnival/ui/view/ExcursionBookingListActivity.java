/*
 * Lists the user's excursion bookings in a RecyclerView with pull-to-refresh, driven by the
 * presenter named in RequiresPresenter. The presenter fetches the data and calls back into
 * setAdapter or onNoExcursionBookings. Taps open the detail screen for a result, and long taps
 * open a delete dialog. The result path calls deleteExcursionBooking, which hands the booking to
 * the presenter. The list's scroll state is kept in a @State field across recreation and applied
 * once, when the next list arrives.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evernote.android.state.State;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicRecyclerViewWithSwipeBinding;
import norrerel.carnival.model.database.ExcursionBooking;
import norrerel.carnival.ui.adapter.ExcursionBookingListAdapter;
import norrerel.carnival.ui.presenter.ExcursionBookingListActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.dialog.DeleteExcursionBookingDialogFragment;
import norrerel.carnival.ui.view.utils.SimplePaddingItemDecoration;

@RequiresPresenter(ExcursionBookingListActivityPresenter.class)
public class ExcursionBookingListActivity extends BaseActivity<ExcursionBookingListActivityPresenter>
        implements ExcursionBookingListAdapter.Interactor,
        DeleteExcursionBookingDialogFragment.OnFragmentInteractionListener {

    /**
     * Marks results from the detail screen so onActivityResult can tell them apart from other
     * results.
     */
    private static final int REQUEST_CODE_EXCURSION_DETAIL = 1;

    public static Intent getActivityStartIntent(Context context) {
        return new Intent(context, ExcursionBookingListActivity.class);
    }

    BasicRecyclerViewWithSwipeBinding binding;
    /**
     * Holds the layout manager's saved state between onSaveInstanceState and the first setAdapter
     * after recreation. Null means there is nothing to restore.
     */
    @State
    Parcelable savedLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BasicRecyclerViewWithSwipeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.coordinatorLayout.setBackgroundResource(R.color.bg_gray);

        // The spinner is turned on here only on a fresh start, not on recreation.
        if (savedInstanceState == null) {
            showProgressBar();
        }

        // The empty state shows from the start and stays until setAdapter receives a non-empty
        // list.
        showEmptyStateView();
        setTitle(R.string.booked_excursions);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new SimplePaddingItemDecoration(R.dimen.double_margin));
        // Pull-to-refresh asks the presenter to fetch again.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> getPresenter().fetchFromServer());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_EXCURSION_DETAIL) {
                // A booking is deleted only when the result carries it under
                // "EXCURSION_BOOKING_ARG" and the DELETED_EXCURSION_BOOKING flag is true. A
                // missing flag counts as false.
                if (data.hasExtra("EXCURSION_BOOKING_ARG") && data.getBooleanExtra("DELETED_EXCURSION_BOOKING", false)) {
                    deleteExcursionBooking(data.getParcelableExtra("EXCURSION_BOOKING_ARG"));
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The scroll state is copied into the @State field before super runs, so the field holds
        // the current position when instance state is saved.
        savedLayoutManager = binding.recyclerView.getLayoutManager().onSaveInstanceState();
        super.onSaveInstanceState(outState);
    }

    private ExcursionBookingListAdapter getAdapter() {
        return (ExcursionBookingListAdapter) binding.recyclerView.getAdapter();
    }

    /**
     * A non-empty list while not fetching hides the empty state and spinner, then creates the
     * adapter or updates the existing one. A non-empty list during a fetch hides the empty state
     * but replaces the adapter, and the spinner stays on. An empty list changes no views. Each
     * case then tries to restore the scroll position.
     */
    public void setAdapter(ArrayList<ExcursionBooking> excursionBookings) {
        if (!excursionBookings.isEmpty() && !getPresenter().isFetchingFromServer()) {
            hideEmptyStateView();
            hideProgressBar();
            if (getAdapter() == null) {
                binding.recyclerView.setAdapter(new ExcursionBookingListAdapter(this, excursionBookings));
            } else {
                getAdapter().updateList(excursionBookings);
            }
        } else if (!excursionBookings.isEmpty()) {
            hideEmptyStateView();
            binding.recyclerView.setAdapter(new ExcursionBookingListAdapter(this, excursionBookings));
        }
        restorePageIfNecessary();
    }

    /**
     * Restores the scroll state once and then clears it, so later list updates do not jump back to
     * the saved position.
     */
    private void restorePageIfNecessary() {
        if (savedLayoutManager != null) {
            binding.recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutManager);
            savedLayoutManager = null;
        }
    }

    public void onNoExcursionBookings() {
        hideProgressBar();
        showEmptyStateView();
        // An empty adapter replaces any old one so earlier rows do not stay on screen.
        binding.recyclerView.setAdapter(new ExcursionBookingListAdapter(this, new ArrayList<>()));
    }

    private void showEmptyStateView() {
        binding.emptyStateView.emptyStateIcon.setImageResource(R.drawable.icon_circle_excursions);
        binding.emptyStateView.emptyStateTitle.setText(R.string.excursion_bookings_empty_state_title);
        binding.emptyStateView.emptyStateDescription.setText(R.string.excursion_bookings_empty_state_description);
        binding.emptyStateView.getRoot().setVisibility(View.VISIBLE);
    }

    private void hideEmptyStateView() {
        binding.emptyStateView.getRoot().setVisibility(View.GONE);
    }

    public void showProgressBar() {
        binding.swipeRefreshLayout.setRefreshing(true);
    }

    public void hideProgressBar() {
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void deleteExcursionBooking(ExcursionBooking excursionBooking) {
        getPresenter().delete(excursionBooking);
    }

    @Override
    public void onExcursionBookingClicked(ExcursionBooking excursionBooking) {
        // A vendor name of "Invalid Vendor" shows the expired-booking message instead of opening
        // the detail screen.
        if(excursionBooking.getVendorName().equals("Invalid Vendor")){
            // Light alert dialog theme
            AlertDialog dialog = new AlertDialog.Builder(this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setMessage(R.string.expired_booking_message)
                    .setPositiveButton(R.string.ok, (dialog1, which) -> {
                        dialog1.dismiss();
                    })
                    .create();
            dialog.show();
        } else {
            // Started for a result so a deletion made on the detail screen comes back through
            // onActivityResult.
            startActivityForResult(ExcursionBookingDetailActivity.getActivityStartIntent(this, excursionBooking), REQUEST_CODE_EXCURSION_DETAIL);
        }
    }

    @Override
    public void onExcursionBookingLongClicked(ExcursionBooking excursionBooking) {
        // A long press asks for confirmation through a dialog fragment instead of deleting at
        // once.
        showDialogFragment(DeleteExcursionBookingDialogFragment.newInstance(excursionBooking), "DeleteExcursionBookingDialogFragment");
    }
}
