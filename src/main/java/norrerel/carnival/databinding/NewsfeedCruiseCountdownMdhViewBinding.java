/*
 * Binds a countdown layout whose LinearLayout root holds months, days and hours number-and-label
 * text pairs plus a separate since-cruise text. A caller either inflates the layout through one of
 * the two inflate methods, which both end in bind, or calls bind on a view it already holds. bind
 * looks up all seven text views and passes them to the private constructor, so an instance only
 * exists once every child was found. The fields are final, so a binding stays tied to the views it
 * was built with.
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

/**
 * Each public field is a non-null reference to one child view, and getRoot returns the layout root
 * itself.
 */
public final class NewsfeedCruiseCountdownMdhViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView daysNumber;

  @NonNull
  public final TextView daysUntilText;

  @NonNull
  public final TextView hoursNumber;

  @NonNull
  public final TextView hoursUntilText;

  @NonNull
  public final TextView monthsNumber;

  @NonNull
  public final TextView monthsUntilText;

  @NonNull
  public final TextView sinceCruiseText;

  private NewsfeedCruiseCountdownMdhViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView daysNumber, @NonNull TextView daysUntilText, @NonNull TextView hoursNumber,
      @NonNull TextView hoursUntilText, @NonNull TextView monthsNumber,
      @NonNull TextView monthsUntilText, @NonNull TextView sinceCruiseText) {
    this.rootView = rootView;
    this.daysNumber = daysNumber;
    this.daysUntilText = daysUntilText;
    this.hoursNumber = hoursNumber;
    this.hoursUntilText = hoursUntilText;
    this.monthsNumber = monthsNumber;
    this.monthsUntilText = monthsUntilText;
    this.sinceCruiseText = sinceCruiseText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsfeedCruiseCountdownMdhViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the inflated root gets no layout params from
    // a parent and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsfeedCruiseCountdownMdhViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attach set to false so the parent can still supply layout
    // params, then adds the view itself only when asked; passing attachToParent true with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.newsfeed_cruise_countdown_mdh_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsfeedCruiseCountdownMdhViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it holds the id of the first child,
      // in this order, that was not found.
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

      id = R.id.since_cruise_text;
      TextView sinceCruiseText = ViewBindings.findChildViewById(rootView, id);
      if (sinceCruiseText == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here, after all seven children were found.
      return new NewsfeedCruiseCountdownMdhViewBinding((LinearLayout) rootView, daysNumber,
          daysUntilText, hoursNumber, hoursUntilText, monthsNumber, monthsUntilText,
          sinceCruiseText);
    }
    // Produces a name such as "norrerel.carnival:id/days_number" for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
