/*
 * Runs one page of a cruise-review form. On it the user rates ship experience sections, writes
 * comments, attaches photos and reviews venues, and every value is kept on the review held by the
 * host WriteCruiseReviewActivity. Ratings arrive through onRatingChanged. Comments return from
 * WriteReviewAddCommentDialogFragment through updateComment, keyed by the header string id. Venue
 * reviews return through addReview after a venue picker and a VenueReviewCommentDialogFragment.
 * Photos take two activity round trips handled in onActivityResult: a system image chooser, then
 * ImageTaggingActivity, after which the items are stamped, sorted and saved. Request codes double
 * as the stored section markers that the photo and venue bind methods filter on.
 */
package norrerel.carnival.ui.view.writecruisereview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.databinding.FragmentRateShipExperiencesBinding;
import norrerel.carnival.databinding.VenueReviewItemBinding;
import norrerel.carnival.model.WriteVenueReview;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.Venue;
import norrerel.carnival.ui.presenter.WriteCruiseReviewPresenter;
import norrerel.carnival.ui.view.AddPhotoTagVenueListActivity;
import norrerel.carnival.ui.view.ImageTaggingActivity;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.dialog.VenueReviewCommentDialogFragment;
import norrerel.carnival.ui.view.dialog.WriteReviewAddCommentDialogFragment;
import norrerel.carnival.utils.ImageUtils;
import norrerel.carnival.utils.glide.GlideUtil;

/**
 * The fragment implements the comment-dialog, venue-dialog and rating-bar callbacks, so one
 * instance can receive results from both dialogs and from all eight rating bars registered in
 * onViewCreated.
 */
