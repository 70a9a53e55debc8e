/*
 * Binds a review-submission screen whose root is a ScrollView, keeping one typed, final reference
 * to each id-bearing child so callers reach views through fields instead of repeated id lookups.
 * Control runs from either inflate overload into bind, which walks the ids in a fixed order and
 * passes every found view to the private constructor. If any lookup comes back null, bind stops at
 * that id and throws a NullPointerException naming it, so no partly filled instance is ever
 * returned. The root view is held twice: privately for getRoot and publicly as reviewLayout.
 */
package norrerel.carnival.databinding;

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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

/**
 * Instances are immutable holders: every field is final and set once in the private constructor.
 * The only ways to obtain one are inflate and bind, which either succeed with every view present
 * or throw.
 */
public final class LayoutSubmitCruiseReviewBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object that bind also passes in as reviewLayout, so the
   * two fields never differ.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field refers to the live view found in the hierarchy, not a copy. Setting
   * text, ratings or visibility through a field therefore changes what the screen shows.
   */
  @NonNull
  public final TextView cabinNumber;

  @NonNull
  public final LinearLayout cabinNumberLayout;

  @NonNull
  public final TextView cabinStateroomComment;

  @NonNull
  public final LinearLayout cabinStateroomLayout;

  @NonNull
  public final RatingBar cabinStateroomRatingBar;

  @NonNull
  public final TextView childrensProgramsComment;

  @NonNull
  public final LinearLayout childrensProgramsLayout;

  @NonNull
  public final RatingBar childrensProgramsRatingBar;

  @NonNull
  public final LinearLayout childrensVenueLayout;

  @NonNull
  public final TextView childrensVenueReviewCount;

  @NonNull
  public final LinearLayout childrensVenueReviewList;

  /**
   * The field's static type is TextView. Even if the layout declares a subclass, only TextView
   * members are reachable through it without a cast.
   */
  @NonNull
  public final TextView childrensViewAllVenueReviews;

  @NonNull
  public final TextView disembarkationComment;

  @NonNull
  public final LinearLayout disembarkationLayout;

  @NonNull
  public final RatingBar disembarkationRatingBar;

  @NonNull
  public final TextView embarkationComment;

  @NonNull
  public final LinearLayout embarkationLayout;

  @NonNull
  public final RatingBar embarkationRatingBar;

  @NonNull
  public final TextView entertainmentComment;

  @NonNull
  public final LinearLayout entertainmentLayout;

  @NonNull
  public final RatingBar entertainmentRatingBar;

  @NonNull
  public final LinearLayout entertainmentVenueLayout;

  @NonNull
  public final TextView entertainmentVenueReviewCount;

  @NonNull
  public final LinearLayout entertainmentVenueReviewList;

  @NonNull
  public final TextView entertainmentViewAllVenueReviews;

  @NonNull
  public final TextView foodAndDiningComment;

  @NonNull
  public final LinearLayout foodAndDiningLayout;

  @NonNull
  public final RatingBar foodAndDiningRatingBar;

  @NonNull
  public final LinearLayout foodDrinkVenueLayout;

  @NonNull
  public final TextView foodDrinkVenueReviewCount;

  @NonNull
  public final LinearLayout foodDrinkVenueReviewList;

  @NonNull
  public final TextView foodDrinkViewAllVenueReviews;

  @NonNull
  public final CheckBox notificationCheckBox;

  /**
   * The container and the check box inside it are bound to separate ids. Code can hide the whole
   * row through this field while still reading the check box state through notificationCheckBox.
   */
  @NonNull
  public final RelativeLayout notificationCheckBoxLayout;

  @NonNull
  public final TextView onboardActivitiesComment;

  @NonNull
  public final LinearLayout onboardActivitiesLayout;

  @NonNull
  public final RatingBar onboardActivitiesRatingBar;

  @NonNull
  public final LinearLayout onboardVenueLayout;

  @NonNull
  public final TextView onboardVenueReviewCount;

  @NonNull
  public final LinearLayout onboardVenueReviewList;

  @NonNull
  public final TextView onboardViewAllVenueReviews;

  @NonNull
  public final TextView photoCount;

  @NonNull
  public final LinearLayout photoLayout;

  @NonNull
  public final HorizontalScrollView photoScrollview;

  @NonNull
  public final TextView portsOfCallHeaderText;

  @NonNull
  public final LinearLayout portsOfCallLayout;

  /**
   * The unprefixed rating bar is its own field, separate from the per-category bars such as
   * shipQualityRatingBar. Each is bound to its own id, so reading one never reflects another.
   */
  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final RelativeLayout ratingLayout;

  @NonNull
  public final TextView ratingText;

  /**
   * Unlike the other public fields, this one is not found by id. bind casts the root itself,
   * because the child lookup it uses only searches beneath the root and would never return it.
   */
  @NonNull
  public final ScrollView reviewLayout;

  @NonNull
  public final TextView reviewSummaryComment;

  @NonNull
  public final TextView reviewSummaryTitle;

  @NonNull
  public final TextView reviewTitle;

  @NonNull
  public final TextView sailDate;

  @NonNull
  public final LinearLayout sailDateLayout;

  @NonNull
  public final TextView serviceAndStaffComment;

  @NonNull
  public final LinearLayout serviceAndStaffLayout;

  @NonNull
  public final RatingBar serviceAndStaffRatingBar;

  @NonNull
  public final TextView shipExperiencesTextview;

  @NonNull
  public final ImageView shipImage;

  @NonNull
  public final TextView shipName;

  @NonNull
  public final TextView shipQualityComment;

  @NonNull
  public final LinearLayout shipQualityLayout;

  @NonNull
  public final RatingBar shipQualityRatingBar;

  @NonNull
  public final LinearLayout shipTipLayout;

  @NonNull
  public final TextView shipTipText;

  @NonNull
  public final TextView submitExplanationText;

  @NonNull
  public final Button submitReviewButton;

  @NonNull
  public final TextView traveledAs;

  @NonNull
  public final LinearLayout traveledAsLayout;

  /**
   * The constructor is private so bind is the sole path to an instance, which means every argument
   * has already been checked for null. Parameters follow the field order. Many share a type, so
   * swapping two TextView arguments would still compile but would wire each field to the wrong
   * view; the call in bind and this list must change together.
   */
  private LayoutSubmitCruiseReviewBinding(@NonNull ScrollView rootView,
      @NonNull TextView cabinNumber, @NonNull LinearLayout cabinNumberLayout,
      @NonNull TextView cabinStateroomComment, @NonNull LinearLayout cabinStateroomLayout,
      @NonNull RatingBar cabinStateroomRatingBar, @NonNull TextView childrensProgramsComment,
      @NonNull LinearLayout childrensProgramsLayout, @NonNull RatingBar childrensProgramsRatingBar,
      @NonNull LinearLayout childrensVenueLayout, @NonNull TextView childrensVenueReviewCount,
      @NonNull LinearLayout childrensVenueReviewList,
      @NonNull TextView childrensViewAllVenueReviews, @NonNull TextView disembarkationComment,
      @NonNull LinearLayout disembarkationLayout, @NonNull RatingBar disembarkationRatingBar,
      @NonNull TextView embarkationComment, @NonNull LinearLayout embarkationLayout,
      @NonNull RatingBar embarkationRatingBar, @NonNull TextView entertainmentComment,
      @NonNull LinearLayout entertainmentLayout, @NonNull RatingBar entertainmentRatingBar,
      @NonNull LinearLayout entertainmentVenueLayout,
      @NonNull TextView entertainmentVenueReviewCount,
      @NonNull LinearLayout entertainmentVenueReviewList,
      @NonNull TextView entertainmentViewAllVenueReviews,
      @NonNull TextView foodAndDiningComment, @NonNull LinearLayout foodAndDiningLayout,
      @NonNull RatingBar foodAndDiningRatingBar, @NonNull LinearLayout foodDrinkVenueLayout,
      @NonNull TextView foodDrinkVenueReviewCount,
      @NonNull LinearLayout foodDrinkVenueReviewList,
      @NonNull TextView foodDrinkViewAllVenueReviews, @NonNull CheckBox notificationCheckBox,
      @NonNull RelativeLayout notificationCheckBoxLayout,
      @NonNull TextView onboardActivitiesComment, @NonNull LinearLayout onboardActivitiesLayout,
      @NonNull RatingBar onboardActivitiesRatingBar, @NonNull LinearLayout onboardVenueLayout,
      @NonNull TextView onboardVenueReviewCount, @NonNull LinearLayout onboardVenueReviewList,
      @NonNull TextView onboardViewAllVenueReviews, @NonNull TextView photoCount,
      @NonNull LinearLayout photoLayout, @NonNull HorizontalScrollView photoScrollview,
      @NonNull TextView portsOfCallHeaderText, @NonNull LinearLayout portsOfCallLayout,
      @NonNull RatingBar ratingBar, @NonNull RelativeLayout ratingLayout,
      @NonNull TextView ratingText, @NonNull ScrollView reviewLayout,
      @NonNull TextView reviewSummaryComment, @NonNull TextView reviewSummaryTitle,
      @NonNull TextView reviewTitle, @NonNull TextView sailDate,
      @NonNull LinearLayout sailDateLayout, @NonNull TextView serviceAndStaffComment,
      @NonNull LinearLayout serviceAndStaffLayout, @NonNull RatingBar serviceAndStaffRatingBar,
      @NonNull TextView shipExperiencesTextview, @NonNull ImageView shipImage,
      @NonNull TextView shipName, @NonNull TextView shipQualityComment,
      @NonNull LinearLayout shipQualityLayout, @NonNull RatingBar shipQualityRatingBar,
      @NonNull LinearLayout shipTipLayout, @NonNull TextView shipTipText,
      @NonNull TextView submitExplanationText, @NonNull Button submitReviewButton,
      @NonNull TextView traveledAs, @NonNull LinearLayout traveledAsLayout) {
    // These are plain reference assignments, and their order carries no meaning. Each final field
    // must be assigned exactly once here, or the class does not compile.
    this.rootView = rootView;
    this.cabinNumber = cabinNumber;
    this.cabinNumberLayout = cabinNumberLayout;
    this.cabinStateroomComment = cabinStateroomComment;
    this.cabinStateroomLayout = cabinStateroomLayout;
    this.cabinStateroomRatingBar = cabinStateroomRatingBar;
    this.childrensProgramsComment = childrensProgramsComment;
    this.childrensProgramsLayout = childrensProgramsLayout;
    this.childrensProgramsRatingBar = childrensProgramsRatingBar;
    this.childrensVenueLayout = childrensVenueLayout;
    this.childrensVenueReviewCount = childrensVenueReviewCount;
    this.childrensVenueReviewList = childrensVenueReviewList;
    this.childrensViewAllVenueReviews = childrensViewAllVenueReviews;
    this.disembarkationComment = disembarkationComment;
    this.disembarkationLayout = disembarkationLayout;
    this.disembarkationRatingBar = disembarkationRatingBar;
    this.embarkationComment = embarkationComment;
    this.embarkationLayout = embarkationLayout;
    this.embarkationRatingBar = embarkationRatingBar;
    this.entertainmentComment = entertainmentComment;
    this.entertainmentLayout = entertainmentLayout;
    this.entertainmentRatingBar = entertainmentRatingBar;
    this.entertainmentVenueLayout = entertainmentVenueLayout;
    this.entertainmentVenueReviewCount = entertainmentVenueReviewCount;
    this.entertainmentVenueReviewList = entertainmentVenueReviewList;
    this.entertainmentViewAllVenueReviews = entertainmentViewAllVenueReviews;
    this.foodAndDiningComment = foodAndDiningComment;
    this.foodAndDiningLayout = foodAndDiningLayout;
    this.foodAndDiningRatingBar = foodAndDiningRatingBar;
    this.foodDrinkVenueLayout = foodDrinkVenueLayout;
    this.foodDrinkVenueReviewCount = foodDrinkVenueReviewCount;
    this.foodDrinkVenueReviewList = foodDrinkVenueReviewList;
    this.foodDrinkViewAllVenueReviews = foodDrinkViewAllVenueReviews;
    this.notificationCheckBox = notificationCheckBox;
    this.notificationCheckBoxLayout = notificationCheckBoxLayout;
    this.onboardActivitiesComment = onboardActivitiesComment;
    this.onboardActivitiesLayout = onboardActivitiesLayout;
    this.onboardActivitiesRatingBar = onboardActivitiesRatingBar;
    this.onboardVenueLayout = onboardVenueLayout;
    this.onboardVenueReviewCount = onboardVenueReviewCount;
    this.onboardVenueReviewList = onboardVenueReviewList;
    this.onboardViewAllVenueReviews = onboardViewAllVenueReviews;
    this.photoCount = photoCount;
    this.photoLayout = photoLayout;
    this.photoScrollview = photoScrollview;
    this.portsOfCallHeaderText = portsOfCallHeaderText;
    this.portsOfCallLayout = portsOfCallLayout;
    this.ratingBar = ratingBar;
    this.ratingLayout = ratingLayout;
    this.ratingText = ratingText;
    // Receives the same object as rootView, because bind passes the cast root for both arguments.
    this.reviewLayout = reviewLayout;
    this.reviewSummaryComment = reviewSummaryComment;
    this.reviewSummaryTitle = reviewSummaryTitle;
    this.reviewTitle = reviewTitle;
    this.sailDate = sailDate;
    this.sailDateLayout = sailDateLayout;
    this.serviceAndStaffComment = serviceAndStaffComment;
    this.serviceAndStaffLayout = serviceAndStaffLayout;
    this.serviceAndStaffRatingBar = serviceAndStaffRatingBar;
    this.shipExperiencesTextview = shipExperiencesTextview;
    this.shipImage = shipImage;
    this.shipName = shipName;
    this.shipQualityComment = shipQualityComment;
    this.shipQualityLayout = shipQualityLayout;
    this.shipQualityRatingBar = shipQualityRatingBar;
    this.shipTipLayout = shipTipLayout;
    this.shipTipText = shipTipText;
    this.submitExplanationText = submitExplanationText;
    this.submitReviewButton = submitReviewButton;
    this.traveledAs = traveledAs;
    this.traveledAsLayout = traveledAsLayout;
  }

  /**
   * Satisfies the ViewBinding contract. Callers hand this root to setContentView or add it to a
   * container; the binding itself never attaches it anywhere.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching. With a null parent the inflater has no
   * container to build layout parameters from, so the root's layout_ attributes from the XML are
   * not applied until the root is added to something.
   */
  @NonNull
  public static LayoutSubmitCruiseReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because it is dereferenced
   * to add the view. With false, parent only serves as the source of layout parameters.
   */
  @NonNull
  public static LayoutSubmitCruiseReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root. With true it would return
    // parent instead, and bind would then receive the container rather than the ScrollView. The
    // parent is still passed so that layout parameters suited to it are generated for the root.
    View root = inflater.inflate(R.layout.layout_submit_cruise_review, parent, false);
    // Adding the view by hand after inflation gives the same attached result as letting the
    // inflater do it. It also keeps the inflated root in hand for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after attaching gives the same result, because every lookup searches only the root's
    // own subtree. Adding the root to parent does not change that subtree.
    return bind(root);
  }

  /**
   * Accepts any already inflated view of this layout. Precondition: rootView must be a ScrollView.
   * If it is not a ViewGroup at all, for example a lone TextView, every child lookup returns null
   * and the first one fails, naming cabin_number. If it is some other ViewGroup that holds the
   * ids, the cast of the root fails with ClassCastException once the lookups before it have
   * succeeded.
   */
  @NonNull
  public static LayoutSubmitCruiseReviewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The return at the end of this labeled block is its only normal exit. Any code after the
    // block runs only because a break fired, so the error path needs no flag.
    missingId: {
      // Storing the id before each lookup is what lets the failure path name the view. The
      // variable always holds the id being searched at the moment a break happens.
      id = R.id.cabin_number;
      // findChildViewById searches each child of rootView and their descendants, not rootView
      // itself. Its generic result is cast to the declared type on assignment, so a view with this
      // id but another type throws ClassCastException here instead of being reported as missing.
      TextView cabinNumber = ViewBindings.findChildViewById(rootView, id);
      if (cabinNumber == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of the id names, and the first miss ends the search. If
      // both cabin_number_layout and traveled_as_layout were absent, only cabin_number_layout
      // would appear in the error.
      id = R.id.cabin_number_layout;
      LinearLayout cabinNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (cabinNumberLayout == null) {
        break missingId;
      }

      id = R.id.cabin_stateroom_comment;
      TextView cabinStateroomComment = ViewBindings.findChildViewById(rootView, id);
      if (cabinStateroomComment == null) {
        break missingId;
      }

      id = R.id.cabin_stateroom_layout;
      LinearLayout cabinStateroomLayout = ViewBindings.findChildViewById(rootView, id);
      if (cabinStateroomLayout == null) {
        break missingId;
      }

      // A view found under a rating-bar id must be a RatingBar or a subclass. Any other widget
      // carrying this id fails the assignment with ClassCastException.
      id = R.id.cabin_stateroom_rating_bar;
      RatingBar cabinStateroomRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (cabinStateroomRatingBar == null) {
        break missingId;
      }

      id = R.id.childrens_programs_comment;
      TextView childrensProgramsComment = ViewBindings.findChildViewById(rootView, id);
      if (childrensProgramsComment == null) {
        break missingId;
      }

      id = R.id.childrens_programs_layout;
      LinearLayout childrensProgramsLayout = ViewBindings.findChildViewById(rootView, id);
      if (childrensProgramsLayout == null) {
        break missingId;
      }

      id = R.id.childrens_programs_rating_bar;
      RatingBar childrensProgramsRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (childrensProgramsRatingBar == null) {
        break missingId;
      }

      id = R.id.childrens_venue_layout;
      LinearLayout childrensVenueLayout = ViewBindings.findChildViewById(rootView, id);
      if (childrensVenueLayout == null) {
        break missingId;
      }

      id = R.id.childrens_venue_review_count;
      TextView childrensVenueReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (childrensVenueReviewCount == null) {
        break missingId;
      }

      id = R.id.childrens_venue_review_list;
      LinearLayout childrensVenueReviewList = ViewBindings.findChildViewById(rootView, id);
      if (childrensVenueReviewList == null) {
        break missingId;
      }

      id = R.id.childrens_view_all_venue_reviews;
      TextView childrensViewAllVenueReviews = ViewBindings.findChildViewById(rootView, id);
      if (childrensViewAllVenueReviews == null) {
        break missingId;
      }

      id = R.id.disembarkation_comment;
      TextView disembarkationComment = ViewBindings.findChildViewById(rootView, id);
      if (disembarkationComment == null) {
        break missingId;
      }

      id = R.id.disembarkation_layout;
      LinearLayout disembarkationLayout = ViewBindings.findChildViewById(rootView, id);
      if (disembarkationLayout == null) {
        break missingId;
      }

      id = R.id.disembarkation_rating_bar;
      RatingBar disembarkationRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (disembarkationRatingBar == null) {
        break missingId;
      }

      id = R.id.embarkation_comment;
      TextView embarkationComment = ViewBindings.findChildViewById(rootView, id);
      if (embarkationComment == null) {
        break missingId;
      }

      id = R.id.embarkation_layout;
      LinearLayout embarkationLayout = ViewBindings.findChildViewById(rootView, id);
      if (embarkationLayout == null) {
        break missingId;
      }

      id = R.id.embarkation_rating_bar;
      RatingBar embarkationRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (embarkationRatingBar == null) {
        break missingId;
      }

      id = R.id.entertainment_comment;
      TextView entertainmentComment = ViewBindings.findChildViewById(rootView, id);
      if (entertainmentComment == null) {
        break missingId;
      }

      id = R.id.entertainment_layout;
      LinearLayout entertainmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (entertainmentLayout == null) {
        break missingId;
      }

      id = R.id.entertainment_rating_bar;
      RatingBar entertainmentRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (entertainmentRatingBar == null) {
        break missingId;
      }

      id = R.id.entertainment_venue_layout;
      LinearLayout entertainmentVenueLayout = ViewBindings.findChildViewById(rootView, id);
      if (entertainmentVenueLayout == null) {
        break missingId;
      }

      id = R.id.entertainment_venue_review_count;
      TextView entertainmentVenueReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (entertainmentVenueReviewCount == null) {
        break missingId;
      }

      id = R.id.entertainment_venue_review_list;
      LinearLayout entertainmentVenueReviewList = ViewBindings.findChildViewById(rootView, id);
      if (entertainmentVenueReviewList == null) {
        break missingId;
      }

      id = R.id.entertainment_view_all_venue_reviews;
      TextView entertainmentViewAllVenueReviews = ViewBindings.findChildViewById(rootView, id);
      if (entertainmentViewAllVenueReviews == null) {
        break missingId;
      }

      id = R.id.food_and_dining_comment;
      TextView foodAndDiningComment = ViewBindings.findChildViewById(rootView, id);
      if (foodAndDiningComment == null) {
        break missingId;
      }

      id = R.id.food_and_dining_layout;
      LinearLayout foodAndDiningLayout = ViewBindings.findChildViewById(rootView, id);
      if (foodAndDiningLayout == null) {
        break missingId;
      }

      id = R.id.food_and_dining_rating_bar;
      RatingBar foodAndDiningRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (foodAndDiningRatingBar == null) {
        break missingId;
      }

      id = R.id.food_drink_venue_layout;
      LinearLayout foodDrinkVenueLayout = ViewBindings.findChildViewById(rootView, id);
      if (foodDrinkVenueLayout == null) {
        break missingId;
      }

      id = R.id.food_drink_venue_review_count;
      TextView foodDrinkVenueReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (foodDrinkVenueReviewCount == null) {
        break missingId;
      }

      id = R.id.food_drink_venue_review_list;
      LinearLayout foodDrinkVenueReviewList = ViewBindings.findChildViewById(rootView, id);
      if (foodDrinkVenueReviewList == null) {
        break missingId;
      }

      id = R.id.food_drink_view_all_venue_reviews;
      TextView foodDrinkViewAllVenueReviews = ViewBindings.findChildViewById(rootView, id);
      if (foodDrinkViewAllVenueReviews == null) {
        break missingId;
      }

      // The view with this id must be a CheckBox or a subclass. A different widget under this id
      // stops bind with ClassCastException, not with the missing-view error below.
      id = R.id.notification_check_box;
      CheckBox notificationCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (notificationCheckBox == null) {
        break missingId;
      }

      id = R.id.notification_check_box_layout;
      RelativeLayout notificationCheckBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationCheckBoxLayout == null) {
        break missingId;
      }

      id = R.id.onboard_activities_comment;
      TextView onboardActivitiesComment = ViewBindings.findChildViewById(rootView, id);
      if (onboardActivitiesComment == null) {
        break missingId;
      }

      id = R.id.onboard_activities_layout;
      LinearLayout onboardActivitiesLayout = ViewBindings.findChildViewById(rootView, id);
      if (onboardActivitiesLayout == null) {
        break missingId;
      }

      id = R.id.onboard_activities_rating_bar;
      RatingBar onboardActivitiesRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (onboardActivitiesRatingBar == null) {
        break missingId;
      }

      id = R.id.onboard_venue_layout;
      LinearLayout onboardVenueLayout = ViewBindings.findChildViewById(rootView, id);
      if (onboardVenueLayout == null) {
        break missingId;
      }

      id = R.id.onboard_venue_review_count;
      TextView onboardVenueReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (onboardVenueReviewCount == null) {
        break missingId;
      }

      id = R.id.onboard_venue_review_list;
      LinearLayout onboardVenueReviewList = ViewBindings.findChildViewById(rootView, id);
      if (onboardVenueReviewList == null) {
        break missingId;
      }

      id = R.id.onboard_view_all_venue_reviews;
      TextView onboardViewAllVenueReviews = ViewBindings.findChildViewById(rootView, id);
      if (onboardViewAllVenueReviews == null) {
        break missingId;
      }

      id = R.id.photo_count;
      TextView photoCount = ViewBindings.findChildViewById(rootView, id);
      if (photoCount == null) {
        break missingId;
      }

      id = R.id.photo_layout;
      LinearLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      // It is typed as HorizontalScrollView and found by id like the rest. It is a separate view
      // from the vertical ScrollView root and is never derived from it.
      id = R.id.photo_scrollview;
      HorizontalScrollView photoScrollview = ViewBindings.findChildViewById(rootView, id);
      if (photoScrollview == null) {
        break missingId;
      }

      id = R.id.ports_of_call_header_text;
      TextView portsOfCallHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (portsOfCallHeaderText == null) {
        break missingId;
      }

      id = R.id.ports_of_call_layout;
      LinearLayout portsOfCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (portsOfCallLayout == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rating_layout;
      RelativeLayout ratingLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayout == null) {
        break missingId;
      }

      // rating_text is the last lookup before the root is read. A root that is not a ScrollView is
      // therefore only detected after every id up to this one has been found.
      id = R.id.rating_text;
      TextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for, because the child lookup never
      // matches the root itself. This cast and the one in the constructor call act on the same
      // object.
      ScrollView reviewLayout = (ScrollView) rootView;

      // Lookups resume after the root in the same alphabetical order. review_layout's slot is
      // filled by the root, and review_summary_comment comes next.
      id = R.id.review_summary_comment;
      TextView reviewSummaryComment = ViewBindings.findChildViewById(rootView, id);
      if (reviewSummaryComment == null) {
        break missingId;
      }

      id = R.id.review_summary_title;
      TextView reviewSummaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewSummaryTitle == null) {
        break missingId;
      }

      id = R.id.review_title;
      TextView reviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (reviewTitle == null) {
        break missingId;
      }

      id = R.id.sail_date;
      TextView sailDate = ViewBindings.findChildViewById(rootView, id);
      if (sailDate == null) {
        break missingId;
      }

      id = R.id.sail_date_layout;
      LinearLayout sailDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (sailDateLayout == null) {
        break missingId;
      }

      id = R.id.service_and_staff_comment;
      TextView serviceAndStaffComment = ViewBindings.findChildViewById(rootView, id);
      if (serviceAndStaffComment == null) {
        break missingId;
      }

      id = R.id.service_and_staff_layout;
      LinearLayout serviceAndStaffLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceAndStaffLayout == null) {
        break missingId;
      }

      id = R.id.service_and_staff_rating_bar;
      RatingBar serviceAndStaffRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (serviceAndStaffRatingBar == null) {
        break missingId;
      }

      id = R.id.ship_experiences_textview;
      TextView shipExperiencesTextview = ViewBindings.findChildViewById(rootView, id);
      if (shipExperiencesTextview == null) {
        break missingId;
      }

      // This is the only ImageView field. The binding only locates it and never sets its image.
      id = R.id.ship_image;
      ImageView shipImage = ViewBindings.findChildViewById(rootView, id);
      if (shipImage == null) {
        break missingId;
      }

      id = R.id.ship_name;
      TextView shipName = ViewBindings.findChildViewById(rootView, id);
      if (shipName == null) {
        break missingId;
      }

      id = R.id.ship_quality_comment;
      TextView shipQualityComment = ViewBindings.findChildViewById(rootView, id);
      if (shipQualityComment == null) {
        break missingId;
      }

      id = R.id.ship_quality_layout;
      LinearLayout shipQualityLayout = ViewBindings.findChildViewById(rootView, id);
      if (shipQualityLayout == null) {
        break missingId;
      }

      id = R.id.ship_quality_rating_bar;
      RatingBar shipQualityRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (shipQualityRatingBar == null) {
        break missingId;
      }

      id = R.id.ship_tip_layout;
      LinearLayout shipTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (shipTipLayout == null) {
        break missingId;
      }

      id = R.id.ship_tip_text;
      TextView shipTipText = ViewBindings.findChildViewById(rootView, id);
      if (shipTipText == null) {
        break missingId;
      }

      id = R.id.submit_explanation_text;
      TextView submitExplanationText = ViewBindings.findChildViewById(rootView, id);
      if (submitExplanationText == null) {
        break missingId;
      }

      // The submit button is found like any other view. This class registers no click listener, so
      // any handling has to be attached to the field by the code holding the binding.
      id = R.id.submit_review_button;
      Button submitReviewButton = ViewBindings.findChildViewById(rootView, id);
      if (submitReviewButton == null) {
        break missingId;
      }

      id = R.id.traveled_as;
      TextView traveledAs = ViewBindings.findChildViewById(rootView, id);
      if (traveledAs == null) {
        break missingId;
      }

      // This is the last lookup. Passing it means every required view exists, so the constructor
      // call below never receives null.
      id = R.id.traveled_as_layout;
      LinearLayout traveledAsLayout = ViewBindings.findChildViewById(rootView, id);
      if (traveledAsLayout == null) {
        break missingId;
      }

      // Arguments mirror the constructor's parameter order. The root is cast again here and is
      // also passed as reviewLayout, so both fields share one object.
      return new LayoutSubmitCruiseReviewBinding((ScrollView) rootView, cabinNumber,
          cabinNumberLayout, cabinStateroomComment, cabinStateroomLayout, cabinStateroomRatingBar,
          childrensProgramsComment, childrensProgramsLayout, childrensProgramsRatingBar,
          childrensVenueLayout, childrensVenueReviewCount, childrensVenueReviewList,
          childrensViewAllVenueReviews, disembarkationComment, disembarkationLayout,
          disembarkationRatingBar, embarkationComment, embarkationLayout, embarkationRatingBar,
          entertainmentComment, entertainmentLayout, entertainmentRatingBar,
          entertainmentVenueLayout, entertainmentVenueReviewCount, entertainmentVenueReviewList,
          entertainmentViewAllVenueReviews, foodAndDiningComment, foodAndDiningLayout,
          foodAndDiningRatingBar, foodDrinkVenueLayout, foodDrinkVenueReviewCount,
          foodDrinkVenueReviewList, foodDrinkViewAllVenueReviews, notificationCheckBox,
          notificationCheckBoxLayout, onboardActivitiesComment, onboardActivitiesLayout,
          onboardActivitiesRatingBar, onboardVenueLayout, onboardVenueReviewCount,
          onboardVenueReviewList, onboardViewAllVenueReviews, photoCount, photoLayout,
          photoScrollview, portsOfCallHeaderText, portsOfCallLayout, ratingBar, ratingLayout,
          ratingText, reviewLayout, reviewSummaryComment, reviewSummaryTitle, reviewTitle,
          sailDate, sailDateLayout, serviceAndStaffComment, serviceAndStaffLayout,
          serviceAndStaffRatingBar, shipExperiencesTextview, shipImage, shipName,
          shipQualityComment, shipQualityLayout, shipQualityRatingBar, shipTipLayout, shipTipText,
          submitExplanationText, submitReviewButton, traveledAs, traveledAsLayout);
    }
    // This line is reached only through a break, with id still set to the failed lookup.
    // getResourceName turns the numeric id into its package:type/entry form; a missing
    // photo_count, for example, becomes the app's package followed by :id/photo_count.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is thrown as NullPointerException, so callers catching that type also catch a
    // layout that lacks a required view. Nothing is returned on this path, and no partial binding
    // escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
