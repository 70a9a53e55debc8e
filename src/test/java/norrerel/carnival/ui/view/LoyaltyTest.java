/*
 * Tests of the loyalty detail screen, reached by tapping the badge name on the profile. They reuse
 * MyProfileTest.openProfile and profileView to log in and find the profile. The first test checks
 * the badge and point texts and the hidden photo prompt, and it checks that "Learn more" and
 * "Share the app" start activities, read back from Robolectric's started-activity queue. The
 * second checks that a user without badges gets neither badge view.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** My loyalty badges, from the badge header of my profile. */
public class LoyaltyTest extends AppTestCase {

  /**
   * Each call removes the next started intent from Robolectric's queue, so calls must follow the
   * taps in the same order.
   */
  private static Intent started() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  @Test
  public void theBadgeHeaderOpensMyBadgesAndPoints() {
    MainActivity main = MyProfileTest.openProfile("captain_ann", "anchors1");
    // Searching only within profileView keeps the text lookup inside the profile fragment.
    Driver.tap(Driver.withText(MyProfileTest.profileView(main), "Shutterbug"));
    LoyaltyDetailActivity loyalty = Driver.open(LoyaltyDetailActivity.class);
    Driver.waitUntil("my badges", () -> Driver.texts(loyalty).contains("Welcome Aboard"));
    assertTrue(Driver.texts(loyalty).toString(), Driver.texts(loyalty).containsAll(
        List.of("captain_ann", "Shutterbug:", "820 points", "Welcome Aboard", "First Review", "Share the app")));
    assertFalse(loyalty.findViewById(R.id.add_profile_photo).isShown());

    View screen = loyalty.getWindow().getDecorView();
    Driver.tap(Driver.withText(screen, "Learn more"));
    assertEquals(Intent.ACTION_VIEW, started().getAction());
    Driver.tap(Driver.withText(screen, "Share the app"));
    // Sharing goes through a chooser, so the real share intent is the EXTRA_INTENT wrapped inside
    // the started one.
    Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("username: captain_ann"));
  }

  @Test
  public void withoutBadgesMyProfileShowsNoBadge() {
    MainActivity main = MyProfileTest.openProfile("newbie_ned", "newbie44");
    // Waiting for the counts first means the profile has loaded, so the hidden badge views are not
    // just an undrawn screen.
    Driver.waitUntil("my counts", () -> Driver.texts(main).contains("0 reviews"));
    assertFalse(main.findViewById(R.id.loyalty_badge_header_view).isShown());
    assertFalse(main.findViewById(R.id.loyalty_badge_button_view).isShown());
  }
}
