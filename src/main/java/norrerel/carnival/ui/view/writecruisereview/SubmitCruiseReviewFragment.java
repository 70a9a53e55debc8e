/*
 * Shows a read-only summary of the cruise review in progress and lets the user submit it. The
 * summary comes from the hosting WriteCruiseReviewActivity. onCreateView inflates the layout and
 * bindViews copies its views into fields. onViewCreated then reads the cruise and the in-progress
 * review from the activity and fills the header, photo strip, ship-experience ratings, port rows
 * and four venue sections. The submit button hands off to activity.submitReview when online.
 * onPostSuccess takes the post response: it records the server id, saves the review, keeps the
 * response and shows a thank-you dialog. The ShareDialogFragment callbacks then read that stored
 * response and finish the activity.
 */
package norrerel.carnival.ui.view.writecruisereview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.threeten.bp.format.TextStyle;

import norrerel.carnival.R;
import norrerel.carnival.analytics.WriteReviewAnalytics;
import norrerel.carnival.cruiselinesdk.model.response.ReviewPostResponse;
import norrerel.carnival.databinding.DialogReviewRatingExplanationBinding;
import norrerel.carnival.databinding.FullReviewAttributeItemBinding;
import norrerel.carnival.databinding.LayoutSubmitCruiseReviewBinding;
import norrerel.carnival.databinding.VenueReviewItemBinding;
import norrerel.carnival.databinding.ViewAllPhotosItemBinding;
import norrerel.carnival.databinding.WriteReviewSubmitPhotoLayoutBinding;
import norrerel.carnival.model.WriteCruiseReview;
import norrerel.carnival.model.WritePortReview;
import norrerel.carnival.model.WriteVenueReview;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.WriteCruiseReviewPresenter;
import norrerel.carnival.ui.view.SubmitReviewPhotosActivity;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.dialog.ShareDialogFragment;
import norrerel.carnival.utils.AppReviewUtil;
import norrerel.carnival.utils.EmailUtil;
import norrerel.carnival.utils.FacebookUtils;
import norrerel.carnival.utils.ShareUtils;
import norrerel.carnival.utils.glide.GlideUtil;

import timber.log.Timber;

/**
 * Must be hosted by a WriteCruiseReviewActivity, because onViewCreated casts requireActivity() to
 * that type and would throw ClassCastException otherwise; as a ShareDialogFragment.Listener it
 * receives the share choices made after a successful post.
 */
