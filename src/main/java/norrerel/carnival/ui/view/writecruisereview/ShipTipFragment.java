/*
 * Collects a free-text tip about the ship and lets the reviewer attach ship photos to the host
 * activity's review in progress. Text edits are copied into the review on every change. Photos
 * pass through two chained activity results. A system picker returns images, which are handed to
 * ImageTaggingActivity. Its returned list is stamped with this review's ids and the ship section
 * code, merged into the review's photo list, sorted newest first, saved, and redrawn. The request
 * codes come from RateShipExperiencesFragment, and the tagging code doubles as the section value
 * that decides which photos this fragment shows.
 */
package norrerel.carnival.ui.view.writecruisereview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;

import norrerel.carnival.R;
import norrerel.carnival.databinding.FragmentTipShipBinding;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.presenter.WriteCruiseReviewPresenter;
import norrerel.carnival.ui.view.ImageTaggingActivity;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.utils.ImageUtils;

public class ShipTipFragment extends BaseFragment<WriteCruiseReviewPresenter> implements TextWatcher  {

    FragmentTipShipBinding binding;
    WriteCruiseReviewActivity activity;

    public ShipTipFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentTipShipBinding.inflate(inflater, container, false);

        // Inflate the layout for this fragment
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = (WriteCruiseReviewActivity) requireActivity();

        // The hint is formatted with the ship name taken from the activity's cruise.
        binding.hint.setText(getString(R.string.whats_one_piece_of_advice, activity.getCruise().getShipName()));
        // The saved tip is set before the watcher is added, so loading it does not trigger
        // onTextChanged.
        binding.shipTipEdittext.setText(activity.getReviewInProgress().getShipTip());
        binding.shipTipEdittext.addTextChangedListener(this);

        binding.addShipPhotoButton.setOnClickListener(view1 -> {
            addShipPhotoClicked();
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled picker or tagging screen changes
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RateShipExperiencesFragment.SHIP_PHOTOS_REQUEST_CODE) {
                // The picker result is copied into a new list and sent to tagging. That screen is
                // started with the tagging code, so its result arrives in the branch below.
                ArrayList imagePaths = new ArrayList<>(ImageUtils.getImagesFromPickerIntent(data));
                Intent intent = ImageTaggingActivity.getActivityStartIntent(requireActivity(), imagePaths,
                        activity.getCruise(), RateShipExperiencesFragment.SHIP_TAGGING_REQUEST_CODE);
                startActivityForResult(intent, RateShipExperiencesFragment.SHIP_TAGGING_REQUEST_CODE);
            } else if (requestCode == RateShipExperiencesFragment.SHIP_TAGGING_REQUEST_CODE) {
                // Assumes the tagging result has extras holding a list under this key; a null
                // intent or missing extras would throw here.
                ArrayList<PhotoListItem> photoListItems = data.getExtras()
                        .getParcelableArrayList("SELECTED_IMAGE_LIST_ARG");

                // Every returned item is marked with the ship section and tied to this review's id
                // and photo list id. That section mark is what updateShipPhotos filters on.
                for (PhotoListItem photoListItem : photoListItems) {
                    photoListItem.getPhoto().setWriteReviewSection(RateShipExperiencesFragment.SHIP_TAGGING_REQUEST_CODE);
                    photoListItem.getPhoto().setReviewId(activity.getReviewInProgress().getId());
                    photoListItem.setPhotoListId(activity.getReviewInProgress().getPhotoListId());
                    photoListItem.setReviewId(activity.getReviewInProgress().getId());
                }

                // New items are appended to the existing list, which must already be non-null, or
                // addAll throws.
                ArrayList<PhotoListItem> reviewPhotoListItems = activity.getReviewInProgress().getPhotoListItems();
                reviewPhotoListItems.addAll(photoListItems);
                activity.getReviewInProgress().setPhotoListItems(reviewPhotoListItems);
                // Comparing p2 to p1 sorts newest first: items created at 100 and 200 end up
                // ordered 200, 100.
                Collections.sort(activity.getReviewInProgress().getPhotoListItems(),
                        (p1, p2) -> Long.compare(p2.getCreatedDateEpochSeconds(), p1.getCreatedDateEpochSeconds()));
                activity.saveReview();
                updateShipPhotos();
            }
        }
    }

    /**
     * Does nothing unless the activity allows uploads. Otherwise it opens a chooser for any image
     * type with multiple selection allowed.
     */
    void addShipPhotoClicked() {

        if (activity.canUploadPhotos()) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), RateShipExperiencesFragment.SHIP_PHOTOS_REQUEST_CODE);
        }
    }

    /**
     * Rebuilds the photo strip by clearing it and handing one inflated layout per ship-section
     * photo to setPhotoListeners, along with the edit request code. When the list is null or empty
     * it returns early without clearing, so existing views stay.
     */
    public void updateShipPhotos() {
        if (activity.getReviewInProgress().getPhotoListItems() != null &&
                        !activity.getReviewInProgress().getPhotoListItems().isEmpty()) {
            binding.shipPhotosLayout.removeAllViews();
            for (PhotoListItem photoListItem : activity.getReviewInProgress().getPhotoListItems()) {
                if (photoListItem.getPhoto().getWriteReviewSection() == RateShipExperiencesFragment.SHIP_TAGGING_REQUEST_CODE) {
                    RelativeLayout photoLayout = (RelativeLayout)getLayoutInflater()
                            .inflate(R.layout.write_review_photo_layout, null);
                    activity.setPhotoListeners(photoLayout, binding.shipPhotosLayout, photoListItem.getPhoto(),
                            RateShipExperiencesFragment.SHIP_EDIT_REQUEST_CODE, getContext());
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stores the whole current text on each change rather than the changed span.
        activity.getReviewInProgress().setShipTip(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
