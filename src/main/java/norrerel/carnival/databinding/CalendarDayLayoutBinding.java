/*
 * Wraps one calendar day cell from calendar_day_layout, exposing the root as calendarLayout along
 * with text views for day of month, day of week and month. bind resolves the three text views by
 * id and throws, naming the first one it cannot find. inflate loads the layout first; a caller
 * holding an existing cell view can call bind directly.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class CalendarDayLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since bind assigns the root to both; the two names are
   * interchangeable.
   */
  @NonNull
  public final LinearLayout calendarLayout;

  @NonNull
  public final TextView dayOfMonthText;

  @NonNull
  public final TextView dayOfWeekText;

  @NonNull
  public final TextView monthText;

  private CalendarDayLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout calendarLayout, @NonNull TextView dayOfMonthText,
      @NonNull TextView dayOfWeekText, @NonNull TextView monthText) {
    this.rootView = rootView;
    this.calendarLayout = calendarLayout;
    this.dayOfMonthText = dayOfMonthText;
    this.dayOfWeekText = dayOfWeekText;
    this.monthText = monthText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the optional parent only shapes layout params. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.calendar_day_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its id.
    int id;
    missingId: {
      // The root view is itself the calendar layout, so no lookup is needed. If the root is not a
      // LinearLayout, the cast throws ClassCastException before any child is searched.
      LinearLayout calendarLayout = (LinearLayout) rootView;

      // Lookups run day of month, then day of week, then month. The first null leaves its id in id
      // for the error message.
      id = R.id.day_of_month_text;
      TextView dayOfMonthText = ViewBindings.findChildViewById(rootView, id);
      if (dayOfMonthText == null) {
        break missingId;
      }

      id = R.id.day_of_week_text;
      TextView dayOfWeekText = ViewBindings.findChildViewById(rootView, id);
      if (dayOfWeekText == null) {
        break missingId;
      }

      id = R.id.month_text;
      TextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      return new CalendarDayLayoutBinding((LinearLayout) rootView, calendarLayout, dayOfMonthText,
          dayOfWeekText, monthText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
