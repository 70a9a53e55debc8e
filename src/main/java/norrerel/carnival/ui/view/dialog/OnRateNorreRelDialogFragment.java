package norrerel.carnival.ui.view.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import norrerel.carnival.R;
import norrerel.carnival.utils.EmailUtil;

/**
 * Follow-up to the star dialog. A high rating asks the user to rate the app in the store; a low
 * one asks for feedback by email to support.
 */
public class OnRateNorreRelDialogFragment extends AppCompatDialogFragment {
    public static final String TAG = "ON_RATE_DIALOG_FRAG_TAG";
    private static final String RATING_ARG = "RATING_ARG";
    /**
     * Ratings from this many stars up count as high.
     */
    private static final float HIGH_RATING = 4;

    public static OnRateNorreRelDialogFragment newInstance(float rating) {
        Bundle args = new Bundle();
        args.putFloat(RATING_ARG, rating);
        OnRateNorreRelDialogFragment fragment = new OnRateNorreRelDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        float rating = getArguments().getFloat(RATING_ARG);

        if (rating >= HIGH_RATING) {
            return new AlertDialog.Builder(getContext())
                    .setTitle(R.string.thank_you)
                    .setMessage(R.string.on_rate_high_message)
                    .setPositiveButton(R.string.sure, (dialog, which) -> openStoreListing())
                    .setNegativeButton(R.string.no_thanks, (dialog, which) -> dialog.dismiss())
                    .create();
        }
        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.thank_you)
                .setMessage(R.string.on_rate_low_message)
                .setPositiveButton(R.string.sure, (dialog, which) -> EmailUtil.emailSupport(getContext()))
                .setNegativeButton(R.string.no_thanks, (dialog, which) -> dialog.dismiss())
                .create();
    }

    /**
     * Opens the app's page in the store app, or on the store's web site when no store app is
     * installed.
     */
    private void openStoreListing() {
        String packageName = requireContext().getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
