/*
 * One-time help dialog whose "don't show again" choice is saved in private SharedPreferences.
 * Callers check shouldShowDialog before showing it; the dialog writes false to the flag only when
 * the user confirms with the checkbox ticked.
 */
package norrerel.carnival.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import norrerel.carnival.R;
import norrerel.carnival.databinding.AddChatMyCruisesHelpDialogBinding;

public class AddRollcallChatHelpDialogFragment extends DialogFragment {

    public static final String TAG = "ADD_CHAT_MY_CRUISES_HELP_DIALOG_TAG";
    private static final String PREFS_NAME = "ADD_CHAT_MY_CRUISES_HELP_DIALOG_PREFS";
    private static final String SHOULD_SHOW_PREFS_KEY = "should_show";

    public static AddRollcallChatHelpDialogFragment newInstance() {
        Bundle args = new Bundle();
        AddRollcallChatHelpDialogFragment fragment = new AddRollcallChatHelpDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns true when the flag was never written, so the dialog keeps appearing until the user
     * opts out.
     */
    public static boolean shouldShowDialog(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(SHOULD_SHOW_PREFS_KEY, true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        AddChatMyCruisesHelpDialogBinding dialogBinding = AddChatMyCruisesHelpDialogBinding.inflate(LayoutInflater.from(getContext()));
        builder.setView(dialogBinding.getRoot());
        CheckBox checkBox = dialogBinding.checkbox;

        return builder
                .setTitle(R.string.select_cruise)
                .setPositiveButton(R.string.got_it, (dialog, id) -> {
                    // Confirming without the checkbox leaves the flag unchanged; apply() writes to
                    // disk in the background, but the in-memory value updates at once, so a
                    // following shouldShowDialog already returns false.
                    if (checkBox.isChecked()) {
                        getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                                .edit()
                                .putBoolean(SHOULD_SHOW_PREFS_KEY, false)
                                .apply();
                    }
                    dialog.dismiss();
                })
                .create();
    }
}
