/*
 * Dialog that lets the user pick one of three chat comment kinds (roll call, ship or port) and
 * hands the choice to a host. On attach it resolves the host as the parent fragment if that
 * implements the listener, otherwise the activity, and throws ClassCastException if neither does.
 * Each option calls its listener method and then closes the dialog; the host reference is released
 * on detach.
 */
package norrerel.carnival.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import norrerel.carnival.R;
import norrerel.carnival.databinding.AddChatTypeDialogBinding;

public class AddChatCommentDialogFragment extends DialogFragment {

    public interface OnFragmentInteractionListener {
        void addPortChatComment();

        void addRollCallChatComment();

        void addShipChatComment();
    }

    public static final String TAG = "ADD_CHAT_COMMENT_DIALOG_TAG";
    private OnFragmentInteractionListener fragmentInteractionListener;

    /**
     * Sets an empty arguments bundle; the fragment carries no state of its own.
     */
    public static AddChatCommentDialogFragment newInstance() {
        Bundle args = new Bundle();
        AddChatCommentDialogFragment fragment = new AddChatCommentDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is checked first, so when both it and the activity implement the
        // listener, the parent wins.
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
        // Cleared so the fragment keeps no reference to its host once detached.
        fragmentInteractionListener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        AddChatTypeDialogBinding dialogBinding = AddChatTypeDialogBinding.inflate(LayoutInflater.from(getContext()));
        builder.setView(dialogBinding.getRoot());
        LinearLayout rollcall = dialogBinding.rollcall;
        LinearLayout ship = dialogBinding.ship;
        LinearLayout port = dialogBinding.port;

        // The listener is called before dismiss(), while the fragment is still attached and the
        // reference is set.
        rollcall.setOnClickListener(view -> {
            fragmentInteractionListener.addRollCallChatComment();
            dismiss();
        });
        ship.setOnClickListener(view -> {
            fragmentInteractionListener.addShipChatComment();
            dismiss();
        });
        port.setOnClickListener(view -> {
            fragmentInteractionListener.addPortChatComment();
            dismiss();
        });

        // The cancel button only cancels the dialog and never calls the host.
        return builder
                .setTitle(R.string.add_chat_comment)
                .setNegativeButton(getString(R.string.cancel), (dialog, id) -> dialog.cancel())
                .create();

    }

}
