/*
 * Binds the detail_item_photo_list_item layout, whose root is a SquareRelativeLayout holding one
 * ImageView, photo_list_item_photo. inflate builds the tree and calls bind. With only one child,
 * bind uses no labeled block: it checks that single id directly and throws NullPointerException
 * with its resource name when the id is absent.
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

public final class DetailItemPhotoListItemBinding implements ViewBinding {
  @NonNull
  private final SquareRelativeLayout rootView;

  /**
   * The only child looked up; it must sit beneath the root.
   */
  @NonNull
  public final ImageView photoListItemPhoto;

  private DetailItemPhotoListItemBinding(@NonNull SquareRelativeLayout rootView,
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
  public static DetailItemPhotoListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then adds the root to parent only when attachToParent is true, so a
   * non-null parent is needed in that case.
   */
  @NonNull
  public static DetailItemPhotoListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_item_photo_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemPhotoListItemBinding bind(@NonNull View rootView) {
    // ViewBindings.findChildViewById searches the root's descendants, so a root carrying this id
    // itself would not match.
    ImageView photoListItemPhoto = ViewBindings.findChildViewById(rootView, R.id.photo_list_item_photo);
    if (photoListItemPhoto == null) {
      String missingId = rootView.getResources().getResourceName(R.id.photo_list_item_photo);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to SquareRelativeLayout, so a layout root of any other class throws
    // ClassCastException here.
    return new DetailItemPhotoListItemBinding((SquareRelativeLayout) rootView, photoListItemPhoto);
  }
}
