/*
 * Drives a Facebook sign-up through the app's real screens against the test server. The Graph
 * shadow from the class's Config answers the Facebook calls, and FacebookSignIn answers the
 * sign-in with a made-up account. The sign-up steps are then filled in through SignUpTest's
 * helpers. The test checks the new current user and logs in again with only the Facebook id.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.model.database.User;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** "Sign up with Facebook": the sign-up steps carry the Facebook account to the new user. */
@Config(shadows = FacebookSignIn.Graph.class)
public class FacebookSignUpTest extends AppTestCase {

  @Test
  public void theStepsCarryTheFacebookAccountToTheNewUser() throws Exception {
    // Set up before the app starts, ahead of the tap on the sign-up's Facebook button.
    FacebookSignIn.start();
    SignUpActivity signUp = SignUpTest.openSignUp(Driver.startApp());
    Driver.tap(signUp.findViewById(R.id.signup_facebook));
    // The account id 20002 given here reappears in the expected photo URL and in the later
    // Facebook log-in, which ties all three together.
    FacebookSignIn.signIn(signUp, new JSONObject().put("id", "20002").put("email", "fiona@example.com"));

    SignUpTest.waitForStep(signUp, R.id.signup_facebook_link_indicator);
    // An address without a domain is refused with the email_empty message, and the step stays
    // until a full address is entered.
    EditText email = SignUpTest.next(signUp, R.id.signup_email, "fiona@");
    assertEquals(signUp.getString(R.string.email_empty), String.valueOf(email.getError()));
    SignUpTest.next(signUp, R.id.signup_email, "fiona@example.com");
    SignUpTest.passwordAndUsername(signUp, "fjords12", "fiona_fjord");
    SignUpTest.skipThePhoto(signUp);

    SignUpTest.waitForStep(signUp, R.id.signup_finish);
    assertEquals("fiona_fjord", User.CurrentUser.getUsername());
    // The photo step was skipped, yet the user's photo is the Facebook Graph picture of id 20002,
    // so it comes from the Facebook account.
    assertEquals("https://graph.facebook.com/20002/picture?type=large", User.CurrentUser.getUserPhotoUrl());
    // A fresh log-in with only the Facebook token and id, blocking for the first result, must give
    // the same username, so the server account is linked to that id.
    ApiClient.getUserService().loginWithFacebook("token-of-20002", "20002").flatMap(User.CurrentUser::logIn).toBlocking().first();
    assertEquals("fiona_fjord", User.CurrentUser.getUsername());
  }
}
