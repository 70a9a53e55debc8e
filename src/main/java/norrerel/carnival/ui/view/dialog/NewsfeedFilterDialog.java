/*
 * Builds a bottom sheet with two filter choices and reports the choice to the caller's callback as
 * a boolean. A new dialog and view binding are made on each call, and the caller shows the dialog.
 */
package norrerel.carnival.ui.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import norrerel.carnival.databinding.NewsfeedFilterBottomDialogBinding;

public class NewsfeedFilterDialog {
    public static BottomSheetDialog newInstance(Context context, Callback callback) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        NewsfeedFilterBottomDialogBinding binding = NewsfeedFilterBottomDialogBinding.inflate(LayoutInflater.from(context));

        binding.recentFilter.setOnClickListener(v -> {
            // The recent filter passes true and the all filter passes false; either one closes the
            // sheet after the callback returns.
            callback.onFilterNewsfeed(true);
            dialog.dismiss();
        });

        binding.allFilter.setOnClickListener(v -> {
            callback.onFilterNewsfeed(false);
            dialog.dismiss();
        });

        dialog.setContentView(binding.getRoot());
        return dialog;
    }

    public interface Callback {
        void onFilterNewsfeed(boolean recentOnly);
    }
}
