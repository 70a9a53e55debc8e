/*
 * Offers a list of sharing targets under a caller-given title and routes the user's choice to a
 * Listener on the parent fragment or the activity. newInstance stores the title and, optionally, a
 * flag. onCreateDialog copies the flag into a field that onCancel checks, so a cancel can tell the
 * listener to finish. Picking an item calls one of three listener methods according to its
 * position in the list.
 */
package norrerel.carnival.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import norrerel.carnival.R;

public class ShareDialogFragment extends DialogFragment {
    private static final String TITLE_ARG = "TITLE_ARG";
    private static final String FINISH_ON_CANCEL_ARG = "FINISH_ON_CANCEL_ARG";
    public static final String TAG = ShareDialogFragment.class.getSimpleName();

    /**
     * Copied from the arguments in onCreateDialog; onCancel relies on that having run first.
     */
    private boolean finishOnCancel = false;

    private Listener listener;

    /**
     * This overload leaves the flag out, so it reads as false and a cancel never calls
     * finishOnCancel.
     */
    public static ShareDialogFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(TITLE_ARG, title);
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ShareDialogFragment newInstance(String title, boolean finishOnCancel) {
        Bundle args = new Bundle();
        args.putString(TITLE_ARG, title);
        args.putBoolean(FINISH_ON_CANCEL_ARG, finishOnCancel);

        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The parent fragment is tried first, then the activity; if neither implements Listener,
        // attaching throws ClassCastException.
        if (getParentFragment() != null && getParentFragment() instanceof Listener) {
            listener = (Listener) getParentFragment();
        } else if (context instanceof Activity && requireActivity() instanceof Listener) {
            listener = (Listener) requireActivity();
        } else {
            throw new ClassCastException(context + " or the parent fragment must implement "
                    + SimpleAlertDialogWithCallbacksFragment.Listener.class.getName());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The item order sets the indices handled in the switch below (0 facebook, 1 email, 2
        // other), so reordering one requires changing the other.
        CharSequence[] itemsList = {getString(R.string.facebook), getString(R.string.email), getString(R.string.other)};
        finishOnCancel = getArguments().getBoolean(FINISH_ON_CANCEL_ARG, false);

        return new AlertDialog.Builder(getContext())
                .setTitle(getArguments().getString(TITLE_ARG))
                .setItems(itemsList, (di, which) -> {
                    // Choosing an item dismisses the dialog without cancelling it, so
                    // finishOnCancel is not reported for a choice.
                    switch (which) {
                        case 0: listener.shareOnFacebook(); break;
                        case 1: listener.shareViaEmail(); break;
                        case 2: listener.shareViaOtherApps(); break;
                    }
                })
                .setNegativeButton(R.string.cancel,
                        (d, which) -> d.cancel())
                .create();
    }

    /**
     * Reached through the Cancel button, a back press or an outside touch; the listener gets
     * finishOnCancel only when the dialog was built with the flag set to true.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (finishOnCancel)
        listener.finishOnCancel();
    }

    /**
     * The host must implement all four methods; finishOnCancel is called only for dialogs created
     * with the flag set to true.
     */
    public interface Listener {
        void shareOnFacebook();
        void shareViaEmail();
        void shareViaOtherApps();
        void finishOnCancel();
    }
}
