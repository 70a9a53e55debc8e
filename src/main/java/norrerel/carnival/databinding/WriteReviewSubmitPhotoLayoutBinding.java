/*
 * Binds the photo layout used when submitting a review, holding the inflated root RelativeLayout
 * and its one required ImageView. Both inflate overloads end in bind, and bind can also wrap a
 * view that is already inflated. When the image view cannot be found, bind throws a
 * NullPointerException that names the missing resource id.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class WriteReviewSubmitPhotoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageview;

  private WriteReviewSubmitPhotoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageview) {
    this.rootView = rootView;
    this.imageview = imageview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WriteReviewSubmitPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WriteReviewSubmitPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches through the inflater, so the view returned is the layout root and
    // not the parent; attaching is done by hand afterwards, and a true flag with a null parent
    // fails in addView.
    View root = inflater.inflate(R.layout.write_review_submit_photo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WriteReviewSubmitPhotoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block with break goes to the error path, and id still holds the
    // resource id that was not found.
    missingId: {
      id = R.id.imageview;
      ImageView imageview = ViewBindings.findChildViewById(rootView, id);
      if (imageview == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other view type throws
      // ClassCastException.
      return new WriteReviewSubmitPhotoLayoutBinding((RelativeLayout) rootView, imageview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
