/*
 * Gives typed access to the views of the contact_agent_layout layout, whose root is a ScrollView.
 * A caller either inflates the layout through one of the two inflate overloads or hands an
 * existing view tree to bind. Both paths end in bind, which looks up each required child by id and
 * builds an immutable holder. If any required child is absent, bind throws a NullPointerException
 * naming the first missing id in lookup order, so a constructed binding never lacks a view.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

/**
 * Every field is final and set once in the constructor, so the references stay fixed for the life
 * of the binding and do not follow later changes to the view tree.
 */
public final class ContactAgentLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Spinner destinationSpinner;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final RadioGroup emailPhoneGroup;

  @NonNull
  public final RadioButton emailRadio;

  @NonNull
  public final Spinner monthYearSpinner;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final EditText phoneEditText;

  @NonNull
  public final RadioButton phoneRadio;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds the same ScrollView object as rootView; bind fills both from one rootView argument, and
   * getRoot returns the private copy.
   */
  @NonNull
  public final ScrollView root;

  @NonNull
  public final Button saveButton;

  /**
   * Private, so instances come only from bind; it stores the views without null checks because
   * bind has already rejected any missing one.
   */
  private ContactAgentLayoutBinding(@NonNull ScrollView rootView,
      @NonNull Spinner destinationSpinner, @NonNull EditText emailEditText,
      @NonNull RadioGroup emailPhoneGroup, @NonNull RadioButton emailRadio,
      @NonNull Spinner monthYearSpinner, @NonNull EditText nameEditText,
      @NonNull EditText phoneEditText, @NonNull RadioButton phoneRadio,
      @NonNull ProgressBar progressBar, @NonNull ScrollView root, @NonNull Button saveButton) {
    this.rootView = rootView;
    this.destinationSpinner = destinationSpinner;
    this.emailEditText = emailEditText;
    this.emailPhoneGroup = emailPhoneGroup;
    this.emailRadio = emailRadio;
    this.monthYearSpinner = monthYearSpinner;
    this.nameEditText = nameEditText;
    this.phoneEditText = phoneEditText;
    this.phoneRadio = phoneRadio;
    this.progressBar = progressBar;
    this.root = root;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactAgentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes from the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactAgentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so parent only supplies layout parameters and the view
    // is added by hand below; with attachToParent true, parent must be non-null or addView throws
    // a NullPointerException.
    View root = inflater.inflate(R.layout.contact_agent_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactAgentLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, so breaking out of this labeled block leaves id naming the
    // view not found, and the checks stop at the first failure. Example: if email_edit_text is
    // absent, the destination spinner is found, id becomes R.id.email_edit_text, the block is
    // left, and the exception names that id.
    missingId: {
      id = R.id.destination_spinner;
      Spinner destinationSpinner = ViewBindings.findChildViewById(rootView, id);
      if (destinationSpinner == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.email_phone_group;
      RadioGroup emailPhoneGroup = ViewBindings.findChildViewById(rootView, id);
      if (emailPhoneGroup == null) {
        break missingId;
      }

      id = R.id.email_radio;
      RadioButton emailRadio = ViewBindings.findChildViewById(rootView, id);
      if (emailRadio == null) {
        break missingId;
      }

      id = R.id.month_year_spinner;
      Spinner monthYearSpinner = ViewBindings.findChildViewById(rootView, id);
      if (monthYearSpinner == null) {
        break missingId;
      }

      id = R.id.name_edit_text;
      EditText nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.phone_edit_text;
      EditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.phone_radio;
      RadioButton phoneRadio = ViewBindings.findChildViewById(rootView, id);
      if (phoneRadio == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById looks only among child
      // views; a root that is not a ScrollView throws ClassCastException here instead of the
      // missing-view exception.
      ScrollView root = (ScrollView) rootView;

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Reached only when all ten searches succeed; rootView is cast again for the private
      // rootView field.
      return new ContactAgentLayoutBinding((ScrollView) rootView, destinationSpinner, emailEditText,
          emailPhoneGroup, emailRadio, monthYearSpinner, nameEditText, phoneEditText, phoneRadio,
          progressBar, root, saveButton);
    }
    // Turns the id into a full name such as "norrerel.carnival:id/save_button" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it passes out of inflate and bind without a declared throws
    // clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
