/*
 * Prompts the user to sign up or log in, with Cancel to close. Each action button starts the
 * matching activity with an intent built from this fragment's context.
 */
package norrerel.carnival.ui.view.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.LogInActivity;
import norrerel.carnival.ui.view.SignUpActivity;

public class LogInDialog extends DialogFragment {
    public static final String TAG = "LogInDialog";

    public static LogInDialog newInstance() {
        Bundle args = new Bundle();
        LogInDialog fragment = new LogInDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.login_dialog_title))
                .setMessage(getString(R.string.login_dialog_message))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.sign_up, (dialog, which) -> startActivity(SignUpActivity.getActivityStartIntent(getContext())))
                .setNeutralButton(R.string.log_in, (dialog, which) -> startActivity(LogInActivity.getActivityStartIntent(getContext())))
                .create();
    }
}
