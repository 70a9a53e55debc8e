/*
 * Binds one entry of the review-section spinner to three text views: completion flag, required
 * flag and section title. inflate builds layout_write_cruise_review_spinner and passes the root to
 * bind. bind finds the three views by id, wraps them with the RelativeLayout root, and throws if
 * any is missing.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class LayoutWriteCruiseReviewSpinnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like the other two text fields, this is found by id under the root and is never null once
   * construction succeeds.
   */
  @NonNull
  public final TextView completedFlag;

  @NonNull
  public final TextView requiredFlag;

  @NonNull
  public final TextView sectionTitle;

  private LayoutWriteCruiseReviewSpinnerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView completedFlag, @NonNull TextView requiredFlag,
      @NonNull TextView sectionTitle) {
    this.rootView = rootView;
    this.completedFlag = completedFlag;
    this.requiredFlag = requiredFlag;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWriteCruiseReviewSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached entry view with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWriteCruiseReviewSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the inflated entry root is returned even when a parent is given.
    // Attachment only happens through the addView below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_write_cruise_review_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWriteCruiseReviewSpinnerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The three lookups run in order, and each replaces id first, so the exception always names
      // the first one absent.
      id = R.id.completed_flag;
      TextView completedFlag = ViewBindings.findChildViewById(rootView, id);
      if (completedFlag == null) {
        break missingId;
      }

      id = R.id.required_flag;
      TextView requiredFlag = ViewBindings.findChildViewById(rootView, id);
      if (requiredFlag == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the entry's root is not a RelativeLayout.
      return new LayoutWriteCruiseReviewSpinnerBinding((RelativeLayout) rootView, completedFlag,
          requiredFlag, sectionTitle);
    }
    // Only a break reaches here. It converts the id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
