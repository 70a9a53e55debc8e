/*
 * Shows an indeterminate spinner with a message while work runs and reports a user cancel to an
 * optional listener. onAttach looks for the listener on the parent fragment first and then on the
 * activity. When no listener is found, onCreateDialog makes the dialog non-cancelable, so the user
 * cannot close it and only the code that showed it can dismiss it.
 */
package norrerel.carnival.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A {@link DialogFragment} containing a {@link ProgressDialog}.
 * <p>
 * Use the {@link #newInstance()} factory method to create an instance of this fragment.
 */
public class ProgressDialogFragment extends DialogFragment {
    public static final String TAG = "PROGRESS_DIALOG_TAG";
    private static final String MESSAGE_ARG = "MESSAGE_ARG";
    /**
     * Stays null when no host implements OnCancelListener, and that null also decides
     * cancelability in onCreateDialog.
     */
    private OnCancelListener fragmentInteractionListener;

    // Required empty public constructor
    public ProgressDialogFragment() {
    }

    public static ProgressDialogFragment newInstance() {
        Bundle args = new Bundle();
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The no-argument overload leaves the message key out, which makes onCreateDialog use its
     * fallback text.
     */
    public static ProgressDialogFragment newInstance(String message) {
        Bundle args = new Bundle();
        args.putString(MESSAGE_ARG, message);
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host without the interface is not an error here; the listener simply stays null.
        if (getParentFragment() != null && getParentFragment() instanceof OnCancelListener) {
            fragmentInteractionListener = (OnCancelListener) getParentFragment();
        } else  if (context instanceof Activity && requireActivity() instanceof OnCancelListener){
            fragmentInteractionListener = (OnCancelListener) requireActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A missing message key falls back to the fixed loading text.
        String message = getArguments().getString(MESSAGE_ARG, "Loading...");
        ProgressDialog progressDialog = new ProgressDialog(requireActivity(), getTheme());
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // With no listener, nobody would learn of a cancel, so back press and outside touches are
        // turned off.
        if (fragmentInteractionListener == null) {
            setCancelable(false);
        }
        return progressDialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Only a user cancel reaches here, and cancelling is possible only when a listener was
        // found.
        if (fragmentInteractionListener != null) {
            fragmentInteractionListener.onProgressDialogCanceled();
        }
    }

    public interface OnCancelListener {
        void onProgressDialogCanceled();
    }
}