public class SubmitCruiseReviewFragment extends BaseFragment<WriteCruiseReviewPresenter>
        implements ShareDialogFragment.Listener {

    public static final String TAG = "SubmitCruiseReviewFragment";
    /**
     * All view fields below are assigned in bindViews and stay null until onCreateView has run;
     * they always point at the views of the latest inflation.
     */
    public TextView shipName;
    public ImageView shipImage;
    public TextView ratingText;
    public RatingBar ratingBar;
    public TextView reviewTitle;
    public TextView sailDate;
    public TextView cabinNumber;
    public TextView traveledAs;
    public TextView reviewSummaryTitle;
    public TextView reviewSummaryComment;
    public LinearLayout shipTipLayout;
    public TextView shipTip;
    public LinearLayout portsOfCallLayout;
    public LinearLayout traveledAsLayout;
    public LinearLayout cabinNumberLayout;
    public TextView shipExperiencesTextView;
    public TextView portsOfCallHeader;
    public LinearLayout sailDateLayout;

    RatingBar embarkationRatingBar;
    TextView embarkationComment;
    RatingBar foodDiningRatingBar;
    TextView foodDiningComment;
    RatingBar entertainmentRatingBar;
    TextView entertainmentComment;
    RatingBar childrensProgramsRatingBar;
    TextView childrensProgramsComment;
    RatingBar serviceStaffRatingBar;
    TextView serviceStaffComment;
    RatingBar shipQualityRatingBar;
    TextView shipQualityComment;
    RatingBar cabinRatingBar;
    TextView cabinComment;
    RatingBar disembarkationRatingBar;
    TextView disembarkationComment;
    RatingBar onboardActivitiesRatingBar;
    TextView onboardActivitiesComment;
    /**
     * Its checked state is read at submit time and passed both to submitReview and to the offline
     * analytics event.
     */
    CheckBox notificationCheckBox;
    Button submitReviewButton;
    LinearLayout childrensLayout;
    LinearLayout entertainmentLayout;
    LinearLayout foodDrinkLayout;
    LinearLayout onboardLayout;
    LinearLayout childrensVenueList;
    TextView childrensVenueCountText;
    LinearLayout foodDrinkVenueList;
    TextView foodDrinkVenueCountText;
    LinearLayout entertainmentVenueList;
    TextView entertainmentVenueCountText;
    LinearLayout onboardVenueList;
    TextView onboardVenueCountText;
    TextView childrensViewAllReviews;
    TextView onboardViewAllReviews;
    TextView entertainmentViewAllReviews;
    TextView foodDrinkViewAllReviews;
    /**
     * Tapping anywhere on this row toggles notificationCheckBox; the row is hidden once the post
     * succeeds.
     */
    RelativeLayout notificationLayout;
    TextView submitExplanation;
    /**
     * Assigned from activity.getReviewInProgress() in onViewCreated; several methods call that
     * getter again instead of using this field, so both refer to the same data only while the
     * activity returns the same object.
     */
    WriteCruiseReview review;
    /**
     * Set by the cast in onViewCreated; every bind method and click handler dereferences it, so
     * none of them may run before that point.
     */
    WriteCruiseReviewActivity activity;

    /**
     * Set only in onPostSuccess; the share callbacks dereference it, so they require a successful
     * post to have happened first.
     */
    ReviewPostResponse response;

    Cruise cruise;

    TextView photoCount;

    HorizontalScrollView photoScrollview;

    LinearLayout photoLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the framework attaches the returned root to the
        // container itself; attaching here as well would add it twice.
        LayoutSubmitCruiseReviewBinding binding = LayoutSubmitCruiseReviewBinding.inflate(inflater, container, false);
        bindViews(binding);
        return binding.getRoot();
    }

    /**
     * Plain field assignment from the generated binding; a few binding names differ from the field
     * names, such as shipTipText feeding shipTip and cabinStateroomRatingBar feeding
     * cabinRatingBar.
     */
    private void bindViews(LayoutSubmitCruiseReviewBinding binding) {
        shipImage = binding.shipImage;
        shipName = binding.shipName;
        ratingText = binding.ratingText;
        ratingBar = binding.ratingBar;
        reviewTitle = binding.reviewTitle;
        sailDate = binding.sailDate;
        sailDateLayout = binding.sailDateLayout;
        cabinNumber = binding.cabinNumber;
        traveledAs = binding.traveledAs;
        reviewSummaryTitle = binding.reviewSummaryTitle;
        reviewSummaryComment = binding.reviewSummaryComment;
        shipTipLayout = binding.shipTipLayout;
        shipTip = binding.shipTipText;
        portsOfCallLayout = binding.portsOfCallLayout;
        traveledAsLayout  = binding.traveledAsLayout;
        cabinNumberLayout = binding.cabinNumberLayout;
        shipExperiencesTextView = binding.shipExperiencesTextview;
        portsOfCallHeader = binding.portsOfCallHeaderText;
        embarkationRatingBar = binding.embarkationRatingBar;
        embarkationComment = binding.embarkationComment;
        foodDiningRatingBar = binding.foodAndDiningRatingBar;
        foodDiningComment = binding.foodAndDiningComment;
        onboardActivitiesRatingBar = binding.onboardActivitiesRatingBar;
        onboardActivitiesComment = binding.onboardActivitiesComment;
        entertainmentRatingBar = binding.entertainmentRatingBar;
        entertainmentComment = binding.entertainmentComment;
        childrensProgramsRatingBar = binding.childrensProgramsRatingBar;
        childrensProgramsComment = binding.childrensProgramsComment;
        serviceStaffRatingBar = binding.serviceAndStaffRatingBar;
        serviceStaffComment = binding.serviceAndStaffComment;
        shipQualityRatingBar = binding.shipQualityRatingBar;
        shipQualityComment = binding.shipQualityComment;
        cabinRatingBar = binding.cabinStateroomRatingBar;
        cabinComment = binding.cabinStateroomComment;
        disembarkationRatingBar = binding.disembarkationRatingBar;
        disembarkationComment = binding.disembarkationComment;
        notificationCheckBox = binding.notificationCheckBox;
        submitReviewButton = binding.submitReviewButton;
        childrensLayout = binding.childrensVenueLayout;
        entertainmentLayout = binding.entertainmentVenueLayout;
        foodDrinkLayout = binding.foodDrinkVenueLayout;
        onboardLayout = binding.onboardVenueLayout;
        childrensVenueList = binding.childrensVenueReviewList;
        childrensVenueCountText = binding.childrensVenueReviewCount;
        foodDrinkVenueList =binding.foodDrinkVenueReviewList;
        foodDrinkVenueCountText = binding.foodDrinkVenueReviewCount;
        entertainmentVenueList = binding.entertainmentVenueReviewList;
        entertainmentVenueCountText = binding.entertainmentVenueReviewCount;
        onboardVenueList = binding.onboardVenueReviewList;
        onboardVenueCountText = binding.onboardVenueReviewCount;
        childrensViewAllReviews = binding.childrensViewAllVenueReviews;
        onboardViewAllReviews = binding.onboardViewAllVenueReviews;
        entertainmentViewAllReviews = binding.entertainmentViewAllVenueReviews;
        foodDrinkViewAllReviews = binding.foodDrinkViewAllVenueReviews;
        notificationLayout = binding.notificationCheckBoxLayout;
        submitExplanation = binding.submitExplanationText;
        photoCount = binding.photoCount;
        photoScrollview = binding.photoScrollview;
        photoLayout = binding.photoLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // activity, cruise and review must be assigned before the bind calls below, since each of
        // those methods reads them without null checks.
        activity = (WriteCruiseReviewActivity) requireActivity();
        cruise = activity.getCruise();
        review = activity.getReviewInProgress();

        bindHeaderViews();

        bindShipExperiences();

        bindPortReviews();

        bindVenueReviews();

        // TextUtils.isEmpty treats null and "" alike, so a missing tip hides the whole tip row
        // rather than showing an empty one.
        if (!TextUtils.isEmpty(review.getShipTip())) {
            shipTipLayout.setVisibility(View.VISIBLE);
            shipTip.setText(review.getShipTip());
        } else {
            shipTipLayout.setVisibility(View.GONE);
        }

        activity.setTitle(cruise.getCruiseName());

        // Handlers are attached only after binding, so the views they act on already hold the
        // review's values.
        submitReviewButton.setOnClickListener(v -> onSubmitReviewClicked());

        notificationLayout.setOnClickListener(v -> notificationRowClicked());

        // Tapping the overall rating bar opens the rating explanation dialog rather than changing
        // the rating.
        ratingBar.setOnClickListener(v -> onRatingLayoutClicked());

    }

    /**
     * Fills the top of the summary: title, overall rating, ship image and name, sail date, cabin,
     * traveling party, tip, summary text and up to three photo thumbnails.
     */
    private void bindHeaderViews() {
        reviewTitle.setText(review.getTitle());
        // The presenter computes the overall rating from the review. The bar gets it cast to
        // float, while the text shows the value exactly as String.valueOf renders it.
        ratingBar.setRating((float) activity.getPresenter().getOverallRating(review));
        ratingText.setText(String.valueOf(activity.getPresenter().getOverallRating(review)));
        // The ship image is loaded only when the cruise has a ship object; otherwise shipImage
        // keeps whatever the layout gives it.
        if (activity.getCruise().getCruiseShip() != null) {
            GlideUtil.loadShipImage(activity.getCruise().getCruiseShip(), shipImage);
        }
        shipName.setText(activity.getCruise().getShipName());
        // Built by hand as the full month name, a space, the day of month, a comma and the year;
        // Locale.US keeps the month name in English whatever the device language is.
        String date = cruise.getDepartureDate().getMonth().getDisplayName(
                TextStyle.FULL, Locale.US) + " " +
                cruise.getDepartureDate().getDayOfMonth() + ", " +
                cruise.getDepartureDate().getYear();
        sailDate.setText(date);

        // A null or empty cabin number hides the cabin row entirely.
        if (TextUtils.isEmpty(review.getCabinNumber())) {
            cabinNumberLayout.setVisibility(View.GONE);
        } else {
            cabinNumberLayout.setVisibility(View.VISIBLE);
            cabinNumber.setText(review.getCabinNumber());
        }

        // The row is hidden when the party code has no label: a code of 0 falls to the default
        // branch, returns "" and hides the row, while a code of 2 shows the couple label.
        if (TextUtils.isEmpty(getTravelingPartyText(review.getTravelingParty()))) {
            traveledAsLayout.setVisibility(View.GONE);
        } else {
            traveledAsLayout.setVisibility(View.VISIBLE);
            traveledAs.setText(getTravelingPartyText(review.getTravelingParty()));
        }

        if (TextUtils.isEmpty(review.getShipTip())) {
            shipTipLayout.setVisibility(View.GONE);
        } else {
            shipTipLayout.setVisibility(View.VISIBLE);
            shipTip.setText(review.getShipTip());
        }

        reviewSummaryComment.setText(review.getReviewSummary());

        // A null or empty photo list hides both the count and the thumbnail strip; otherwise the
        // strip is rebuilt from scratch.
        if (review.getPhotoListItems() != null && !review.getPhotoListItems().isEmpty()) {
            // The size is passed twice: once so the plural resource can choose its singular or
            // plural form, and once as the number formatted into the text.
            photoCount.setText(requireActivity().getResources().getQuantityString(R.plurals.photo_plural,
                    review.getPhotoListItems().size(), review.getPhotoListItems().size()));
            photoCount.setVisibility(View.VISIBLE);
            photoScrollview.setVisibility(View.VISIBLE);
            // Clearing first keeps repeated binds from stacking duplicate thumbnails in the strip.
            photoLayout.removeAllViews();
            // Newest photos first
            Collections.sort(activity.getReviewInProgress().getPhotoListItems(), (left, right) -> Long.compare(right.getCreatedDateEpochSeconds(),
                    left.getCreatedDateEpochSeconds()));
            // Shows at most three thumbnails and stops early on shorter lists: with two photos, i
            // runs 0 and 1, then i == 2 equals the size and the loop breaks.
            for (int i = 0; i < 3; i++) {
                if (i == review.getPhotoListItems().size()) {
                    break;
                }

                PhotoListItem photoListItem = review.getPhotoListItems().get(i);

                WriteReviewSubmitPhotoLayoutBinding binding = WriteReviewSubmitPhotoLayoutBinding.inflate(getLayoutInflater());
                GlideUtil.loadImageUri(photoListItem.getPhoto().getPhotoFilePath(), binding.imageview);

                // setMargins takes pixels, so the 8 here is raw pixels, not density-independent
                // units.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(8, 8, 8, 8);
                binding.getRoot().setLayoutParams(layoutParams);
                // Copies the loop counter into an effectively final local so the click lambda
                // captures this thumbnail's position rather than the changing i.
                int index = i;
                // Opens SubmitReviewPhotosActivity for this review id at the tapped position, with
                // both boolean flags false; startActivityFromFragment with request code 0 routes
                // any result to this fragment.
                binding.getRoot().setOnClickListener(v -> activity.startActivityFromFragment(SubmitCruiseReviewFragment.this,
                        SubmitReviewPhotosActivity.getActivityStartIntent(requireActivity(),
                                activity.getReviewInProgress().getId(), false, false, index), 0));
                photoLayout.addView(binding.getRoot());
            }
            // A fourth tile appears only when more than three photos exist; with five photos the
            // strip shows three thumbnails plus a tile whose text carries the total of 5, and
            // tapping it defers to activity.viewAllPhotosClicked.
            if (review.getPhotoListItems().size() > 3) {
                ViewAllPhotosItemBinding binding = ViewAllPhotosItemBinding.inflate(getLayoutInflater());
                binding.viewAllPhotosText.setText(getString(R.string.view_all_photos_layout, review.getPhotoListItems().size()));
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(8, 8, 8, 8);
                binding.getRoot().setLayoutParams(layoutParams);
                binding.getRoot().setOnClickListener(v -> activity.viewAllPhotosClicked());
                photoLayout.addView(binding.getRoot());
            }
        } else {
            photoCount.setVisibility(View.GONE);
            photoScrollview.setVisibility(View.GONE);
        }
    }

    /**
     * Copies each category rating and comment from the review into its bar and text; most
     * categories are always shown as-is.
     */
    private void bindShipExperiences() {
        embarkationComment.setText(review.getEmbarkationComment());
        embarkationRatingBar.setRating(review.getEmbarkationRating());

        foodDiningComment.setText(review.getFoodDrinkComment());
        foodDiningRatingBar.setRating(review.getFoodDrinkRating());

        onboardActivitiesComment.setText(review.getOnboardActivitiesComment());
        onboardActivitiesRatingBar.setRating(review.getOnboardActivitiesRating());

        // Entertainment is optional: a rating of 0 or below is read as not applicable, so the bar
        // is hidden and the comment is replaced by the not-applicable text.
        if (review.getEntertainmentRating() > 0) {
            entertainmentComment.setText(review.getEntertainmentComment());
            entertainmentRatingBar.setRating(review.getEntertainmentRating());
        } else {
            entertainmentComment.setText(R.string.not_applicable_full);
            entertainmentRatingBar.setVisibility(View.GONE);
        }

        // Children's programs follow the same rule as entertainment, where a non-positive rating
        // means the category did not apply.
        if (review.getChildrensProgramsRating() > 0) {
            childrensProgramsComment.setText(review.getChildrensProgramsComment());
            childrensProgramsRatingBar.setRating(review.getChildrensProgramsRating());
        } else {
            childrensProgramsComment.setText(R.string.not_applicable_full);
            childrensProgramsRatingBar.setVisibility(View.GONE);
        }

        serviceStaffComment.setText(review.getServiceStaffComment());
        serviceStaffRatingBar.setRating(review.getServiceStaffRating());

        shipQualityComment.setText(review.getShipDesignCleanlinessComment());
        shipQualityRatingBar.setRating(review.getShipDesignCleanlinessRating());

        cabinComment.setText(review.getCabinRatingComment());
        cabinRatingBar.setRating(review.getCabinRating());

        disembarkationComment.setText(review.getDisembarkationComment());
        disembarkationRatingBar.setRating(review.getDisembarkationRating());
    }

    /**
     * The local ratingText and ratingBar belong to the dialog's own layout and shadow the fields
     * of the same name; they show the overall rating freshly computed from the activity's review.
     */
    private void showReviewExplanation() {
        DialogReviewRatingExplanationBinding binding = DialogReviewRatingExplanationBinding.inflate(getLayoutInflater());

        TextView ratingText = binding.ratingText;
        RatingBar ratingBar = binding.ratingBar;

        ratingText.setText(String.valueOf(activity.getPresenter().getOverallRating(activity.getReviewInProgress())));
        ratingBar.setRating((float) activity.getPresenter().getOverallRating(activity.getReviewInProgress()));

        ViewHolder viewHolder = new ViewHolder(binding.getRoot());

        // DialogPlus shows the content centered and full width, slides in and out from the bottom,
        // and dismisses on back press or on any item click.
        DialogPlus dialog = DialogPlus.newDialog(requireActivity())
                .setContentHolder(viewHolder)
                .setGravity(Gravity.CENTER)
                .setInAnimation(R.anim.slide_in_bottom)
                .setOutAnimation(R.anim.slide_out_bottom)
                .setContentWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnBackPressListener(DialogPlus::dismiss)
                .setOnItemClickListener((dialog1, item, view, position) -> dialog1.dismiss())
                .create();
        dialog.show();
    }

    /**
     * Appends one row per port review to portsOfCallLayout without clearing it first;
     * getPortReviews() must be non-null, or the enhanced for loop throws.
     */
    private void bindPortReviews() {
        for (WritePortReview portReview : review.getPortReviews()) {
            FullReviewAttributeItemBinding binding = FullReviewAttributeItemBinding.inflate(getLayoutInflater(), portsOfCallLayout, false);
            TextView title = binding.title;
            TextView comment = binding.comment;
            TextView didNotVisitBody = binding.didNotVisitPortTextview;
            RatingBar rating = binding.ratingBar;

            title.setText(portReview.getName());
            comment.setText(portReview.getComment());

            // A rating below 1 means the port was not visited: the stars are hidden and the
            // did-not-visit text is shown instead; ratings of 1 or more are shown as stars.
            if (portReview.getRating() < 1) {
                rating.setVisibility(View.GONE);
                didNotVisitBody.setVisibility(View.VISIBLE);
            } else {
                rating.setRating(portReview.getRating());
            }
            portsOfCallLayout.addView(binding.getRoot());
        }
    }

    /**
     * Maps the stored party code 1 to 5 to its label; any other code yields "", which
     * bindHeaderViews uses to hide the row.
     */
    private String getTravelingPartyText(int party) {
        switch (party) {
            case 1:
                return getString(R.string.singles_friends);
            case 2:
                return getString(R.string.couple);
            case 3:
                return getString(R.string.family_young_children);
            case 4:
                return getString(R.string.family_older_children);
            case 5:
                return getString(R.string.large_group);
            default:
                return "";
        }
    }

    /**
     * Fills the four venue sections in turn; each helper filters the review's full venue list by
     * its own section code and works on its own views, so their order does not affect the result.
     */
    private void bindVenueReviews() {
        bindChildrensVenueReviews();

        bindOnboardVenueReviews();

        bindEntertainmentVenueReviews();

        bindFoodDrinkVenueReviews();
    }

    /**
     * When the full venue list is null or empty, it returns before touching any view, leaving the
     * section at its layout default.
     */
    private void bindOnboardVenueReviews() {
        List<WriteVenueReview> reviews = activity.getReviewInProgress().getVenueReviews();
        ArrayList<WriteVenueReview> venueReviews = new ArrayList<>();

        if (reviews == null || reviews.isEmpty()) {
            return;
        }

        for (WriteVenueReview review : reviews) {
            // The section is picked by comparing each venue review's section value with
            // RateShipExperiencesFragment's request-code constant for onboard activities.
            if (review.getVenueSection() == RateShipExperiencesFragment.REQUEST_CODE_ADD_ONBOARD_ACT_VENUE_REVIEW) {
                venueReviews.add(review);
            }
        }

        // Unlike the other three sections, this list is cleared even when no onboard venue
        // matched.
        onboardVenueList.removeAllViews();

        if (!venueReviews.isEmpty()) {
            onboardLayout.setVisibility(View.VISIBLE);
            onboardVenueCountText.setText(requireActivity().getResources().getQuantityString(R.plurals.num_venue_reviews_title, venueReviews.size(), venueReviews.size()));
            // Adds one row per match up to MAX_VENUE_REVIEWS, breaking early on fewer: with two
            // matches and a larger limit, rows 0 and 1 are added and the loop stops at i == 2.
            for (int i = 0; i < RateShipExperiencesFragment.MAX_VENUE_REVIEWS; i++) {
                if (i == venueReviews.size()) {
                    break;
                }

                VenueReviewItemBinding binding = VenueReviewItemBinding.inflate(getLayoutInflater(), onboardVenueList, false);
                TextView venueName = binding.venueName;
                ImageView venueImage = binding.venueImage;

                venueName.setText(venueReviews.get(i).getName());
                GlideUtil.loadImageUrl(venueReviews.get(i).getImageUrl(), venueImage);

                // Tapping any row opens VenueReviewActivity with the whole filtered onboard list,
                // the review in progress and the cruise id, not just the tapped venue.
                binding.getRoot().setOnClickListener(v -> startActivity(VenueReviewActivity.getActivityStartIntent(requireActivity(),
                        venueReviews, activity.getReviewInProgress(), false, activity.getCruise().getId())));

                onboardVenueList.addView(binding.getRoot());
            }
            // The view-all link is made visible only when matches exceed the shown limit; this
            // method never hides it again, so its hidden state comes from the layout.
            if (venueReviews.size() > RateShipExperiencesFragment.MAX_VENUE_REVIEWS) {
                onboardViewAllReviews.setVisibility(View.VISIBLE);
                onboardViewAllReviews.setOnClickListener(v -> startActivity(VenueReviewActivity.getActivityStartIntent(requireActivity(),
                        venueReviews, activity.getReviewInProgress(), false, activity.getCruise().getId())));
            }
        }
    }

    /**
     * Same flow as the onboard section, filtered by the entertainment section code; its list is
     * cleared only when at least one review matches.
     */
    private void bindEntertainmentVenueReviews() {
        List<WriteVenueReview> reviews = activity.getReviewInProgress().getVenueReviews();
        ArrayList<WriteVenueReview> venueReviews = new ArrayList<>();

        if (reviews == null || reviews.isEmpty()) {
            return;
        }

        for (WriteVenueReview review : reviews) {
            if (review.getVenueSection() == RateShipExperiencesFragment.REQUEST_CODE_ADD_ENTERTAINMENT_VENUE_REVIEW) {
                venueReviews.add(review);
            }
        }

        // Showing the section, setting the count text and rebuilding the rows all happen only when
        // at least one entertainment venue review matched.
        if (!venueReviews.isEmpty()) {
            entertainmentLayout.setVisibility(View.VISIBLE);
            entertainmentVenueCountText.setText(requireActivity().getResources().getQuantityString(R.plurals.num_venue_reviews_title,
                    venueReviews.size(), venueReviews.size()));
            entertainmentVenueList.removeAllViews();
            for (int i = 0; i < RateShipExperiencesFragment.MAX_VENUE_REVIEWS; i++) {
                if (i == venueReviews.size()) {
                    break;
                }

                VenueReviewItemBinding binding = VenueReviewItemBinding.inflate(getLayoutInflater(), entertainmentVenueList, false);
                TextView venueName = binding.venueName;
                ImageView venueImage = binding.venueImage;

                venueName.setText(venueReviews.get(i).getName());
                GlideUtil.loadImageUrl(venueReviews.get(i).getImageUrl(), venueImage);

                binding.getRoot().setOnClickListener(v -> startActivity(VenueReviewActivity.getActivityStartIntent(requireActivity(),
                        venueReviews, activity.getReviewInProgress(), false, activity.getCruise().getId())));

                entertainmentVenueList.addView(binding.getRoot());
            }
            if (venueReviews.size() > RateShipExperiencesFragment.MAX_VENUE_REVIEWS) {
                entertainmentViewAllReviews.setVisibility(View.VISIBLE);
                entertainmentViewAllReviews.setOnClickListener(v -> startActivity(VenueReviewActivity.getActivityStartIntent(requireActivity(),
                        venueReviews, activity.getReviewInProgress(), false, activity.getCruise().getId())));
            }
        }
    }

    /**
     * Same flow again for the food and drink section code, capped at MAX_VENUE_REVIEWS rows with a
     * view-all link beyond that.
     */
    private void bindFoodDrinkVenueReviews() {
        List<WriteVenueReview> reviews = activity.getReviewInProgress().getVenueReviews();
        ArrayList<WriteVenueReview> venueReviews = new ArrayList<>();

        if (reviews == null || reviews.isEmpty()) {
            return;
        }

        for (WriteVenueReview review : reviews) {
            if (review.getVenueSection() == RateShipExperiencesFragment.REQUEST_CODE_ADD_FOOD_DRINK_VENUE_REVIEW) {
                venueReviews.add(review);
            }
        }

        // With no matching food and drink reviews, the section keeps its layout visibility and its
        // old rows.
        if (!venueReviews.isEmpty()) {
            foodDrinkLayout.setVisibility(View.VISIBLE);
            foodDrinkVenueCountText.setText(requireActivity().getResources().getQuantityString(R.plurals.num_venue_reviews_title,
                    venueReviews.size(), venueReviews.size()));
            foodDrinkVenueList.removeAllViews();
            for (int i = 0; i < RateShipExperiencesFragment.MAX_VENUE_REVIEWS; i++) {
                if (i == venueReviews.size()) {
                    break;
                }

                VenueReviewItemBinding binding = VenueReviewItemBinding.inflate(getLayoutInflater(), foodDrinkVenueList, false);
                TextView venueName = binding.venueName;
                ImageView venueImage = binding.venueImage;

                venueName.setText(venueReviews.get(i).getName());
                GlideUtil.loadImageUrl(venueReviews.get(i).getImageUrl(), venueImage);

                binding.getRoot().setOnClickListener(v -> startActivity(VenueReviewActivity.getActivityStartIntent(requireActivity(),
                        venueReviews, activity.getReviewInProgress(), false, activity.getCruise().getId())));

                foodDrinkVenueList.addView(binding.getRoot());
            }
            if (venueReviews.size() > RateShipExperiencesFragment.MAX_VENUE_REVIEWS) {
                foodDrinkViewAllReviews.setVisibility(View.VISIBLE);
                foodDrinkViewAllReviews.setOnClickListener(v -> startActivity(VenueReviewActivity.getActivityStartIntent(requireActivity(),
                        venueReviews, activity.getReviewInProgress(), false, activity.getCruise().getId())));
            }
        }
    }

    /**
     * Same flow for the children's section code; it runs first in bindVenueReviews, but it shares
     * no views with the other sections.
     */
    private void bindChildrensVenueReviews() {
        List<WriteVenueReview> reviews = activity.getReviewInProgress().getVenueReviews();
        ArrayList<WriteVenueReview> venueReviews = new ArrayList<>();

        if (reviews == null || reviews.isEmpty()) {
            return;
        }

        for (WriteVenueReview review : reviews) {
            if (review.getVenueSection() == RateShipExperiencesFragment.REQUEST_CODE_ADD_CHILDRENS_VENUE_REVIEW) {
                venueReviews.add(review);
            }
        }

        // Rows and the view-all link both open VenueReviewActivity with the full filtered
        // children's list.
        if (!venueReviews.isEmpty()) {
            childrensLayout.setVisibility(View.VISIBLE);
            childrensVenueCountText.setText(requireActivity().getResources().getQuantityString(R.plurals.num_venue_reviews_title,
                    venueReviews.size(), venueReviews.size()));
            childrensVenueList.removeAllViews();
            for (int i = 0; i < RateShipExperiencesFragment.MAX_VENUE_REVIEWS; i++) {
                if (i == venueReviews.size()) {
                    break;
                }

                VenueReviewItemBinding binding = VenueReviewItemBinding.inflate(getLayoutInflater(), childrensVenueList, false);
                TextView venueName = binding.venueName;
                ImageView venueImage = binding.venueImage;

                venueName.setText(venueReviews.get(i).getName());
                GlideUtil.loadImageUrl(venueReviews.get(i).getImageUrl(), venueImage);

                binding.getRoot().setOnClickListener(v -> startActivity(VenueReviewActivity.getActivityStartIntent(requireActivity(),
                        venueReviews, activity.getReviewInProgress(), false, activity.getCruise().getId())));

                childrensVenueList.addView(binding.getRoot());
            }
            if (venueReviews.size() > RateShipExperiencesFragment.MAX_VENUE_REVIEWS) {
                childrensViewAllReviews.setVisibility(View.VISIBLE);
                childrensViewAllReviews.setOnClickListener(v -> startActivity(VenueReviewActivity.getActivityStartIntent(requireActivity(),
                        venueReviews, activity.getReviewInProgress(), false, activity.getCruise().getId())));
            }
        }
    }

    /**
     * Public entry point for the rating bar's click listener, kept separate so the dialog can also
     * be opened by calling it directly.
     */
    public void onRatingLayoutClicked() {
        showReviewExplanation();
    }

    /**
     * Logs the cruise id first, then branches on connectivity. Online, the submit is handed to the
     * activity with the notification choice. Offline, nothing is submitted: an analytics event
     * records the attempt with the "Offline" label, -1L and an empty string, and the no-network
     * dialog is shown.
     */
    public void onSubmitReviewClicked() {
        Timber.d("Submitting review for rollcallId %s", activity.getCruise().getId());
        if (isOnline()) {
            activity.submitReview(notificationCheckBox.isChecked());
        } else {
            WriteReviewAnalytics.logReviewSubmission(requireActivity(), cruise, "Offline", -1L, "", notificationCheckBox.isChecked());
            showNoNetworkDialog();
        }
    }

    /**
     * Flips the checkbox so a tap anywhere on the row behaves like a tap on the box itself.
     */
    public void notificationRowClicked() {
        notificationCheckBox.setChecked(!notificationCheckBox.isChecked());
    }

    /**
     * Handles a successful post. It starts fetching app-review info, stores the server's review id
     * on the in-progress review, saves it, keeps the response for sharing and hides the
     * notification row. It then shows a thank-you dialog that cannot be cancelled, so the user
     * must pick Share or No thanks.
     */
    void onPostSuccess(ReviewPostResponse postResponse) {
        AppReviewUtil reviewUtil = new AppReviewUtil();
        reviewUtil.fetchReviewInfo(requireActivity());
        // The submitted id is set before saveReview so the saved copy of the review carries the id
        // returned by the server.
        activity.getReviewInProgress().setSubmittedId(postResponse.getReviewEntity().getId());
        activity.saveReview();

        // Must be stored before the dialog offers Share, because every share callback reads the
        // review entity from this response.
        response = postResponse;
        notificationLayout.setVisibility(View.GONE);

        // Share opens ShareDialogFragment, whose callbacks below finish the activity. On No
        // thanks, a user who has not yet reviewed the app is sent to launchReview and marked as
        // having reviewed, which leaves this screen open; a user who already has simply finishes
        // the activity.
        new AlertDialog.Builder(requireActivity(), android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(R.string.thank_you)
                .setMessage(R.string.your_review_has_been_posted)
                .setPositiveButton(R.string.share, (dialog, which) ->
                        showDialogFragment(ShareDialogFragment.newInstance(getString(R.string.share_review), true), "ShareDialogFragment"))
                .setNegativeButton(R.string.no_thanks, (dialog, which) -> {
                    dialog.dismiss();
                    if (!User.CurrentUser.hasReviewedApp()) {
                        reviewUtil.launchReview();
                        User.CurrentUser.setAppReviewed();
                    } else {
                        requireActivity().finish();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Shares the posted review's content URL through FacebookUtils, then finishes the activity;
     * response must already be set.
     */
    @Override
    public void shareOnFacebook() {
        FacebookUtils.shareLink(requireActivity(), response.getReviewEntity().getContentUrl());
        requireActivity().finish();
    }

    /**
     * Builds a Review from the posted entity with both flags false and emails it along with the
     * overall rating taken from the review field, then finishes the activity.
     */
    @Override
    public void shareViaEmail() {
        EmailUtil.shareReview(getContext(), Review.newInstance(response.getReviewEntity(), false, false), review.getOverallRating());
        requireActivity().finish();
    }

    /**
     * Hands the content URL to the system share flow through ShareUtils, then finishes the
     * activity.
     */
    @Override
    public void shareViaOtherApps() {
        ShareUtils.shareUrl(requireActivity(), response.getReviewEntity().getContentUrl());
        requireActivity().finish();
    }

    /**
     * Finishes the activity through the stored activity field instead of requireActivity(), so it
     * relies on onViewCreated having run.
     */
    @Override
    public void finishOnCancel() {
        activity.finish();
    }
}
