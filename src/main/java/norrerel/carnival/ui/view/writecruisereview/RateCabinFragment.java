/*
 * Handles the cabin step of the cruise review. It edits the cabin number, rating, comment and
 * photos on the review held by the hosting WriteCruiseReviewActivity, and calls saveReview after
 * each change. The cabin number comes back from a cabin search screen. Photos come back from a
 * system picker, go through ImageTaggingActivity, and are then merged into the review.
 * updateCabinPhotos rebuilds the photo strip from the review, showing only photos whose section is
 * the cabin tagging code. The activity field is set in onViewCreated, so every handler depends on
 * the view having been created first.
 */
package norrerel.carnival.ui.view.writecruisereview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;

import norrerel.carnival.R;
import norrerel.carnival.databinding.FragmentRateCabinBinding;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.presenter.WriteCruiseReviewPresenter;
import norrerel.carnival.ui.view.CabinSearchActivity;
import norrerel.carnival.ui.view.ImageTaggingActivity;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.utils.ImageUtils;

public class RateCabinFragment extends BaseFragment<WriteCruiseReviewPresenter> implements RatingBar.OnRatingBarChangeListener, TextWatcher {
    /**
     * The photo flows use request codes from RateShipExperiencesFragment, and onActivityResult
     * tells its three branches apart by these values.
     */
    private static final int REQUEST_CODE_CABIN_SEARCH = 1;
    public static final String TAG = "RateCabinFragment";

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    FragmentRateCabinBinding binding;
    /**
     * Cast in onViewCreated. It owns the review in progress that every handler edits.
     */
    WriteCruiseReviewActivity activity;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRateCabinBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled picker, are ignored by every branch.
        if (resultCode == Activity.RESULT_OK) {
            // cabin search activity returned -- did the user select a cabin number?
            if (requestCode == REQUEST_CODE_CABIN_SEARCH && data.hasExtra("CABIN_NUMBER")) {
                // set cabin number
                String cabin = data.getStringExtra("CABIN_NUMBER");
                // The number is shown, stored on the review, and then copied onto each photo
                // already tagged to the cabin section, so those photos stay in step.
                binding.cabinValue.setText(cabin);
                activity.getReviewInProgress().setCabinNumber(cabin);

                // set cabin number on any cabin photos
                for (PhotoListItem item : activity.getReviewInProgress().getPhotoListItems()) {
                    // The section field holds a request code used as a tag.
                    // CABIN_TAGGING_REQUEST_CODE marks a cabin photo.
                    if (item.getPhoto().getWriteReviewSection() == RateShipExperiencesFragment.CABIN_TAGGING_REQUEST_CODE) {
                        item.getPhoto().setCabinNumber(cabin);
                    }
                }
            } else if (requestCode == RateShipExperiencesFragment.CABIN_PHOTOS_REQUEST_CODE) {
                // the user just picked cabin photos
                ArrayList<Uri> photos = new ArrayList<>(ImageUtils.getImagesFromPickerIntent(data));

                // launch image tagging
                startActivityForResult(ImageTaggingActivity.getActivityStartIntent(
                        requireActivity(),
                        photos,
                        activity.getCruise(),
                        RateShipExperiencesFragment.CABIN_TAGGING_REQUEST_CODE), RateShipExperiencesFragment.CABIN_TAGGING_REQUEST_CODE);
            } else if (requestCode == RateShipExperiencesFragment.CABIN_TAGGING_REQUEST_CODE) {
                // ImageTaggingActivity returns the tagged photos under this key.
                ArrayList<PhotoListItem> selectedPhotos = data.getExtras().getParcelableArrayList("SELECTED_IMAGE_LIST_ARG");

                // Each new photo is marked as a cabin photo and given the cabin number currently
                // in the text field. It is also linked to the review's photo list id and review
                // id, so it is stored with this review.
                for (PhotoListItem photo : selectedPhotos) {
                    photo.getPhoto().setWriteReviewSection(RateShipExperiencesFragment.CABIN_TAGGING_REQUEST_CODE);
                    photo.getPhoto().setCabinNumber(binding.cabinValue.getText().toString());
                    photo.setPhotoListId(activity.getReviewInProgress().getPhotoListId());
                    photo.getPhoto().setReviewId(activity.getReviewInProgress().getId());
                    photo.setReviewId(activity.getReviewInProgress().getId());
                }

                // set the current cabin number on the existing photos
                ArrayList<PhotoListItem> currentPhotos = activity.getReviewInProgress().getPhotoListItems();
                // This loop has no section check, so every photo already on the review gets the
                // current cabin number.
                for (PhotoListItem photo : currentPhotos) {
                    photo.getPhoto().setCabinNumber(binding.cabinValue.getText().toString());
                }

                // The new photos are appended to the same list object the review returned, and
                // that list is then set back on the review.
                currentPhotos.addAll(selectedPhotos);

                activity.getReviewInProgress().setPhotoListItems(currentPhotos);

                // sort photos by timestamp descending
                Collections.sort(activity.getReviewInProgress().getPhotoListItems(),
                        (o1, o2) -> {
                            // Swapping the arguments of Long.compare puts the newest first. For
                            // photos at 1000 and 2000, compare(2000, 1000) is positive, so the
                            // 2000 photo sorts ahead.
                            long time1 = o1.getCreatedDateEpochSeconds();
                            long time2 = o2.getCreatedDateEpochSeconds();
                            return Long.compare(time2, time1);
                        });

                // Saving runs before the strip is rebuilt, so the stored review already holds the
                // merged, sorted list.
                activity.saveReview();

                updateCabinPhotos();
            }
        }
    }

    /**
     * Returns early when the review's list is null or empty, which leaves any views already in the
     * strip as they were.
     */
    public void updateCabinPhotos() {
        if (activity.getReviewInProgress().getPhotoListItems() == null || activity.getReviewInProgress().getPhotoListItems().isEmpty()) {
            return;
        }
        // all photos of the review; only the cabin ones are shown
        ArrayList<PhotoListItem> cabinPhotos = activity.getReviewInProgress().getPhotoListItems();

        // Clearing first means repeated calls, such as one after each tagging result, do not show
        // photos twice.
        binding.cabinPhotosLayout.removeAllViews();

        for (PhotoListItem photoListItem : cabinPhotos) {
            // The list is shared by the whole review. Only photos tagged with the cabin section
            // are shown here.
            if (photoListItem.getPhoto().getWriteReviewSection() == RateShipExperiencesFragment.CABIN_TAGGING_REQUEST_CODE) {
                // create a imageview for the photo and add it to the layout
                RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.write_review_photo_layout, null);
                // The inflated layout, the container and CABIN_EDIT_REQUEST_CODE go to the
                // activity's setPhotoListeners. This method does not add the layout to the
                // container itself.
                activity.setPhotoListeners(layout, binding.cabinPhotosLayout, photoListItem.getPhoto(), RateShipExperiencesFragment.CABIN_EDIT_REQUEST_CODE, getContext());
            }
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cached here because the handlers and updateCabinPhotos all reach the review through it.
        activity = (WriteCruiseReviewActivity) requireActivity();

        // Saved values are restored before the listeners are attached, so filling the fields does
        // not trigger saveReview.
        binding.cabinValue.setText(activity.getReviewInProgress().getCabinNumber());
        binding.cabinRating.setRating(activity.getReviewInProgress().getCabinRating());
        binding.cabinRating.setOnRatingBarChangeListener(this);

        binding.review.setText(activity.getReviewInProgress().getCabinRatingComment());
        binding.review.addTextChangedListener(this);

        binding.cabinLayout.setOnClickListener(view1 -> onCabinNumberClick());
        binding.addCabinPhotoButton.setOnClickListener(view1 -> onAddCabinPhotoClicked());

        // Shows any cabin photos the review already holds when the view is created.
        updateCabinPhotos();
    }

    void onCabinNumberClick() {
        // The chosen number comes back to onActivityResult under REQUEST_CODE_CABIN_SEARCH as a
        // CABIN_NUMBER extra.
        startActivityForResult(CabinSearchActivity.getActivityStartIntent(
                requireActivity(),
                activity.getCruise().getCruiseShip()), REQUEST_CODE_CABIN_SEARCH);
    }

    void onAddCabinPhotoClicked() {
        // The activity decides whether photos may be added. When it returns false, no picker
        // opens.
        if (!activity.canUploadPhotos()) {
            return;
        }

        Intent intent = new Intent();
        // Asks for any image type, several at once, through a chooser. The picked images return
        // under CABIN_PHOTOS_REQUEST_CODE and are sent on to tagging.
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), RateShipExperiencesFragment.CABIN_PHOTOS_REQUEST_CODE);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // fromUser is not checked, so any rating change is stored and saved at once.
        activity.getReviewInProgress().setCabinRating(rating);
        activity.saveReview();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // not used
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // not used
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit stores the whole comment text and saves the review, so every keystroke
        // triggers a save.
        activity.getReviewInProgress().setCabinRatingComment(s.toString());
        activity.saveReview();
    }
}
