/*
 * Binds the empty_state_view layout, a ScrollView root holding an icon and two text views, and
 * exposes them as typed fields. inflate creates the views and hands the root to bind. bind looks
 * up description, icon and title in that order and builds the binding only once all three are
 * found; otherwise it throws, naming the first ID that is missing.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class EmptyStateViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * emptyStateDescription and emptyStateTitle are both TextViews, so only their IDs keep them
   * apart.
   */
  @NonNull
  public final TextView emptyStateDescription;

  @NonNull
  public final ImageView emptyStateIcon;

  @NonNull
  public final TextView emptyStateTitle;

  private EmptyStateViewBinding(@NonNull ScrollView rootView,
      @NonNull TextView emptyStateDescription, @NonNull ImageView emptyStateIcon,
      @NonNull TextView emptyStateTitle) {
    this.rootView = rootView;
    this.emptyStateDescription = emptyStateDescription;
    this.emptyStateIcon = emptyStateIcon;
    this.emptyStateTitle = emptyStateTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; parent only provides layout params until the optional addView below.
    View root = inflater.inflate(R.layout.empty_state_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // Lookups are alphabetical by name, not by screen position; if only empty_state_title is
    // missing, the two earlier lookups succeed and the error names empty_state_title.
    missingId: {
      id = R.id.empty_state_description;
      TextView emptyStateDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateDescription == null) {
        break missingId;
      }

      id = R.id.empty_state_icon;
      ImageView emptyStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateIcon == null) {
        break missingId;
      }

      id = R.id.empty_state_title;
      TextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      // The layout root must be a ScrollView for this cast, and description comes before icon,
      // matching the constructor.
      return new EmptyStateViewBinding((ScrollView) rootView, emptyStateDescription, emptyStateIcon,
          emptyStateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
