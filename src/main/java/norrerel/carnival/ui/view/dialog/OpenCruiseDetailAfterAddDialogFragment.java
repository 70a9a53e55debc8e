/*
 * After a cruise is added, asks whether to open its detail screen. Yes starts the detail activity
 * for the cruise in the arguments and finishes the current activity; no just closes the dialog.
 */
package norrerel.carnival.ui.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import norrerel.carnival.R;
import norrerel.carnival.databinding.DialogWithImageBinding;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.view.CruiseDetailActivity;

public class OpenCruiseDetailAfterAddDialogFragment extends DialogFragment {
    public static final String TAG = "OPEN_CRUISE_DETAIL_AFTER_ADD_FRAG_TAG";
    private static final String CRUISE_ARG = "CRUISE_ARG";

    public static OpenCruiseDetailAfterAddDialogFragment newInstance(Cruise cruise) {
        Bundle args = new Bundle();
        args.putParcelable(CRUISE_ARG, cruise);
        OpenCruiseDetailAfterAddDialogFragment fragment = new OpenCruiseDetailAfterAddDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so back presses and outside taps cannot close the dialog; only the two
        // buttons can.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Read once when the dialog is built; the positive-button lambda captures this instance.
        Cruise cruise = getArguments().getParcelable(CRUISE_ARG);

        // Uses a custom view with an image, title and message instead of the builder's own title
        // and message.
        DialogWithImageBinding binding = DialogWithImageBinding.inflate(LayoutInflater.from(getContext()));
        ImageView image = binding.image;
        TextView title = binding.title;
        TextView message = binding.message;
        image.setImageResource(R.drawable.icon_success_circle);
        title.setText(R.string.go_to_my_cruises_dialog_title);
        message.setText(R.string.go_to_my_cruises_dialog_message);

        return new AlertDialog.Builder(getContext())
                .setView(binding.getRoot())
                .setPositiveButton(R.string.sure, (dialog, which) -> {
                    startActivity(CruiseDetailActivity.getActivityStartIntent(getContext(), cruise));
                    // Finishing the current activity after starting the detail one removes it from
                    // the task, so going back from the detail screen does not return here.
                    requireActivity().finish();
                })
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.cancel())
                .create();
    }
}
