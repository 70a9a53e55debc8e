/*
 * Single-photo viewer that loads an image URL with Glide into a zoomable view, with an optional
 * delete action. The short factory opens a view-only screen. The longer one also passes a delete
 * flag and the caller's adapter position. Confirming a delete returns RESULT_OK with that position
 * under DELETE_ADAPTER_POS. Tapping the photo toggles the toolbar.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoViewAttacher;

import norrerel.carnival.R;
import norrerel.carnival.databinding.PhotoViewActivityBinding;
import norrerel.carnival.ui.view.base.BaseActivity;

public class PhotoViewActivity extends BaseActivity implements OnViewTapListener {

    private static final String IMAGE_URL_ARG = "IMAGE_URL_ARG";
    private static final String SHOW_DELETE_BUTTON_ARG = "SHOW_DELETE_BUTTON_ARG";
    private static final String ADAPTER_POS_ARG = "ADAPTER_POS_ARG";
    /**
     * Public result key that callers read from the returned intent. Its value is -1 when the
     * screen was opened without a position.
     */
    public static final String DELETE_ADAPTER_POS = "DELETE_ADAPTER_POS";


    PhotoViewActivityBinding binding;


    public static Intent getActivityStartIntent(Context context, String imageUrl) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra(IMAGE_URL_ARG, imageUrl);
        return intent;
    }

    public static Intent getActivityStartIntent(Context context, String imageUrl, boolean showDeleteButton, int adapterPosition) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra(IMAGE_URL_ARG, imageUrl);
        intent.putExtra(SHOW_DELETE_BUTTON_ARG, showDeleteButton);
        intent.putExtra(ADAPTER_POS_ARG, adapterPosition);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = PhotoViewActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The flag defaults to false, so the one-argument factory gives a screen without a delete
        // button.
        if (getIntent().getBooleanExtra(SHOW_DELETE_BUTTON_ARG, false)) {
            binding.deleteButton.setVisibility(View.VISIBLE);
        } else {
            binding.deleteButton.setVisibility(View.GONE);
        }

        Glide.with(this)
                .load(getIntent().getStringExtra(IMAGE_URL_ARG))
                .into(binding.photoView);

        // The attacher gives the image view zoom and tap handling and routes taps to onViewTap.
        new PhotoViewAttacher(binding.photoView).setOnViewTapListener(this);

        binding.deleteButton.setOnClickListener(v -> delete());

        binding.closeButton.setOnClickListener(v -> close());
    }

    void close() {
        finish();
    }

    void delete() {
        // The title fills the generic delete title format with the message string.
        showDialog(new AlertDialog.Builder(this)
                .setTitle(String.format(getString(R.string.delete_confirm_dialog_title), getString(R.string.message)))
                .setMessage(getString(R.string.delete_confirm_dialog_message))
                .setPositiveButton(R.string.delete, (dialog, which) -> {
                    Intent resultData = new Intent();
                    // When the short factory opened the screen, no position was stored, so the
                    // result carries -1.
                    resultData.putExtra(DELETE_ADAPTER_POS, getIntent().getIntExtra(ADAPTER_POS_ARG, -1));
                    setResult(Activity.RESULT_OK, resultData);
                    // The result is set before close finishes the activity, which is required for
                    // the caller to receive it.
                    close();
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    // Cancel only dismisses the dialog. No result is set and the screen stays
                    // open.
                    dialog.dismiss();
                })
                .create());
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (binding.toolbar.getVisibility() == View.VISIBLE) {
            binding.toolbar.setVisibility(View.GONE);
        } else {
            binding.toolbar.setVisibility(View.VISIBLE);
        }
    }

}
