/*
 * Provides typed, non-null references to every view of the layout_edit_itinerary layout. The
 * layout holds a port image, name and change control, all-day and at-sea toggle rows, an all-day
 * date row, arrival and departure date rows with clear buttons, a progress bar and a save button.
 * inflate builds the view tree and passes its root to bind. bind resolves twenty-two ids one after
 * another and casts the root for the twenty-third field. Any absent id stops binding at once with
 * a NullPointerException naming it, so a constructed binding always has all its fields set.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class LayoutEditItineraryBinding implements ViewBinding {
  /**
   * Private counterpart of the public root field; both refer to the same view, and getRoot returns
   * this one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout allDayDateLayout;

  @NonNull
  public final TextView allDayDateTitle;

  @NonNull
  public final TextView allDayDateValue;

  /**
   * Uses the carbon.widget RelativeLayout type, not android.widget's, so it cannot be assigned to
   * the plain RelativeLayout fields; atSeaLayout is the same.
   */
  @NonNull
  public final carbon.widget.RelativeLayout allDayLayout;

  @NonNull
  public final TextView allDayTitle;

  @NonNull
  public final SwitchCompat allDayToggle;

  /**
   * An ImageButton, while changePortButton below is a plain ImageView. A layout that swaps these
   * classes makes bind throw ClassCastException.
   */
  @NonNull
  public final ImageButton arrivalDateClearButton;

  @NonNull
  public final RelativeLayout arrivalDateLayout;

  @NonNull
  public final TextView arrivalDateTitle;

  @NonNull
  public final TextView arrivalDateValue;

  @NonNull
  public final carbon.widget.RelativeLayout atSeaLayout;

  @NonNull
  public final TextView atSeaTitle;

  @NonNull
  public final SwitchCompat atSeaToggle;

  @NonNull
  public final ImageView changePortButton;

  @NonNull
  public final ImageButton departureDateClearButton;

  @NonNull
  public final RelativeLayout departureDateLayout;

  @NonNull
  public final TextView departureDateTitle;

  @NonNull
  public final TextView departureDateValue;

  @NonNull
  public final ImageView portImage;

  @NonNull
  public final TextView portName;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Set by casting the root in bind, not by an id lookup, so it duplicates rootView as a public
   * field.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final Button saveButton;

  /**
   * Private: the only caller is bind, after all twenty-two lookups and the root cast have
   * succeeded. Arguments must keep this exact order because many share a type, and swapping two
   * TextViews would compile.
   */
  private LayoutEditItineraryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout allDayDateLayout, @NonNull TextView allDayDateTitle,
      @NonNull TextView allDayDateValue, @NonNull carbon.widget.RelativeLayout allDayLayout,
      @NonNull TextView allDayTitle, @NonNull SwitchCompat allDayToggle,
      @NonNull ImageButton arrivalDateClearButton, @NonNull RelativeLayout arrivalDateLayout,
      @NonNull TextView arrivalDateTitle, @NonNull TextView arrivalDateValue,
      @NonNull carbon.widget.RelativeLayout atSeaLayout, @NonNull TextView atSeaTitle,
      @NonNull SwitchCompat atSeaToggle, @NonNull ImageView changePortButton,
      @NonNull ImageButton departureDateClearButton, @NonNull RelativeLayout departureDateLayout,
      @NonNull TextView departureDateTitle, @NonNull TextView departureDateValue,
      @NonNull ImageView portImage, @NonNull TextView portName, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout root, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.allDayDateLayout = allDayDateLayout;
    this.allDayDateTitle = allDayDateTitle;
    this.allDayDateValue = allDayDateValue;
    this.allDayLayout = allDayLayout;
    this.allDayTitle = allDayTitle;
    this.allDayToggle = allDayToggle;
    this.arrivalDateClearButton = arrivalDateClearButton;
    this.arrivalDateLayout = arrivalDateLayout;
    this.arrivalDateTitle = arrivalDateTitle;
    this.arrivalDateValue = arrivalDateValue;
    this.atSeaLayout = atSeaLayout;
    this.atSeaTitle = atSeaTitle;
    this.atSeaToggle = atSeaToggle;
    this.changePortButton = changePortButton;
    this.departureDateClearButton = departureDateClearButton;
    this.departureDateLayout = departureDateLayout;
    this.departureDateTitle = departureDateTitle;
    this.departureDateValue = departureDateValue;
    this.portImage = portImage;
    this.portName = portName;
    this.progressBar = progressBar;
    this.root = root;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditItineraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditItineraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by a separate addView, so bind always receives the layout's own
    // root. A true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_edit_itinerary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditItineraryBinding bind(@NonNull View rootView) {
    // Records the id currently being searched. After any break it holds the first missing id,
    // which the error message reports.
    int id;
    missingId: {
      // Ids are checked in declaration order. If all_day_title and save_button are both missing,
      // the exception names all_day_title, and no later lookup runs.
      id = R.id.all_day_date_layout;
      RelativeLayout allDayDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (allDayDateLayout == null) {
        break missingId;
      }

      id = R.id.all_day_date_title;
      TextView allDayDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (allDayDateTitle == null) {
        break missingId;
      }

      id = R.id.all_day_date_value;
      TextView allDayDateValue = ViewBindings.findChildViewById(rootView, id);
      if (allDayDateValue == null) {
        break missingId;
      }

      id = R.id.all_day_layout;
      // The class to look for comes from the variable's type. A view with this id of another
      // RelativeLayout class throws ClassCastException at this assignment instead of breaking out.
      carbon.widget.RelativeLayout allDayLayout = ViewBindings.findChildViewById(rootView, id);
      if (allDayLayout == null) {
        break missingId;
      }

      id = R.id.all_day_title;
      TextView allDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (allDayTitle == null) {
        break missingId;
      }

      id = R.id.all_day_toggle;
      SwitchCompat allDayToggle = ViewBindings.findChildViewById(rootView, id);
      if (allDayToggle == null) {
        break missingId;
      }

      id = R.id.arrival_date_clear_button;
      ImageButton arrivalDateClearButton = ViewBindings.findChildViewById(rootView, id);
      if (arrivalDateClearButton == null) {
        break missingId;
      }

      id = R.id.arrival_date_layout;
      RelativeLayout arrivalDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (arrivalDateLayout == null) {
        break missingId;
      }

      id = R.id.arrival_date_title;
      TextView arrivalDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (arrivalDateTitle == null) {
        break missingId;
      }

      id = R.id.arrival_date_value;
      TextView arrivalDateValue = ViewBindings.findChildViewById(rootView, id);
      if (arrivalDateValue == null) {
        break missingId;
      }

      id = R.id.at_sea_layout;
      carbon.widget.RelativeLayout atSeaLayout = ViewBindings.findChildViewById(rootView, id);
      if (atSeaLayout == null) {
        break missingId;
      }

      id = R.id.at_sea_title;
      TextView atSeaTitle = ViewBindings.findChildViewById(rootView, id);
      if (atSeaTitle == null) {
        break missingId;
      }

      id = R.id.at_sea_toggle;
      SwitchCompat atSeaToggle = ViewBindings.findChildViewById(rootView, id);
      if (atSeaToggle == null) {
        break missingId;
      }

      // A view with this id that is not an ImageView, or a subclass of one, fails the type check
      // here even though the id exists.
      id = R.id.change_port_button;
      ImageView changePortButton = ViewBindings.findChildViewById(rootView, id);
      if (changePortButton == null) {
        break missingId;
      }

      id = R.id.departure_date_clear_button;
      ImageButton departureDateClearButton = ViewBindings.findChildViewById(rootView, id);
      if (departureDateClearButton == null) {
        break missingId;
      }

      id = R.id.departure_date_layout;
      RelativeLayout departureDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (departureDateLayout == null) {
        break missingId;
      }

      id = R.id.departure_date_title;
      TextView departureDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (departureDateTitle == null) {
        break missingId;
      }

      id = R.id.departure_date_value;
      TextView departureDateValue = ViewBindings.findChildViewById(rootView, id);
      if (departureDateValue == null) {
        break missingId;
      }

      id = R.id.port_image;
      ImageView portImage = ViewBindings.findChildViewById(rootView, id);
      if (portImage == null) {
        break missingId;
      }

      id = R.id.port_name;
      TextView portName = ViewBindings.findChildViewById(rootView, id);
      if (portName == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only below
      // rootView. A root of another class throws ClassCastException before save_button is checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // rootView and root receive the same object, the root cast twice, matching the first and the
      // second-to-last constructor parameters.
      return new LayoutEditItineraryBinding((RelativeLayout) rootView, allDayDateLayout,
          allDayDateTitle, allDayDateValue, allDayLayout, allDayTitle, allDayToggle,
          arrivalDateClearButton, arrivalDateLayout, arrivalDateTitle, arrivalDateValue, atSeaLayout,
          atSeaTitle, atSeaToggle, changePortButton, departureDateClearButton, departureDateLayout,
          departureDateTitle, departureDateValue, portImage, portName, progressBar, root,
          saveButton);
    }
    // Converts the stored id into its package:type/entry resource name so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
