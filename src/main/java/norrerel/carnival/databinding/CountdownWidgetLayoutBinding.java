/*
 * Wraps the countdown_widget_layout layout, whose root is a LinearLayout, in an object with one
 * final field per required view: a button, an image, number and label text views, an inner
 * LinearLayout and one more text view. Both inflate overloads funnel into bind, which searches the
 * root's children by id one by one and throws a NullPointerException naming the first id it cannot
 * find. The root is exposed twice, through getRoot and the widgetContainer field.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class CountdownWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addCruiseButton;

  @NonNull
  public final ImageView cruisingView;

  @NonNull
  public final TextView daysNumber;

  @NonNull
  public final TextView daysUntilText;

  @NonNull
  public final TextView hoursNumber;

  @NonNull
  public final TextView hoursUntilText;

  /**
   * Typed as a LinearLayout here, while the field of the same name in CountdownActivityBinding is
   * a RelativeLayout, so code shared between the two bindings cannot assume one type.
   */
  @NonNull
  public final LinearLayout mdhView;

  @NonNull
  public final TextView monthsNumber;

  @NonNull
  public final TextView monthsUntilText;

  /**
   * Same LinearLayout object that getRoot returns; bind obtains it by casting the root.
   */
  @NonNull
  public final LinearLayout widgetContainer;

  @NonNull
  public final TextView widgetCountdownShipName;

  /**
   * Private, so instances exist only after bind has found every view; no argument is checked
   * again.
   */
  private CountdownWidgetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button addCruiseButton, @NonNull ImageView cruisingView,
      @NonNull TextView daysNumber, @NonNull TextView daysUntilText,
      @NonNull TextView hoursNumber, @NonNull TextView hoursUntilText,
      @NonNull LinearLayout mdhView, @NonNull TextView monthsNumber,
      @NonNull TextView monthsUntilText, @NonNull LinearLayout widgetContainer,
      @NonNull TextView widgetCountdownShipName) {
    this.rootView = rootView;
    this.addCruiseButton = addCruiseButton;
    this.cruisingView = cruisingView;
    this.daysNumber = daysNumber;
    this.daysUntilText = daysUntilText;
    this.hoursNumber = hoursNumber;
    this.hoursUntilText = hoursUntilText;
    this.mdhView = mdhView;
    this.monthsNumber = monthsNumber;
    this.monthsUntilText = monthsUntilText;
    this.widgetContainer = widgetContainer;
    this.widgetCountdownShipName = widgetCountdownShipName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountdownWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountdownWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attachToParent true adds it with addView and
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.countdown_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountdownWidgetLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Storing each id before its search lets a break leave id pointing at the failed lookup;
    // checks stop at the first failure. Example: with months_number absent, seven searches
    // succeed, the eighth returns null, and the throw names R.id.months_number.
    missingId: {
      id = R.id.add_cruise_button;
      Button addCruiseButton = ViewBindings.findChildViewById(rootView, id);
      if (addCruiseButton == null) {
        break missingId;
      }

      id = R.id.cruising_view;
      ImageView cruisingView = ViewBindings.findChildViewById(rootView, id);
      if (cruisingView == null) {
        break missingId;
      }

      id = R.id.days_number;
      TextView daysNumber = ViewBindings.findChildViewById(rootView, id);
      if (daysNumber == null) {
        break missingId;
      }

      id = R.id.days_until_text;
      TextView daysUntilText = ViewBindings.findChildViewById(rootView, id);
      if (daysUntilText == null) {
        break missingId;
      }

      id = R.id.hours_number;
      TextView hoursNumber = ViewBindings.findChildViewById(rootView, id);
      if (hoursNumber == null) {
        break missingId;
      }

      id = R.id.hours_until_text;
      TextView hoursUntilText = ViewBindings.findChildViewById(rootView, id);
      if (hoursUntilText == null) {
        break missingId;
      }

      id = R.id.mdh_view;
      LinearLayout mdhView = ViewBindings.findChildViewById(rootView, id);
      if (mdhView == null) {
        break missingId;
      }

      id = R.id.months_number;
      TextView monthsNumber = ViewBindings.findChildViewById(rootView, id);
      if (monthsNumber == null) {
        break missingId;
      }

      id = R.id.months_until_text;
      TextView monthsUntilText = ViewBindings.findChildViewById(rootView, id);
      if (monthsUntilText == null) {
        break missingId;
      }

      // Taken by cast rather than search, since findChildViewById skips the root; a root that is
      // not a LinearLayout throws ClassCastException here, before widget_countdown_ship_name is
      // looked up.
      LinearLayout widgetContainer = (LinearLayout) rootView;

      id = R.id.widget_countdown_ship_name;
      TextView widgetCountdownShipName = ViewBindings.findChildViewById(rootView, id);
      if (widgetCountdownShipName == null) {
        break missingId;
      }

      // Reached only when all ten searches succeed; the root is passed both as the private
      // rootView and as widgetContainer.
      return new CountdownWidgetLayoutBinding((LinearLayout) rootView, addCruiseButton,
          cruisingView, daysNumber, daysUntilText, hoursNumber, hoursUntilText, mdhView,
          monthsNumber, monthsUntilText, widgetContainer, widgetCountdownShipName);
    }
    // Example message: "Missing required view with ID: norrerel.carnival:id/days_number".
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception leaves bind and any inflate call that led to it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
