/*
 * Binds a bottom dialog layout holding an all filter and a recent filter text view in a
 * LinearLayout root. bind finds the two text views, reuses the root as the menu container field,
 * and builds the binding; the inflate methods reach bind after inflating the layout. A missing
 * text view ends in an exception naming its id.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class NewsfeedFilterBottomDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allFilter;

  /**
   * Holds the same object as rootView, so this field and getRoot return one view.
   */
  @NonNull
  public final LinearLayout fragmentHistoryMenuBottom;

  @NonNull
  public final TextView recentFilter;

  private NewsfeedFilterBottomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allFilter, @NonNull LinearLayout fragmentHistoryMenuBottom,
      @NonNull TextView recentFilter) {
    this.rootView = rootView;
    this.allFilter = allFilter;
    this.fragmentHistoryMenuBottom = fragmentHistoryMenuBottom;
    this.recentFilter = recentFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedFilterBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedFilterBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false inside inflate; the view is added to parent only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.newsfeed_filter_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedFilterBottomDialogBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.all_filter;
      TextView allFilter = ViewBindings.findChildViewById(rootView, id);
      if (allFilter == null) {
        break missingId;
      }

      // No lookup is done here: the container is the root itself, so it can never be missing, and
      // the cast fails only when the root is not a LinearLayout.
      LinearLayout fragmentHistoryMenuBottom = (LinearLayout) rootView;

      // id is reassigned here, so a missing recent filter is reported under its own name rather
      // than under all_filter.
      id = R.id.recent_filter;
      TextView recentFilter = ViewBindings.findChildViewById(rootView, id);
      if (recentFilter == null) {
        break missingId;
      }

      return new NewsfeedFilterBottomDialogBinding((LinearLayout) rootView, allFilter,
          fragmentHistoryMenuBottom, recentFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
