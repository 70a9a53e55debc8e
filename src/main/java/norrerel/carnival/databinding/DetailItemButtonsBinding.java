/*
 * Binds the detail_item_buttons layout: a RelativeLayout root holding a Button and a view named
 * detailItemAllButton that is typed as a TextView. inflate builds the tree and passes it to bind,
 * which looks up both ids in order. bind throws NullPointerException naming the first one absent,
 * and otherwise stores both views.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class DetailItemButtonsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button detailItemAddButton;

  /**
   * Typed as TextView; because Button extends TextView, the lookup accepts either class under this
   * id.
   */
  @NonNull
  public final TextView detailItemAllButton;

  private DetailItemButtonsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button detailItemAddButton, @NonNull TextView detailItemAllButton) {
    this.rootView = rootView;
    this.detailItemAddButton = detailItemAddButton;
    this.detailItemAllButton = detailItemAllButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, using parent only for layout params, then adds the root to parent when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static DetailItemButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_item_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * detail_item_add_button is checked first, so with both ids missing the message names it.
   */
  @NonNull
  public static DetailItemButtonsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.detail_item_add_button;
      Button detailItemAddButton = ViewBindings.findChildViewById(rootView, id);
      if (detailItemAddButton == null) {
        break missingId;
      }

      id = R.id.detail_item_all_button;
      TextView detailItemAllButton = ViewBindings.findChildViewById(rootView, id);
      if (detailItemAllButton == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a root that is not a RelativeLayout throws
      // ClassCastException only once both children were found.
      return new DetailItemButtonsBinding((RelativeLayout) rootView, detailItemAddButton,
          detailItemAllButton);
    }
    // id holds the id of the failed lookup, set just before it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
