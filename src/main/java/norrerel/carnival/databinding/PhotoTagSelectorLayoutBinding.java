/*
 * Gives typed access to the ListView inside photo_tag_selector_layout, whose root is a
 * ConstraintLayout. Both inflate overloads funnel into bind, which either returns a binding with a
 * non-null list or throws NullPointerException naming tag_listview.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class PhotoTagSelectorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView tagListview;

  private PhotoTagSelectorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView tagListview) {
    this.rootView = rootView;
    this.tagListview = tagListview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoTagSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes attach false to the inflater and attaches by hand, so bind always gets the layout's own
   * root rather than the parent; attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static PhotoTagSelectorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_tag_selector_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoTagSelectorLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tag_listview;
      ListView tagListview = ViewBindings.findChildViewById(rootView, id);
      if (tagListview == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new PhotoTagSelectorLayoutBinding((ConstraintLayout) rootView, tagListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
