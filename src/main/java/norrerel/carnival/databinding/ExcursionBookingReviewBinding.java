/*
 * Holds typed references to four views of the excursion_booking_review layout, whose root must be
 * a ScrollView. Both inflate overloads end in bind, which finds additional_info, body, complete
 * and info_container under the root in that order. The binding is constructed only when all four
 * exist; the first absent id is named in a NullPointerException.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class ExcursionBookingReviewBinding implements ViewBinding {
  /**
   * The root, exposed through getRoot as a ScrollView. It is separate from body, which is a
   * LinearLayout found under it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView additionalInfo;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final Button complete;

  @NonNull
  public final LinearLayout infoContainer;

  private ExcursionBookingReviewBinding(@NonNull ScrollView rootView,
      @NonNull TextView additionalInfo, @NonNull LinearLayout body, @NonNull Button complete,
      @NonNull LinearLayout infoContainer) {
    this.rootView = rootView;
    this.additionalInfo = additionalInfo;
    this.body = body;
    this.complete = complete;
    this.infoContainer = infoContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExcursionBookingReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExcursionBookingReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.excursion_booking_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExcursionBookingReviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in order and stop at the first miss: without body and complete, only body is
    // named.
    missingId: {
      id = R.id.additional_info;
      TextView additionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.complete;
      Button complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      // The ScrollView cast is checked only here, after all four lookups have passed.
      return new ExcursionBookingReviewBinding((ScrollView) rootView, additionalInfo, body,
          complete, infoContainer);
    }
    // getResourceName throws Resources.NotFoundException rather than returning a name if the id is
    // unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
