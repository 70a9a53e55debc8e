/*
 * Binds the grid_view_item_image_select layout: a FrameLayout root holding an image and a plain
 * view named view_alpha. inflate builds the tree and calls bind, which looks up the image and then
 * view_alpha, throwing a NullPointerException with the first missing id. The root is cast only
 * once both are found.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class GridViewItemImageSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageViewImageSelect;

  /**
   * Typed as plain View, so any widget with the view_alpha id satisfies the lookup.
   */
  @NonNull
  public final View viewAlpha;

  private GridViewItemImageSelectBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageViewImageSelect, @NonNull View viewAlpha) {
    this.rootView = rootView;
    this.imageViewImageSelect = imageViewImageSelect;
    this.viewAlpha = viewAlpha;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridViewItemImageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridViewItemImageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grid_view_item_image_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridViewItemImageSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks in order, so when both views are missing the image_view_image_select id is the one
    // reported.
    missingId: {
      id = R.id.image_view_image_select;
      ImageView imageViewImageSelect = ViewBindings.findChildViewById(rootView, id);
      if (imageViewImageSelect == null) {
        break missingId;
      }

      id = R.id.view_alpha;
      View viewAlpha = ViewBindings.findChildViewById(rootView, id);
      if (viewAlpha == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported before a root that is not a
      // FrameLayout.
      return new GridViewItemImageSelectBinding((FrameLayout) rootView, imageViewImageSelect,
          viewAlpha);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
