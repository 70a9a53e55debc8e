/*
 * Wraps the photo_detail_item layout, whose RelativeLayout root holds one zoomable PhotoView
 * exposed as photoDetailImage. Instances come from inflate or bind, and bind throws
 * NullPointerException naming the id when the image is absent.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import norrerel.carnival.R;

public final class PhotoDetailItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView photoDetailImage;

  private PhotoDetailItemBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView photoDetailImage) {
    this.rootView = rootView;
    this.photoDetailImage = photoDetailImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; any attachment happens afterwards
   * through addView, which needs a non-null parent.
   */
  @NonNull
  public static PhotoDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There is only one lookup, so the only id the error can cite is photo_detail_image; the root
   * must be a RelativeLayout or the cast throws ClassCastException.
   */
  @NonNull
  public static PhotoDetailItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.photo_detail_image;
      PhotoView photoDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (photoDetailImage == null) {
        break missingId;
      }

      return new PhotoDetailItemBinding((RelativeLayout) rootView, photoDetailImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
