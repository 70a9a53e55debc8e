/*
 * Walks the sign-up screen step by step: email, password, username, photo and finish. It checks
 * each step's errors, and that the new account is logged in and can log in again. The helpers are
 * package-visible statics that other tests reuse. next types into the step's field, taps Next and
 * returns the field so the caller can read its error. waitForStep waits for a step's view, because
 * the taken-email and taken-username checks answer from the server and finish later. The photo
 * test picks a file through the chooser, waits for its copy, and checks that the uploaded file
 * served back by the test server has the same bytes.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.model.database.User;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sign up with an email, a password, a username and an optional photo, from the profile's "Sign up". */
public class SignUpTest extends AppTestCase {

  /**
   * The profile button in the toolbar, then its Sign up button.
   */
  static SignUpActivity openSignUp(MainActivity main) {
    Driver.tapMenuItem(main, R.id.toolbar_profile_button);
    Driver.tap(main.findViewById(R.id.my_profile_signup_button));
    return Driver.open(SignUpActivity.class);
  }

  /** Types into the step's field and taps Next; returns the field, which shows the step's error if any. */
  static EditText next(Activity signUp, int field, String text) {
    // The text is set before Next is tapped, so the step checks this value. The caller reads the
    // error afterwards.
    EditText input = signUp.findViewById(field);
    input.setText(text);
    Driver.tap(signUp.findViewById(R.id.signup_continue));
    return input;
  }

  static void waitForStep(Activity signUp, int view) {
    // Passes only once the step's view exists and is shown.
    Driver.waitUntil("the next step", () -> signUp.findViewById(view) != null && signUp.findViewById(view).isShown());
  }

  /** The password and username steps with good values, leading to the photo step. */
  static void passwordAndUsername(Activity signUp, String password, String username) {
    waitForStep(signUp, R.id.signup_password);
    next(signUp, R.id.signup_password, password);
    waitForStep(signUp, R.id.signup_username);
    next(signUp, R.id.signup_username, username);
    waitForStep(signUp, R.id.signup_photo);
  }

  /** Next on the photo step with no photo: the "photo not uploaded" question, answered Skip. */
  static void skipThePhoto(Activity signUp) {
    // Next with no photo chosen brings up the question. The assertion checks its message, and Skip
    // moves on.
    Driver.tap(signUp.findViewById(R.id.signup_continue));
    assertTrue(Driver.dialogTexts().contains(signUp.getString(R.string.signup_photo_not_uploaded_dialog_message)));
    Driver.tap(Driver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), signUp.getString(R.string.skip)));
  }

  @Test
  public void eachStepChecksItsFieldAndTheNewUserIsLoggedIn() {
    SignUpActivity signUp = openSignUp(Driver.startApp());

    // A malformed address gets the same email_empty message as an empty one.
    EditText email = next(signUp, R.id.signup_email, "nora@example");
    assertEquals(signUp.getString(R.string.email_empty), String.valueOf(email.getError()));
    next(signUp, R.id.signup_email, "ann@example.com");
    // The taken address is only reported after the server answers, so this waits instead of
    // asserting at once.
    Driver.waitUntil("the taken email error", () -> "An account with this email already exists".equals(String.valueOf(email.getError())));
    next(signUp, R.id.signup_email, "nora@example.com");

    waitForStep(signUp, R.id.signup_password);
    // An empty password and then the five-character "short" each get their own error.
    EditText password = next(signUp, R.id.signup_password, "");
    assertEquals(signUp.getString(R.string.password_empty), String.valueOf(password.getError()));
    next(signUp, R.id.signup_password, "short");
    assertEquals(signUp.getString(R.string.password_not_enough_chars), String.valueOf(password.getError()));
    next(signUp, R.id.signup_password, "portside9");

    waitForStep(signUp, R.id.signup_username);
    // Spaces alone count as an empty username.
    EditText username = next(signUp, R.id.signup_username, "   ");
    assertEquals(signUp.getString(R.string.username_empty), String.valueOf(username.getError()));
    next(signUp, R.id.signup_username, "deckhand_bob");
    Driver.waitUntil("the taken username error", () -> "This username is taken".equals(String.valueOf(username.getError())));
    next(signUp, R.id.signup_username, "nora_sails");

    waitForStep(signUp, R.id.signup_photo);
    skipThePhoto(signUp);
    waitForStep(signUp, R.id.signup_finish);
    // The account is created and logged in as soon as the finish step shows, before Finish is
    // tapped.
    assertTrue(User.CurrentUser.isLoggedIn());
    assertEquals("nora_sails", User.CurrentUser.getUsername());
    Driver.tap(signUp.findViewById(R.id.signup_finish));
    // Finish closes the screen with RESULT_OK.
    assertTrue(signUp.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());

    // Logging in again with the new email and password shows the account exists with its username.
    Driver.logIn("nora@example.com", "portside9");
    assertEquals("nora_sails", User.CurrentUser.getUsername());
  }

  @Test
  public void aPhotoFromTheLibraryIsUploadedWithTheSignUp() throws Exception {
    // Read-media permission is granted beforehand, so the chooser's pick starts the picker without
    // a permission prompt.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
    SignUpActivity signUp = openSignUp(Driver.startApp());
    next(signUp, R.id.signup_email, "pia@example.com");
    passwordAndUsername(signUp, "harbour7", "pia_photos");

    Driver.tap(signUp.findViewById(R.id.signup_change_photo));
    AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
    // The chooser's entry at position 1 is the one that starts the picker intent taken below.
    chooser.getListView().performItemClick(null, 1, 1);
    Driver.idle();
    Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // A small temporary file plays the picked photo. Its bytes are compared with the upload at the
    // end.
    File photo = File.createTempFile("picked", ".jpg");
    Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
    shadowOf(signUp).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    // The activity copies the picked file to profile_pic.jpg in its external Pictures folder.
    // Equal lengths mean the copy is done.
    File copy = new File(signUp.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "profile_pic.jpg");
    Driver.waitUntil("the photo to be copied", () -> copy.length() == photo.length());

    Driver.tap(signUp.findViewById(R.id.signup_continue));
    waitForStep(signUp, R.id.signup_finish);
    String pic = User.CurrentUser.getUserPhotoUrl();
    // The photo URL points under the test server's files/ path.
    assertTrue(pic, pic.startsWith(Driver.server().baseUrl() + "files/"));
    // Fetching the URL and comparing bytes shows that the upload kept the file unchanged.
    try (InputStream uploaded = new URL(pic).openStream()) {
      assertArrayEquals(Files.readAllBytes(photo.toPath()), uploaded.readAllBytes());
    }
  }
}
