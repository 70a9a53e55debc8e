/*
 * Wraps a RelativeLayout item whose only bound child is the view_all_photos_text TextView. The
 * inflate overloads build the view_all_photos_item tree and pass it to bind, which looks up that
 * one child by id.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class ViewAllPhotosItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView viewAllPhotosText;

  private ViewAllPhotosItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView viewAllPhotosText) {
    this.rootView = rootView;
    this.viewAllPhotosText = viewAllPhotosText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAllPhotosItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAllPhotosItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by addView, which requires parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_all_photos_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAllPhotosItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The single lookup either reaches the return or breaks out to the exception below.
    missingId: {
      id = R.id.view_all_photos_text;
      TextView viewAllPhotosText = ViewBindings.findChildViewById(rootView, id);
      if (viewAllPhotosText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ViewAllPhotosItemBinding((RelativeLayout) rootView, viewAllPhotosText);
    }
    // If the text view is absent, the message names view_all_photos_text by its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
