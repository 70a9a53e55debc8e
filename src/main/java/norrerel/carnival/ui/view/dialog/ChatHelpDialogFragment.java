/*
 * Shows a one-button help dialog for a chat source. It picks the title and message from the source
 * passed in the arguments, and records in private shared preferences that help was shown for that
 * source. Callers can check hasDialogBeenShown before creating the dialog, because the check and
 * the write use the same preferences file and the source's objectType as the key.
 */
package norrerel.carnival.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.api.service.ChatService;

public class ChatHelpDialogFragment extends DialogFragment {
    public static final String TAG = "CHAT_HELP_DIALOG_TAG";
    private static final String PREFS_NAME = "CHAT_HELP_DIALOG_PREFS";
    private static final String SOURCE_ARG = "SOURCE_ARG";

    public static ChatHelpDialogFragment newInstance(ChatService.Source source) {
        Bundle args = new Bundle();
        args.putSerializable(SOURCE_ARG, source);
        ChatHelpDialogFragment fragment = new ChatHelpDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns false until onCreateDialog has run once for a source with the same objectType, since
     * a missing key falls back to the false default.
     */
    public static boolean hasDialogBeenShown(Context context, ChatService.Source source) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(source.objectType, false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity())
                .setPositiveButton(R.string.got_it, (dialog, which) -> dialog.dismiss());
        // The source comes from the Serializable argument set in newInstance, so it is still
        // available when the fragment is recreated.
        ChatService.Source source = (ChatService.Source) getArguments().getSerializable(SOURCE_ARG);

        // remember that the help dialog has been shown for this chat source
        SharedPreferences prefs = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The flag is written when the dialog is built, not when the user dismisses it, and apply
        // saves it in the background.
        prefs.edit().putBoolean(source.objectType, true).apply();

        // A source other than SHIP, PORT or ROLLCALL gets no title or message, only the button.
        if (source.equals(ChatService.Source.SHIP)) {
            builder.setTitle(R.string.ship_chat).setMessage(R.string.ship_chat_help_dialog_message);
        } else if (source.equals(ChatService.Source.PORT)) {
            builder.setTitle(R.string.port_chat).setMessage(R.string.port_chat_help_dialog_message);
        } else if (source.equals(ChatService.Source.ROLLCALL)) {
            builder.setTitle(R.string.itin_chat).setMessage(R.string.itin_chat_help_dialog_message);
        }

        return builder.create();
    }
}
