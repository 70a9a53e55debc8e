/*
 * Holds typed references to the ten child views of the excursion_booking_option_number_picker_item
 * layout, rooted in a LinearLayout: text views, the count EditText and the minus and plus Buttons.
 * Each inflate overload produces the tree and hands its root to bind. bind looks up every id in
 * alphabetical field order and builds the binding only when all ten are found; the first absent
 * one is named in a NullPointerException. Fields are final and set once, so a binding always
 * refers to the tree it was bound to.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class ExcursionBookingOptionNumberPickerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView additional;

  @NonNull
  public final TextView ageClarification;

  /**
   * An EditText rather than a TextView, so its text is editable; minus and plus are separate
   * Buttons with no link to it in this class.
   */
  @NonNull
  public final EditText count;

  @NonNull
  public final TextView description;

  /**
   * Typed as TextView, matching the lookup in bind, so only TextView methods are available on it.
   */
  @NonNull
  public final TextView learnMoreButton;

  @NonNull
  public final Button minus;

  @NonNull
  public final Button plus;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView x;

  /**
   * Private: bind is the only caller, and it passes views already checked for null.
   */
  private ExcursionBookingOptionNumberPickerItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView additional, @NonNull TextView ageClarification, @NonNull EditText count,
      @NonNull TextView description, @NonNull TextView learnMoreButton, @NonNull Button minus,
      @NonNull Button plus, @NonNull TextView price, @NonNull TextView total, @NonNull TextView x) {
    this.rootView = rootView;
    this.additional = additional;
    this.ageClarification = ageClarification;
    this.count = count;
    this.description = description;
    this.learnMoreButton = learnMoreButton;
    this.minus = minus;
    this.plus = plus;
    this.price = price;
    this.total = total;
    this.x = x;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExcursionBookingOptionNumberPickerItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExcursionBookingOptionNumberPickerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. parent only shapes the root's LayoutParams, and the attach
    // happens below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.excursion_booking_option_number_picker_item, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExcursionBookingOptionNumberPickerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first failure: with price, total and x all absent, only price is
    // reported.
    missingId: {
      id = R.id.additional;
      TextView additional = ViewBindings.findChildViewById(rootView, id);
      if (additional == null) {
        break missingId;
      }

      id = R.id.age_clarification;
      TextView ageClarification = ViewBindings.findChildViewById(rootView, id);
      if (ageClarification == null) {
        break missingId;
      }

      id = R.id.count;
      // The result is cast to EditText on assignment, so a view with id count of another class
      // fails with ClassCastException instead of the missing-view error.
      EditText count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.learn_more_button;
      TextView learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      id = R.id.minus;
      Button minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.plus;
      Button plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.x;
      TextView x = ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }

      return new ExcursionBookingOptionNumberPickerItemBinding((LinearLayout) rootView, additional,
          ageClarification, count, description, learnMoreButton, minus, plus, price, total, x);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
