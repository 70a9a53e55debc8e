/*
 * Builds a menu of extra ship actions from two flags stored by newInstance and sends each tapped
 * row to the hosting activity through OnFragmentInteractionListener. onAttach stores the activity
 * as the listener and onDetach clears it, so the row click handlers depend on the fragment staying
 * attached while the dialog is shown. onCreateDialog reads the flags, checks connectivity once
 * through isOnline, and then decides which rows stay visible and which get click handlers.
 */
package norrerel.carnival.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.databinding.ShipDetailMoreDialogBinding;

/**
 * Dialog listing extra ship actions. Each row calls the hosting activity and then dismisses. Ship
 * stats is always shown. Tips is hidden when HAS_TIPS is false. Deck cams is hidden when offline
 * or when HAS_CAMS is false. Ship tracking is hidden when offline or when
 * NorreRelApp.isAmazonDevice() is true.
 */
public class ShipDetailMoreDialogFragment extends DialogFragment {
    public static final String TAG = "ShipDetailMoreDialogFragment";
    public static final String HAS_CAMS = "HAS_CAMS";
    public static final String HAS_TIPS = "HAS_TIPS";
    /**
     * Set in onAttach and cleared in onDetach; every row lambda dereferences it without a null
     * check.
     */
    private OnFragmentInteractionListener fragmentInteractionListener;

    public interface OnFragmentInteractionListener {
        void startDeckCamsActivity();
        void startShipMapActivity();
        void startShipStatsActivity();
        void startShipTipsActivity();
    }

    /**
     * The flags go into the arguments bundle, which the framework restores when it recreates the
     * fragment. onCreateDialog reads this bundle without a null check, so the fragment must be
     * created here.
     */
    public static ShipDetailMoreDialogFragment newInstance(boolean hasCams, boolean hasTips) {
        Bundle args = new Bundle();
        args.putBoolean(HAS_CAMS, hasCams);
        args.putBoolean(HAS_TIPS, hasTips);
        ShipDetailMoreDialogFragment fragment = new ShipDetailMoreDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only an activity host is accepted. A parent fragment is never consulted, so a host that
        // does not implement the interface fails here at attach time rather than later on a click.
        if ( !(context instanceof Activity) ) {
            throw new ClassCastException(context
                    + " or the parent fragment must implement "
                    + AddReviewDialogFragment.OnFragmentInteractionListener.class.getName());
        } else {
            if ( requireActivity() instanceof OnFragmentInteractionListener) {
                fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
            } else {
                throw new ClassCastException(context
                        + " or the parent fragment must implement "
                        + AddReviewDialogFragment.OnFragmentInteractionListener.class.getName());
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the detached fragment from holding on to the activity.
        fragmentInteractionListener = null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        ShipDetailMoreDialogBinding binding = ShipDetailMoreDialogBinding.inflate(LayoutInflater.from(getContext()));

        LinearLayout deckCams = binding.deckCams;
        LinearLayout shipTracking = binding.shipTracking;
        LinearLayout tips = binding.tips;
        LinearLayout shipStats = binding.shipStats;

        // This hides the tracking row before the online branch runs. That branch may still attach
        // a click listener to it, but a GONE view cannot be tapped.
        if ( NorreRelApp.isAmazonDevice() ) {
            shipTracking.setVisibility(View.GONE);
        }

        shipStats.setOnClickListener((view) -> {
            fragmentInteractionListener.startShipStatsActivity();
            dismiss();
        });

        // A missing key counts as false, so the tips row is hidden unless the caller passed true.
        if ( getArguments().getBoolean(HAS_TIPS, false) ) {
            tips.setOnClickListener((view) -> {
                fragmentInteractionListener.startShipTipsActivity();
                dismiss();
            });
        } else
            tips.setVisibility(View.GONE);

        // Connectivity is sampled only when the dialog is built. If the network changes while the
        // dialog is open, the rows are not updated.
        if ( isOnline() ) {
            if ( getArguments().getBoolean(HAS_CAMS, false) ) {
                deckCams.setOnClickListener((view) -> {
                    fragmentInteractionListener.startDeckCamsActivity();
                    dismiss();
                });
            } else
                deckCams.setVisibility(View.GONE);

            shipTracking.setOnClickListener((view) -> {
                fragmentInteractionListener.startShipMapActivity();
                dismiss();
            });
        } else
        {
            // When offline, both network rows are hidden regardless of HAS_CAMS or the device
            // check.
            deckCams.setVisibility(View.GONE);
            shipTracking.setVisibility(View.GONE);
        }


        builder.setView(binding.getRoot());

        // Cancel closes the dialog without calling the listener.
        return builder.setNegativeButton(getString(R.string.cancel), (dialog, id) -> dialog.cancel())
                      .create();
    }


    /**
     * Returns false when there is no active network (getActiveNetworkInfo returns null) or when it
     * is not connected. getContext() must be non-null, so this may only be called while the
     * fragment is attached.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

}
