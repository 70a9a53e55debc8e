/*
 * Holds typed references to every control in the edit_profile_activity layout, whose root is a
 * ScrollView: text actions, three text inputs, a gender spinner, a picture, a save button and
 * three switches. inflate builds the tree and delegates to bind. bind checks twelve IDs in a fixed
 * order and stops at the first one it cannot find, so a binding is only created when all twelve
 * views exist. Because the constructor is private, bind is the only way to get an instance.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.BetterSwitch;

public final class EditProfileActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView changePassword;

  @NonNull
  public final TextView changePhotoButton;

  /**
   * Typed as the app's BetterSwitch, unlike twitterSwitch, which is a SwitchCompat; each layout
   * view must match its declared class, or bind throws ClassCastException.
   */
  @NonNull
  public final BetterSwitch dealsSwitch;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final BetterSwitch facebookSwitch;

  /**
   * A Spinner, not a text field, so its value is chosen rather than typed.
   */
  @NonNull
  public final Spinner genderInput;

  @NonNull
  public final EditText hometownInput;

  @NonNull
  public final ImageView profilePicture;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final SwitchCompat twitterSwitch;

  @NonNull
  public final EditText usernameInput;

  /**
   * Several parameters share a type (five TextView or EditText slots, two BetterSwitch), so the
   * compiler cannot catch arguments passed in the wrong order.
   */
  private EditProfileActivityBinding(@NonNull ScrollView rootView,
      @NonNull TextView changePassword, @NonNull TextView changePhotoButton,
      @NonNull BetterSwitch dealsSwitch, @NonNull TextView deleteButton,
      @NonNull EditText emailInput, @NonNull BetterSwitch facebookSwitch,
      @NonNull Spinner genderInput, @NonNull EditText hometownInput,
      @NonNull ImageView profilePicture, @NonNull Button saveButton,
      @NonNull SwitchCompat twitterSwitch, @NonNull EditText usernameInput) {
    this.rootView = rootView;
    this.changePassword = changePassword;
    this.changePhotoButton = changePhotoButton;
    this.dealsSwitch = dealsSwitch;
    this.deleteButton = deleteButton;
    this.emailInput = emailInput;
    this.facebookSwitch = facebookSwitch;
    this.genderInput = genderInput;
    this.hometownInput = hometownInput;
    this.profilePicture = profilePicture;
    this.saveButton = saveButton;
    this.twitterSwitch = twitterSwitch;
    this.usernameInput = usernameInput;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null; the child is added by hand after
    // inflation.
    View root = inflater.inflate(R.layout.edit_profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileActivityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    // Twelve lookups in declaration order; for example, if gender_input is the only missing view,
    // the six before it succeed and the error names gender_input.
    missingId: {
      id = R.id.change_password;
      TextView changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.change_photo_button;
      TextView changePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (changePhotoButton == null) {
        break missingId;
      }

      id = R.id.deals_switch;
      BetterSwitch dealsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dealsSwitch == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.email_input;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.facebook_switch;
      BetterSwitch facebookSwitch = ViewBindings.findChildViewById(rootView, id);
      if (facebookSwitch == null) {
        break missingId;
      }

      id = R.id.gender_input;
      Spinner genderInput = ViewBindings.findChildViewById(rootView, id);
      if (genderInput == null) {
        break missingId;
      }

      id = R.id.hometown_input;
      EditText hometownInput = ViewBindings.findChildViewById(rootView, id);
      if (hometownInput == null) {
        break missingId;
      }

      id = R.id.profile_picture;
      ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
      if (profilePicture == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.twitter_switch;
      SwitchCompat twitterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (twitterSwitch == null) {
        break missingId;
      }

      id = R.id.username_input;
      EditText usernameInput = ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order; swapping same-typed ones such as
      // emailInput and hometownInput would still compile and bind the wrong views.
      return new EditProfileActivityBinding((ScrollView) rootView, changePassword,
          changePhotoButton, dealsSwitch, deleteButton, emailInput, facebookSwitch, genderInput,
          hometownInput, profilePicture, saveButton, twitterSwitch, usernameInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
