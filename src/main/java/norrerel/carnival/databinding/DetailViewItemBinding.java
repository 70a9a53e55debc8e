/*
 * Gives typed access to the detail_view_item layout: a FrameLayout root that holds two controls, a
 * body container, a buttons container, an icon and a title. inflate builds the tree and hands it
 * to bind. bind looks up all six children by ID and constructs the binding only after every lookup
 * succeeds, so a returned instance never holds a null field. Callers that inflated the layout
 * themselves can go straight to bind.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class DetailViewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button detailAddButton;

  /**
   * Typed as TextView even though the name says button; the view with this ID in the layout must
   * be a TextView or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView detailAllButton;

  @NonNull
  public final LinearLayout detailBody;

  @NonNull
  public final RelativeLayout detailButtonsView;

  @NonNull
  public final ImageView detailIcon;

  @NonNull
  public final TextView detailTitle;

  private DetailViewItemBinding(@NonNull FrameLayout rootView, @NonNull Button detailAddButton,
      @NonNull TextView detailAllButton, @NonNull LinearLayout detailBody,
      @NonNull RelativeLayout detailButtonsView, @NonNull ImageView detailIcon,
      @NonNull TextView detailTitle) {
    this.rootView = rootView;
    this.detailAddButton = detailAddButton;
    this.detailAllButton = detailAllButton;
    this.detailBody = detailBody;
    this.detailButtonsView = detailButtonsView;
    this.detailIcon = detailIcon;
    this.detailTitle = detailTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes from XML are not turned into LayoutParams at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_view_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailViewItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // Checks stop at the first gap. For example, if only detail_icon is missing, the first four
    // lookups succeed and id still holds R.id.detail_icon when the block is left, so the error
    // names that resource.
    missingId: {
      id = R.id.detail_add_button;
      Button detailAddButton = ViewBindings.findChildViewById(rootView, id);
      if (detailAddButton == null) {
        break missingId;
      }

      id = R.id.detail_all_button;
      TextView detailAllButton = ViewBindings.findChildViewById(rootView, id);
      if (detailAllButton == null) {
        break missingId;
      }

      id = R.id.detail_body;
      LinearLayout detailBody = ViewBindings.findChildViewById(rootView, id);
      if (detailBody == null) {
        break missingId;
      }

      id = R.id.detail_buttons_view;
      RelativeLayout detailButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (detailButtonsView == null) {
        break missingId;
      }

      id = R.id.detail_icon;
      ImageView detailIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailIcon == null) {
        break missingId;
      }

      id = R.id.detail_title;
      TextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new DetailViewItemBinding((FrameLayout) rootView, detailAddButton, detailAllButton,
          detailBody, detailButtonsView, detailIcon, detailTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
