/*
 * Shows a one-button alert whose title, message and button label all come from strings stored in
 * the arguments by newInstance. No host listener is needed. The single button only closes the
 * dialog.
 */
package norrerel.carnival.ui.view.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class SimpleAlertDialogFragment extends DialogFragment {
    /**
     * These keys are private, so newInstance is the only way to set the text the dialog shows.
     */
    private static final String TITLE_ARG = "TITLE_ARG";
    private static final String MESSAGE_ARG = "MESSAGE_ARG";
    private static final String BUTTON_TEXT_ARG = "BUTTON_TEXT_ARG";

    public static SimpleAlertDialogFragment newInstance(String title, String message,
                                                        String buttonText) {
        Bundle args = new Bundle();
        args.putString(TITLE_ARG, title);
        args.putString(MESSAGE_ARG, message);
        args.putString(BUTTON_TEXT_ARG, buttonText);

        SimpleAlertDialogFragment fragment = new SimpleAlertDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The strings are read from the arguments each time the dialog is built, so a recreated
        // dialog shows the same text as the original.
        return new AlertDialog.Builder(getContext())
                .setTitle(getArguments().getString(TITLE_ARG))
                .setMessage(getArguments().getString(MESSAGE_ARG))
                .setPositiveButton(getArguments().getString(BUTTON_TEXT_ARG), (dialog, which) -> {
                    // This closes the dialog without reporting anything back to the caller.
                    dialog.dismiss();
                })
                .create();
    }

}
