/*
 * Binds the basic_detail_item_empty layout, a FrameLayout holding a body text, a button, an icon
 * and a title. Construction goes through bind, reached directly or via inflate, which resolves
 * each id under the root in a fixed order and throws on the first one not found, so a returned
 * binding has every field set.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class BasicDetailItemEmptyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView detailItemBody;

  @NonNull
  public final Button detailItemButton;

  @NonNull
  public final ImageView detailItemIcon;

  @NonNull
  public final TextView detailItemTitle;

  /**
   * Private; the final fields are filled once from the views bind found.
   */
  private BasicDetailItemEmptyBinding(@NonNull FrameLayout rootView,
      @NonNull TextView detailItemBody, @NonNull Button detailItemButton,
      @NonNull ImageView detailItemIcon, @NonNull TextView detailItemTitle) {
    this.rootView = rootView;
    this.detailItemBody = detailItemBody;
    this.detailItemButton = detailItemButton;
    this.detailItemIcon = detailItemIcon;
    this.detailItemTitle = detailItemTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicDetailItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicDetailItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout params suited to
    // that parent; passing attachToParent true with no parent fails at addView.
    View root = inflater.inflate(R.layout.basic_detail_item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BasicDetailItemEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.detail_item_body;
      // detail_item_body is declared here as a TextView; the generic result is cast on assignment,
      // so a view with this id but of another class throws ClassCastException instead of counting
      // as missing.
      TextView detailItemBody = ViewBindings.findChildViewById(rootView, id);
      if (detailItemBody == null) {
        break missingId;
      }

      id = R.id.detail_item_button;
      Button detailItemButton = ViewBindings.findChildViewById(rootView, id);
      if (detailItemButton == null) {
        break missingId;
      }

      id = R.id.detail_item_icon;
      ImageView detailItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailItemIcon == null) {
        break missingId;
      }

      id = R.id.detail_item_title;
      TextView detailItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailItemTitle == null) {
        break missingId;
      }

      return new BasicDetailItemEmptyBinding((FrameLayout) rootView, detailItemBody,
          detailItemButton, detailItemIcon, detailItemTitle);
    }
    // Only reached after a break; id then holds the missing view's id, and getResourceName expands
    // it to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
