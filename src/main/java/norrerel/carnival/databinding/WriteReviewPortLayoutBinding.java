/*
 * Wraps one port's block in the review form as typed final fields: a LinearLayout root with the
 * port name, a rating bar, add-comment and add-photo buttons, a not-applicable text view, the
 * comment text and a photos container. inflate builds the write_review_port_layout tree. bind
 * resolves the seven children by id and only then constructs the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class WriteReviewPortLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addCommentButton;

  @NonNull
  public final Button addPhotoButton;

  @NonNull
  public final TextView commentTextview;

  /**
   * Typed as a TextView, not a Button, so only TextView methods are reachable through this field.
   */
  @NonNull
  public final TextView notApplicableButton;

  @NonNull
  public final TextView portName;

  /**
   * Typed as LinearLayout, so callers can add or remove child views through it directly.
   */
  @NonNull
  public final LinearLayout portPhotosLayout;

  @NonNull
  public final RatingBar portRating;

  /**
   * Only bind calls this, once all seven lookups have returned non-null views.
   */
  private WriteReviewPortLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button addCommentButton, @NonNull Button addPhotoButton,
      @NonNull TextView commentTextview, @NonNull TextView notApplicableButton,
      @NonNull TextView portName, @NonNull LinearLayout portPhotosLayout,
      @NonNull RatingBar portRating) {
    this.rootView = rootView;
    this.addCommentButton = addCommentButton;
    this.addPhotoButton = addPhotoButton;
    this.commentTextview = commentTextview;
    this.notApplicableButton = notApplicableButton;
    this.portName = portName;
    this.portPhotosLayout = portPhotosLayout;
    this.portRating = portRating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WriteReviewPortLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WriteReviewPortLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for the root's layout params only; addView attaches afterwards and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.write_review_port_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WriteReviewPortLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order below; the first null breaks out with id holding that view's id,
    // and the rest are skipped.
    missingId: {
      id = R.id.add_comment_button;
      // Assigned as Button; a view under this id that is not a Button throws ClassCastException
      // here rather than reaching the break.
      Button addCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (addCommentButton == null) {
        break missingId;
      }

      id = R.id.add_photo_button;
      Button addPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoButton == null) {
        break missingId;
      }

      id = R.id.comment_textview;
      TextView commentTextview = ViewBindings.findChildViewById(rootView, id);
      if (commentTextview == null) {
        break missingId;
      }

      id = R.id.not_applicable_button;
      TextView notApplicableButton = ViewBindings.findChildViewById(rootView, id);
      if (notApplicableButton == null) {
        break missingId;
      }

      id = R.id.port_name;
      TextView portName = ViewBindings.findChildViewById(rootView, id);
      if (portName == null) {
        break missingId;
      }

      id = R.id.port_photos_layout;
      LinearLayout portPhotosLayout = ViewBindings.findChildViewById(rootView, id);
      if (portPhotosLayout == null) {
        break missingId;
      }

      id = R.id.port_rating;
      RatingBar portRating = ViewBindings.findChildViewById(rootView, id);
      if (portRating == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new WriteReviewPortLayoutBinding((LinearLayout) rootView, addCommentButton,
          addPhotoButton, commentTextview, notApplicableButton, portName, portPhotosLayout,
          portRating);
    }
    // Example: if port_rating, the last lookup, is missing, six views were found first and the
    // message names package:id/port_rating.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
