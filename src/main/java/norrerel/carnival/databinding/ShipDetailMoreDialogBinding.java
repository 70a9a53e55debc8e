/*
 * Binds the ship_detail_more_dialog layout, whose root is a ScrollView, to four LinearLayout
 * sections: deck cams, ship stats, ship tracking and tips. Callers get an instance through inflate
 * or bind. bind checks the four ids in a fixed order and stops at the first absent one.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class ShipDetailMoreDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout deckCams;

  @NonNull
  public final LinearLayout shipStats;

  @NonNull
  public final LinearLayout shipTracking;

  @NonNull
  public final LinearLayout tips;

  private ShipDetailMoreDialogBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout deckCams, @NonNull LinearLayout shipStats,
      @NonNull LinearLayout shipTracking, @NonNull LinearLayout tips) {
    this.rootView = rootView;
    this.deckCams = deckCams;
    this.shipStats = shipStats;
    this.shipTracking = shipTracking;
    this.tips = tips;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShipDetailMoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShipDetailMoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and is added to parent afterwards only when asked, so parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.ship_detail_more_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShipDetailMoreDialogBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, each failed lookup breaks out with id still holding the id just
    // tried. For example, if deck_cams and ship_stats are found but ship_tracking is not, id
    // equals R.id.ship_tracking when control reaches the throw.
    missingId: {
      id = R.id.deck_cams;
      LinearLayout deckCams = ViewBindings.findChildViewById(rootView, id);
      if (deckCams == null) {
        break missingId;
      }

      id = R.id.ship_stats;
      LinearLayout shipStats = ViewBindings.findChildViewById(rootView, id);
      if (shipStats == null) {
        break missingId;
      }

      id = R.id.ship_tracking;
      LinearLayout shipTracking = ViewBindings.findChildViewById(rootView, id);
      if (shipTracking == null) {
        break missingId;
      }

      id = R.id.tips;
      LinearLayout tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView. Any other root type throws
      // ClassCastException here, after all four children were found.
      return new ShipDetailMoreDialogBinding((ScrollView) rootView, deckCams, shipStats,
          shipTracking, tips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
