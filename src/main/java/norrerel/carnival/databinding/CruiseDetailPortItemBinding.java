/*
 * Builds a typed handle onto one inflated port row, so callers reach its thirteen child views
 * through final fields instead of repeated lookups. Control always runs through bind. The inflate
 * overloads create the tree from R.layout.cruise_detail_port_item and pass its root to bind. bind
 * looks up every required child, stops at the first absent one, and only then calls the private
 * constructor. Because of that order, any instance that exists has every field set, and its root
 * is a LinearLayout.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class CruiseDetailPortItemBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView additionalInfo;

  @NonNull
  public final LinearLayout arrivalAndDepartureView;

  @NonNull
  public final TextView arrivalDateTime;

  @NonNull
  public final LinearLayout arrivalView;

  @NonNull
  public final View clickReceiver;

  @NonNull
  public final TextView departureDateTime;

  @NonNull
  public final LinearLayout departureView;

  @NonNull
  public final ImageView editItineraryButton;

  @NonNull
  public final LinearLayout excursionsButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView photoCount;

  @NonNull
  public final TextView reviewCount;

  /**
   * Private, so an instance can only come from bind, either directly or through inflate. Arguments
   * are stored as given with no checks, because bind has already rejected every null.
   */
  private CruiseDetailPortItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView additionalInfo, @NonNull LinearLayout arrivalAndDepartureView,
      @NonNull TextView arrivalDateTime, @NonNull LinearLayout arrivalView,
      @NonNull View clickReceiver, @NonNull TextView departureDateTime,
      @NonNull LinearLayout departureView, @NonNull ImageView editItineraryButton,
      @NonNull LinearLayout excursionsButton, @NonNull ImageView image, @NonNull TextView name,
      @NonNull TextView photoCount, @NonNull TextView reviewCount) {
    this.rootView = rootView;
    this.additionalInfo = additionalInfo;
    this.arrivalAndDepartureView = arrivalAndDepartureView;
    this.arrivalDateTime = arrivalDateTime;
    this.arrivalView = arrivalView;
    this.clickReceiver = clickReceiver;
    this.departureDateTime = departureDateTime;
    this.departureView = departureView;
    this.editItineraryButton = editItineraryButton;
    this.excursionsButton = excursionsButton;
    this.image = image;
    this.name = name;
    this.photoCount = photoCount;
    this.reviewCount = reviewCount;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so callers get LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached variant: it passes a null parent and false, so the root gets no parent-derived layout
   * params and is added nowhere.
   */
  @NonNull
  public static CruiseDetailPortItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it with no
   * null check.
   */
  @NonNull
  public static CruiseDetailPortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attaching. With true, LayoutInflater returns the parent
    // instead of the row's own root, and bind needs the row's root. A non-null parent still
    // supplies the root's layout params.
    View root = inflater.inflate(R.layout.cruise_detail_port_item, parent, false);
    // Adding after inflation has the same end result as attaching inside inflate, while root keeps
    // pointing at the row itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an already-inflated row. rootView must be a LinearLayout, or the cast before the
   * constructor throws ClassCastException.
   */
  @NonNull
  public static CruiseDetailPortItemBinding bind(@NonNull View rootView) {
    // Assigned before each search, so after a break it still holds the ID that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below; reaching the
    // return means all thirteen lookups succeeded. Lookups run in field order, so if both image
    // and name are absent, only image is reported.
    missingId: {
      id = R.id.additional_info;
      // findChildViewById searches the descendants of rootView, not rootView itself.
      TextView additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      id = R.id.arrival_and_departure_view;
      LinearLayout arrivalAndDepartureView = ViewBindings.findChildViewById(rootView, id);
      if (arrivalAndDepartureView == null) {
        break missingId;
      }

      id = R.id.arrival_date_time;
      TextView arrivalDateTime = ViewBindings.findChildViewById(rootView, id);
      if (arrivalDateTime == null) {
        break missingId;
      }

      id = R.id.arrival_view;
      LinearLayout arrivalView = ViewBindings.findChildViewById(rootView, id);
      if (arrivalView == null) {
        break missingId;
      }

      id = R.id.click_receiver;
      View clickReceiver = ViewBindings.findChildViewById(rootView, id);
      if (clickReceiver == null) {
        break missingId;
      }

      id = R.id.departure_date_time;
      TextView departureDateTime = ViewBindings.findChildViewById(rootView, id);
      if (departureDateTime == null) {
        break missingId;
      }

      id = R.id.departure_view;
      LinearLayout departureView = ViewBindings.findChildViewById(rootView, id);
      if (departureView == null) {
        break missingId;
      }

      id = R.id.edit_itinerary_button;
      ImageView editItineraryButton = ViewBindings.findChildViewById(rootView, id);
      if (editItineraryButton == null) {
        break missingId;
      }

      id = R.id.excursions_button;
      LinearLayout excursionsButton = ViewBindings.findChildViewById(rootView, id);
      if (excursionsButton == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.photo_count;
      TextView photoCount = ViewBindings.findChildViewById(rootView, id);
      if (photoCount == null) {
        break missingId;
      }

      id = R.id.review_count;
      TextView reviewCount = ViewBindings.findChildViewById(rootView, id);
      if (reviewCount == null) {
        break missingId;
      }

      // The cast runs only after every lookup passes, so a wrong root type shows up as
      // ClassCastException rather than as a missing-ID error.
      return new CruiseDetailPortItemBinding((LinearLayout) rootView, additionalInfo,
          arrivalAndDepartureView, arrivalDateTime, arrivalView, clickReceiver, departureDateTime,
          departureView, editItineraryButton, excursionsButton, image, name, photoCount,
          reviewCount);
    }
    // Converts the numeric ID into its full package:type/entry resource name, so the message names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails where the binding is created instead of leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
