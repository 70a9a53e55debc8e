/*
 * Holds typed references to the views of the excursion_booking_detail_fragment layout, whose root
 * must be a ScrollView. Both inflate overloads end in bind, which looks up eight ids under the
 * root in a fixed order. It calls the private constructor only when all eight are found, so every
 * public field is non-null on any instance. The first id not found stops the search and is named
 * in a NullPointerException. Nothing is cached, so each call builds a new view tree or a new
 * binding over the given one.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class ExcursionBookingDetailFragmentBinding implements ViewBinding {
  /**
   * The inflated root, exposed only through getRoot and typed as ScrollView because bind casts it
   * to that.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final Button completeButton;

  @NonNull
  public final TextView email;

  @NonNull
  public final Button eticketButton;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final ImageView photo;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final LinearLayout thankYouView;

  /**
   * Private so that bind is the only way to get an instance, which is what keeps every field
   * non-null.
   */
  private ExcursionBookingDetailFragmentBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout body, @NonNull Button completeButton, @NonNull TextView email,
      @NonNull Button eticketButton, @NonNull LinearLayout infoContainer, @NonNull ImageView photo,
      @NonNull Button shareButton, @NonNull LinearLayout thankYouView) {
    this.rootView = rootView;
    this.body = body;
    this.completeButton = completeButton;
    this.email = email;
    this.eticketButton = eticketButton;
    this.infoContainer = infoContainer;
    this.photo = photo;
    this.shareButton = shareButton;
    this.thankYouView = thankYouView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExcursionBookingDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExcursionBookingDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, even when attachToParent is true. parent is passed only so the
    // root receives LayoutParams of the parent's type, and adding the view is done by hand below.
    // A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.excursion_booking_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExcursionBookingDetailFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.complete_button;
      Button completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.eticket_button;
      Button eticketButton = ViewBindings.findChildViewById(rootView, id);
      if (eticketButton == null) {
        break missingId;
      }

      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.share_button;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.thank_you_view;
      LinearLayout thankYouView = ViewBindings.findChildViewById(rootView, id);
      if (thankYouView == null) {
        break missingId;
      }

      // The ScrollView cast comes after all lookups, so a root of another type passes them and
      // then fails with ClassCastException here.
      return new ExcursionBookingDetailFragmentBinding((ScrollView) rootView, body, completeButton,
          email, eticketButton, infoContainer, photo, shareButton, thankYouView);
    }
    // id still holds the lookup that failed: a layout lacking share_button stops there and reports
    // a name of the form package:id/share_button, even if thank_you_view is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
