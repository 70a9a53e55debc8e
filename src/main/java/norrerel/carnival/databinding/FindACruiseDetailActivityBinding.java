/*
 * Holds typed references to the views of the cruise detail layout, so callers reach each widget
 * through a field instead of repeated id lookups. Either inflate overload creates
 * R.layout.find_a_cruise_detail_activity and passes the root to bind. bind looks up 29 views by id
 * in a fixed order and hands them all, with the root, to the private constructor. If any lookup
 * returns null, bind stops at that id and throws a NullPointerException naming it, so a binding
 * object exists only when every view was found. The root must be a LinearLayoutCompat, which
 * getRoot returns.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

/**
 * The object does not change after construction: every field is final and is assigned once, by a
 * constructor that only bind calls.
 */
public final class FindACruiseDetailActivityBinding implements ViewBinding {
  /**
   * The layout's top view. It is kept private and exposed through getRoot with its concrete
   * LinearLayoutCompat type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The balcony, inside, oceanview and suite groups each have a RelativeLayout, a price TextView
   * and a text TextView, all looked up under the same root.
   */
  @NonNull
  public final RelativeLayout balconyLayout;

  @NonNull
  public final TextView balconyPrice;

  @NonNull
  public final TextView balconyText;

  /**
   * Typed as LinearLayoutCompat, so the view with id cabin_pricing_layout must be that class or a
   * subclass. Any other widget makes the assignment in bind throw ClassCastException, because the
   * generic lookup result is cast on assignment.
   */
  @NonNull
  public final LinearLayoutCompat cabinPricingLayout;

  @NonNull
  public final ImageView cruiselineLogo;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final RelativeLayout insideLayout;

  @NonNull
  public final TextView insidePrice;

  @NonNull
  public final TextView insideText;

  /**
   * A plain LinearLayout, unlike cabinPricingLayout. Each field type must be compatible with the
   * class the layout declares for that id.
   */
  @NonNull
  public final LinearLayout itineraryLayout;

  @NonNull
  public final RelativeLayout oceanviewLayout;

  @NonNull
  public final TextView oceanviewPrice;

  @NonNull
  public final TextView oceanviewText;

  @NonNull
  public final RelativeLayout priceLayout;

  @NonNull
  public final TextView pricePerNight;

  @NonNull
  public final TextView priceTotal;

  @NonNull
  public final TextView rollcallDate;

  @NonNull
  public final TextView rollcallDescription;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final RelativeLayout shipDetailInfoLayout;

  @NonNull
  public final RelativeLayout shipLayout;

  @NonNull
  public final TextView shipName;

  @NonNull
  public final ImageView shipPhoto;

  @NonNull
  public final TextView shipRatingText;

  @NonNull
  public final RatingBar shipRatingbar;

  @NonNull
  public final RelativeLayout suiteLayout;

  @NonNull
  public final TextView suitePrice;

  @NonNull
  public final TextView suiteText;

  @NonNull
  public final Button viewDealButton;

