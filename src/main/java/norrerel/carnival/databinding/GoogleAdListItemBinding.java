/*
 * Binds the google_ad_list_item layout, exposing its LinearLayout root and the AdView inside it.
 * inflate builds the tree and calls bind, which finds the AdView by the id adView and throws a
 * NullPointerException naming that id when it is absent. Callers load ads through the adView
 * field.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import norrerel.carnival.R;

public final class GoogleAdListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An AdView from the Google Mobile Ads library; it is found below the root, not taken from the
   * root itself.
   */
  @NonNull
  public final AdView adView;

  private GoogleAdListItemBinding(@NonNull LinearLayout rootView, @NonNull AdView adView) {
    this.rootView = rootView;
    this.adView = adView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleAdListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleAdListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.google_ad_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleAdListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The only lookup, so a break here always reports the adView id.
    missingId: {
      id = R.id.adView;
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // Unlike some bindings, the root cast happens after the lookup, so a missing adView is
      // reported before a wrong root type.
      return new GoogleAdListItemBinding((LinearLayout) rootView, adView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
