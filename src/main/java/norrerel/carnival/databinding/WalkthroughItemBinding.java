/*
 * Wraps a walkthrough page, a LinearLayout root with an image and a title, as typed final fields.
 * inflate builds the walkthrough_item tree, and bind resolves both children by id, image first,
 * before the private constructor stores them.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class WalkthroughItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView walkthroughImage;

  @NonNull
  public final TextView walkthroughTitle;

  /**
   * Reached only after both lookups in bind return non-null views.
   */
  private WalkthroughItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView walkthroughImage, @NonNull TextView walkthroughTitle) {
    this.rootView = rootView;
    this.walkthroughImage = walkthroughImage;
    this.walkthroughTitle = walkthroughTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalkthroughItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalkthroughItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the addView below attaches, and it needs parent non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.walkthrough_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalkthroughItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run image then title; a null from either breaks out with id naming that view.
    missingId: {
      id = R.id.walkthrough_image;
      ImageView walkthroughImage = ViewBindings.findChildViewById(rootView, id);
      if (walkthroughImage == null) {
        break missingId;
      }

      id = R.id.walkthrough_title;
      TextView walkthroughTitle = ViewBindings.findChildViewById(rootView, id);
      if (walkthroughTitle == null) {
        break missingId;
      }

      return new WalkthroughItemBinding((LinearLayout) rootView, walkthroughImage, walkthroughTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a missing title gives a message ending in the package:id/walkthrough_title resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
