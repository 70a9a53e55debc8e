/*
 * Builds one row per port from the host activity's review in progress and keeps that review in
 * step with each edit. onViewCreated binds the activity and then calls updatePortViews, which
 * every later change calls again to redraw the rows. Adding photos takes two steps: the picker
 * returns to onActivityResult, which starts image tagging, and the tagged photos come back, are
 * stamped with the port held in photoPortId, merged, saved and shown. Comment edits return from
 * the dialog through updateComment.
 */
package norrerel.carnival.ui.view.writecruisereview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.databinding.FragmentRatePortsBinding;
import norrerel.carnival.databinding.WriteReviewPortLayoutBinding;
import norrerel.carnival.model.WritePortReview;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.presenter.WriteCruiseReviewPresenter;
import norrerel.carnival.ui.view.ImageTaggingActivity;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.dialog.PortReviewCommentDialogFragment;
import norrerel.carnival.utils.ImageUtils;

/**
 * Review page for the ports of call: one row per port of the review in progress, with a rating,
 * a "not applicable" choice, a comment and port photos. A rating of -1 means not rated yet and 0
 * means not applicable. Every edit is written to the activity's review in progress and saved at
 * once.
 */
public class RatePortsFragment extends BaseFragment<WriteCruiseReviewPresenter>
        implements PortReviewCommentDialogFragment.WriteReviewAddCommentCallback {
    public static final String TAG = "RatePortsFragment";

    /**
     * Set in onCreateView and cleared in onDestroyView, so updatePortViews must only run while the
     * view exists.
     */
    FragmentRatePortsBinding binding;
    /**
     * Every read of the review and every save goes through this activity, which is set in
     * onViewCreated.
     */
    WriteCruiseReviewActivity activity;
    /**
     * The port whose add-photo button was tapped; its id is stamped on the photos that come back
     * from tagging.
     */
    long photoPortId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRatePortsBinding.inflate(inflater, container, false);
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
        // The host must be a WriteCruiseReviewActivity. It is bound before updatePortViews because
        // the rows read the review from it.
        activity = (WriteCruiseReviewActivity) requireActivity();
        updatePortViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or tagging screen changes nothing, and photoPortId keeps the port
        // from the last tap.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RateShipExperiencesFragment.PORT_PHOTOS_REQUEST_CODE) {
                // the user just picked port photos; launch image tagging
                ArrayList photos = new ArrayList<>(ImageUtils.getImagesFromPickerIntent(data));
                // Tagging is started with the same code it is given, so its result comes back
                // through the branch below.
                startActivityForResult(ImageTaggingActivity.getActivityStartIntent(
                        requireActivity(),
                        photos,
                        activity.getCruise(),
                        RateShipExperiencesFragment.PORT_TAGGING_REQUEST_CODE), RateShipExperiencesFragment.PORT_TAGGING_REQUEST_CODE);
            } else if (requestCode == RateShipExperiencesFragment.PORT_TAGGING_REQUEST_CODE) {
                ArrayList<PhotoListItem> selectedPhotos = data.getExtras().getParcelableArrayList("SELECTED_IMAGE_LIST_ARG");

                for (PhotoListItem photo : selectedPhotos) {
                    // The section code and port id set here are what updatePortViews filters on to
                    // place each photo under its own port row.
                    photo.getPhoto().setWriteReviewSection(RateShipExperiencesFragment.PORT_TAGGING_REQUEST_CODE);
                    photo.getPhoto().setPortId(photoPortId);
                    // The photo-list id and review id tie each new photo to the review in
                    // progress, so saving stores it with that review.
                    photo.setPhotoListId(activity.getReviewInProgress().getPhotoListId());
                    photo.getPhoto().setReviewId(activity.getReviewInProgress().getId());
                    photo.setReviewId(activity.getReviewInProgress().getId());
                }

                // New photos are appended to the existing list rather than replacing it, then the
                // merged list is sorted below.
                ArrayList<PhotoListItem> currentPhotos = activity.getReviewInProgress().getPhotoListItems();
                currentPhotos.addAll(selectedPhotos);
                activity.getReviewInProgress().setPhotoListItems(currentPhotos);

                // sort photos by timestamp descending
                Collections.sort(activity.getReviewInProgress().getPhotoListItems(),
                        (o1, o2) -> Long.compare(o2.getCreatedDateEpochSeconds(), o1.getCreatedDateEpochSeconds()));

                // Saving happens before the rebuild, so the stored review already holds the new
                // photos that the rows then show.
                activity.saveReview();

                updatePortViews();
            }
        }
    }

    /**
     * Rebuilds every port row from the review in progress, so repeated calls do not add
     * duplicates.
     */
    public void updatePortViews() {
        binding.portListLayout.removeAllViews();

        final List<WritePortReview> portReviews = activity.getReviewInProgress().getPortReviews();
        // With no port reviews, the list stays empty after the clear above.
        if (portReviews == null) {
            return;
        }

        for (int i = 0; i < portReviews.size(); i++) {
            final WritePortReview portReview = portReviews.get(i);
            // Each lambda keeps its own copy of the index, which the comment dialog receives along
            // with the port id.
            final int position = i;
            // attachToRoot is true, so each row is added to portListLayout in loop order.
            final WriteReviewPortLayoutBinding portBinding =
                    WriteReviewPortLayoutBinding.inflate(getLayoutInflater(), binding.portListLayout, true);

            portBinding.portName.setText(portReview.getName());
            portBinding.commentTextview.setText(portReview.getComment());
            // An empty or null comment shows the add label; any other text shows the edit label.
            portBinding.addCommentButton.setText(TextUtils.isEmpty(portReview.getComment()) ? R.string.write_review_add_comment : R.string.write_review_edit_comment);

            // The saved rating is shown before the listener is attached, so restoring it does not
            // save. 0 is shown as not applicable, -1 as an empty bar.
            if (portReview.getRating() == 0) {
                setNotApplicableSelected(portBinding, true);
            } else if (portReview.getRating() > 0) {
                portBinding.portRating.setRating(portReview.getRating());
            }

            portBinding.portRating.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                // The cast drops fractions, so a bar set to 3.5 stores 3. Any change from the bar,
                // including the setRating(0f) below, clears not applicable and saves.
                portReview.setRating((int) rating);
                setNotApplicableSelected(portBinding, false);
                activity.saveReview();
            });

            // setRating(0f) fires the listener above, which clears the selection, so the button is
            // selected after it.
            portBinding.notApplicableButton.setOnClickListener(v -> {
                portBinding.portRating.setRating(0f);
                setNotApplicableSelected(portBinding, true);
                // The listener has already stored 0; this makes the not-applicable value explicit
                // and saves it.
                portReview.setRating(0);
                activity.saveReview();
            });

            // The dialog sends the new text back through updateComment, keyed by this port
            // review's id.
            portBinding.addCommentButton.setOnClickListener(v -> showDialogFragment(
                    PortReviewCommentDialogFragment.newInstance(portReview.getId(), position,
                            portReview.getName(), portReview.getComment(), portReview.getRating()),
                    PortReviewCommentDialogFragment.TAG));

            // The row's port id is kept here until the picked photos come back tagged.
            portBinding.addPhotoButton.setOnClickListener(v -> onAddPortPhotoClicked(portReview.getId()));

            if (activity.getReviewInProgress().getPhotoListItems() != null) {
                for (PhotoListItem photoListItem : activity.getReviewInProgress().getPhotoListItems()) {
                    // Only photos in the port section whose port id matches this row are attached
                    // to it, each with the edit request code for later changes.
                    if (photoListItem.getPhoto().getWriteReviewSection() == RateShipExperiencesFragment.PORT_TAGGING_REQUEST_CODE
                            && photoListItem.getPhoto().getPortId().longValue() == portReview.getId()) {
                        RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.write_review_photo_layout, null);
                        activity.setPhotoListeners(layout, portBinding.portPhotosLayout, photoListItem.getPhoto(),
                                RateShipExperiencesFragment.PORT_EDIT_REQUEST_CODE, getContext());
                    }
                }
            }
        }
    }

    private void setNotApplicableSelected(WriteReviewPortLayoutBinding portBinding, boolean selected) {
        // Selection and text colour change together: white when selected, gray otherwise.
        portBinding.notApplicableButton.setSelected(selected);
        portBinding.notApplicableButton.setTextColor(ContextCompat.getColor(requireContext(),
                selected ? R.color.white : R.color.gray_text));
    }

    /**
     * Does nothing while the activity does not allow uploads. The picker result returns under
     * PORT_PHOTOS_REQUEST_CODE and is forwarded to image tagging.
     */
    void onAddPortPhotoClicked(long portId) {
        // When uploads are not allowed, no picker opens and photoPortId is left unchanged.
        if (!activity.canUploadPhotos()) {
            return;
        }
        // The result arrives later in onActivityResult, which has no other way to learn which port
        // was tapped.
        photoPortId = portId;

        Intent intent = new Intent();
        intent.setType("image/*");
        // Allowing several images means the result may come as clip data, which ImageUtils reads
        // as well as a single uri.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), RateShipExperiencesFragment.PORT_PHOTOS_REQUEST_CODE);
    }

    @Override
    public void updateComment(String comment, String portName, long portReviewId) {
        // Every port review with a matching id gets the comment. An id with no match changes
        // nothing, but the review is still saved and redrawn.
        for (WritePortReview portReview : activity.getReviewInProgress().getPortReviews()) {
            if (portReview.getId() == portReviewId) {
                portReview.setComment(comment);
            }
        }
        activity.saveReview();
        // Redrawing refreshes the comment text and the add/edit label of the changed row.
        updatePortViews();
    }
}