public class RateShipExperiencesFragment extends BaseFragment<WriteCruiseReviewPresenter>
        implements WriteReviewAddCommentDialogFragment.WriteReviewAddCommentCallback,
        VenueReviewCommentDialogFragment.WriteVenueReviewCallback,
        RatingBar.OnRatingBarChangeListener {
    public static final String TAG = "RateShipExperiencesFragment";
    /**
     * Venue-review request codes, one for each section that offers venue reviews. The same value
     * is handed to VenueReviewCommentDialogFragment, and the bind*VenueReviews methods match each
     * stored review's venue section against it. Renumbering one stops stored reviews with the old
     * value from showing.
     */
    public static final int REQUEST_CODE_ADD_CHILDRENS_VENUE_REVIEW = 1;
    public static final int REQUEST_CODE_ADD_ENTERTAINMENT_VENUE_REVIEW = 2;
    public static final int REQUEST_CODE_ADD_FOOD_DRINK_VENUE_REVIEW = 3;
    public static final int REQUEST_CODE_ADD_ONBOARD_ACT_VENUE_REVIEW = 4;
    /**
     * Most venue rows shown inline per section. With more reviews than this, the section's
     * view-all link is shown; for example 5 reviews give 3 rows plus the link, and 2 reviews give
     * 2 rows and no link.
     */
    public static final int MAX_VENUE_REVIEWS = 3;

    /**
     * Image chooser request codes, one per photo section. The switch in onActivityResult maps each
     * 10x code to the tagging code with the same last two digits, for example 100 to 200.
     */
    public static final int EMBARKATION_PHOTOS_REQUEST_CODE = 100;
    public static final int FOOD_DRINK_PHOTOS_REQUEST_CODE = 101;
    public static final int ONBOARD_ACTIVITIES_PHOTOS_REQUEST_CODE = 102;
    public static final int ENTERTAINMENT_PHOTOS_REQUEST_CODE = 103;
    public static final int CHILDRENS_PROGRAMS_PHOTOS_REQUEST_CODE = 104;
    public static final int SERVICE_STAFF_PHOTOS_REQUEST_CODE = 105;
    public static final int SHIP_DESIGN_PHOTOS_REQUEST_CODE = 106;
    public static final int DISEMBARKATION_PHOTOS_REQUEST_CODE = 107;
    public static final int CABIN_PHOTOS_REQUEST_CODE = 108;
    public static final int PORT_PHOTOS_REQUEST_CODE = 109;
    public static final int SHIP_PHOTOS_REQUEST_CODE = 110;

    /**
     * Tagging request codes. Each one is also written onto every tagged photo as its write-review
     * section, and update*Photos picks a section's photos by comparing against these values.
     * Changing a value stops matching photos already stamped with the old one.
     */
    public static final int EMBARKATION_TAGGING_REQUEST_CODE = 200;
    public static final int FOOD_DRINK_TAGGING_REQUEST_CODE = 201;
    public static final int ONBOARD_ACTIVITIES_TAGGING_REQUEST_CODE = 202;
    public static final int ENTERTAINMENT_TAGGING_REQUEST_CODE = 203;
    public static final int CHILDRENS_PROGRAMS_TAGGING_REQUEST_CODE = 204;
    public static final int SERVICE_STAFF_TAGGING_REQUEST_CODE = 205;
    public static final int SHIP_DESIGN_TAGGING_REQUEST_CODE = 206;
    public static final int DISEMBARKATION_TAGGING_REQUEST_CODE = 207;
    public static final int CABIN_TAGGING_REQUEST_CODE = 208;
    public static final int PORT_TAGGING_REQUEST_CODE = 209;
    public static final int SHIP_TAGGING_REQUEST_CODE = 210;

    /**
     * Edit request codes, handed to setPhotoListeners for each section's photo views. A section's
     * chooser, tagging and edit codes share their last two digits; food and drink, for example,
     * uses 101, 201 and 301.
     */
    public static final int EMBARKATION_EDIT_REQUEST_CODE = 300;
    public static final int FOOD_DRINK_EDIT_REQUEST_CODE = 301;
    public static final int ONBOARD_ACTIVITIES_EDIT_REQUEST_CODE = 302;
    public static final int ENTERTAINMENT_EDIT_REQUEST_CODE = 303;
    public static final int CHILDRENS_PROGRAMS_EDIT_REQUEST_CODE = 304;
    public static final int SERVICE_STAFF_EDIT_REQUEST_CODE = 305;
    public static final int SHIP_DESIGN_EDIT_REQUEST_CODE = 306;
    public static final int DISEMBARKATION_EDIT_REQUEST_CODE = 307;
    public static final int CABIN_EDIT_REQUEST_CODE = 308;
    public static final int PORT_EDIT_REQUEST_CODE = 309;
    public static final int SHIP_EDIT_REQUEST_CODE = 310;

    /**
     * Extra comment ids that updateComment handles exactly like the childrens and entertainment
     * header string ids.
     */
    public static final int CHILDRENS_NOT_APPLICABLE_COMMENT_ID = 5;
    public static final int ENTERTAINMENT_NOT_APPLICABLE_COMMENT_ID = 6;

    /**
     * Host activity, assigned in onViewCreated. It owns the review in progress, the cruise, the
     * presenter and the save, upload-check and photo-listener helpers used throughout, so nothing
     * here may use it before onViewCreated.
     */
    WriteCruiseReviewActivity activity;
    /**
     * View references filled in by bindViews. They stay null until onCreateView has run.
     */
    RatingBar foodAndDrinkRatingBar;
    RatingBar onboardActivitiesRatingBar;
    RatingBar entertainmentRatingBar;
    RatingBar embarkationRating;
    RatingBar disembarkationRating;
    TextView embarkationTextView;
    TextView disembarkationTextView;
    RatingBar childrensProgramsRatingBar;
    RatingBar serviceStaffRatingBar;
    RatingBar shipDesignRatingBar;
    Button onboardAddPhotoButton;
    Button foodDrinkAddPhotoButton;
    Button entertainmentAddPhotoButton;
    Button serviceStaffAddPhotoButton;
    Button shipDesignAddPhotoButton;
    Button childrensAddPhotoButton;
    Button addEmbarkationPhotoButton;
    Button addDisembarkationPhotoButton;
    /**
     * Not-applicable toggles for entertainment and childrens programs. Their selected state stands
     * for a stored rating of 0 and is cleared by any change on the matching rating bar.
     */
    TextView entertainmentNotApplicableButton;
    TextView childrensNotApplicableButton;
    Button foodDrinkCommentButton;
    Button onboardActivitiesCommentButton;
    Button entertainmentCommentButton;
    Button childrensCommentButton;
    Button serviceStaffCommentButton;
    Button shipDesignCommentButton;
    Button addEmbarkationCommentButton;
    Button addDisembarkationCommentButton;
    Button onboardAddVenueReviewButton;
    Button foodDrinkAddVenueReviewButton;
    Button entertainmentAddVenueReviewButton;
    Button childrensAddVenueReviewButton;
    /**
     * Venue sections start as the layout defines them and are made visible by the
     * bind*VenueReviews methods once the section has at least one review.
     */
    LinearLayout childrensLayout;
    LinearLayout entertainmentLayout;
    LinearLayout onboardLayout;
    LinearLayout foodDrinkLayout;
    LinearLayout onboardVenueList;
    TextView onboardVenueCountText;
    LinearLayout childrensVenueList;
    TextView childrensVenueCountText;
    LinearLayout foodDrinkVenueList;
    TextView foodDrinkVenueCountText;
    LinearLayout entertainmentVenueList;
    TextView entertainmentVenueCountText;
    /**
     * View-all links. They are shown only when a section has more than MAX_VENUE_REVIEWS reviews.
     */
    TextView onboardViewAllReviews;
    TextView childrensViewAllReviews;
    TextView entertainmentViewAllReviews;
    TextView foodDrinkViewAllReviews;
    /**
     * Photo strip containers, emptied and refilled by the update*Photos methods.
     */
    LinearLayout onboardPhotos;
    LinearLayout foodDrinkPhotos;
    LinearLayout childrensPhotos;
    LinearLayout entertainmentPhotos;
    LinearLayout serviceStaffPhotos;
    LinearLayout shipDesignPhotos;
    LinearLayout embarkationPhotos;
    LinearLayout disembarkationPhotos;
    TextView foodAndDrinkTextView;
    TextView onboardActivitiesTextView;
    TextView entertainmentTextView;
    TextView childrensProgramsTextView;
    TextView serviceStaffTextView;
    TextView shipDesignTextView;

    FragmentRateShipExperiencesBinding binding;

    /**
     * The layout is inflated without attaching it to the container, because the fragment manager
     * attaches the returned view. bindViews then caches the child views before onViewCreated uses
     * them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rate_ship_experiences, container, false);
        bindViews(view);
        return view;
    }

    /**
     * Runs each time the page comes back to the foreground, for example after VenueReviewActivity
     * or a picker closes. It asks the presenter to reload the review, then rebuilds the venue
     * lists from whatever review the activity holds at that point.
     */
    @Override
    public void onResume() {
        super.onResume();
        activity.getPresenter().fetchReviewFromDb();
        bindVenueReviews();
    }

    /**
     * Binds a ViewBinding to the already-inflated root and copies its views into fields, so the
     * rest of the class reads them directly.
     */
    private void bindViews(View view) {
        FragmentRateShipExperiencesBinding binding = FragmentRateShipExperiencesBinding.bind(view);
        foodAndDrinkRatingBar = binding.foodAndDrinkRating;
        onboardActivitiesRatingBar = binding.onboardActivitiesRating;
        entertainmentRatingBar = binding.entertainmentRating;
        childrensProgramsRatingBar = binding.childrensProgramsRating;
        serviceStaffRatingBar = binding.serviceAndStaffRating;
        shipDesignRatingBar = binding.shipDesignRating;
        entertainmentNotApplicableButton = binding.entertainmentNotApplicableButton;
        childrensNotApplicableButton = binding.childrensNotApplicableButton;
        foodDrinkCommentButton = binding.foodAndDrinkAddCommentButton;
        onboardActivitiesCommentButton = binding.onboardActivitiesAddCommentButton;
        entertainmentCommentButton = binding.entertainmentAddCommentButton;
        entertainmentAddPhotoButton = binding.entertainmentAddPhotoButton;
        childrensCommentButton = binding.childrensProgramsAddCommentButton;
        serviceStaffCommentButton = binding.serviceAndStaffAddCommentButton;
        shipDesignCommentButton = binding.shipDesignAddCommentButton;
        entertainmentAddVenueReviewButton = binding.entertainmentAddVenueReviewButton;
        childrensAddVenueReviewButton = binding.childrensAddVenueReviewButton;
        foodDrinkAddVenueReviewButton = binding.foodDrinkAddVenueReviewButton;
        onboardAddVenueReviewButton = binding.onboardAddVenueReviewButton;
        childrensLayout = binding.childrensVenueLayout;
        entertainmentLayout = binding.entertainmentVenueLayout;
        foodDrinkLayout = binding.foodDrinkVenueLayout;
        onboardLayout = binding.onboardVenueLayout;
        childrensVenueList = binding.childrensVenueReviewList;
        childrensVenueCountText = binding.childrensVenueReviewCount;
        foodDrinkVenueList = binding.foodDrinkVenueReviewList;
        foodDrinkVenueCountText = binding.foodDrinkVenueReviewCount;
        entertainmentVenueList = binding.entertainmentVenueReviewList;
        entertainmentVenueCountText = binding.entertainmentVenueReviewCount;
        onboardVenueList = binding.onboardVenueReviewList;
        onboardVenueCountText = binding.onboardVenueReviewCount;
        childrensViewAllReviews = binding.childrensViewAllVenueReviews;
        onboardViewAllReviews = binding.onboardViewAllVenueReviews;
        entertainmentViewAllReviews = binding.entertainmentViewAllVenueReviews;
        foodDrinkViewAllReviews = binding.foodDrinkViewAllVenueReviews;
        foodDrinkPhotos = binding.foodDrinkPhotosLayout;
        childrensPhotos = binding.childrensPhotosLayout;
        onboardPhotos = binding.onboardPhotosLayout;
        entertainmentPhotos = binding.entertainmentPhotosLayout;
        serviceStaffPhotos = binding.serviceStaffPhotosLayout;
        foodAndDrinkTextView = binding.foodAndDrinkTextview;
        onboardActivitiesTextView = binding.onboardActivitiesTextview;
        entertainmentTextView = binding.entertainmentTextview;
        childrensProgramsTextView = binding.childrensProgramsTextview;
        serviceStaffTextView = binding.serviceAndStaffTextview;
        shipDesignTextView = binding.shipDesignTextview;
        shipDesignPhotos = binding.shipDesignPhotosLayout;
        onboardAddPhotoButton = binding.onboardActivitiesAddPhotoButton;
        foodDrinkAddPhotoButton = binding.foodAndDrinkAddPhotoButton;
        serviceStaffAddPhotoButton = binding.serviceAndStaffAddPhotoButton;
        shipDesignAddPhotoButton = binding.shipDesignAddPhotoButton;
        childrensAddPhotoButton = binding.childrensProgramsAddPhotoButton;
        embarkationTextView = binding.embarkationTextview;
        embarkationRating = binding.embarkationRating;
        addEmbarkationCommentButton = binding.embarkationAddCommentButton;
        addEmbarkationPhotoButton = binding.embarkationAddPhotoButton;
        embarkationPhotos = binding.embarkationPhotosLayout;
        disembarkationTextView = binding.disembarkationTextview;
        disembarkationRating = binding.disembarkationRating;
        addDisembarkationCommentButton = binding.disembarkationAddCommentButton;
        addDisembarkationPhotoButton = binding.disembarkationAddPhotoButton;
        disembarkationPhotos = binding.disembarkationPhotosLayout;
    }

    /**
     * The rating listener is attached to all eight bars first. Then, only when a review is in
     * progress, the method restores comments, labels, ratings, not-applicable state, photo strips
     * and venue lists, and wires the click handlers.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireActivity throws if the fragment is not attached, and the cast throws unless the
        // host is a WriteCruiseReviewActivity.
        activity = (WriteCruiseReviewActivity) requireActivity();
        foodAndDrinkRatingBar.setOnRatingBarChangeListener(this);
        onboardActivitiesRatingBar.setOnRatingBarChangeListener(this);
        serviceStaffRatingBar.setOnRatingBarChangeListener(this);
        entertainmentRatingBar.setOnRatingBarChangeListener(this);
        childrensProgramsRatingBar.setOnRatingBarChangeListener(this);
        shipDesignRatingBar.setOnRatingBarChangeListener(this);
        embarkationRating.setOnRatingBarChangeListener(this);
        disembarkationRating.setOnRatingBarChangeListener(this);

        // When no review is in progress, none of the values below are restored and bindListeners
        // is not called, so the section buttons get no click handlers from this method.
        if (activity.getReviewInProgress() != null) {
            embarkationTextView.setText(activity.getReviewInProgress().getEmbarkationComment());
            disembarkationTextView.setText(activity.getReviewInProgress().getDisembarkationComment());
            foodAndDrinkTextView.setText(activity.getReviewInProgress().getFoodDrinkComment());
            onboardActivitiesTextView.setText(activity.getReviewInProgress().getOnboardActivitiesComment());
            serviceStaffTextView.setText(activity.getReviewInProgress().getServiceStaffComment());
            entertainmentTextView.setText(activity.getReviewInProgress().getEntertainmentComment());
            childrensProgramsTextView.setText(activity.getReviewInProgress().getChildrensProgramsComment());
            shipDesignTextView.setText(activity.getReviewInProgress().getShipDesignCleanlinessComment());

            // Each button label follows its restored comment: empty text shows the add label, and
            // any text shows the edit label. updateComment applies the same rule when a comment
            // changes later.
            addEmbarkationCommentButton.setText(TextUtils.isEmpty(embarkationTextView.getText()) ? R.string.write_review_add_comment : R.string.write_review_edit_comment);
            foodDrinkCommentButton.setText(TextUtils.isEmpty(foodAndDrinkTextView.getText()) ? R.string.write_review_add_comment : R.string.write_review_edit_comment);
            onboardActivitiesCommentButton.setText(TextUtils.isEmpty(onboardActivitiesTextView.getText()) ? R.string.write_review_add_comment : R.string.write_review_edit_comment);
            serviceStaffCommentButton.setText(TextUtils.isEmpty(serviceStaffTextView.getText()) ? R.string.write_review_add_comment : R.string.write_review_edit_comment);
            entertainmentCommentButton.setText(TextUtils.isEmpty(entertainmentTextView.getText()) ? R.string.write_review_add_comment : R.string.write_review_edit_comment);
            childrensCommentButton.setText(TextUtils.isEmpty(childrensProgramsTextView.getText()) ? R.string.write_review_add_comment : R.string.write_review_edit_comment);
            shipDesignCommentButton.setText(TextUtils.isEmpty(shipDesignTextView.getText()) ? R.string.write_review_add_comment : R.string.write_review_edit_comment);
            addDisembarkationCommentButton.setText(TextUtils.isEmpty(disembarkationTextView.getText()) ? R.string.write_review_add_comment : R.string.write_review_edit_comment);

            // The listeners are already attached, so each setRating here may reach
            // onRatingChanged, which writes the same value back onto the review.
            foodAndDrinkRatingBar.setRating(activity.getReviewInProgress().getFoodDrinkRating());
            onboardActivitiesRatingBar.setRating(activity.getReviewInProgress().getOnboardActivitiesRating());
            serviceStaffRatingBar.setRating(activity.getReviewInProgress().getServiceStaffRating());
            disembarkationRating.setRating(activity.getReviewInProgress().getDisembarkationRating());
            embarkationRating.setRating(activity.getReviewInProgress().getEmbarkationRating());

            // A stored entertainment rating of 0 means not applicable. The toggle is shown
            // selected with white text, and the bar is left as it is instead of being set to 0.
            if (activity.getReviewInProgress().getEntertainmentRating() == 0) {
                entertainmentNotApplicableButton.setSelected(true);
                entertainmentNotApplicableButton.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white));
            } else {
                entertainmentRatingBar.setRating(activity.getReviewInProgress().getEntertainmentRating());
            }

            // The same zero-means-not-applicable rule, applied to childrens programs.
            if (activity.getReviewInProgress().getChildrensProgramsRating() == 0) {
                childrensNotApplicableButton.setSelected(true);
                childrensNotApplicableButton.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white));
            } else {
                childrensProgramsRatingBar.setRating(activity.getReviewInProgress().getChildrensProgramsRating());
            }

            shipDesignRatingBar.setRating(activity.getReviewInProgress().getShipDesignCleanlinessRating());

            // Each call redraws one section's strip from the shared photo list;
            // updateEmbarkationPhotos shows the pattern.
            updateEmbarkationPhotos();
            updateDisembarkationPhotos();
            updateChildrensPhotos();
            updateEntertainmentPhotos();
            updateFoodDrinkPhotos();
            updateOnboardActivitiesPhotos();
            updateServiceStaffPhotos();
            updateShipDesignPhotos();

            // The venue lists are built here as well as in onResume. The bind methods clear their
            // row containers before adding rows, so the second pass does not stack duplicate rows.
            bindVenueReviews();
            bindListeners();
        }
    }

    /**
     * Routes each button to its handler. Comment buttons open the comment dialog, photo buttons
     * start the image chooser, venue buttons start the venue picker, and the two not-applicable
     * buttons zero their ratings.
     */
    private void bindListeners() {
        addEmbarkationCommentButton.setOnClickListener(view -> addEmbarkationCommentClicked());
        addEmbarkationPhotoButton.setOnClickListener(view -> embarkPhotoClick());
        foodDrinkCommentButton.setOnClickListener(view -> foodDrinkCommentClick());
        foodDrinkAddPhotoButton.setOnClickListener(view -> foodDrinkPhotoClick());
        foodDrinkAddVenueReviewButton.setOnClickListener(view -> onfoodAndDrinkVenueReviewClick());
        onboardActivitiesCommentButton.setOnClickListener(view -> onboardCommentClick());
        onboardAddPhotoButton.setOnClickListener(view -> onboardPhotoClick());
        onboardAddVenueReviewButton.setOnClickListener(view -> onOnboardActivitiesVenueReviewClick());
        entertainmentNotApplicableButton.setOnClickListener(view -> onEntertainmentNotApplicableClick());
        entertainmentCommentButton.setOnClickListener(view -> entertainmentCommentClick());
        entertainmentAddPhotoButton.setOnClickListener(view -> entertainmentPhotoClick());
        entertainmentAddVenueReviewButton.setOnClickListener(view -> onEntertainmentVenueReviewClick());
        childrensNotApplicableButton.setOnClickListener(view -> onChildrensNotApplicableClick());
        childrensCommentButton.setOnClickListener(view -> childrenCommentClick());
        childrensAddPhotoButton.setOnClickListener(view -> childrensPhotoClick());
        childrensAddVenueReviewButton.setOnClickListener(view -> onChildrensVenueReviewClick());
        serviceStaffCommentButton.setOnClickListener(view -> serviceCommentClick());
        serviceStaffAddPhotoButton.setOnClickListener(view -> serviceStaffPhotoClick());
        shipDesignCommentButton.setOnClickListener(view -> shipDesignCommentClick());
        shipDesignAddPhotoButton.setOnClickListener(view -> shipDesignPhotoClick());
        addDisembarkationCommentButton.setOnClickListener(view -> addDisembarkationCommentClicked());
        addDisembarkationPhotoButton.setOnClickListener(view -> disembarkPhotoClick());
    }

    /**
     * Three result kinds are handled in sequence: a picked venue (codes 1–4), images from the
     * chooser (100–107), and tagged photos from ImageTaggingActivity (200–207). The chooser branch
     * returns early; the other two fall through to the following checks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A venue result needs an OK status, a non-null intent and the VENUE_RESULT_ARG extra.
        // Anything else skips straight to the photo handling below.
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("VENUE_RESULT_ARG")) {
            Venue venue = data.getParcelableExtra("VENUE_RESULT_ARG");
            String comment = "";
            int rating = 0;

            // Pre-fills the dialog with the user's earlier comment and rating for this venue. With
            // no matching review the dialog gets an empty comment and rating 0. The loop has no
            // break, so if two reviews share the id, the last one wins.
            for (WriteVenueReview venueReview : activity.getReviewInProgress().getVenueReviews()) {
                if (venueReview.getId() == venue.getId().longValue()) {
                    comment = venueReview.getComment();
                    rating = venueReview.getRating();
                }
            }

            // The request code goes to the dialog as the venue section, which the
            // bind*VenueReviews filters later compare against. This keeps the review under the
            // section whose button started the flow.
            if (requestCode == REQUEST_CODE_ADD_CHILDRENS_VENUE_REVIEW) {
                showDialogFragment(VenueReviewCommentDialogFragment.newInstance(venue.getName(), venue.getImageURL(), venue.getId(),
                        REQUEST_CODE_ADD_CHILDRENS_VENUE_REVIEW, comment, rating), VenueReviewCommentDialogFragment.TAG);
            } else if (requestCode == REQUEST_CODE_ADD_ENTERTAINMENT_VENUE_REVIEW && data.hasExtra("VENUE_RESULT_ARG")) {
                showDialogFragment(VenueReviewCommentDialogFragment.newInstance(venue.getName(), venue.getImageURL(), venue.getId(),
                        REQUEST_CODE_ADD_ENTERTAINMENT_VENUE_REVIEW, comment, rating), VenueReviewCommentDialogFragment.TAG);
            } else if (requestCode == REQUEST_CODE_ADD_FOOD_DRINK_VENUE_REVIEW && data.hasExtra("VENUE_RESULT_ARG")) {
                showDialogFragment(VenueReviewCommentDialogFragment.newInstance(venue.getName(), venue.getImageURL(), venue.getId(),
                        REQUEST_CODE_ADD_FOOD_DRINK_VENUE_REVIEW, comment, rating), VenueReviewCommentDialogFragment.TAG);
            } else if (requestCode == REQUEST_CODE_ADD_ONBOARD_ACT_VENUE_REVIEW && data.hasExtra("VENUE_RESULT_ARG")) {
                showDialogFragment(VenueReviewCommentDialogFragment.newInstance(venue.getName(), venue.getImageURL(), venue.getId(),
                        REQUEST_CODE_ADD_ONBOARD_ACT_VENUE_REVIEW, comment, rating), VenueReviewCommentDialogFragment.TAG);
            }
        }

        // Chooser result: the picked URIs are copied into a new list and sent to
        // ImageTaggingActivity under the tagging code for the same section, so 101 becomes 201.
        // The return keeps the tagged-photo block below from running on this result.
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<Uri> selectedImages = new ArrayList<>(ImageUtils.getImagesFromPickerIntent(data));
            switch (requestCode) {
                case EMBARKATION_PHOTOS_REQUEST_CODE:
                    startTaggingActivity(EMBARKATION_TAGGING_REQUEST_CODE, selectedImages);
                    return;
                case FOOD_DRINK_PHOTOS_REQUEST_CODE:
                    startTaggingActivity(FOOD_DRINK_TAGGING_REQUEST_CODE, selectedImages);
                    return;
                case ONBOARD_ACTIVITIES_PHOTOS_REQUEST_CODE:
                    startTaggingActivity(ONBOARD_ACTIVITIES_TAGGING_REQUEST_CODE, selectedImages);
                    return;
                case ENTERTAINMENT_PHOTOS_REQUEST_CODE:
                    startTaggingActivity(ENTERTAINMENT_TAGGING_REQUEST_CODE, selectedImages);
                    return;
                case CHILDRENS_PROGRAMS_PHOTOS_REQUEST_CODE:
                    startTaggingActivity(CHILDRENS_PROGRAMS_TAGGING_REQUEST_CODE, selectedImages);
                    return;
                case SERVICE_STAFF_PHOTOS_REQUEST_CODE:
                    startTaggingActivity(SERVICE_STAFF_TAGGING_REQUEST_CODE, selectedImages);
                    return;
                case SHIP_DESIGN_PHOTOS_REQUEST_CODE:
                    startTaggingActivity(SHIP_DESIGN_TAGGING_REQUEST_CODE, selectedImages);
                    return;
                case DISEMBARKATION_PHOTOS_REQUEST_CODE:
                    startTaggingActivity(DISEMBARKATION_TAGGING_REQUEST_CODE, selectedImages);
                    return;
            }
        }

        // Tagged-photo block. It runs for any OK result the switch above did not return from. The
        // null check on SELECTED_IMAGE_LIST_ARG leaves alone any result that lacks that list.
        if (resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            @SuppressWarnings("unchecked")
            ArrayList<PhotoListItem> selectedTaggedImages =
                    extras.getParcelableArrayList("SELECTED_IMAGE_LIST_ARG");
            if (selectedTaggedImages != null) {
                // Stamps each new item with the review id and the photo list id. Its photo gets
                // the review id and the tagging request code, and that code becomes the section
                // marker the update*Photos methods filter on.
                for (PhotoListItem item : selectedTaggedImages) {
                    item.setReviewId(activity.getReviewInProgress().getId());
                    item.setPhotoListId(activity.getReviewInProgress().getPhotoListId());
                    item.getPhoto().setWriteReviewSection(requestCode);
                    item.getPhoto().setReviewId(activity.getReviewInProgress().getId());
                }

                // The new items are appended to the review's existing list, and the list is set
                // back on the review before sorting.
                ArrayList<PhotoListItem> listItems = activity.getReviewInProgress().getPhotoListItems();
                listItems.addAll(selectedTaggedImages);
                activity.getReviewInProgress().setPhotoListItems(listItems);
                // Sorts the whole list newest first by creation time. The comparator puts the
                // right-hand item first, so items created at 100 and 200 epoch seconds end up in
                // the order 200, 100.
                Collections.sort(activity.getReviewInProgress().getPhotoListItems(), (lh, rh) -> Long.valueOf(rh.getCreatedDateEpochSeconds()).compareTo(lh.getCreatedDateEpochSeconds()));
                // The review is saved before redrawing, so the stored review already holds the new
                // photos. Only the section named by the request code is redrawn.
                activity.saveReview();
                switch (requestCode) {
                    case EMBARKATION_TAGGING_REQUEST_CODE:
                        updateEmbarkationPhotos();
                        break;
                    case DISEMBARKATION_TAGGING_REQUEST_CODE:
                        updateDisembarkationPhotos();
                        break;
                    case FOOD_DRINK_TAGGING_REQUEST_CODE:
                        updateFoodDrinkPhotos();
                        break;
                    case ONBOARD_ACTIVITIES_TAGGING_REQUEST_CODE:
                        updateOnboardActivitiesPhotos();
                        break;
                    case ENTERTAINMENT_TAGGING_REQUEST_CODE:
                        updateEntertainmentPhotos();
                        break;
                    case CHILDRENS_PROGRAMS_TAGGING_REQUEST_CODE:
                        updateChildrensPhotos();
                        break;
                    case SERVICE_STAFF_TAGGING_REQUEST_CODE:
                        updateServiceStaffPhotos();
                        break;
                    case SHIP_DESIGN_TAGGING_REQUEST_CODE:
                        updateShipDesignPhotos();
                        break;
                }
            }
        }
    }

    /**
     * Opens the venue picker for the current cruise's ship, passing false for its boolean flag and
     * the venue reviews already written. The picked venue comes back to onActivityResult under the
     * entertainment code.
     */
    public void onEntertainmentVenueReviewClick() {
        startActivityForResult(AddPhotoTagVenueListActivity.getActivityStartIntent(requireActivity(),
                activity.getCruise().getCruiseShip(),
                false,
                activity.getReviewInProgress().getVenueReviews()),
                REQUEST_CODE_ADD_ENTERTAINMENT_VENUE_REVIEW);
    }

    /**
     * Same as onEntertainmentVenueReviewClick, but the result is routed under the childrens code.
     */
    public void onChildrensVenueReviewClick() {
        startActivityForResult(AddPhotoTagVenueListActivity.getActivityStartIntent(requireActivity(),
                activity.getCruise().getCruiseShip(),
                false,
                activity.getReviewInProgress().getVenueReviews()),
                REQUEST_CODE_ADD_CHILDRENS_VENUE_REVIEW);
    }

    /**
     * Same as onEntertainmentVenueReviewClick, but the result is routed under the food and drink
     * code.
     */
    public void onfoodAndDrinkVenueReviewClick() {
        startActivityForResult(AddPhotoTagVenueListActivity.getActivityStartIntent(requireActivity(),
                activity.getCruise().getCruiseShip(),
                false,
                activity.getReviewInProgress().getVenueReviews()),
                REQUEST_CODE_ADD_FOOD_DRINK_VENUE_REVIEW);
    }

    /**
     * Same as onEntertainmentVenueReviewClick, but the result is routed under the onboard
     * activities code.
     */
    public void onOnboardActivitiesVenueReviewClick() {
        startActivityForResult(AddPhotoTagVenueListActivity.getActivityStartIntent(requireActivity(),
                activity.getCruise().getCruiseShip(),
                false,
                activity.getReviewInProgress().getVenueReviews()),
                REQUEST_CODE_ADD_ONBOARD_ACT_VENUE_REVIEW);
    }

    /**
     * Marks entertainment as not applicable by zeroing both the bar and the stored rating, then
     * saves. The bar is reset before the toggle is selected: if the rating listener runs for this
     * change, it deselects the toggle and greys its text, and the next two lines select it again.
     */
    public void onEntertainmentNotApplicableClick() {
        entertainmentRatingBar.setRating(0f);
        entertainmentNotApplicableButton.setSelected(true);
        entertainmentNotApplicableButton.setTextColor(getResources().getColor(R.color.white));
        activity.getReviewInProgress().setEntertainmentRating(0);
        activity.saveReview();
    }

    /**
     * Same as onEntertainmentNotApplicableClick, but for childrens programs, with the bar reset
     * before the toggle is selected for the same reason.
     */
    public void onChildrensNotApplicableClick() {
        childrensProgramsRatingBar.setRating(0f);
        childrensNotApplicableButton.setSelected(true);
        childrensNotApplicableButton.setTextColor(getResources().getColor(R.color.white));
        activity.getReviewInProgress().setChildrensProgramsRating(0);
        activity.saveReview();
    }

    /**
     * Opens the comment dialog with the header string id and the current text. updateComment
     * expects that same id back as commentId and uses it to route the text to the embarkation
     * fields.
     */
    public void addEmbarkationCommentClicked() {
        showDialogFragment(WriteReviewAddCommentDialogFragment.newInstance(
                R.string.how_was_your_embarkation, embarkationTextView.getText().toString()), WriteReviewAddCommentDialogFragment.TAG);
    }

    /**
     * The disembarkation header id is the key updateComment uses for this section.
     */
    public void addDisembarkationCommentClicked() {
        showDialogFragment(WriteReviewAddCommentDialogFragment.newInstance(
                R.string.disembarkation_comment_header, disembarkationTextView.getText().toString()), WriteReviewAddCommentDialogFragment.TAG);
    }

    /**
     * The food and drink header id is the key updateComment uses for this section.
     */
    public void foodDrinkCommentClick() {
        showDialogFragment(WriteReviewAddCommentDialogFragment.newInstance(
                R.string.food_drink_comment_header, foodAndDrinkTextView.getText().toString()), WriteReviewAddCommentDialogFragment.TAG);
    }

    /**
     * The onboard activities header id is the key updateComment uses for this section.
     */
    public void onboardCommentClick() {
        showDialogFragment(WriteReviewAddCommentDialogFragment.newInstance(
                R.string.onboard_activities_comment_header, onboardActivitiesTextView.getText().toString()), WriteReviewAddCommentDialogFragment.TAG);
    }

    /**
     * Also passes whether not applicable is selected. updateComment accepts
     * ENTERTAINMENT_NOT_APPLICABLE_COMMENT_ID as well as this header id, and either one updates
     * the entertainment comment.
     */
    public void entertainmentCommentClick() {
        showDialogFragment(WriteReviewAddCommentDialogFragment.newInstance(
                R.string.entertainment_comment_header, entertainmentTextView.getText().toString(),
                entertainmentNotApplicableButton.isSelected()), WriteReviewAddCommentDialogFragment.TAG);
    }

    /**
     * Like entertainmentCommentClick, but for childrens programs;
     * CHILDRENS_NOT_APPLICABLE_COMMENT_ID and this header id lead to the same case in
     * updateComment.
     */
    public void childrenCommentClick() {
        showDialogFragment(WriteReviewAddCommentDialogFragment.newInstance(
                R.string.childrens_programs_comment_header, childrensProgramsTextView.getText().toString(),
                childrensNotApplicableButton.isSelected()), WriteReviewAddCommentDialogFragment.TAG);
    }

    /**
     * The service and staff header id is the key updateComment uses for this section.
     */
    public void serviceCommentClick() {
        showDialogFragment(WriteReviewAddCommentDialogFragment.newInstance(
                R.string.service_staff_comment_header, serviceStaffTextView.getText().toString()), WriteReviewAddCommentDialogFragment.TAG);
    }

    /**
     * The ship design header id is the key updateComment uses for this section.
     */
    public void shipDesignCommentClick() {
        showDialogFragment(WriteReviewAddCommentDialogFragment.newInstance(
                R.string.ship_design_comment_header, shipDesignTextView.getText().toString()), WriteReviewAddCommentDialogFragment.TAG);
    }

    /**
     * The chooser starts only when the host activity's canUploadPhotos check passes; otherwise the
     * tap does nothing here.
     */
    public void embarkPhotoClick() {
        if (activity.canUploadPhotos()) {
            addPhotoClicked(EMBARKATION_PHOTOS_REQUEST_CODE);
        }
    }

    /**
     * Same gate and flow as embarkPhotoClick, for the disembarkation section.
     */
    public void disembarkPhotoClick() {
        if (activity.canUploadPhotos()) {
            addPhotoClicked(DISEMBARKATION_PHOTOS_REQUEST_CODE);
        }
    }

    /**
     * Same gate and flow as embarkPhotoClick, for the food and drink section.
     */
    public void foodDrinkPhotoClick() {
        if (activity.canUploadPhotos()) {
            addPhotoClicked(FOOD_DRINK_PHOTOS_REQUEST_CODE);
        }
    }

    /**
     * Same gate and flow as embarkPhotoClick, for the onboard activities section.
     */
    public void onboardPhotoClick() {
        if (activity.canUploadPhotos()) {
            addPhotoClicked(ONBOARD_ACTIVITIES_PHOTOS_REQUEST_CODE);
        }
    }

    /**
     * Same gate and flow as embarkPhotoClick, for the entertainment section.
     */
    public void entertainmentPhotoClick() {
        if (activity.canUploadPhotos()) {
            addPhotoClicked(ENTERTAINMENT_PHOTOS_REQUEST_CODE);
        }
    }

    /**
     * Same gate and flow as embarkPhotoClick, for the childrens programs section.
     */
    public void childrensPhotoClick() {
        if (activity.canUploadPhotos()) {
            addPhotoClicked(CHILDRENS_PROGRAMS_PHOTOS_REQUEST_CODE);
        }
    }

    /**
     * Same gate and flow as embarkPhotoClick, for the service and staff section.
     */
    public void serviceStaffPhotoClick() {
        if (activity.canUploadPhotos()) {
            addPhotoClicked(SERVICE_STAFF_PHOTOS_REQUEST_CODE);
        }
    }

    /**
     * Same gate and flow as embarkPhotoClick, for the ship design section.
     */
    public void shipDesignPhotoClick() {
        if (activity.canUploadPhotos()) {
            addPhotoClicked(SHIP_DESIGN_PHOTOS_REQUEST_CODE);
        }
    }

    /**
     * Builds an ACTION_GET_CONTENT request for any image type with multiple selection allowed,
     * wrapped in a system chooser. The result comes back to onActivityResult under the section's
     * 10x code.
     */
    private void addPhotoClicked(int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(
                intent, "Select Picture"), requestCode);
    }

    /**
     * Passes the picked URIs and the cruise to ImageTaggingActivity. The tagging code serves both
     * as an argument and as the request code, so the tagged result is routed back to the same
     * section.
     */
    private void startTaggingActivity(int taggingRequestCode, ArrayList<Uri> selectedImages) {
        startActivityForResult(ImageTaggingActivity.getActivityStartIntent(requireActivity(), selectedImages,
                activity.getCruise(), taggingRequestCode), taggingRequestCode);
    }

    /**
     * Rebuilds the embarkation strip. It clears the container, then for each item whose photo
     * section equals EMBARKATION_TAGGING_REQUEST_CODE it inflates a photo view and hands it, with
     * the container, the photo and the edit code, to setPhotoListeners. When the list is null or
     * empty, the container is left as it is.
     */
    public void updateEmbarkationPhotos() {
        if (activity.getReviewInProgress().getPhotoListItems() != null && !activity.getReviewInProgress().getPhotoListItems().isEmpty()) {
            embarkationPhotos.removeAllViews();
            for (PhotoListItem item : activity.getReviewInProgress().getPhotoListItems()) {
                if (item.getPhoto().getWriteReviewSection() == EMBARKATION_TAGGING_REQUEST_CODE) {
                    // The view is inflated with a null parent, so the root layout parameters in
                    // the photo layout are not applied at this point.
                    RelativeLayout photo = (RelativeLayout) getLayoutInflater().inflate(R.layout.write_review_photo_layout, null);
                    activity.setPhotoListeners(photo, embarkationPhotos, item.getPhoto(), EMBARKATION_EDIT_REQUEST_CODE, getContext());
                }
            }
        }
    }

    /**
     * Same steps as updateEmbarkationPhotos, selecting disembarkation photos and using the
     * disembarkation edit code.
     */
    public void updateDisembarkationPhotos() {
        if (activity.getReviewInProgress().getPhotoListItems() != null && !activity.getReviewInProgress().getPhotoListItems().isEmpty()) {
            disembarkationPhotos.removeAllViews();
            for (PhotoListItem item : activity.getReviewInProgress().getPhotoListItems()) {
                if (item.getPhoto().getWriteReviewSection() == DISEMBARKATION_TAGGING_REQUEST_CODE) {
                    RelativeLayout photo = (RelativeLayout) getLayoutInflater().inflate(R.layout.write_review_photo_layout, null);
                    activity.setPhotoListeners(photo, disembarkationPhotos, item.getPhoto(), DISEMBARKATION_EDIT_REQUEST_CODE, getContext());
                }
            }
        }
    }

    /**
     * Same steps as updateEmbarkationPhotos, selecting food and drink photos and using the food
     * and drink edit code.
     */
    public void updateFoodDrinkPhotos() {
        if (activity.getReviewInProgress().getPhotoListItems() != null && !activity.getReviewInProgress().getPhotoListItems().isEmpty()) {
            foodDrinkPhotos.removeAllViews();
            for (PhotoListItem item : activity.getReviewInProgress().getPhotoListItems()) {
                if (item.getPhoto().getWriteReviewSection() == FOOD_DRINK_TAGGING_REQUEST_CODE) {
                    RelativeLayout photo = (RelativeLayout) getLayoutInflater().inflate(R.layout.write_review_photo_layout, null);
                    activity.setPhotoListeners(photo, foodDrinkPhotos, item.getPhoto(), FOOD_DRINK_EDIT_REQUEST_CODE, getContext());
                }
            }
        }
    }

    /**
     * Same steps as updateEmbarkationPhotos, selecting onboard activities photos and using the
     * onboard activities edit code.
     */
    public void updateOnboardActivitiesPhotos() {
        if (activity.getReviewInProgress().getPhotoListItems() != null && !activity.getReviewInProgress().getPhotoListItems().isEmpty()) {
            onboardPhotos.removeAllViews();
            for (PhotoListItem item : activity.getReviewInProgress().getPhotoListItems()) {
                if (item.getPhoto().getWriteReviewSection() == ONBOARD_ACTIVITIES_TAGGING_REQUEST_CODE) {
                    RelativeLayout photo = (RelativeLayout) getLayoutInflater().inflate(R.layout.write_review_photo_layout, null);
                    activity.setPhotoListeners(photo, onboardPhotos, item.getPhoto(), ONBOARD_ACTIVITIES_EDIT_REQUEST_CODE, getContext());
                }
            }
        }
    }

    /**
     * Same steps as updateEmbarkationPhotos, selecting entertainment photos and using the
     * entertainment edit code.
     */
    public void updateEntertainmentPhotos() {
        if (activity.getReviewInProgress().getPhotoListItems() != null && !activity.getReviewInProgress().getPhotoListItems().isEmpty()) {
            entertainmentPhotos.removeAllViews();
            for (PhotoListItem item : activity.getReviewInProgress().getPhotoListItems()) {
                if (item.getPhoto().getWriteReviewSection() == ENTERTAINMENT_TAGGING_REQUEST_CODE) {
                    RelativeLayout photo = (RelativeLayout) getLayoutInflater().inflate(R.layout.write_review_photo_layout, null);
                    activity.setPhotoListeners(photo, entertainmentPhotos, item.getPhoto(), ENTERTAINMENT_EDIT_REQUEST_CODE, getContext());
                }
            }
        }
    }

    /**
     * Same steps as updateEmbarkationPhotos, selecting childrens programs photos and using the
     * childrens programs edit code.
     */
    public void updateChildrensPhotos() {
        if (activity.getReviewInProgress().getPhotoListItems() != null && !activity.getReviewInProgress().getPhotoListItems().isEmpty()) {
            childrensPhotos.removeAllViews();
            for (PhotoListItem item : activity.getReviewInProgress().getPhotoListItems()) {
                if (item.getPhoto().getWriteReviewSection() == CHILDRENS_PROGRAMS_TAGGING_REQUEST_CODE) {
                    RelativeLayout photo = (RelativeLayout) getLayoutInflater().inflate(R.layout.write_review_photo_layout, null);
                    activity.setPhotoListeners(photo, childrensPhotos, item.getPhoto(), CHILDRENS_PROGRAMS_EDIT_REQUEST_CODE, getContext());
                }
            }
        }
    }

    /**
     * Same steps as updateEmbarkationPhotos, selecting service and staff photos and using the
     * service and staff edit code.
     */
    public void updateServiceStaffPhotos() {
        if (activity.getReviewInProgress().getPhotoListItems() != null && !activity.getReviewInProgress().getPhotoListItems().isEmpty()) {
            serviceStaffPhotos.removeAllViews();
            for (PhotoListItem item : activity.getReviewInProgress().getPhotoListItems()) {
                if (item.getPhoto().getWriteReviewSection() == SERVICE_STAFF_TAGGING_REQUEST_CODE) {
                    RelativeLayout photo = (RelativeLayout) getLayoutInflater().inflate(R.layout.write_review_photo_layout, null);
                    activity.setPhotoListeners(photo, serviceStaffPhotos, item.getPhoto(), SERVICE_STAFF_EDIT_REQUEST_CODE, getContext());
                }
            }
        }
    }

    /**
     * Same steps as updateEmbarkationPhotos, selecting ship design photos and using the ship
     * design edit code.
     */
    public void updateShipDesignPhotos() {
        if (activity.getReviewInProgress().getPhotoListItems() != null && !activity.getReviewInProgress().getPhotoListItems().isEmpty()) {
            shipDesignPhotos.removeAllViews();
            for (PhotoListItem item : activity.getReviewInProgress().getPhotoListItems()) {
                if (item.getPhoto().getWriteReviewSection() == SHIP_DESIGN_TAGGING_REQUEST_CODE) {
                    RelativeLayout photo = (RelativeLayout) getLayoutInflater().inflate(R.layout.write_review_photo_layout, null);
                    activity.setPhotoListeners(photo, shipDesignPhotos, item.getPhoto(), SHIP_DESIGN_EDIT_REQUEST_CODE, getContext());
                }
            }
        }
    }

    /**
     * Stores the new value on the matching field of the review, finding the bar that fired by
     * comparing hashCode with each field. A bar that matches none of the fields is ignored.
     * fromUser is not checked, so programmatic changes are stored too.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (ratingBar.hashCode() == foodAndDrinkRatingBar.hashCode()) {
            activity.getReviewInProgress().setFoodDrinkRating(rating);
        } else if (ratingBar.hashCode() == onboardActivitiesRatingBar.hashCode()) {
            activity.getReviewInProgress().setOnboardActivitiesRating(rating);
        } else if (ratingBar.hashCode() == entertainmentRatingBar.hashCode()) {
            // Any value from this bar replaces not applicable, including 0: the toggle is
            // deselected and its text turns grey.
            activity.getReviewInProgress().setEntertainmentRating(rating);
            entertainmentNotApplicableButton.setSelected(false);
            entertainmentNotApplicableButton.setTextColor(getResources().getColor(R.color.gray_text));
        } else if (ratingBar.hashCode() == childrensProgramsRatingBar.hashCode()) {
            // Same rule for childrens programs: a value from the bar clears the not-applicable
            // toggle.
            activity.getReviewInProgress().setChildrensProgramsRating(rating);
            childrensNotApplicableButton.setSelected(false);
            childrensNotApplicableButton.setTextColor(getResources().getColor(R.color.gray_text));
        } else if (ratingBar.hashCode() == serviceStaffRatingBar.hashCode()) {
            activity.getReviewInProgress().setServiceStaffRating(rating);
        } else if (ratingBar.hashCode() == shipDesignRatingBar.hashCode()) {
            activity.getReviewInProgress().setShipDesignCleanlinessRating(rating);
        } else if (ratingBar.hashCode() == embarkationRating.hashCode()) {
            activity.getReviewInProgress().setEmbarkationRating(rating);
        } else if (ratingBar.hashCode() == disembarkationRating.hashCode()) {
            activity.getReviewInProgress().setDisembarkationRating(rating);
        }
    }

    /**
     * Receives the edited text from the comment dialog. commentId is the header string id the
     * dialog was opened with, or one of the two not-applicable ids. Each case relabels the button,
     * shows the text and stores it on the review; an id with no case changes nothing.
     */
    @Override
    public void updateComment(String comment, int commentId) {
        switch (commentId) {
            case R.string.how_was_your_embarkation:
                // An empty comment puts the button back to the add label, the same rule
                // onViewCreated uses when restoring.
                addEmbarkationCommentButton.setText(TextUtils.isEmpty(comment) ? R.string.write_review_add_comment : R.string.write_review_edit_comment);
                embarkationTextView.setText(comment);
                activity.getReviewInProgress().setEmbarkationComment(comment);
                break;
            case R.string.disembarkation_comment_header:
                addDisembarkationCommentButton.setText(TextUtils.isEmpty(comment) ? R.string.write_review_add_comment : R.string.write_review_edit_comment);
                disembarkationTextView.setText(comment);
                activity.getReviewInProgress().setDisembarkationComment(comment);
                break;
            case R.string.food_drink_comment_header:
                foodDrinkCommentButton.setText(TextUtils.isEmpty(comment) ? R.string.write_review_add_comment : R.string.write_review_edit_comment);
                foodAndDrinkTextView.setText(comment);
                activity.getReviewInProgress().setFoodDrinkComment(comment);
                break;
            case R.string.onboard_activities_comment_header:
                onboardActivitiesCommentButton.setText(TextUtils.isEmpty(comment) ? R.string.write_review_add_comment : R.string.write_review_edit_comment);
                onboardActivitiesTextView.setText(comment);
                activity.getReviewInProgress().setOnboardActivitiesComment(comment);
                break;
            // Both ids update the entertainment comment.
            case ENTERTAINMENT_NOT_APPLICABLE_COMMENT_ID:
            case R.string.entertainment_comment_header:
                entertainmentCommentButton.setText(TextUtils.isEmpty(comment) ? R.string.write_review_add_comment : R.string.write_review_edit_comment);
                entertainmentTextView.setText(comment);
                activity.getReviewInProgress().setEntertainmentComment(comment);
                break;
            // Both ids update the childrens programs comment.
            case CHILDRENS_NOT_APPLICABLE_COMMENT_ID:
            case R.string.childrens_programs_comment_header:
                childrensCommentButton.setText(TextUtils.isEmpty(comment) ? R.string.write_review_add_comment : R.string.write_review_edit_comment);
                childrensProgramsTextView.setText(comment);
                activity.getReviewInProgress().setChildrensProgramsComment(comment);
                break;
            case R.string.service_staff_comment_header:
                serviceStaffCommentButton.setText(TextUtils.isEmpty(comment) ? R.string.write_review_add_comment : R.string.write_review_edit_comment);
                serviceStaffTextView.setText(comment);
                activity.getReviewInProgress().setServiceStaffComment(comment);
                break;
            case R.string.ship_design_comment_header:
                shipDesignCommentButton.setText(TextUtils.isEmpty(comment) ? R.string.write_review_add_comment : R.string.write_review_edit_comment);
                shipDesignTextView.setText(comment);
                activity.getReviewInProgress().setShipDesignCleanlinessComment(comment);
                break;
        }
    }

    /**
     * Rebuilds all four venue-review sections from the review's venue list. It is called from
     * onResume, at the end of restoring in onViewCreated, and after addReview.
     */
    private void bindVenueReviews() {
        bindChildrensVenueReviews();
        bindOnboardVenueReviews();
        bindEntertainmentVenueReviews();
        bindFoodDrinkVenueReviews();
    }

    /**
     * Keeps only the reviews whose venue section is the onboard activities code, then shows a
     * count line, up to MAX_VENUE_REVIEWS rows and, when there are more, a view-all link. With a
     * null or empty venue list nothing is touched, so views from an earlier pass stay as they
     * were.
     */
    private void bindOnboardVenueReviews() {
        List<WriteVenueReview> venueReviews = activity.getReviewInProgress().getVenueReviews();
        ArrayList<WriteVenueReview> venueReviewsToDisplay = new ArrayList<>();
        if (venueReviews != null && !venueReviews.isEmpty()) {
            for (WriteVenueReview venueReview : venueReviews) {
                if (venueReview.getVenueSection() == REQUEST_CODE_ADD_ONBOARD_ACT_VENUE_REVIEW) {
                    venueReviewsToDisplay.add(venueReview);
                }
            }

            // The list is cleared before rows are added so that a rebind does not stack
            // duplicates. Here the clear happens even when the section has no reviews.
            onboardVenueList.removeAllViews();
            if (!venueReviewsToDisplay.isEmpty()) {
                onboardLayout.setVisibility(View.VISIBLE);
                onboardVenueCountText.setVisibility(View.VISIBLE);
                // getQuantityString uses the size twice: once to pick the plural form and once as
                // the format argument. A size of 1, for example, selects the singular form and
                // fills it with 1.
                onboardVenueCountText.setText(requireActivity()
                        .getResources().getQuantityString(R.plurals.num_venue_reviews_title,
                                venueReviewsToDisplay.size(),
                                venueReviewsToDisplay.size()));
                // Stops at three rows or at the end of the list, whichever comes first: 2 reviews
                // give 2 rows, 5 reviews give 3.
                for (int i = 0; i < MAX_VENUE_REVIEWS && i != venueReviewsToDisplay.size(); i++) {
                    VenueReviewItemBinding venueItemBinding = VenueReviewItemBinding.inflate(getLayoutInflater(), onboardVenueList, false);
                    venueItemBinding.venueName.setText(venueReviewsToDisplay.get(i).getName());
                    GlideUtil.loadVenueReviewImage(venueReviewsToDisplay.get(i), venueItemBinding.venueImage);
                    // Each row opens VenueReviewActivity with the section's whole filtered list,
                    // not just the tapped review, plus the review in progress and the cruise id.
                    venueItemBinding.getRoot().setOnClickListener(view -> startActivity(VenueReviewActivity.getActivityStartIntent(requireActivity(), venueReviewsToDisplay, activity.getReviewInProgress(), true, activity.getCruise().getId())));
                    onboardVenueList.addView(venueItemBinding.getRoot());
                }
                // The link appears only for more than three reviews and opens the same screen,
                // with the same arguments, as the rows.
                if (venueReviewsToDisplay.size() > MAX_VENUE_REVIEWS) {
                    onboardViewAllReviews.setVisibility(View.VISIBLE);
                    onboardViewAllReviews.setOnClickListener(view -> startActivity(VenueReviewActivity.getActivityStartIntent(requireActivity(), venueReviewsToDisplay, activity.getReviewInProgress(), true, activity.getCruise().getId())));
                }
            }
        }

    }

    /**
     * Same steps as bindOnboardVenueReviews for the entertainment code, except that the row
     * container is cleared only when this section has reviews to show.
     */
    private void bindEntertainmentVenueReviews() {
        List<WriteVenueReview> venueReviews = activity.getReviewInProgress().getVenueReviews();
        ArrayList<WriteVenueReview> venueReviewsToDisplay = new ArrayList<>();
        if (venueReviews != null && !venueReviews.isEmpty()) {
            for (WriteVenueReview venueReview : venueReviews) {
                if (venueReview.getVenueSection() == REQUEST_CODE_ADD_ENTERTAINMENT_VENUE_REVIEW) {
                    venueReviewsToDisplay.add(venueReview);
                }
            }
            if (!venueReviewsToDisplay.isEmpty()) {
                entertainmentLayout.setVisibility(View.VISIBLE);
                entertainmentVenueCountText.setVisibility(View.VISIBLE);
                entertainmentVenueCountText.setText(requireActivity()
                        .getResources().getQuantityString(R.plurals.num_venue_reviews_title,
                                venueReviewsToDisplay.size(),
                                venueReviewsToDisplay.size()));

                entertainmentVenueList.removeAllViews();
                for (int i = 0; i < MAX_VENUE_REVIEWS && i != venueReviewsToDisplay.size(); i++) {
                    VenueReviewItemBinding venueItemBinding = VenueReviewItemBinding.inflate(getLayoutInflater(), entertainmentVenueList, false);
                    venueItemBinding.venueName.setText(venueReviewsToDisplay.get(i).getName());
                    GlideUtil.loadVenueReviewImage(venueReviewsToDisplay.get(i), venueItemBinding.venueImage);
                    venueItemBinding.getRoot().setOnClickListener(view -> startActivity(VenueReviewActivity.getActivityStartIntent(requireActivity(), venueReviewsToDisplay, activity.getReviewInProgress(), true, activity.getCruise().getId())));
                    entertainmentVenueList.addView(venueItemBinding.getRoot());
                }
                if (venueReviewsToDisplay.size() > MAX_VENUE_REVIEWS) {
                    entertainmentViewAllReviews.setVisibility(View.VISIBLE);
                    entertainmentViewAllReviews.setOnClickListener(view -> startActivity(VenueReviewActivity.getActivityStartIntent(requireActivity(), venueReviewsToDisplay, activity.getReviewInProgress(), true, activity.getCruise().getId())));
                }
            }
        }

    }

    /**
     * Same steps as bindOnboardVenueReviews for the food and drink code; the row container is
     * cleared only when the section has reviews.
     */
    private void bindFoodDrinkVenueReviews() {
        List<WriteVenueReview> venueReviews = activity.getReviewInProgress().getVenueReviews();
        ArrayList<WriteVenueReview> venueReviewsToDisplay = new ArrayList<>();
        if (venueReviews != null && !venueReviews.isEmpty()) {
            for (WriteVenueReview venueReview : venueReviews) {
                if (venueReview.getVenueSection() == REQUEST_CODE_ADD_FOOD_DRINK_VENUE_REVIEW) {
                    venueReviewsToDisplay.add(venueReview);
                }
            }
            if (!venueReviewsToDisplay.isEmpty()) {
                foodDrinkLayout.setVisibility(View.VISIBLE);
                foodDrinkVenueCountText.setVisibility(View.VISIBLE);
                foodDrinkVenueCountText.setText(requireActivity()
                        .getResources().getQuantityString(R.plurals.num_venue_reviews_title,
                                venueReviewsToDisplay.size(),
                                venueReviewsToDisplay.size()));

                foodDrinkVenueList.removeAllViews();
                for (int i = 0; i < MAX_VENUE_REVIEWS && i != venueReviewsToDisplay.size(); i++) {
                    VenueReviewItemBinding venueItemBinding = VenueReviewItemBinding.inflate(getLayoutInflater(), foodDrinkVenueList, false);
                    venueItemBinding.venueName.setText(venueReviewsToDisplay.get(i).getName());
                    GlideUtil.loadVenueReviewImage(venueReviewsToDisplay.get(i), venueItemBinding.venueImage);
                    venueItemBinding.getRoot().setOnClickListener(view -> startActivity(VenueReviewActivity.getActivityStartIntent(requireActivity(), venueReviewsToDisplay, activity.getReviewInProgress(), true, activity.getCruise().getId())));
                    foodDrinkVenueList.addView(venueItemBinding.getRoot());
                }
                if (venueReviewsToDisplay.size() > MAX_VENUE_REVIEWS) {
                    foodDrinkViewAllReviews.setVisibility(View.VISIBLE);
                    foodDrinkViewAllReviews.setOnClickListener(view -> startActivity(VenueReviewActivity.getActivityStartIntent(requireActivity(), venueReviewsToDisplay, activity.getReviewInProgress(), true, activity.getCruise().getId())));
                }
            }
        }

    }

    /**
     * Same steps as bindOnboardVenueReviews for the childrens code; the row container is cleared
     * only when the section has reviews.
     */
    private void bindChildrensVenueReviews() {
        List<WriteVenueReview> venueReviews = activity.getReviewInProgress().getVenueReviews();
        ArrayList<WriteVenueReview> venueReviewsToDisplay = new ArrayList<>();
        if (venueReviews != null && !venueReviews.isEmpty()) {
            for (WriteVenueReview venueReview : venueReviews) {
                if (venueReview.getVenueSection() == REQUEST_CODE_ADD_CHILDRENS_VENUE_REVIEW) {
                    venueReviewsToDisplay.add(venueReview);
                }
            }
            if (!venueReviewsToDisplay.isEmpty()) {
                childrensLayout.setVisibility(View.VISIBLE);
                childrensVenueCountText.setVisibility(View.VISIBLE);
                childrensVenueCountText.setText(requireActivity()
                        .getResources().getQuantityString(R.plurals.num_venue_reviews_title,
                                venueReviewsToDisplay.size(),
                                venueReviewsToDisplay.size()));

                childrensVenueList.removeAllViews();
                for (int i = 0; i < MAX_VENUE_REVIEWS && i != venueReviewsToDisplay.size(); i++) {
                    VenueReviewItemBinding childrensVenueBinding = VenueReviewItemBinding.inflate(getLayoutInflater(), childrensVenueList, false);
                    childrensVenueBinding.venueName.setText(venueReviewsToDisplay.get(i).getName());
                    GlideUtil.loadVenueReviewImage(venueReviewsToDisplay.get(i), childrensVenueBinding.venueImage);
                    childrensVenueBinding.getRoot().setOnClickListener(view -> startActivity(VenueReviewActivity.getActivityStartIntent(requireActivity(), venueReviewsToDisplay, activity.getReviewInProgress(), true, activity.getCruise().getId())));
                    childrensVenueList.addView(childrensVenueBinding.getRoot());
                }
                if (venueReviewsToDisplay.size() > MAX_VENUE_REVIEWS) {
                    childrensViewAllReviews.setVisibility(View.VISIBLE);
                    childrensViewAllReviews.setOnClickListener(view -> startActivity(VenueReviewActivity.getActivityStartIntent(requireActivity(), venueReviewsToDisplay, activity.getReviewInProgress(), true, activity.getCruise().getId())));
                }
            }
        }

    }

    /**
     * Callback from the venue dialog. It builds a review carrying the venue, the cruise id and the
     * section, creates the review's venue list if it is absent, then updates the matching entry or
     * appends the new one, saves and rebuilds all venue sections.
     */
    @Override
    public void addReview(String comment, String venueTitle, String venueImageUri, long venueId, int venueSection, int rating) {
        WriteVenueReview venueReview = new WriteVenueReview(venueTitle, venueId, activity.getCruise().getId(), venueImageUri, venueSection);
        venueReview.setComment(comment);
        venueReview.setRating(rating);

        if (activity.getReviewInProgress().getVenueReviews() == null) {
            activity.getReviewInProgress().setVenueReviews(new ArrayList<>());
        }

        // An existing review for the same venue is updated in place instead of being added again
        boolean alreadyReviewed = false;
        // There is no break, so every entry whose id matches takes the new comment and rating.
        for (WriteVenueReview existingReview : activity.getReviewInProgress().getVenueReviews()) {
            if (existingReview.getId() == venueReview.getId()) {
                existingReview.setComment(comment);
                existingReview.setRating(rating);
                alreadyReviewed = true;
            }
        }

        if (!alreadyReviewed) {
            activity.getReviewInProgress().getVenueReviews().add(venueReview);
        }
        // The review is saved before rebinding, so the stored review and the shown lists agree.
        activity.saveReview();

        bindVenueReviews();
    }
}
