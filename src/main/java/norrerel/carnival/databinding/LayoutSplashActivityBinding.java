/*
 * Binds the splash layout to typed view fields: two images and a RelativeLayout container. inflate
 * builds layout_splash_activity and defers to bind. bind looks up the three children in order,
 * then wraps them with the RelativeLayout root, throwing on the first one missing.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class LayoutSplashActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the view with id ship_mate_logo, so the field name and the layout id differ.
   */
  @NonNull
  public final ImageView norreRelLogo;

  @NonNull
  public final RelativeLayout tagLayout;

  @NonNull
  public final ImageView tagLogo;

  private LayoutSplashActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView norreRelLogo, @NonNull RelativeLayout tagLayout,
      @NonNull ImageView tagLogo) {
    this.rootView = rootView;
    this.norreRelLogo = norreRelLogo;
    this.tagLayout = tagLayout;
    this.tagLogo = tagLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the splash tree with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root parent-based layout params while the
    // call still returns the inflated root. A non-null parent is needed when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_splash_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup uses R.id.ship_mate_logo. Renaming either the field or the id in the layout
      // does not change the other.
      id = R.id.ship_mate_logo;
      ImageView norreRelLogo = ViewBindings.findChildViewById(rootView, id);
      if (norreRelLogo == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      RelativeLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tag_logo;
      ImageView tagLogo = ViewBindings.findChildViewById(rootView, id);
      if (tagLogo == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException when the root is not a RelativeLayout.
      return new LayoutSplashActivityBinding((RelativeLayout) rootView, norreRelLogo, tagLayout,
          tagLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
