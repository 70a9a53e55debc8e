/*
 * Binds the cruise-review writing screen to typed view fields. inflate builds
 * layout_write_cruise_review and passes the root to bind. bind resolves eleven children by id, in
 * a fixed order, and also reuses the root as mainContent before calling the private constructor.
 * The views cover a section spinner, progress bar and percent text, next and save-and-return
 * buttons, and two scroll views. A missing child aborts with an exception naming it, so no
 * instance ever has a null field.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.circularreveal.CircularRevealFrameLayout;

import norrerel.carnival.R;

public final class LayoutWriteCruiseReviewBinding implements ViewBinding {
  /**
   * Kept separately from mainContent, though bind passes the same CoordinatorLayout for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CircularRevealFrameLayout frameLayout;

  /**
   * Always the root view: bind casts rootView instead of searching children.
   */
  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView progressBarPercentText;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final ProgressBar reviewProgress;

  @NonNull
  public final Button saveAndReturnButton;

  @NonNull
  public final LinearLayout saveNextLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatSpinner sectionSpinner;

  /**
   * Separate from scrollView; the two are found under different ids, submit_scroll_view and
   * scroll_view.
   */
  @NonNull
  public final ScrollView submitScrollView;

  private LayoutWriteCruiseReviewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CircularRevealFrameLayout frameLayout, @NonNull CoordinatorLayout mainContent,
      @NonNull RelativeLayout mainLayout, @NonNull Button nextButton,
      @NonNull TextView progressBarPercentText, @NonNull LinearLayout progressLayout,
      @NonNull ProgressBar reviewProgress, @NonNull Button saveAndReturnButton,
      @NonNull LinearLayout saveNextLayout, @NonNull ScrollView scrollView,
      @NonNull AppCompatSpinner sectionSpinner, @NonNull ScrollView submitScrollView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.mainContent = mainContent;
    this.mainLayout = mainLayout;
    this.nextButton = nextButton;
    this.progressBarPercentText = progressBarPercentText;
    this.progressLayout = progressLayout;
    this.reviewProgress = reviewProgress;
    this.saveAndReturnButton = saveAndReturnButton;
    this.saveNextLayout = saveNextLayout;
    this.scrollView = scrollView;
    this.sectionSpinner = sectionSpinner;
    this.submitScrollView = submitScrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWriteCruiseReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the result is detached and its root layout params from the
    // XML are not applied by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWriteCruiseReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached, so the return value is the inflated
    // root and not parent. The addView below does the attaching when asked, and it needs a
    // non-null parent in that case.
    View root = inflater.inflate(R.layout.layout_write_cruise_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWriteCruiseReviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before every lookup, so a break leaves it on the failing view. For example,
      // if frame_layout and main_layout exist but next_button does not, the exception names
      // next_button and no later lookup runs.
      id = R.id.frame_layout;
      CircularRevealFrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // No lookup for mainContent. The cast throws ClassCastException if the root is not a
      // CoordinatorLayout, before main_layout is ever searched.
      CoordinatorLayout mainContent = (CoordinatorLayout) rootView;

      id = R.id.main_layout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.progress_bar_percent_text;
      TextView progressBarPercentText = ViewBindings.findChildViewById(rootView, id);
      if (progressBarPercentText == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.review_progress;
      ProgressBar reviewProgress = ViewBindings.findChildViewById(rootView, id);
      if (reviewProgress == null) {
        break missingId;
      }

      id = R.id.save_and_return_button;
      Button saveAndReturnButton = ViewBindings.findChildViewById(rootView, id);
      if (saveAndReturnButton == null) {
        break missingId;
      }

      id = R.id.save_next_layout;
      LinearLayout saveNextLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveNextLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.section_spinner;
      AppCompatSpinner sectionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sectionSpinner == null) {
        break missingId;
      }

      // This is the last required child. Passing this check means all eleven searched views were
      // found.
      id = R.id.submit_scroll_view;
      ScrollView submitScrollView = ViewBindings.findChildViewById(rootView, id);
      if (submitScrollView == null) {
        break missingId;
      }

      // The same root reference goes in twice, as rootView and as mainContent.
      return new LayoutWriteCruiseReviewBinding((CoordinatorLayout) rootView, frameLayout,
          mainContent, mainLayout, nextButton, progressBarPercentText, progressLayout,
          reviewProgress, saveAndReturnButton, saveNextLayout, scrollView, sectionSpinner,
          submitScrollView);
    }
    // Reached only after a break. The resource name gives a readable form of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
