/*
 * Binds one cruise list row to typed fields. The row is a RelativeLayout root with nine children:
 * a cruise line logo, ship name, rating text and rating bar, roll call date and description, and
 * price views. Either inflate overload creates R.layout.find_a_cruise_list_item and calls bind.
 * bind looks up the nine ids in order and constructs the binding only if all of them resolve. A
 * missing id aborts with a NullPointerException naming it.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class FindACruiseListItemBinding implements ViewBinding {
  /**
   * The row's RelativeLayout root, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cruiselineLogo;

  /**
   * Here price_layout is a LinearLayoutCompat, while the detail screen's binding types its
   * price_layout as a RelativeLayout. Each binding follows its own layout, and a mismatched widget
   * fails with ClassCastException at the lookup.
   */
  @NonNull
  public final LinearLayoutCompat priceLayout;

  @NonNull
  public final TextView pricePerNight;

  @NonNull
  public final TextView priceTotal;

  @NonNull
  public final TextView rollcallDate;

  @NonNull
  public final TextView rollcallDescription;

  @NonNull
  public final TextView shipName;

  @NonNull
  public final TextView shipRatingText;

  @NonNull
  public final RatingBar shipRatingbar;

  private FindACruiseListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cruiselineLogo, @NonNull LinearLayoutCompat priceLayout,
      @NonNull TextView pricePerNight, @NonNull TextView priceTotal, @NonNull TextView rollcallDate,
      @NonNull TextView rollcallDescription, @NonNull TextView shipName,
      @NonNull TextView shipRatingText, @NonNull RatingBar shipRatingbar) {
    this.rootView = rootView;
    this.cruiselineLogo = cruiselineLogo;
    this.priceLayout = priceLayout;
    this.pricePerNight = pricePerNight;
    this.priceTotal = priceTotal;
    this.rollcallDate = rollcallDate;
    this.rollcallDescription = rollcallDescription;
    this.shipName = shipName;
    this.shipRatingText = shipRatingText;
    this.shipRatingbar = shipRatingbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the row gets no layout params from a container. A caller placing it in one
   * can pass that container to the three-argument overload, with attachToParent false, to get
   * matching params.
   */
  @NonNull
  public static FindACruiseListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null. The root is added to parent before bind
   * runs, so a failing bind leaves the row attached.
   */
  @NonNull
  public static FindACruiseListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.find_a_cruise_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindACruiseListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // break exits here with id naming the lookup that returned null. The return inside is reached
    // only when all nine lookups succeed.
    missingId: {
      id = R.id.cruiseline_logo;
      ImageView cruiselineLogo = ViewBindings.findChildViewById(rootView, id);
      if (cruiselineLogo == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayoutCompat priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.price_per_night;
      TextView pricePerNight = ViewBindings.findChildViewById(rootView, id);
      if (pricePerNight == null) {
        break missingId;
      }

      id = R.id.price_total;
      TextView priceTotal = ViewBindings.findChildViewById(rootView, id);
      if (priceTotal == null) {
        break missingId;
      }

      id = R.id.rollcall_date;
      TextView rollcallDate = ViewBindings.findChildViewById(rootView, id);
      if (rollcallDate == null) {
        break missingId;
      }

      id = R.id.rollcall_description;
      TextView rollcallDescription = ViewBindings.findChildViewById(rootView, id);
      if (rollcallDescription == null) {
        break missingId;
      }

      id = R.id.ship_name;
      TextView shipName = ViewBindings.findChildViewById(rootView, id);
      if (shipName == null) {
        break missingId;
      }

      id = R.id.ship_rating_text;
      TextView shipRatingText = ViewBindings.findChildViewById(rootView, id);
      if (shipRatingText == null) {
        break missingId;
      }

      id = R.id.ship_ratingbar;
      RatingBar shipRatingbar = ViewBindings.findChildViewById(rootView, id);
      if (shipRatingbar == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, so an unexpected root type surfaces as
      // ClassCastException, not as the missing-view message.
      return new FindACruiseListItemBinding((RelativeLayout) rootView, cruiselineLogo, priceLayout,
          pricePerNight, priceTotal, rollcallDate, rollcallDescription, shipName, shipRatingText,
          shipRatingbar);
    }
    // Resolves id to its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