  /**
   * Private, so instances come only from bind, after every argument has already been checked for
   * null.
   */
  private FindACruiseDetailActivityBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RelativeLayout balconyLayout, @NonNull TextView balconyPrice,
      @NonNull TextView balconyText, @NonNull LinearLayoutCompat cabinPricingLayout,
      @NonNull ImageView cruiselineLogo, @NonNull RelativeLayout infoLayout,
      @NonNull RelativeLayout insideLayout, @NonNull TextView insidePrice,
      @NonNull TextView insideText, @NonNull LinearLayout itineraryLayout,
      @NonNull RelativeLayout oceanviewLayout, @NonNull TextView oceanviewPrice,
      @NonNull TextView oceanviewText, @NonNull RelativeLayout priceLayout,
      @NonNull TextView pricePerNight, @NonNull TextView priceTotal, @NonNull TextView rollcallDate,
      @NonNull TextView rollcallDescription, @NonNull Button shareButton,
      @NonNull RelativeLayout shipDetailInfoLayout, @NonNull RelativeLayout shipLayout,
      @NonNull TextView shipName, @NonNull ImageView shipPhoto, @NonNull TextView shipRatingText,
      @NonNull RatingBar shipRatingbar, @NonNull RelativeLayout suiteLayout,
      @NonNull TextView suitePrice, @NonNull TextView suiteText, @NonNull Button viewDealButton) {
    // These lines only store references. The constructor does no lookups or checks of its own and
    // relies on bind having rejected nulls.
    this.rootView = rootView;
    this.balconyLayout = balconyLayout;
    this.balconyPrice = balconyPrice;
    this.balconyText = balconyText;
    this.cabinPricingLayout = cabinPricingLayout;
    this.cruiselineLogo = cruiselineLogo;
    this.infoLayout = infoLayout;
    this.insideLayout = insideLayout;
    this.insidePrice = insidePrice;
    this.insideText = insideText;
    this.itineraryLayout = itineraryLayout;
    this.oceanviewLayout = oceanviewLayout;
    this.oceanviewPrice = oceanviewPrice;
    this.oceanviewText = oceanviewText;
    this.priceLayout = priceLayout;
    this.pricePerNight = pricePerNight;
    this.priceTotal = priceTotal;
    this.rollcallDate = rollcallDate;
    this.rollcallDescription = rollcallDescription;
    this.shareButton = shareButton;
    this.shipDetailInfoLayout = shipDetailInfoLayout;
    this.shipLayout = shipLayout;
    this.shipName = shipName;
    this.shipPhoto = shipPhoto;
    this.shipRatingText = shipRatingText;
    this.shipRatingbar = shipRatingbar;
    this.suiteLayout = suiteLayout;
    this.suitePrice = suitePrice;
    this.suiteText = suiteText;
    this.viewDealButton = viewDealButton;
  }

  /**
   * Satisfies ViewBinding with a narrower return type, so callers get a LinearLayoutCompat without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout_* attributes are therefore not turned into layout
   * params, and the view is not attached anywhere until the caller adds it.
   */
  @NonNull
  public static FindACruiseDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static FindACruiseDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type. The attach step is left to the code below, so root is always the layout's own
    // root and never parent.
    View root = inflater.inflate(R.layout.find_a_cruise_detail_activity, parent, false);
    // With attachToParent false, the root stays detached even though parent supplied its layout
    // params.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only after root has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Also accepts a view inflated elsewhere. rootView must be this layout's root, since the lookups
   * search below it and the final cast expects a LinearLayoutCompat.
   */
  @NonNull
  public static FindACruiseDetailActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block gives every failed lookup one exit. break skips the return and falls
    // through to the error path, with id still set to the view that was missing.
    missingId: {
      // Lookups run in this fixed order. When several views are missing, the first one here is
      // reported: for example, balcony_layout before share_button.
      id = R.id.balcony_layout;
      RelativeLayout balconyLayout = ViewBindings.findChildViewById(rootView, id);
      if (balconyLayout == null) {
        // Leaves the block with id equal to R.id.balcony_layout.
        break missingId;
      }

      id = R.id.balcony_price;
      TextView balconyPrice = ViewBindings.findChildViewById(rootView, id);
      if (balconyPrice == null) {
        break missingId;
      }

      id = R.id.balcony_text;
      TextView balconyText = ViewBindings.findChildViewById(rootView, id);
      if (balconyText == null) {
        break missingId;
      }

      id = R.id.cabin_pricing_layout;
      LinearLayoutCompat cabinPricingLayout = ViewBindings.findChildViewById(rootView, id);
      if (cabinPricingLayout == null) {
        break missingId;
      }

      id = R.id.cruiseline_logo;
      ImageView cruiselineLogo = ViewBindings.findChildViewById(rootView, id);
      if (cruiselineLogo == null) {
        break missingId;
      }

      id = R.id.info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.inside_layout;
      RelativeLayout insideLayout = ViewBindings.findChildViewById(rootView, id);
      if (insideLayout == null) {
        break missingId;
      }

      id = R.id.inside_price;
      TextView insidePrice = ViewBindings.findChildViewById(rootView, id);
      if (insidePrice == null) {
        break missingId;
      }

      id = R.id.inside_text;
      TextView insideText = ViewBindings.findChildViewById(rootView, id);
      if (insideText == null) {
        break missingId;
      }

      id = R.id.itinerary_layout;
      LinearLayout itineraryLayout = ViewBindings.findChildViewById(rootView, id);
      if (itineraryLayout == null) {
        break missingId;
      }

      id = R.id.oceanview_layout;
      RelativeLayout oceanviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (oceanviewLayout == null) {
        break missingId;
      }

      id = R.id.oceanview_price;
      TextView oceanviewPrice = ViewBindings.findChildViewById(rootView, id);
      if (oceanviewPrice == null) {
        break missingId;
      }

      id = R.id.oceanview_text;
      TextView oceanviewText = ViewBindings.findChildViewById(rootView, id);
      if (oceanviewText == null) {
        break missingId;
      }

      id = R.id.price_layout;
      RelativeLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.share_button;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.ship_detail_info_layout;
      RelativeLayout shipDetailInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (shipDetailInfoLayout == null) {
        break missingId;
      }

      id = R.id.ship_layout;
      RelativeLayout shipLayout = ViewBindings.findChildViewById(rootView, id);
      if (shipLayout == null) {
        break missingId;
      }

      id = R.id.ship_name;
      TextView shipName = ViewBindings.findChildViewById(rootView, id);
      if (shipName == null) {
        break missingId;
      }

      id = R.id.ship_photo;
      ImageView shipPhoto = ViewBindings.findChildViewById(rootView, id);
      if (shipPhoto == null) {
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

      id = R.id.suite_layout;
      RelativeLayout suiteLayout = ViewBindings.findChildViewById(rootView, id);
      if (suiteLayout == null) {
        break missingId;
      }

      id = R.id.suite_price;
      TextView suitePrice = ViewBindings.findChildViewById(rootView, id);
      if (suitePrice == null) {
        break missingId;
      }

      id = R.id.suite_text;
      TextView suiteText = ViewBindings.findChildViewById(rootView, id);
      if (suiteText == null) {
        break missingId;
      }

      id = R.id.view_deal_button;
      Button viewDealButton = ViewBindings.findChildViewById(rootView, id);
      if (viewDealButton == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point. The cast throws ClassCastException if the root
      // is not a LinearLayoutCompat, a check that comes only after all 29 children were found.
      return new FindACruiseDetailActivityBinding((LinearLayoutCompat) rootView, balconyLayout,
          balconyPrice, balconyText, cabinPricingLayout, cruiselineLogo, infoLayout, insideLayout,
          insidePrice, insideText, itineraryLayout, oceanviewLayout, oceanviewPrice, oceanviewText,
          priceLayout, pricePerNight, priceTotal, rollcallDate, rollcallDescription, shareButton,
          shipDetailInfoLayout, shipLayout, shipName, shipPhoto, shipRatingText, shipRatingbar,
          suiteLayout, suitePrice, suiteText, viewDealButton);
    }
    // id still holds the lookup that failed, so its resource name, for example
    // norrerel.carnival:id/share_button, identifies the missing view. getResourceName throws
    // Resources.NotFoundException if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name. The failure surfaces as a
    // NullPointerException rather than an inflate or resources exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
