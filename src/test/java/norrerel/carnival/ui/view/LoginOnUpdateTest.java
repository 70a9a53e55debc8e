/*
 * Robolectric tests of the post-upgrade log-in screen. Each test writes an old object id into the
 * app's private preferences, starts the app, opens the update activity and polls its views. A
 * known id ends with the Done button shown and no stored id left. An unknown id shows the error
 * layout, and replacing the id before Retry shows that a retry uses the value stored at that
 * moment.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.model.database.User;
import norrerel.carnival.utils.LoginOnUpdateUtil;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** After an upgrade, the stored old object id logs the user in again from the main screen. */
public class LoginOnUpdateTest extends AppTestCase {

  /**
   * The preference file is named by the app_name string, and commit writes synchronously, so the
   * value is in place before anything reads it.
   */
  private static void storeOldObjectId(String id) {
    Context app = RuntimeEnvironment.getApplication();
    app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
        .putString("UPGRADE_USER_OBJECT_ID", id).commit();
  }

  /**
   * The id has to be stored before Driver.startApp, because the app starts from that preference
   * state.
   */
  private static LoginOnUpdateActivity startWithOldObjectId(String id) {
    storeOldObjectId(id);
    Driver.startApp();
    return Driver.open(LoginOnUpdateActivity.class);
  }

  @Test
  public void theOldUserIsLoggedInAndDoneCloses() {
    LoginOnUpdateActivity update = startWithOldObjectId("legacy-cora-1");

    Driver.waitUntil("Done", () -> update.findViewById(R.id.done_button).isShown());
    assertEquals("cora_cruiser", User.CurrentUser.getUsername());
    // After a successful log-in the util reports no stored id, so the id is consumed and not kept
    // for another attempt.
    assertFalse(LoginOnUpdateUtil.hasParseId());
    Driver.tap(update.findViewById(R.id.done_button));
    assertTrue(update.isFinishing());
  }

  @Test
  public void aFailedLogInOffersSkipAndRetry() {
    LoginOnUpdateActivity update = startWithOldObjectId("legacy-unknown");

    Driver.waitUntil("the error", () -> update.findViewById(R.id.error_layout).isShown());
    assertTrue(update.findViewById(R.id.skip_button).isShown());
    assertFalse(update.findViewById(R.id.done_button).isShown());
    assertFalse(User.CurrentUser.isLoggedIn());

    // A known id is swapped in while the error shows, so the Retry tap can only succeed if it
    // reads the preference again.
    storeOldObjectId("legacy-cora-1");
    Driver.tap(update.findViewById(R.id.retry_button));
    Driver.waitUntil("Done", () -> update.findViewById(R.id.done_button).isShown());
    assertEquals("cora_cruiser", User.CurrentUser.getUsername());
  }
}
