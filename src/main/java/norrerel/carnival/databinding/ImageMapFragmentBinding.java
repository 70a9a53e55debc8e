/*
 * Binds the image_map_fragment layout: a LinearLayout root and a TouchImageView below it. inflate
 * builds the tree and calls bind, which finds the TouchImageView by id and throws a
 * NullPointerException naming map_image when it is missing. Callers reach that view through
 * mapImage.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.TouchImageView;

public final class ImageMapFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id below the root; its type is a class in this app's ui.view.custom package.
   */
  @NonNull
  public final TouchImageView mapImage;

  private ImageMapFragmentBinding(@NonNull LinearLayout rootView, @NonNull TouchImageView mapImage) {
    this.rootView = rootView;
    this.mapImage = mapImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_map_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageMapFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.map_image;
      // The generic findChildViewById returns the type of the variable, so a view with this id but
      // of another class fails here with ClassCastException.
      TouchImageView mapImage = ViewBindings.findChildViewById(rootView, id);
      if (mapImage == null) {
        break missingId;
      }

      // Root cast comes after the lookup and throws ClassCastException if the root is not a
      // LinearLayout.
      return new ImageMapFragmentBinding((LinearLayout) rootView, mapImage);
    }
    // Resource name of the one id this method checks, used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
