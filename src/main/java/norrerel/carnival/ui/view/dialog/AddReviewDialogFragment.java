/*
 * Dialog offering a single review type, port, and passing that choice to a host listener. onAttach
 * looks for the listener on the parent fragment, then on the activity, and throws
 * ClassCastException if neither implements it; onDetach clears the reference. Tapping the port
 * option notifies the host and dismisses the dialog, while the negative button cancels without
 * notifying.
 */
package norrerel.carnival.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import norrerel.carnival.R;
import norrerel.carnival.databinding.AddReviewTypeDialogBinding;

public class AddReviewDialogFragment extends DialogFragment {

    public interface OnFragmentInteractionListener {
        void addPortReview();
    }

    public static final String TAG = "ADD_CHAT_COMMENT_DIALOG_TAG";
    private OnFragmentInteractionListener fragmentInteractionListener;

    /**
     * Sets an empty arguments bundle; nothing is passed in.
     */
    public static AddReviewDialogFragment newInstance() {
        Bundle args = new Bundle();
        AddReviewDialogFragment fragment = new AddReviewDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment takes priority over the activity when both implement the listener.
        if (getParentFragment() != null && (getParentFragment() instanceof OnFragmentInteractionListener)) {
            fragmentInteractionListener = (OnFragmentInteractionListener) getParentFragment();
        } else if (context instanceof Activity && requireActivity() instanceof OnFragmentInteractionListener) {
            fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
        } else {
            throw new ClassCastException(context
                    + " or the parent fragment must implement "
                    + OnFragmentInteractionListener.class.getName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentInteractionListener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        AddReviewTypeDialogBinding dialogBinding = AddReviewTypeDialogBinding.inflate(LayoutInflater.from(getContext()));
        builder.setView(dialogBinding.getRoot());

        // This is the only path that reaches the host, so adding a review type means adding
        // another clicked view and another interface method.
        dialogBinding.port.setOnClickListener(view -> {
            // The host is notified before dismiss(), while the listener reference is still set.
            fragmentInteractionListener.addPortReview();
            dismiss();
        });

        // The cancel button cancels the dialog without calling the host.
        return builder
                .setTitle(R.string.add_review)
                .setNegativeButton(getString(R.string.cancel), (dialog, id) -> dialog.cancel())
                .create();

    }
}
