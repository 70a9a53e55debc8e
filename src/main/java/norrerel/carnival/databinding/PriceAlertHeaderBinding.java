/*
 * Binds price_alert_header, a LinearLayout root with two TextViews, cruiseName and departingText.
 * inflate ends in bind, which checks cruise_name and then departing_text and throws
 * NullPointerException naming whichever is missing first; if both are missing, only cruise_name is
 * reported.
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

public final class PriceAlertHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cruiseName;

  @NonNull
  public final TextView departingText;

  private PriceAlertHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView cruiseName,
      @NonNull TextView departingText) {
    this.rootView = rootView;
    this.cruiseName = cruiseName;
    this.departingText = departingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceAlertHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets attach false so bind receives the header's own root; when attachToParent is
   * true, the root is added to the parent afterwards, which must then not be null.
   */
  @NonNull
  public static PriceAlertHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.price_alert_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceAlertHeaderBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that, after a break, it names the lookup that failed.
    int id;
    missingId: {
      id = R.id.cruise_name;
      TextView cruiseName = ViewBindings.findChildViewById(rootView, id);
      if (cruiseName == null) {
        break missingId;
      }

      id = R.id.departing_text;
      TextView departingText = ViewBindings.findChildViewById(rootView, id);
      if (departingText == null) {
        break missingId;
      }

      return new PriceAlertHeaderBinding((LinearLayout) rootView, cruiseName, departingText);
    }
    // getResourceName gives the form package:type/entry, so a missing departing_text yields a name
    // ending in id/departing_text, which is appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
