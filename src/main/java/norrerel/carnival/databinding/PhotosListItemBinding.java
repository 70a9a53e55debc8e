/*
 * Binds photos_list_item, a SquareRelativeLayout root holding one ImageView exposed as
 * photoListItemPhoto. Callers inflate through either overload or bind an existing root; bind
 * throws NullPointerException naming photo_list_item_photo if the image is absent.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.SquareRelativeLayout;

public final class PhotosListItemBinding implements ViewBinding {
  /**
   * Typed as the project's SquareRelativeLayout, so getRoot returns it without a cast.
   */
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final ImageView photoListItemPhoto;

  private PhotosListItemBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull ImageView photoListItemPhoto) {
    this.rootView = rootView;
    this.photoListItemPhoto = photoListItemPhoto;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotosListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params; attachment happens afterwards through
   * addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static PhotosListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photos_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotosListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.photo_list_item_photo;
      ImageView photoListItemPhoto = ViewBindings.findChildViewById(rootView, id);
      if (photoListItemPhoto == null) {
        break missingId;
      }

      // The cast requires the layout root to be a SquareRelativeLayout; otherwise it throws
      // ClassCastException.
      return new PhotosListItemBinding((SquareRelativeLayout) rootView, photoListItemPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
