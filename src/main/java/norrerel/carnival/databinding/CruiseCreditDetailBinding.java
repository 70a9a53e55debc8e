/*
 * Holds typed references to the views of the cruise_credit_detail layout: a ScrollView root
 * containing RelativeLayout rows, TextView and EditText children, a CurrencyEditText, an
 * ImageButton, a ProgressBar and a Button. Callers either call inflate, which creates the view
 * tree and then calls bind, or pass an already inflated root straight to bind. bind finds every
 * required child by resource ID and constructs the binding only when all of them are present. As a
 * result, each public field is set exactly once and is non-null for the whole life of the object.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.abhinay.input.CurrencyEditText;

import norrerel.carnival.R;

public final class CruiseCreditDetailBinding implements ViewBinding {
  /**
   * The inflated root, kept private and reached only through getRoot, which returns it already
   * typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is a descendant of the root found by its resource ID in bind; none of
   * them is the root itself, because every one is located with a child search.
   */
  @NonNull
  public final RelativeLayout amountLayout;

  @NonNull
  public final TextView amountTitle;

  /**
   * Typed as CurrencyEditText, so the view carrying amount_value must be that class or a subclass;
   * any other class makes the assignment in bind fail with ClassCastException instead of returning
   * a binding.
   */
  @NonNull
  public final CurrencyEditText amountValue;

  @NonNull
  public final RelativeLayout assignedToLayout;

  @NonNull
  public final TextView assignedToTitle;

  @NonNull
  public final EditText assignedToValue;

  @NonNull
  public final RelativeLayout bookByLayout;

  @NonNull
  public final TextView bookByTitle;

  @NonNull
  public final TextView bookByValue;

  @NonNull
  public final RelativeLayout certificateIdLayout;

  @NonNull
  public final TextView certificateIdTitle;

  @NonNull
  public final EditText certificateIdValue;

  @NonNull
  public final LinearLayout creditLayout;

  @NonNull
  public final RelativeLayout cruiseLineLayout;

  @NonNull
  public final TextView cruiselineName;

  @NonNull
  public final TextView cruiselineValue;

  @NonNull
  public final EditText notesEdittext;

  @NonNull
  public final RelativeLayout notesLayout;

  @NonNull
  public final TextView notesTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton sailByClearButton;

  @NonNull
  public final RelativeLayout sailByLayout;

  @NonNull
  public final TextView sailByTitle;

  @NonNull
  public final TextView sailByValue;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final RelativeLayout statusLayout;

  @NonNull
  public final TextView statusTitle;

  @NonNull
  public final TextView statusValue;

  @NonNull
  public final RelativeLayout typeLayout;

  @NonNull
  public final TextView typeTitle;

  @NonNull
  public final TextView typeValue;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; each argument is stored in the field of the same name.
   */
  private CruiseCreditDetailBinding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout amountLayout, @NonNull TextView amountTitle,
      @NonNull CurrencyEditText amountValue, @NonNull RelativeLayout assignedToLayout,
      @NonNull TextView assignedToTitle, @NonNull EditText assignedToValue,
      @NonNull RelativeLayout bookByLayout, @NonNull TextView bookByTitle,
      @NonNull TextView bookByValue, @NonNull RelativeLayout certificateIdLayout,
      @NonNull TextView certificateIdTitle, @NonNull EditText certificateIdValue,
      @NonNull LinearLayout creditLayout, @NonNull RelativeLayout cruiseLineLayout,
      @NonNull TextView cruiselineName, @NonNull TextView cruiselineValue,
      @NonNull EditText notesEdittext, @NonNull RelativeLayout notesLayout,
      @NonNull TextView notesTitle, @NonNull ProgressBar progressBar,
      @NonNull ImageButton sailByClearButton, @NonNull RelativeLayout sailByLayout,
      @NonNull TextView sailByTitle, @NonNull TextView sailByValue, @NonNull Button saveButton,
      @NonNull RelativeLayout statusLayout, @NonNull TextView statusTitle,
      @NonNull TextView statusValue, @NonNull RelativeLayout typeLayout,
      @NonNull TextView typeTitle, @NonNull TextView typeValue) {
    this.rootView = rootView;
    this.amountLayout = amountLayout;
    this.amountTitle = amountTitle;
    this.amountValue = amountValue;
    this.assignedToLayout = assignedToLayout;
    this.assignedToTitle = assignedToTitle;
    this.assignedToValue = assignedToValue;
    this.bookByLayout = bookByLayout;
    this.bookByTitle = bookByTitle;
    this.bookByValue = bookByValue;
    this.certificateIdLayout = certificateIdLayout;
    this.certificateIdTitle = certificateIdTitle;
    this.certificateIdValue = certificateIdValue;
    this.creditLayout = creditLayout;
    this.cruiseLineLayout = cruiseLineLayout;
    this.cruiselineName = cruiselineName;
    this.cruiselineValue = cruiselineValue;
    this.notesEdittext = notesEdittext;
    this.notesLayout = notesLayout;
    this.notesTitle = notesTitle;
    this.progressBar = progressBar;
    this.sailByClearButton = sailByClearButton;
    this.sailByLayout = sailByLayout;
    this.sailByTitle = sailByTitle;
    this.sailByValue = sailByValue;
    this.saveButton = saveButton;
    this.statusLayout = statusLayout;
    this.statusTitle = statusTitle;
    this.statusValue = statusValue;
    this.typeLayout = typeLayout;
    this.typeTitle = typeTitle;
    this.typeValue = typeValue;
  }

  /**
   * Satisfies ViewBinding while narrowing the return type to ScrollView, so callers need no cast
   * to use the root.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CruiseCreditDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root is attached nowhere and receives no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CruiseCreditDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent; a non-null parent only supplies layout params at this point.
    View root = inflater.inflate(R.layout.cruise_credit_detail, parent, false);
    // Attaching is done by hand after inflation, so a true flag needs a non-null parent, since
    // addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run on the freshly inflated root, whether or not it has just been added to the
    // parent.
    return bind(root);
  }

  /**
   * Looks up 31 child views in a fixed order and returns a binding only when every one exists;
   * otherwise it throws NullPointerException naming the first ID that was not found.
   */
  @NonNull
  public static CruiseCreditDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below, while full success returns
    // from inside, so the code after the block runs only on failure.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the ID that
      // failed.
      id = R.id.amount_layout;
      // findChildViewById searches the root's descendants, not the root itself, and yields null
      // when no view has the ID.
      RelativeLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.amount_title;
      TextView amountTitle = ViewBindings.findChildViewById(rootView, id);
      if (amountTitle == null) {
        break missingId;
      }

      id = R.id.amount_value;
      // Worked case: if amount_layout and amount_title are found but amount_value is absent, the
      // block exits with id equal to R.id.amount_value, and the exception names that view.
      CurrencyEditText amountValue = ViewBindings.findChildViewById(rootView, id);
      if (amountValue == null) {
        break missingId;
      }

      id = R.id.assigned_to_layout;
      RelativeLayout assignedToLayout = ViewBindings.findChildViewById(rootView, id);
      if (assignedToLayout == null) {
        break missingId;
      }

      id = R.id.assigned_to_title;
      TextView assignedToTitle = ViewBindings.findChildViewById(rootView, id);
      if (assignedToTitle == null) {
        break missingId;
      }

      id = R.id.assigned_to_value;
      EditText assignedToValue = ViewBindings.findChildViewById(rootView, id);
      if (assignedToValue == null) {
        break missingId;
      }

      id = R.id.book_by_layout;
      RelativeLayout bookByLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookByLayout == null) {
        break missingId;
      }

      id = R.id.book_by_title;
      TextView bookByTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookByTitle == null) {
        break missingId;
      }

      id = R.id.book_by_value;
      TextView bookByValue = ViewBindings.findChildViewById(rootView, id);
      if (bookByValue == null) {
        break missingId;
      }

      id = R.id.certificate_id_layout;
      RelativeLayout certificateIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (certificateIdLayout == null) {
        break missingId;
      }

      id = R.id.certificate_id_title;
      TextView certificateIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (certificateIdTitle == null) {
        break missingId;
      }

      id = R.id.certificate_id_value;
      EditText certificateIdValue = ViewBindings.findChildViewById(rootView, id);
      if (certificateIdValue == null) {
        break missingId;
      }

      id = R.id.credit_layout;
      LinearLayout creditLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditLayout == null) {
        break missingId;
      }

      id = R.id.cruise_line_layout;
      RelativeLayout cruiseLineLayout = ViewBindings.findChildViewById(rootView, id);
      if (cruiseLineLayout == null) {
        break missingId;
      }

      id = R.id.cruiseline_name;
      TextView cruiselineName = ViewBindings.findChildViewById(rootView, id);
      if (cruiselineName == null) {
        break missingId;
      }

      id = R.id.cruiseline_value;
      TextView cruiselineValue = ViewBindings.findChildViewById(rootView, id);
      if (cruiselineValue == null) {
        break missingId;
      }

      id = R.id.notes_edittext;
      EditText notesEdittext = ViewBindings.findChildViewById(rootView, id);
      if (notesEdittext == null) {
        break missingId;
      }

      id = R.id.notes_layout;
      RelativeLayout notesLayout = ViewBindings.findChildViewById(rootView, id);
      if (notesLayout == null) {
        break missingId;
      }

      id = R.id.notes_title;
      TextView notesTitle = ViewBindings.findChildViewById(rootView, id);
      if (notesTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // The ID progress_bar also appears in CruiseCreditsFragmentBinding; each binding searches
      // only under its own root, so the shared name does not clash.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sail_by_clear_button;
      ImageButton sailByClearButton = ViewBindings.findChildViewById(rootView, id);
      if (sailByClearButton == null) {
        break missingId;
      }

      id = R.id.sail_by_layout;
      RelativeLayout sailByLayout = ViewBindings.findChildViewById(rootView, id);
      if (sailByLayout == null) {
        break missingId;
      }

      id = R.id.sail_by_title;
      TextView sailByTitle = ViewBindings.findChildViewById(rootView, id);
      if (sailByTitle == null) {
        break missingId;
      }

      id = R.id.sail_by_value;
      TextView sailByValue = ViewBindings.findChildViewById(rootView, id);
      if (sailByValue == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.status_layout;
      RelativeLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.status_title;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      id = R.id.status_value;
      TextView statusValue = ViewBindings.findChildViewById(rootView, id);
      if (statusValue == null) {
        break missingId;
      }

      id = R.id.type_layout;
      RelativeLayout typeLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeLayout == null) {
        break missingId;
      }

      id = R.id.type_title;
      TextView typeTitle = ViewBindings.findChildViewById(rootView, id);
      if (typeTitle == null) {
        break missingId;
      }

      id = R.id.type_value;
      TextView typeValue = ViewBindings.findChildViewById(rootView, id);
      if (typeValue == null) {
        break missingId;
      }

      // Reached only when all 31 lookups have succeeded; the root is cast to ScrollView last, so a
      // root of another type fails with ClassCastException rather than with the missing-ID
      // message.
      return new CruiseCreditDetailBinding((ScrollView) rootView, amountLayout, amountTitle,
          amountValue, assignedToLayout, assignedToTitle, assignedToValue, bookByLayout,
          bookByTitle, bookByValue, certificateIdLayout, certificateIdTitle, certificateIdValue,
          creditLayout, cruiseLineLayout, cruiselineName, cruiselineValue, notesEdittext,
          notesLayout, notesTitle, progressBar, sailByClearButton, sailByLayout, sailByTitle,
          sailByValue, saveButton, statusLayout, statusTitle, statusValue, typeLayout, typeTitle,
          typeValue);
    }
    // getResourceName turns the numeric ID into its package:type/name form, for example one ending
    // in id/amount_value, so the message shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: callers either get every field set or receive this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
