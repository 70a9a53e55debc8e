/*
 * Binds the grid_view_item_album_select layout: a FrameLayout root plus an image and a name text
 * below it. inflate builds the tree and calls bind, which casts the root and then looks up the
 * image and the text in that order. The first one missing ends bind with a NullPointerException
 * carrying its resource name, so a built object has all fields set. frameLayoutAlbumSelect and the
 * private root are the same object.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class GridViewItemAlbumSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The root itself, stored under a second name; no id lookup fills it.
   */
  @NonNull
  public final FrameLayout frameLayoutAlbumSelect;

  @NonNull
  public final ImageView imageViewAlbumImage;

  @NonNull
  public final TextView textViewAlbumName;

  private GridViewItemAlbumSelectBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayoutAlbumSelect, @NonNull ImageView imageViewAlbumImage,
      @NonNull TextView textViewAlbumName) {
    this.rootView = rootView;
    this.frameLayoutAlbumSelect = frameLayoutAlbumSelect;
    this.imageViewAlbumImage = imageViewAlbumImage;
    this.textViewAlbumName = textViewAlbumName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridViewItemAlbumSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridViewItemAlbumSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grid_view_item_album_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridViewItemAlbumSelectBinding bind(@NonNull View rootView) {
    // Cast before the lookups, so a root that is not a FrameLayout throws ClassCastException even
    // when both children are present.
    FrameLayout frameLayoutAlbumSelect = (FrameLayout) rootView;

    // Breaks out with the id of the first missing view.
    int id;
    // Image first, then text: if both are absent, the message names image_view_album_image.
    missingId: {
      id = R.id.image_view_album_image;
      ImageView imageViewAlbumImage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewAlbumImage == null) {
        break missingId;
      }

      id = R.id.text_view_album_name;
      TextView textViewAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (textViewAlbumName == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts give the same object.
      return new GridViewItemAlbumSelectBinding((FrameLayout) rootView, frameLayoutAlbumSelect,
          imageViewAlbumImage, textViewAlbumName);
    }
    // getResourceName turns the int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
