/*
 * Asks the user for a star rating and passes it to the parent fragment through Callback when Send
 * is pressed. Send stays disabled while the rating is zero: the show listener disables it on first
 * display, and the rating bar listener switches it on or off after each change.
 */
package norrerel.carnival.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import norrerel.carnival.R;
import norrerel.carnival.databinding.RateDialogBinding;

public class RateNorreRelDialogFragment extends AppCompatDialogFragment {
    public static final String TAG = "RATE_DIALOG_FRAG_TAG";

    RatingBar ratingBar;
    private Callback callback;
    private AlertDialog dialog;

    public static RateNorreRelDialogFragment newInstance() {
        return new RateNorreRelDialogFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only the parent fragment is checked, not the activity; a parent that does not implement
        // Callback fails here with a clearer message.
        try {
            callback = (Callback) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Calling fragment must implement Callback interface");
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        RateDialogBinding binding = RateDialogBinding
                .inflate(LayoutInflater.from(getContext()));
        ratingBar = binding.userRatingBar;
        // The lambda reads the dialog field assigned a few lines below; it runs only when the
        // rating changes, by which time the dialog has been created.
        ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) ->
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(rating != 0));

        // Send passes the bar's current rating to the callback; Cancel cancels the dialog, which
        // closes it without calling the callback.
        dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.rate_norrerel)
                .setView(binding.getRoot())
                .setPositiveButton(R.string.send,
                        (di, which) -> callback.onRated(ratingBar.getRating()))
                .setNegativeButton(R.string.cancel,
                        (di, which) -> di.cancel())
                .create();
        // Dialog buttons exist only once the dialog is shown, so the initial disabling has to
        // happen in the show listener and not right after create.
        dialog.setOnShowListener(di -> {
            if (ratingBar.getRating() == 0) {
                ((AlertDialog) di).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            }
        });
        return dialog;
    }

    public interface Callback {
        void onRated(float rate);
    }
}
