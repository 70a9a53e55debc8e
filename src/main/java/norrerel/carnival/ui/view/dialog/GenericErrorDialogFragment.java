/*
 * Shows an error dialog with an OK button, and the message depends on which arguments were given.
 * A custom message is shown as it is. An email body on its own gives a contact-support message
 * plus an extra button that captures the screen and opens a support email. No arguments give the
 * generic message.
 */
package norrerel.carnival.ui.view.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import norrerel.carnival.R;
import norrerel.carnival.utils.EmailUtil;

public class GenericErrorDialogFragment extends DialogFragment {
    public static final String TAG = "GENERIC_ERROR_DIALOG_TAG";
    public static final String ERROR_MESSAGE_ARG = "ERROR_MESSAGE_ARG";
    public static final String EMAIL_MESSAGE_BODY_ARG = "EMAIL_MESSAGE_BODY_ARG";

    /**
     * Sets no arguments, so getArguments returns null and onCreateDialog takes the generic-message
     * branch.
     */
    public static GenericErrorDialogFragment newInstance() {
        return new GenericErrorDialogFragment();
    }

    public static GenericErrorDialogFragment newInstance(String emailMessageBody) {
        Bundle args = new Bundle();
        args.putString(EMAIL_MESSAGE_BODY_ARG, emailMessageBody);
        GenericErrorDialogFragment fragment = new GenericErrorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static GenericErrorDialogFragment newCustomMessageInstance(String errorMessage) {
        Bundle args = new Bundle();
        args.putString(ERROR_MESSAGE_ARG, errorMessage);
        GenericErrorDialogFragment fragment = new GenericErrorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both keys are stored, but onCreateDialog checks ERROR_MESSAGE_ARG first, so this instance
     * shows the custom text with no email button.
     */
    public static GenericErrorDialogFragment newCustomMessageInstance(String errorMessage, String emailMessageBody) {
        Bundle args = new Bundle();
        args.putString(ERROR_MESSAGE_ARG, errorMessage);
        args.putString(EMAIL_MESSAGE_BODY_ARG, emailMessageBody);
        GenericErrorDialogFragment fragment = new GenericErrorDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setTitle(getString(R.string.error_dialog_generic_title))
                .setPositiveButton(R.string.okay, (dialog, which) -> dialog.dismiss());

        // The order of the branches matters: a custom message wins over the email body.
        if (getArguments() != null) {
            if (getArguments().containsKey(ERROR_MESSAGE_ARG)) {
                builder.setMessage(getArguments().getString(ERROR_MESSAGE_ARG));
            } else if (getArguments().containsKey(EMAIL_MESSAGE_BODY_ARG)){
                builder.setMessage(getString(R.string.error_dialog_generic_message_contact_support));

                builder.setNeutralButton(R.string.error_dialog_email_support, (dialog, which) -> {
                    // Captures the activity window's root view through its drawing cache, then
                    // turns the cache off again once the bitmap is made.
                    View rootView = requireActivity().getWindow().getDecorView().getRootView();
                    rootView.setDrawingCacheEnabled(true);
                    Bitmap screenshot = Bitmap.createBitmap(rootView.getDrawingCache());
                    rootView.setDrawingCacheEnabled(false);

                    // The body is read from the arguments at tap time, and the containsKey check
                    // above ensures it is present.
                    EmailUtil.emailSupport(requireActivity(), getArguments().getString(EMAIL_MESSAGE_BODY_ARG), screenshot);
                });
            }
        } else {
            builder.setMessage(getString(R.string.error_dialog_generic_message));
        }

        return builder.create();
    }
}
