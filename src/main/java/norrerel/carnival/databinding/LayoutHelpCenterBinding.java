/*
 * Wraps the help-center layout so callers reach its root and three child views, a WebView among
 * them, as typed fields instead of repeated ID lookups. Both inflate overloads end in bind, and
 * bind can also take a view tree inflated elsewhere; it resolves every child before constructing,
 * so an instance exists only when all three were found.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class LayoutHelpCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final RelativeLayout contactUsButton;

  @NonNull
  public final WebView webview;

  private LayoutHelpCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buttonLayout, @NonNull RelativeLayout contactUsButton,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.contactUsButton = contactUsButton;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the parent only supplies layout params and addView
    // attaches afterwards; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_help_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHelpCenterBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its ID is reported.
    int id;
    // Lookups search below rootView, never rootView itself, and their order fixes which ID is
    // reported when several views are missing.
    missingId: {
      id = R.id.button_layout;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.contact_us_button;
      RelativeLayout contactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactUsButton == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      return new LayoutHelpCenterBinding((RelativeLayout) rootView, buttonLayout, contactUsButton,
          webview);
    }
    // getResourceName gives the package:type/entry form, so a missing contact_us_button yields a
    // message ending in ":id/contact_us_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
