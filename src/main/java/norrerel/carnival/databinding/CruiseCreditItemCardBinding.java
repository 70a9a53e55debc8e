/*
 * Binds the cruise_credit_item_card layout, a LinearLayout root holding an ImageView and three
 * TextViews, each exposed as a final field. inflate creates the view tree and delegates to bind,
 * which finds each child by ID and throws if any is absent. The root doubles as
 * notificationContainer, so that field and getRoot return the same view.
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

public final class CruiseCreditItemCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookByDate;

  @NonNull
  public final ImageView cruiselineIcon;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout notificationContainer;

  @NonNull
  public final TextView usedText;

  private CruiseCreditItemCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookByDate, @NonNull ImageView cruiselineIcon, @NonNull TextView name,
      @NonNull LinearLayout notificationContainer, @NonNull TextView usedText) {
    this.rootView = rootView;
    this.bookByDate = bookByDate;
    this.cruiselineIcon = cruiselineIcon;
    this.name = name;
    this.notificationContainer = notificationContainer;
    this.usedText = usedText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CruiseCreditItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CruiseCreditItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cruise_credit_item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CruiseCreditItemCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order book_by_date, cruiseline_icon, name, used_text; the first one that
    // is absent is the ID reported by the exception below.
    missingId: {
      id = R.id.book_by_date;
      TextView bookByDate = ViewBindings.findChildViewById(rootView, id);
      if (bookByDate == null) {
        break missingId;
      }

      id = R.id.cruiseline_icon;
      ImageView cruiselineIcon = ViewBindings.findChildViewById(rootView, id);
      if (cruiselineIcon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // No lookup here: notificationContainer is the root view itself, cast to LinearLayout. It
      // therefore cannot be missing, and findChildViewById, which skips the root, is not used for
      // it.
      LinearLayout notificationContainer = (LinearLayout) rootView;

      id = R.id.used_text;
      TextView usedText = ViewBindings.findChildViewById(rootView, id);
      if (usedText == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as notificationContainer.
      return new CruiseCreditItemCardBinding((LinearLayout) rootView, bookByDate, cruiselineIcon,
          name, notificationContainer, usedText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
