package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.LayoutImageTaggingBinding;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.Photo;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.presenter.ImageTaggingPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.dialog.PhotoTagSelectorDialogFragment;
import norrerel.carnival.utils.glide.GlideUtil;

/**
 * Uploads the images picked for a review section, then shows them one at a time to give each a
 * title and a tag (Clarifai's suggestion is filled in). Save moves to the next photo; after the
 * last one the tagged photos go back under SELECTED_IMAGE_LIST_ARG. Started through
 * getEditPhotoStartIntent it edits one photo already in the review and returns it under
 * EDITED_IMAGE_ARG.
 */
@RequiresPresenter(ImageTaggingPresenter.class)
public class ImageTaggingActivity extends BaseActivity<ImageTaggingPresenter>
        implements PhotoTagSelectorDialogFragment.OnFragmentInteractionListener {

    public static final String SELECTED_IMAGE_LIST_ARG = "SELECTED_IMAGE_LIST_ARG";
    public static final String EDITED_IMAGE_ARG = "EDITED_IMAGE_ARG";
    private static final String IMAGE_LIST_ARG = "IMAGE_LIST_ARG";
    private static final String EDIT_PHOTO_ARG = "EDIT_PHOTO_ARG";
    private static final String IMAGE_URI_ARG = "IMAGE_URI_ARG";
    private static final String CRUISE_ARG = "CRUISE_ARG";
    private static final String SECTION_ARG = "SECTION_ARG";

    LayoutImageTaggingBinding binding;
    private ArrayList<PhotoListItem> photoListItems = new ArrayList<>();
    private int currentIndex;
    private int uploadedCount;
    private int uploadTotal;

    /**
     * The images are content Uris from the picker. The section is the review section the photos
     * are for; it is set on every photo.
     */
    public static Intent getActivityStartIntent(Context context, ArrayList<? extends Parcelable> images, Cruise cruise, int section) {
        Intent intent = new Intent(context, ImageTaggingActivity.class);
        intent.putParcelableArrayListExtra(IMAGE_LIST_ARG, images);
        intent.putExtra(CRUISE_ARG, cruise);
        intent.putExtra(SECTION_ARG, section);
        return intent;
    }

    /**
     * The image Uri, when given, is shown instead of the photo's own file.
     */
    public static Intent getEditPhotoStartIntent(Context context, Photo photo, @Nullable Uri imageUri, Cruise cruise, int section) {
        Intent intent = new Intent(context, ImageTaggingActivity.class);
        intent.putExtra(EDIT_PHOTO_ARG, photo);
        intent.putExtra(IMAGE_URI_ARG, imageUri);
        intent.putExtra(CRUISE_ARG, cruise);
        intent.putExtra(SECTION_ARG, section);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutImageTaggingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Cruise cruise = getIntent().getParcelableExtra(CRUISE_ARG);
        if (cruise != null) {
            binding.shipEditText.setText(cruise.getShipName());
        }

        binding.tagLayout.setOnClickListener(v -> showDialogFragment(PhotoTagSelectorDialogFragment.newInstance(), PhotoTagSelectorDialogFragment.TAG));
        binding.cancelButton.setOnClickListener(v -> {
            getPresenter().cancelClicked();
            setResult(RESULT_CANCELED);
            finish();
        });
        binding.discardButton.setOnClickListener(v -> discardCurrentPhoto());

        if (getIntent().hasExtra(EDIT_PHOTO_ARG)) {
            Photo photo = getIntent().getParcelableExtra(EDIT_PHOTO_ARG);
            Uri imageUri = getIntent().getParcelableExtra(IMAGE_URI_ARG);
            binding.discardButton.setVisibility(View.GONE);
            showTagging();
            showPhoto(photo, imageUri != null ? imageUri.toString() : photo.getPhotoFilePath());
        } else if (savedInstanceState == null) {
            ArrayList<Uri> images = getIntent().getParcelableArrayListExtra(IMAGE_LIST_ARG);
            uploadTotal = images.size();
            binding.loadingLayout.setVisibility(View.VISIBLE);
            binding.taggingLayout.setVisibility(View.GONE);
            binding.uploadingText.setText(getString(R.string.upload_photo_message));
            getPresenter().init(images, getContentResolver());
            getPresenter().uploadStart(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            onSaveClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showTagging() {
        binding.loadingLayout.setVisibility(View.GONE);
        binding.taggingLayout.setVisibility(View.VISIBLE);
    }

    private void showPhoto(Photo photo, String imagePath) {
        GlideUtil.loadImageUri(imagePath, binding.photo);
        binding.photoTitle.setText(photo.getTitle());
        binding.categoryEditText.setText(photo.getCategory());
        binding.tagEditText.setText(TextUtils.isEmpty(photo.getTag()) ? photo.getClarifaiTag() : photo.getTag());
        binding.scrollView.scrollTo(0, 0);
    }

    private void showCurrentPhoto() {
        Photo photo = photoListItems.get(currentIndex).getPhoto();
        showPhoto(photo, photo.getPhotoFilePath());
    }

    /**
     * Writes the fields into the photo shown, then moves on, or returns the result after the last
     * photo.
     */
    void onSaveClicked() {
        if (getIntent().hasExtra(EDIT_PHOTO_ARG)) {
            Photo photo = getIntent().getParcelableExtra(EDIT_PHOTO_ARG);
            applyFields(photo);
            Intent data = new Intent();
            data.putExtra(EDITED_IMAGE_ARG, photo);
            setResult(RESULT_OK, data);
            finish();
        } else if (currentIndex < photoListItems.size()) {
            applyFields(photoListItems.get(currentIndex).getPhoto());
            currentIndex++;
            showNextOrFinish();
        }
    }

    private void applyFields(Photo photo) {
        photo.setTitle(binding.photoTitle.getText().toString());
        photo.setCategory(binding.categoryEditText.getText().toString());
        photo.setTag(binding.tagEditText.getText().toString());
        photo.setWriteReviewSection(getIntent().getIntExtra(SECTION_ARG, 0));
    }

    /**
     * Leaves the photo shown out of the result.
     */
    void discardCurrentPhoto() {
        if (currentIndex < photoListItems.size()) {
            photoListItems.remove(currentIndex);
            showNextOrFinish();
        }
    }

    private void showNextOrFinish() {
        if (currentIndex < photoListItems.size()) {
            showCurrentPhoto();
        } else {
            Intent data = new Intent();
            data.putParcelableArrayListExtra(SELECTED_IMAGE_LIST_ARG, photoListItems);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onTagSelected(String tag) {
        binding.tagEditText.setText(tag);
        hideDialog();
    }

    /*
     * The presenter may deliver the calls below off the main thread, so each one moves to it.
     */

    /**
     * The uploaded photos and their list items come in the same order; Clarifai's suggestion on
     * the photo is copied to the item's photo, which is the one returned.
     */
    public void onUploadSuccess(ArrayList<Photo> photos, ArrayList<PhotoListItem> items) {
        runOnUiThread(() -> {
            for (int i = 0; i < items.size() && i < photos.size(); i++) {
                items.get(i).getPhoto().setCategory(photos.get(i).getCategory());
                items.get(i).getPhoto().setClarifaiTag(photos.get(i).getClarifaiTag());
                items.get(i).getPhoto().setTitle(photos.get(i).getTitle());
            }
            photoListItems = new ArrayList<>(items);
            currentIndex = 0;
            showTagging();
            showNextOrFinish();
        });
    }

    public void onUploadFailed() {
        runOnUiThread(() -> new AlertDialog.Builder(this)
                .setMessage(R.string.photo_upload_error)
                .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                .setCancelable(false)
                .show());
    }

    public void updateProgressCounters() {
        runOnUiThread(() -> {
            uploadedCount++;
            binding.uploadingText.setText(getString(R.string.upload_photo_message) + " " + uploadedCount + "/" + uploadTotal);
        });
    }

    /**
     * The progress is the percentage sent of the image being uploaded.
     */
    public void updateProgressText(int total, int progress) {
        runOnUiThread(() -> {
            binding.uploadProgressBar.setProgress(progress);
            binding.progressBarPercentText.setText(getString(R.string.progress_percentage, progress));
        });
    }
}
