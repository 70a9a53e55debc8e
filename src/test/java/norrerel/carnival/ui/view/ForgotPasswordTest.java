/*
 * Drives the forgot-password panel of the log-in screen. Text typed as the username is carried
 * into its email field. A malformed address is refused at once, an unknown one is rejected by the
 * server, and a known one leaves exactly one mail in the test server's outbox.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import org.junit.Test;

/** "Forgot password?" on the log-in screen sends a reset mail and shows the confirmation. */
public class ForgotPasswordTest extends AppTestCase {

  @Test
  public void aKnownEmailGetsTheResetMailAndTheConfirmation() {
    LogInActivity login = LogInTest.openLogIn(Driver.startApp());
    ((EditText) login.findViewById(R.id.username_edit_text)).setText("ann@example.com");
    Driver.tap(login.findViewById(R.id.login_forgot_password));
    EditText email = login.findViewById(R.id.login_forgot_password_email);
    // Whatever was in the username field is carried into the email field when the panel opens.
    assertEquals("ann@example.com", email.getText().toString());

    email.setText("ann@example");
    Driver.tap(login.findViewById(R.id.login_forgot_password_send));
    // An address without a domain is refused with the email_empty message, checked at once without
    // waiting.
    assertEquals(login.getString(R.string.email_empty), String.valueOf(email.getError()));
    email.setText("nobody@example.com");
    Driver.tap(login.findViewById(R.id.login_forgot_password_send));
    // A well-formed but unknown address is refused by the server. The error comes asynchronously,
    // hence the wait.
    Driver.waitUntil("the unknown email error", () -> "No account with that email".equals(String.valueOf(email.getError())));

    email.setText("ann@example.com");
    Driver.tap(login.findViewById(R.id.login_forgot_password_send));
    Driver.waitUntil("the confirmation", () -> Driver.texts(login).contains(login.getString(R.string.forgot_password_confirmation)));
    // Only the known address gets a mail, so the outbox holds exactly one, with the reset subject.
    assertEquals(1, Driver.server().outbox().size());
    assertTrue(Driver.server().outbox().get(0).contains("\"to\":\"ann@example.com\",\"subject\":\"Reset your password\""));

    Driver.tap(login.findViewById(R.id.login_forgot_password_confirmation_okay));
    // The confirmation's okay returns to the log-in form.
    assertTrue(login.findViewById(R.id.username_edit_text).isShown());
  }
}
