/*
 * Binds the views of photo_pager_activity: a back button, an info container, a PhotoViewViewPager
 * and a title text under a CoordinatorLayout root. Both inflate overloads end in bind, which looks
 * up the four views in declaration order and returns a binding only if none is missing. Otherwise
 * the first absent id is reported by name in a NullPointerException.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.PhotoViewViewPager;

public final class PhotoPagerActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FrameLayout photoInfoView;

  /**
   * Declared with the project's own pager type, so callers get it without casting the lookup
   * result.
   */
  @NonNull
  public final PhotoViewViewPager photoViewpager;

  @NonNull
  public final TextView title;

  private PhotoPagerActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton backButton, @NonNull FrameLayout photoInfoView,
      @NonNull PhotoViewViewPager photoViewpager, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.photoInfoView = photoInfoView;
    this.photoViewpager = photoViewpager;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoPagerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false so the inflater returns the layout root rather than the parent,
   * then attaches by hand; attachToParent true requires a non-null parent.
   */
  @NonNull
  public static PhotoPagerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_pager_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPagerActivityBinding bind(@NonNull View rootView) {
    // Holds the id tried most recently; after a break it names the view that failed.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.photo_info_view;
      FrameLayout photoInfoView = ViewBindings.findChildViewById(rootView, id);
      if (photoInfoView == null) {
        break missingId;
      }

      id = R.id.photo_viewpager;
      PhotoViewViewPager photoViewpager = ViewBindings.findChildViewById(rootView, id);
      if (photoViewpager == null) {
        break missingId;
      }

      // The short id title may also exist in other layouts, but the lookup searches only under
      // this root, so a view with the same id elsewhere is not picked up.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a CoordinatorLayout.
      return new PhotoPagerActivityBinding((CoordinatorLayout) rootView, backButton,
          photoInfoView, photoViewpager, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
