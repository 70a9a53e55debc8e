/*
 * Binds the five children of a tour_view card to typed fields, either by inflating the layout
 * first or by taking an already inflated view. The lookups in bind run in the order body, button,
 * close_button, icon, title. The first id that is absent stops binding and is named in a
 * NullPointerException, so a returned binding has every field set.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

/**
 * Binding for tour_view, one card of the app tour: title, icon, body, action button and close.
 */
public final class TourViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private TourViewBinding(@NonNull LinearLayout rootView, @NonNull TextView body,
      @NonNull Button button, @NonNull TextView closeButton, @NonNull ImageView icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.body = body;
    this.button = button;
    this.closeButton = closeButton;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TourViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TourViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached separately, and only when
    // asked.
    View root = inflater.inflate(R.layout.tour_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TourViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break it identifies the missing view for the
    // message below.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.button;
      // The action control must be a Button, while close_button below is looked up as a TextView.
      // A layout that swaps their widget types would fail at these assignments.
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.close_button;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the card root to be a LinearLayout.
      return new TourViewBinding((LinearLayout) rootView, body, button, closeButton, icon, title);
    }
    // For example, a card layout without an icon passes the first three checks and then reports
    // the name of R.id.icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
