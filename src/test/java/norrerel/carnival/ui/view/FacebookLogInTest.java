/*
 * Checks the three outcomes of a Facebook log-in: a cancelled one, a Facebook id linked to an
 * account, and an unlinked id that goes on to sign-up. Before each test the SDK is started, the
 * log-in screen is opened and its Facebook button is tapped, so the app has already launched
 * Facebook's screen. FacebookSignIn then answers that screen and Graph's me request, which the
 * class-level Graph shadow serves.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.model.database.User;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** "Log in with Facebook" on the log-in screen. */
@Config(shadows = FacebookSignIn.Graph.class)
public class FacebookLogInTest extends AppTestCase {
  private LogInActivity login;

  @Before
  public void openLogIn() {
    // Also clears the profile an earlier test left in the Graph shadow's static field.
    FacebookSignIn.start();
    login = LogInTest.openLogIn(Driver.startApp());
    Driver.tap(login.findViewById(R.id.login_facebook));
  }

  @Test
  public void aCancelledSignInLeavesTheScreenAsItWas() {
    // While Facebook's screen is open, the loading dialog is the only dialog. Cancelling must
    // close it and leave no one logged in.
    assertEquals(List.of(login.getString(R.string.loading)), Driver.dialogTexts());
    FacebookSignIn.cancel(login);

    assertTrue(Driver.dialogTexts().toString(), Driver.dialogTexts().isEmpty());
    assertFalse(login.isFinishing());
    assertFalse(User.CurrentUser.isLoggedIn());
  }

  @Test
  public void theServerLogsInTheUserLinkedToTheFacebookAccount() throws Exception {
    // The server links this Facebook id to an existing account, so the log-in screen closes with
    // that user current.
    FacebookSignIn.signIn(login, new JSONObject().put("id", "10001").put("email", "cora@example.com"));

    Driver.waitUntil("the log-in screen to close", login::isFinishing);
    assertEquals("cora_cruiser", User.CurrentUser.getUsername());
  }

  @Test
  public void withoutALinkedAccountSignUpOpensWithTheFacebookData() throws Exception {
    FacebookSignIn.signIn(login, new JSONObject().put("id", "20002").put("email", "fiona@example.com"));

    // An id the server does not know leads to sign-up, started as a new activity with the Facebook
    // email filled in and nobody logged in.
    Driver.waitUntil("the sign-up screen", () -> shadowOf(login.getApplication()).peekNextStartedActivity() != null);
    SignUpActivity signUp = Driver.open(SignUpActivity.class);
    assertEquals("fiona@example.com", ((EditText) signUp.findViewById(R.id.signup_email)).getText().toString());
    assertTrue(Driver.texts(signUp).contains(signUp.getString(R.string.facebook_linked)));
    assertFalse(User.CurrentUser.isLoggedIn());
  }
}
