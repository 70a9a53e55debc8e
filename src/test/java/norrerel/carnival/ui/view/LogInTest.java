/*
 * Tests the log-in screen reached from the profile's toolbar button. Empty fields are refused
 * locally. Server errors land on the field they concern or on a banned-account dialog. A good
 * log-in closes the screen with RESULT_OK and sets the current user. openLogIn is the shared
 * navigation step, also used by ForgotPasswordTest. Biometric availability is set through
 * Robolectric's shadow BiometricManager to decide whether the biometric section shows.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.widget.EditText;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.User;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

/** Log in from the profile with a username or email and a password. */
public class LogInTest extends AppTestCase {

  /** Opens the profile from the main screen's toolbar and taps its "Log in". */
  static LogInActivity openLogIn(MainActivity main) {
    Driver.tapMenuItem(main, R.id.toolbar_profile_button);
    Driver.tap(main.findViewById(R.id.my_profile_login_button));
    return Driver.open(LogInActivity.class);
  }

  static void typeAndLogIn(LogInActivity login, String username, String password) {
    ((EditText) login.findViewById(R.id.username_edit_text)).setText(username);
    ((EditText) login.findViewById(R.id.login_password)).setText(password);
    Driver.tap(login.findViewById(R.id.login_button));
  }

  @Test
  public void theProfileLogsInAndShowsTheUser() {
    ShadowBiometricManager biometrics = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
    // Set before the app starts, so the log-in screen opens with the biometric section gone.
    biometrics.setCanAuthenticate(false);
    MainActivity main = Driver.startApp();
    LogInActivity login = openLogIn(main);
    EditText username = login.findViewById(R.id.username_edit_text);
    EditText password = login.findViewById(R.id.login_password);
    assertEquals(View.GONE, login.findViewById(R.id.biometric_layout).getVisibility());

    // An empty username is refused locally. On the next attempt the username error is cleared
    // while the empty password gets its own error.
    typeAndLogIn(login, "", "anchors1");
    assertEquals(login.getString(R.string.username_empty), String.valueOf(username.getError()));
    typeAndLogIn(login, "ann@example.com", "");
    assertEquals(login.getString(R.string.password_empty), String.valueOf(password.getError()));
    assertNull(username.getError());

    typeAndLogIn(login, "ann@example.com", "anchors1");
    Driver.waitUntil("the log-in screen to close", login::isFinishing);
    // The screen finishes with RESULT_OK, and the user found by email is then known by its
    // username.
    assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    assertTrue(User.CurrentUser.isLoggedIn());
    assertEquals("captain_ann", User.CurrentUser.getUsername());
    Driver.waitUntil("the profile to show the user", () -> Driver.texts(main).contains("captain_ann"));
    // Logging in also fetches the user's messages, so the test waits until the local StorIO
    // "messages" table has at least one row.
    Driver.waitUntil("the messages to be fetched", () -> DatabaseModule.getStorIOSQLite().get().numberOfResults()
        .withQuery(com.pushtorefresh.storio2.sqlite.queries.Query.builder().table("messages").build())
        .prepare().executeAsBlocking() > 0);
  }

  @Test
  public void aLogInWithoutBiometricsKeepsNoPassword() {
    LogInActivity login = openLogIn(Driver.startApp());
    // With the shadow left untouched here, the biometric section shows.
    assertEquals(View.VISIBLE, login.findViewById(R.id.biometric_layout).getVisibility());
    typeAndLogIn(login, "captain_ann", "anchors1");
    Driver.waitUntil("the log-in screen to close", login::isFinishing);
    // A log-in without opting into biometrics keeps an empty string as the biometric password, not
    // the typed one.
    assertEquals("", User.CurrentUser.getUserPassForBiometrics());
  }

  @Test
  public void serverErrorsLandOnTheirFieldOrTheBannedDialog() {
    LogInActivity login = openLogIn(Driver.startApp());
    EditText username = login.findViewById(R.id.username_edit_text);
    EditText password = login.findViewById(R.id.login_password);

    typeAndLogIn(login, "captain_ann", "wrong-one");
    // Server errors come asynchronously. A wrong password lands on the password field with the
    // server's text.
    Driver.waitUntil("the wrong password error", () -> password.getError() != null);
    assertEquals("Wrong password", password.getError().toString());

    typeAndLogIn(login, "nobody_here", "anchors1");
    Driver.waitUntil("the unknown user error", () -> username.getError() != null);
    // An unknown name lands on the username field instead.
    assertEquals("No account with that username or email", username.getError().toString());

    typeAndLogIn(login, "banned_bill", "banned55");
    // A banned account gets a dialog rather than a field error, and its email-support button
    // starts a mailto intent.
    Driver.waitUntil("the banned dialog", () -> Driver.dialogTexts().contains(login.getString(R.string.banned_account_message)));
    Driver.tap(Driver.withText(
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
        login.getString(R.string.error_dialog_email_support)));
    Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertTrue(String.valueOf(mail), mail.getDataString().startsWith("mailto:help@appmail.example?subject="));
    // After the banned attempt the screen stays open and no one is logged in.
    assertFalse(login.isFinishing());
    assertFalse(User.CurrentUser.isLoggedIn());
  }
}
