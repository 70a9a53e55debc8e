/*
 * Shows a two-button alert whose title, message and both button labels come from arguments, and
 * reports which button was pressed to a Listener. onAttach looks for the Listener on the parent
 * fragment first, then on the hosting activity, and throws ClassCastException if neither
 * implements it. onDetach clears it again. Each button passes its DialogInterface to the listener,
 * so the host reacts to the choice without holding a reference to this fragment.
 */
package norrerel.carnival.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class SimpleAlertDialogWithCallbacksFragment extends DialogFragment {
    public static final String TAG = "SimpleAlertDialogWithCallbacksFragment";

    private static final String TITLE_ARG = "TITLE_ARG";
    private static final String MESSAGE_ARG = "MESSAGE_ARG";
    private static final String POS_BUTTON_TEXT_ARG = "POS_BUTTON_TEXT_ARG";
    private static final String NEG_BUTTON_TEXT_ARG = "NEG_BUTTON_TEXT_ARG";
    /**
     * Resolved in onAttach and nulled in onDetach. Both button handlers call it without a null
     * check, so they rely on the fragment being attached.
     */
    private Listener listener;

    public interface Listener {
        void onPositiveButtonClicked(DialogInterface dialog);
        void onNegativeButtonClicked(DialogInterface dialog);
    }

    /**
     * All four strings are stored in the arguments bundle so they survive fragment recreation.
     */
    public static SimpleAlertDialogWithCallbacksFragment newInstance(String title, String message,
                                                                     String posButtonText,
                                                                     String negButtonText) {
        Bundle args = new Bundle();
        args.putString(TITLE_ARG, title);
        args.putString(MESSAGE_ARG, message);
        args.putString(POS_BUTTON_TEXT_ARG, posButtonText);
        args.putString(NEG_BUTTON_TEXT_ARG, negButtonText);

        SimpleAlertDialogWithCallbacksFragment fragment = new SimpleAlertDialogWithCallbacksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // There are 2 options - using a parent fragment or an activity -
        if ( getParentFragment() != null && getParentFragment() instanceof SimpleAlertDialogWithCallbacksFragment.Listener ) {
            listener = (SimpleAlertDialogWithCallbacksFragment.Listener ) getParentFragment();
        } else {
            // When no parent fragment qualifies, the context must be an activity that implements
            // Listener; otherwise attaching fails immediately.
            if ( !(context instanceof Activity) ) {
                throw new ClassCastException(context
                        + " or the parent fragment must implement "
                        + SimpleAlertDialogWithCallbacksFragment.Listener.class.getName());
            } else {
                if (requireActivity() instanceof SimpleAlertDialogWithCallbacksFragment.Listener) {
                    listener = (SimpleAlertDialogWithCallbacksFragment.Listener) requireActivity();
                } else {
                    throw new ClassCastException(context
                            + " or the parent fragment must implement "
                            + SimpleAlertDialogWithCallbacksFragment.Listener.class.getName());
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared after super.onDetach so the fragment no longer references its host.
        listener = null;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setTitle(getArguments().getString(TITLE_ARG))
                .setMessage(getArguments().getString(MESSAGE_ARG))
                .setPositiveButton(getArguments().getString(POS_BUTTON_TEXT_ARG), (dialog, which) -> {
                    // AlertDialog dismisses itself after the button click, so the listener does
                    // not have to close the dialog itself.
                    listener.onPositiveButtonClicked(dialog);
                })
                .setNegativeButton(getArguments().getString(NEG_BUTTON_TEXT_ARG), (dialog, which) -> {
                    listener.onNegativeButtonClicked(dialog);
                })
                .create();
    }

}
