/*
 * Tests of the profile screen. openProfile, which other tests also use, logs in when given a user,
 * starts the app and opens the profile, then waits until the username or the log-in prompt shows.
 * One test checks the counts and that each tile, counter and link opens its screen. One checks
 * that, logged out, the counters raise the log-in dialog and start nothing. The last checks that
 * the release build hides the debug section, then steps the app tour across the bottom tabs.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.TourItem;
import norrerel.carnival.utils.AppTourUtil;
import norrerel.carnival.utils.DeviceUtil;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** My profile hub, the app tour and the debug line, which this release build hides. */
public class MyProfileTest extends AppTestCase {

  /** Starts the app (logged in as the user, if one is given) and opens my profile from the toolbar icon. */
  static MainActivity openProfile(String username, String password) {
    // A null username skips log-in and leaves the app logged out; the password is then unused.
    if (username != null) {
      Driver.logIn(username, password);
    }
    MainActivity main = Driver.startApp();
    Driver.tapMenuItem(main, R.id.toolbar_profile_button);
    // Logged out, the profile shows the log_in string in place of a name, so the wait targets that
    // text.
    String shown = username != null ? username : main.getString(R.string.log_in);
    // Logged in, the profile's entries get their actions with the user, when its name shows.
    Driver.waitUntil("the profile", () -> Driver.texts(main).contains(shown)
        && (username == null || username.contentEquals(((TextView) main.findViewById(R.id.my_profile_username)).getText())));
    return main;
  }

  /** What the profile shows (the tab bar beneath it has a "Photos" of its own). */
  static View profileView(MainActivity main) {
    // findFragmentByTag finds nothing until the profile fragment is attached, so this is called
    // only after openProfile.
    return main.getSupportFragmentManager().findFragmentByTag("PROFILE_FRAG_TAG").getView();
  }

  private static Intent started() {
    // Each call removes the next started intent from Robolectric's queue and returns null when
    // none is left.
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  @Test
  public void theHubShowsMyCountsAndEachTileOpensItsScreen() {
    MainActivity main = openProfile("captain_ann", "anchors1");
    View root = profileView(main);
    Driver.waitUntil("the counts from the server", () -> Driver.texts(main).contains("3 reviews"));
    assertTrue(Driver.texts(main).toString(), Driver.texts(main).containsAll(List.of(
        "2 cruises", "Tampa, FL", "Shutterbug", "820 points", "1 ship mate", "2 photos")));

    // A LinkedHashMap keeps insertion order, so the tiles are tapped in this order. Each started
    // intent is consumed right after its tap, so it is matched to the right tile.
    Map<String, Class<? extends Activity>> tiles = new LinkedHashMap<>();
    tiles.put("1 ship mate", MyFriendsListActivity.class);
    tiles.put("Messages", MessageListActivity.class);
    tiles.put("Booked excursions", ExcursionBookingListActivity.class);
    tiles.put("Email notifications", EmailNotificationsActivity.class);
    tiles.put("Privacy settings", PrivacySettingsActivity.class);
    tiles.put("Shutterbug", LoyaltyDetailActivity.class);
    tiles.put("Edit profile", EditProfileActivity.class);
    tiles.put("Need help?", HelpCenterActivity.class);
    for (Map.Entry<String, Class<? extends Activity>> tile : tiles.entrySet()) {
      Driver.tap(Driver.withText(root, tile.getKey()));
      // The tile text is the failure message, naming the tile that started the wrong screen.
      assertEquals(tile.getKey(), tile.getValue().getName(), started().getComponent().getClassName());
    }

    Driver.tap(Driver.withText(root, "3 reviews"));
    UserReviewListActivity reviews = Driver.open(UserReviewListActivity.class);
    RecyclerView reviewList = Driver.find(reviews.getWindow().getDecorView(), RecyclerView.class);
    // The pages come in one after another, each redrawing the rows: wait until my ship review shows among them.
    Driver.waitUntil("my reviews", () -> reviewList.getAdapter() != null && reviewList.getAdapter().getItemCount() >= 3
        && Driver.rowTexts(reviewList).contains("Reviewed Azure Breeze"));

    Driver.tap(Driver.withText(root, "My posts"));
    UserPostListActivity posts = Driver.open(UserPostListActivity.class);
    Driver.waitUntil("my posts", () -> Driver.texts(posts).contains("Hello shipmates! Who is up for a meet and greet on day two?"));

    Driver.tap(Driver.withText(root, "2 photos"));
    assertEquals(PhotosListActivity.class.getName(), started().getComponent().getClassName());

    Driver.tap(Driver.withText(root, "2 cruises"));
    // The cruises count switches the bottom navigation to My Cruises instead of starting an
    // activity.
    assertEquals(R.id.my_cruises, ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).getSelectedItemId());
  }

  @Test
  public void loggedOutTheCountersAskMeToLogIn() {
    MainActivity main = openProfile(null, null);
    View root = profileView(main);
    List<String> texts = Driver.texts(main);
    assertTrue(texts.toString(), texts.containsAll(List.of("Log in", "Sign up", "Photos", "Reviews", "Ship mates", "Messages")));
    // These entries must be absent while logged out.
    for (String hidden : List.of("My posts", "Booked excursions", "Email notifications", "Privacy settings", "Edit profile")) {
      assertFalse(hidden, texts.contains(hidden));
    }

    for (String counter : List.of("Photos", "Reviews", "Ship mates", "Messages")) {
      Driver.tap(Driver.withText(root, counter));
      assertTrue(counter, Driver.dialogTexts().contains(main.getString(R.string.login_dialog_title)));
      // A null result proves the counter queued no activity and only raised the log-in dialog.
      assertNull(counter, started());
    }
  }

  @Test
  public void theAppTourRunsItsFourStepsAndThisReleaseBuildHidesTheDebugLine() {
    // The debug-line checks below hold only while DeviceUtil reports a release build.
    assertTrue(DeviceUtil.isReleaseBuild());
    MainActivity main = openProfile("captain_ann", "anchors1");
    assertFalse(main.findViewById(R.id.debug_section).isShown());
    assertTrue(Driver.texts(main).toString(), Driver.texts(main).stream().noneMatch(t -> t.startsWith("Debug")));

    // The profile's entry is the tour's only starter: each step selects its tab and shows its card over it.
    assertFalse(AppTourUtil.hasShownTourOnFirstOpen(main));
    Driver.tap(Driver.withText(profileView(main), "App tour"));
    BottomNavigationView tabs = main.findViewById(R.id.bottom_nav);
    // Each pair is a bottom-nav item id and the string resource its tour card must show, listed in
    // tour order.
    int[][] steps = {{R.id.newsfeed, R.string.app_tour_newsfeed_body}, {R.id.my_cruises, R.string.app_tour_my_cruises_body},
        {R.id.explore, R.string.app_tour_explore_body}, {R.id.photos, R.string.app_tour_photos_body}};
    for (int[] step : steps) {
      // The card is looked up again at each step, since tapping Next may replace it.
      TourItem card = Driver.find(main.getWindow().getDecorView(), TourItem.class);
      assertEquals(step[0], tabs.getSelectedItemId());
      assertTrue(Driver.texts(card).toString(), Driver.texts(card).contains(main.getString(step[1])));
      Driver.tap(Driver.withText(card, "Next"));
    }
    // After the fourth Next, no card remains and the tour is recorded as shown.
    assertNull(Driver.find(main.getWindow().getDecorView(), TourItem.class));
    assertTrue(AppTourUtil.hasShownTourOnFirstOpen(main));
  }
}
