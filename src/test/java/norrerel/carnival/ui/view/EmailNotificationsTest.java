/*
 * Turns email notification switches on and off from the profile hub, saves them, and checks that
 * the server and a fresh copy of the screen both show the new values. The test waits for the
 * profile's own fetch of the user to finish, and later for the hub's presenter to pick up the
 * change before the screen is opened again.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.model.database.User;
import org.junit.Test;

/** The email notification switches, saved to the server and kept for the next visit. */
public class EmailNotificationsTest extends AppTestCase {

  private static EmailNotificationsActivity openPreferences(MainActivity main) {
    Driver.tap(Driver.withText(MyProfileTest.profileView(main), "Email notifications"));
    return Driver.open(EmailNotificationsActivity.class);
  }

  /**
   * Works for any switch or checkbox on the screen, since all of them are CompoundButtons.
   */
  private static boolean on(EmailNotificationsActivity screen, int id) {
    return ((CompoundButton) screen.findViewById(id)).isChecked();
  }

  @Test
  public void eachSwitchIsSavedUnderItsOwnPreference() {
    MainActivity main = MyProfileTest.openProfile("captain_ann", "anchors1");
    // The profile stores the user it fetches from the server; stored after the save, it would bring back the old values.
    waitForBackgroundWork();
    EmailNotificationsActivity preferences = openPreferences(main);
    View screen = preferences.getWindow().getDecorView();
    assertTrue(on(preferences, R.id.deals_switch));
    assertTrue(on(preferences, R.id.newsletter_switch));
    assertFalse(on(preferences, R.id.luxury_and_river_switch));

    // Tapping a row by its label toggles its switch: the newsletter goes off and luxury and river
    // deals go on, while deals stays on.
    Driver.tap(Driver.withText(screen, "Weekly newsletter"));
    Driver.tap(Driver.withText(screen, "Luxury and river cruise deals"));
    Driver.tap(Driver.withText(screen, "Save"));
    Driver.waitUntil("the saved preferences", preferences::isFinishing);

    User ann = User.newInstance(ApiClient.getUserService().getUser(1, 1).toBlocking().first().getResponseBody());
    assertTrue(ann.wantsDeals());
    assertFalse(ann.wantsNewsletter());
    assertTrue(ann.wantsLuxury());
    // The profile hub is looked up by its fragment tag, and the test waits for its presenter to
    // hold the saved user, since the reopened screen shows values from the stored user.
    MyProfileFragment hub = (MyProfileFragment) main.getSupportFragmentManager().findFragmentByTag("PROFILE_FRAG_TAG");
    Driver.waitUntil("the stored preferences", () -> !hub.getPresenter().getUser().wantsNewsletter());
    EmailNotificationsActivity again = openPreferences(main);
    assertFalse(on(again, R.id.newsletter_switch));
    assertTrue(on(again, R.id.luxury_and_river_switch));
  }
}
