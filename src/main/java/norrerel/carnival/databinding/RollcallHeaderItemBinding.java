/*
 * Gives typed access to the rollcall_header_item tree, a LinearLayout root and its invite Button.
 * The tree is inflated and the root passed through bind, which throws a NullPointerException
 * naming the invite id if that button is missing.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

/**
 * A view binding class for the rollcall_header_item.xml layout.
 */
public final class RollcallHeaderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child looked up. Because it is declared as Button, a view of an unrelated type under
   * that id fails at the lookup with ClassCastException.
   */
  @NonNull
  public final Button invite;

  private RollcallHeaderItemBinding(@NonNull LinearLayout rootView, @NonNull Button invite) {
    this.rootView = rootView;
    this.invite = invite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RollcallHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RollcallHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created unattached and added by addView only when attachToParent is true, so
    // bind sees the same tree either way.
    View root = inflater.inflate(R.layout.rollcall_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RollcallHeaderItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.invite;
      Button invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }

      // Reached only when invite exists. The root cast requires the layout's top element to be a
      // LinearLayout.
      return new RollcallHeaderItemBinding((LinearLayout) rootView, invite);
    }
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
