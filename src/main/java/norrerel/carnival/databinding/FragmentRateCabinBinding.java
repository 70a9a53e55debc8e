/*
 * Inflates or binds the cabin-rating layout and holds typed references to its LinearLayout root
 * and six child views. Both inflate overloads end in bind. bind looks up each required child under
 * the root and builds the holder only once all six are found. The first absent view ends the
 * lookups and is named in a NullPointerException, so a partly filled holder is never returned.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class FragmentRateCabinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addCabinPhotoButton;

  @NonNull
  public final LinearLayout cabinLayout;

  @NonNull
  public final LinearLayout cabinPhotosLayout;

  @NonNull
  public final RatingBar cabinRating;

  @NonNull
  public final TextView cabinValue;

  @NonNull
  public final EditText review;

  private FragmentRateCabinBinding(@NonNull LinearLayout rootView,
      @NonNull Button addCabinPhotoButton, @NonNull LinearLayout cabinLayout,
      @NonNull LinearLayout cabinPhotosLayout, @NonNull RatingBar cabinRating,
      @NonNull TextView cabinValue, @NonNull EditText review) {
    this.rootView = rootView;
    this.addCabinPhotoButton = addCabinPhotoButton;
    this.cabinLayout = cabinLayout;
    this.cabinPhotosLayout = cabinPhotosLayout;
    this.cabinRating = cabinRating;
    this.cabinValue = cabinValue;
    this.review = review;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateCabinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateCabinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, while parent
    // still supplies layout params. Attaching by hand below keeps that root for bind. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_rate_cabin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRateCabinBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Lookups run in field order and the first null one breaks out, so only that id is reported;
    // if both cabin_rating and review are absent, the message names cabin_rating.
    missingId: {
      id = R.id.add_cabin_photo_button;
      Button addCabinPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addCabinPhotoButton == null) {
        break missingId;
      }

      id = R.id.cabin_layout;
      LinearLayout cabinLayout = ViewBindings.findChildViewById(rootView, id);
      if (cabinLayout == null) {
        break missingId;
      }

      id = R.id.cabin_photos_layout;
      LinearLayout cabinPhotosLayout = ViewBindings.findChildViewById(rootView, id);
      if (cabinPhotosLayout == null) {
        break missingId;
      }

      id = R.id.cabin_rating;
      RatingBar cabinRating = ViewBindings.findChildViewById(rootView, id);
      if (cabinRating == null) {
        break missingId;
      }

      id = R.id.cabin_value;
      TextView cabinValue = ViewBindings.findChildViewById(rootView, id);
      if (cabinValue == null) {
        break missingId;
      }

      id = R.id.review;
      EditText review = ViewBindings.findChildViewById(rootView, id);
      if (review == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws a ClassCastException.
      return new FragmentRateCabinBinding((LinearLayout) rootView, addCabinPhotoButton, cabinLayout,
          cabinPhotosLayout, cabinRating, cabinValue, review);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
