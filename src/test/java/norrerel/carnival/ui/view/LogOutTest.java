package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.model.database.User;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log out from the profile, and the not-activated banner's "resend activation email". */
public class LogOutTest extends AppTestCase {

  private static int get(String path, String token) throws Exception {
    HttpURLConnection http = (HttpURLConnection) new URL(Driver.server().baseUrl() + path).openConnection();
    if (token != null) {
      http.setRequestProperty("Authorization", "Bearer " + token);
    }
    return http.getResponseCode();
  }

  @Test
  public void logOutEndsTheSessionHereAndOnTheServer() throws Exception {
    SharedPreferences push = RuntimeEnvironment.getApplication().getSharedPreferences("NOTIFICATION_PREFS", Context.MODE_PRIVATE);
    MainActivity main = MyProfileTest.openProfile("captain_ann", "anchors1");
    String token = User.CurrentUser.getSessionToken();
    assertEquals(200, get("user/cruise_credit", token));
    push.edit().putBoolean("IS_REGISTERED", true).commit();

    Driver.tap(main.findViewById(R.id.logout_button));
    Driver.waitUntil("the logged-out profile", () -> main.findViewById(R.id.my_profile_login_button).isShown());
    assertFalse(User.CurrentUser.isLoggedIn());
    assertEquals(401, get("user/cruise_credit", token));
    // The profile shows logged out once the session is cleared; the push registration is cleared (to send the token
    // again, without the user) after the rest of the user's data is removed.
    Driver.waitUntil("the push registration cleared", () -> !push.getBoolean("IS_REGISTERED", true));
  }

  @Test
  public void theBannerResendsTheActivationMailUntilTheAccountIsActivated() throws Exception {
    MainActivity main = MyProfileTest.openProfile("newbie_ned", "newbie44");
    assertTrue(main.findViewById(R.id.not_activated_layout).isShown());

    Driver.tap(main.findViewById(R.id.not_activated_resend_text));
    Driver.waitUntil("the sent toast", () -> main.getString(R.string.activation_email_sent_message).equals(ShadowToast.getTextOfLatestToast()));
    List<String> outbox = Driver.server().outbox();
    String mail = outbox.get(outbox.size() - 1);
    assertTrue(mail, mail.contains("\"to\":\"ned@example.com\",\"subject\":\"Activate your account\""));

    String code = mail.replaceAll(".*/user/activate/([^\"]+)\".*", "$1");
    assertEquals(200, get("user/activate/" + code, null));
    Driver.tap(main.findViewById(R.id.not_activated_resend_text));
    Driver.waitUntil("the activated toast", () -> main.getString(R.string.account_is_activated_message).equals(ShadowToast.getTextOfLatestToast()));
    // The toast comes first; the user stored as activated, read again by the profile, keeps the banner hidden.
    Driver.waitUntil("the banner gone", () -> !main.findViewById(R.id.not_activated_layout).isShown());
  }
}
