/*
 * Shows a list of cruises and lets the user add or remove each one, or open its details. User
 * actions arrive through the adapter's Interactor callbacks. Each shows a progress dialog and
 * hands the work to the presenter. The presenter reports back through onCruiseAdded,
 * onCruiseRemoved or onError, which close the dialog and write the returned cruise into the same
 * adapter row. Edits made on the detail screen come back through onActivityResult and go to the
 * presenter's replaceCruise. The host activity must implement OnFragmentInteractionListener and is
 * told when a cruise is added or when the user reports a cruise that is not shown.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.notification.push.NotificationReceiver;
import norrerel.carnival.ui.adapter.AddCruisesListAdapter;
import norrerel.carnival.ui.presenter.AddCruiseFragmentPresenter;
import norrerel.carnival.ui.view.base.SelectCruiseFragment;

@RequiresPresenter(AddCruiseFragmentPresenter.class)
public class AddCruiseFragment extends SelectCruiseFragment<AddCruiseFragmentPresenter> implements AddCruisesListAdapter.Interactor {
    /**
     * Request code passed to startActivityForResult when a cruise row is opened.
     */
    protected static final int REQUEST_CODE_CRUISE_DETAIL = 1;

    /**
     * Set in onAttach and cleared in onDetach, so the callbacks that use it rely on running while
     * the fragment is attached.
     */
    private OnFragmentInteractionListener fragmentInteractionListener;

    public AddCruiseFragment() {
    }

    /**
     * Stores the ship slug, year and month under literal keys; this class does not read them back
     * itself.
     */
    public static AddCruiseFragment newInstance(String shipSlug, int selectedYear, int selectedMonth) {
        AddCruiseFragment fragment = new AddCruiseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CRUISE_SHIP_SLUG_ARG", shipSlug);
        bundle.putInt("YEAR_ARG", selectedYear);
        bundle.putInt("MONTH_ARG", selectedMonth);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is cast, and a host without the interface fails here with a
        // message naming the context, rather than at the first callback.
        if (context instanceof Activity) {
            try {
                fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
            } catch (ClassCastException e) {
                throw new ClassCastException(context + " must implement OnFragmentInteractionListener");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view and its RecyclerView first, and the footer decoration can
        // only be added after that.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        addListItemDecoration(new AddCruisesListAdapter.FooterButtonItemDecoration());
        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentInteractionListener = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result whose intent carries CRUISE_ARG is applied, and the request code is
        // not compared.
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("CRUISE_ARG")) {
            // Defaults to -1 when the detail screen sent no position; that value reaches the
            // presenter unchanged.
            int adapterPosition = data.getIntExtra("CRUISE_LIST_ADAPTER_POS_ARG", -1);
            Cruise cruise = data.getParcelableExtra("CRUISE_ARG");
            getPresenter().replaceCruise(adapterPosition, cruise);
        }
    }

    /**
     * Casts whatever adapter setAdapter installed; it is null before the first setAdapter call.
     */
    private AddCruisesListAdapter getAdapter() {
        return (AddCruisesListAdapter) getRecyclerView().getAdapter();
    }

    @Override
    public void setAdapter(List<Cruise> cruises) {
        hideProgressBar();
        // Each call builds a new adapter with this fragment as its Interactor rather than updating
        // the previous one.
        getRecyclerView().setAdapter(new AddCruisesListAdapter(this, cruises));
    }

    @Override
    public void onCruiseNotShown() {
        fragmentInteractionListener.onCruiseNotShown();
    }

    @Override
    public void addCruise(int position, Cruise cruise) {
        // The dialog appears before the presenter starts and stays up until onCruiseAdded or
        // onError hides it.
        showPostProgressDialog(R.string.adding_cruise);
        getPresenter().addCruise(position, cruise);
    }

    @Override
    public void showRemoveCruiseDialog(int position) {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.remove_cruise_dialog_title))
                .setMessage(getString(R.string.remove_cruise_dialog_message))
                .setPositiveButton(R.string.remove, (dialog1, id1) -> {
                    showPostProgressDialog(R.string.removing_cruise);
                    // The adapter removes the row first, and its return value becomes the
                    // presenter's second argument. onCruiseRemoved or onError later writes the
                    // presenter's cruise back into that position.
                    getPresenter().removeCruise(position, getAdapter().removeCruise(position));
                })
                .setNegativeButton(R.string.cancel, (dialog1, id2) -> dialog1.dismiss())
                .create();
        showDialog(dialog);
    }

    @Override
    public void onCruiseSelected(int position, Cruise cruise) {
        // The adapter position travels with the intent, so the edited cruise can be put back in
        // the same row on return.
        Intent intent = CruiseDetailActivity.getActivityStartIntent(getContext(), cruise, position);
        startActivityForResult(intent, REQUEST_CODE_CRUISE_DETAIL);
    }

    /**
     * Resolves the string resource and shows it in the base class's progress dialog fragment.
     */
    private void showPostProgressDialog(int stringId) {
        showProgressDialogFragment(getResources().getString(stringId));
    }

    /**
     * Closes the progress dialog and writes the cruise the presenter hands back into the given
     * row, so that row shows the presenter's version after a failed add or remove.
     */
    public void onError(int adapterPosition, Cruise cruise) {
        hideDialog();
        getAdapter().replace(adapterPosition, cruise);
    }

    public void onCruiseAdded(int adapterPosition, Cruise cruise) {
        hideDialog();
        getAdapter().replace(adapterPosition, cruise);
        // The host is told before the reminder is scheduled. The delay below negates
        // getDaysAfterArrival and converts days to milliseconds, so a value of -3 gives 259200000.
        fragmentInteractionListener.onCruiseAdded(cruise);
        // remind the user to write a review once the cruise has arrived
        NotificationReceiver.scheduleNotification(requireContext(), getString(R.string.write_a_review),
                getString(R.string.write_review_upcoming_message), TimeUnit.DAYS.toMillis(-cruise.getDaysAfterArrival()), 0);
    }

    public void onCruiseRemoved(int adapterPosition, Cruise cruise) {
        hideDialog();
        getAdapter().replace(adapterPosition, cruise);
    }

    /**
     * Must be implemented by the host activity, which onAttach enforces.
     */
    public interface OnFragmentInteractionListener {
        void onCruiseNotShown();

        void onCruiseAdded(Cruise newCruise);
    }
}
