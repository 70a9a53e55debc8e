/*
 * Wraps one photo entry of a review, a RelativeLayout root with an image, title and tag
 * header/value pairs, and edit and delete text views, as typed final fields. inflate builds the
 * write_review_photo_layout tree, and bind finds the seven children by id in a fixed order. The
 * binding is built only once all seven are present.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class WriteReviewPhotoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deleteTextview;

  @NonNull
  public final TextView editTextview;

  @NonNull
  public final ImageView imageview;

  /**
   * Header and value views come in pairs, tagHeader with tagTextview and titleHeader with
   * titleTextview, each under its own id.
   */
  @NonNull
  public final TextView tagHeader;

  @NonNull
  public final TextView tagTextview;

  @NonNull
  public final TextView titleHeader;

  @NonNull
  public final TextView titleTextview;

  /**
   * Called only from bind; the argument order matches the lookup order there, with the root first.
   */
  private WriteReviewPhotoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView deleteTextview, @NonNull TextView editTextview,
      @NonNull ImageView imageview, @NonNull TextView tagHeader, @NonNull TextView tagTextview,
      @NonNull TextView titleHeader, @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.deleteTextview = deleteTextview;
    this.editTextview = editTextview;
    this.imageview = imageview;
    this.tagHeader = tagHeader;
    this.tagTextview = tagTextview;
    this.titleHeader = titleHeader;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WriteReviewPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WriteReviewPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes layout params from parent without attaching; addView then attaches and
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.write_review_photo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WriteReviewPhotoLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null among the seven lookups ends the block with id naming that view; views after
    // it are not searched.
    missingId: {
      id = R.id.delete_textview;
      TextView deleteTextview = ViewBindings.findChildViewById(rootView, id);
      if (deleteTextview == null) {
        break missingId;
      }

      id = R.id.edit_textview;
      TextView editTextview = ViewBindings.findChildViewById(rootView, id);
      if (editTextview == null) {
        break missingId;
      }

      id = R.id.imageview;
      // Assigned as ImageView; a view of another type under this id throws ClassCastException
      // instead of the missing-view error.
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.tag_header;
      TextView tagHeader = ViewBindings.findChildViewById(rootView, id);
      if (tagHeader == null) {
        break missingId;
      }

      id = R.id.tag_textview;
      TextView tagTextview = ViewBindings.findChildViewById(rootView, id);
      if (tagTextview == null) {
        break missingId;
      }

      id = R.id.title_header;
      TextView titleHeader = ViewBindings.findChildViewById(rootView, id);
      if (titleHeader == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = ViewBindings.findChildViewById(rootView, id);
      if (titleTextview == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout, or the cast throws.
      return new WriteReviewPhotoLayoutBinding((RelativeLayout) rootView, deleteTextview,
          editTextview, imageview, tagHeader, tagTextview, titleHeader, titleTextview);
    }
    // Example: a layout lacking tag_header but having the rest fails after three successful
    // lookups, with a message naming package:id/tag_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
