/*
 * Binds photo_view_activity: a close button, a delete control, a zoomable PhotoView and a
 * RelativeLayout toolbar under a CoordinatorLayout root. bind checks four ids in order and throws
 * NullPointerException with the name of the first missing one. The root is also exposed a second
 * time as photoDetailCoordinatorLayout.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import norrerel.carnival.R;

public final class PhotoViewActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  /**
   * The delete control is a TextView, not a button, so callers attach a click listener to it as
   * they would to any View.
   */
  @NonNull
  public final TextView deleteButton;

  /**
   * Refers to the root view, the same object that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout photoDetailCoordinatorLayout;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final RelativeLayout toolbar;

  private PhotoViewActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton closeButton, @NonNull TextView deleteButton,
      @NonNull CoordinatorLayout photoDetailCoordinatorLayout, @NonNull PhotoView photoView,
      @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.deleteButton = deleteButton;
    this.photoDetailCoordinatorLayout = photoDetailCoordinatorLayout;
    this.photoView = photoView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attach false, so it returns the layout root that bind expects;
   * attaching is then done by addView, which needs a non-null parent.
   */
  @NonNull
  public static PhotoViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // Taken from the root by a cast instead of a lookup, so no id is checked for it and none can
      // be reported.
      CoordinatorLayout photoDetailCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.photo_view;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new PhotoViewActivityBinding((CoordinatorLayout) rootView, closeButton, deleteButton,
          photoDetailCoordinatorLayout, photoView, toolbar);
    }
    // The name is built from the id left by the last lookup tried; for example, a missing toolbar
    // yields a name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
