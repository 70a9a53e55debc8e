/*
 * Binds the excursion_detail_activity layout to nineteen typed fields plus the private root.
 * inflate creates the view tree and passes its root to bind; bind resolves eighteen child ids in a
 * fixed order and takes the root itself by cast as mainContent. The first id that resolves to
 * nothing ends the search with a NullPointerException naming that id, so any returned binding
 * holds every view. The view classes come from the platform, AndroidX (Toolbar, ViewPager) and the
 * CircleIndicator library, and each must match the class declared in the layout.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

import norrerel.carnival.R;

/**
 * The only instances come from bind through the private constructor; all twenty references are set
 * once and never changed.
 */
public final class ExcursionDetailActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView asLowAsText;

  @NonNull
  public final Button bookButtonLarge;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout detailContainer;

  /**
   * An AndroidX appcompat Toolbar; a platform android.widget.Toolbar at detail_toolbar would fail
   * the cast in bind.
   */
  @NonNull
  public final Toolbar detailToolbar;

  @NonNull
  public final CircleIndicator excusionPhotosPagerIndicator;

  @NonNull
  public final RatingBar excusionRating;

  @NonNull
  public final TextView excusionReviewCountText;

  @NonNull
  public final LinearLayout infoButtonContainer;

  /**
   * Same object as the private rootView, reachable through a public field as well as getRoot.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final LinearLayout overviewContainer;

  @NonNull
  public final TextView perText;

  /**
   * photosPager and excusionPhotosPagerIndicator are bound independently here; nothing in this
   * class links the indicator to the pager.
   */
  @NonNull
  public final ViewPager photosPager;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout reviewSection;

  @NonNull
  public final LinearLayout scheduleContainer;

  @NonNull
  public final TextView scheduleTitle;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final TextView termsAndConditions;

  /**
   * Parameters follow the alphabetical order of the fields, with mainContent in its sorted slot,
   * so the call in bind must list arguments in exactly this sequence.
   */
  private ExcursionDetailActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView asLowAsText, @NonNull Button bookButtonLarge,
      @NonNull TextView description, @NonNull LinearLayout detailContainer,
      @NonNull Toolbar detailToolbar, @NonNull CircleIndicator excusionPhotosPagerIndicator,
      @NonNull RatingBar excusionRating, @NonNull TextView excusionReviewCountText,
      @NonNull LinearLayout infoButtonContainer, @NonNull CoordinatorLayout mainContent,
      @NonNull LinearLayout overviewContainer, @NonNull TextView perText,
      @NonNull ViewPager photosPager, @NonNull TextView price, @NonNull LinearLayout reviewSection,
      @NonNull LinearLayout scheduleContainer, @NonNull TextView scheduleTitle,
      @NonNull Button shareButton, @NonNull TextView termsAndConditions) {
    this.rootView = rootView;
    this.asLowAsText = asLowAsText;
    this.bookButtonLarge = bookButtonLarge;
    this.description = description;
    this.detailContainer = detailContainer;
    this.detailToolbar = detailToolbar;
    this.excusionPhotosPagerIndicator = excusionPhotosPagerIndicator;
    this.excusionRating = excusionRating;
    this.excusionReviewCountText = excusionReviewCountText;
    this.infoButtonContainer = infoButtonContainer;
    this.mainContent = mainContent;
    this.overviewContainer = overviewContainer;
    this.perText = perText;
    this.photosPager = photosPager;
    this.price = price;
    this.reviewSection = reviewSection;
    this.scheduleContainer = scheduleContainer;
    this.scheduleTitle = scheduleTitle;
    this.shareButton = shareButton;
    this.termsAndConditions = termsAndConditions;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent and leaves the root detached.
   */
  @NonNull
  public static ExcursionDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, since addView is then called on it.
   */
  @NonNull
  public static ExcursionDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root; passing true would hand
    // the parent, not this layout's root, to bind.
    View root = inflater.inflate(R.layout.excursion_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExcursionDetailActivityBinding bind(@NonNull View rootView) {
    // The last value written to id before a break is the id reported in the exception.
    int id;
    missingId: {
      id = R.id.as_low_as_text;
      TextView asLowAsText = ViewBindings.findChildViewById(rootView, id);
      if (asLowAsText == null) {
        break missingId;
      }

      id = R.id.book_button_large;
      Button bookButtonLarge = ViewBindings.findChildViewById(rootView, id);
      if (bookButtonLarge == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.detail_container;
      LinearLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }

      id = R.id.detail_toolbar;
      // findChildViewById takes its type from this variable, so a view of another class under this
      // id throws ClassCastException rather than the missing-view error.
      Toolbar detailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (detailToolbar == null) {
        break missingId;
      }

      id = R.id.excusion_photos_pager_indicator;
      // CircleIndicator comes from the me.relex.circleindicator library; the layout must declare
      // that class under this id.
      CircleIndicator excusionPhotosPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (excusionPhotosPagerIndicator == null) {
        break missingId;
      }

      id = R.id.excusion_rating;
      RatingBar excusionRating = ViewBindings.findChildViewById(rootView, id);
      if (excusionRating == null) {
        break missingId;
      }

      id = R.id.excusion_review_count_text;
      TextView excusionReviewCountText = ViewBindings.findChildViewById(rootView, id);
      if (excusionReviewCountText == null) {
        break missingId;
      }

      id = R.id.info_button_container;
      LinearLayout infoButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoButtonContainer == null) {
        break missingId;
      }

      // The root is taken by cast between the ninth and tenth lookups; a root that is not a
      // CoordinatorLayout throws ClassCastException here after those nine succeed.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.overview_container;
      LinearLayout overviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (overviewContainer == null) {
        break missingId;
      }

      id = R.id.per_text;
      TextView perText = ViewBindings.findChildViewById(rootView, id);
      if (perText == null) {
        break missingId;
      }

      id = R.id.photos_pager;
      ViewPager photosPager = ViewBindings.findChildViewById(rootView, id);
      if (photosPager == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.review_section;
      LinearLayout reviewSection = ViewBindings.findChildViewById(rootView, id);
      if (reviewSection == null) {
        break missingId;
      }

      id = R.id.schedule_container;
      LinearLayout scheduleContainer = ViewBindings.findChildViewById(rootView, id);
      if (scheduleContainer == null) {
        break missingId;
      }

      id = R.id.schedule_title;
      TextView scheduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTitle == null) {
        break missingId;
      }

      id = R.id.share_button;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions;
      TextView termsAndConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditions == null) {
        break missingId;
      }

      // rootView and mainContent receive the same cast root, so the binding's two root references
      // can never differ.
      return new ExcursionDetailActivityBinding((CoordinatorLayout) rootView, asLowAsText,
          bookButtonLarge, description, detailContainer, detailToolbar,
          excusionPhotosPagerIndicator, excusionRating, excusionReviewCountText,
          infoButtonContainer, mainContent, overviewContainer, perText, photosPager, price,
          reviewSection, scheduleContainer, scheduleTitle, shareButton, termsAndConditions);
    }
    // Example: if share_button is absent, the first sixteen lookups pass, id holds
    // R.id.share_button, and the message ends in that resource's package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
