/*
 * Opens another user's profile through Robolectric, by tapping their name on a post in the general
 * feed, and checks its header figures, each tab's screen, the ship mate toggle and the message
 * button, both logged in and logged out. Every test reaches the profile through openProfile, which
 * waits until the server's profile has filled the header. tabShows taps one tab, opens the screen
 * it starts and polls for an expected text. Several checks also read the server's state directly
 * with Driver.asUser, so they cover what the backend stored as well as what the screen shows.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ToggleButton;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.features.newsfeed.GeneralNewsfeedListFragment;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Another user's profile, opened from their name in the feed: its tabs, add friend, message. */
public class UserProfileTest extends AppTestCase {

  @Test
  public void aProfileShowsItsTabsAndSendsAFriendRequest() {
    Driver.logIn("captain_ann", "anchors1");
    ProfileActivity cora = openProfile("cora_cruiser");
    List<String> header = Driver.texts(cora);
    // The whole header is checked as one list, and the failure message prints every text the
    // screen held.
    assertTrue(header.toString(), header.containsAll(List.of("Miami, FL", "240 points", "1 cruise", "2 reviews", "1 photo")));

    tabShows(cora, R.id.user_profile_cruises, UserCruiseListActivity.class, "5 Night Western Caribbean");
    tabShows(cora, R.id.user_profile_reviews, UserReviewListActivity.class, "Reviewed Naples, Italy");
    tabShows(cora, R.id.user_posts, UserPostListActivity.class, "Added a photo of Azure Horizon");
    tabShows(cora, R.id.user_profile_ship_mates, UserFriendsListActivity.class, "This user has no ship mates yet.");
    tabShows(cora, R.id.loyalty_badge_button_view, LoyaltyDetailActivity.class, "Shutterbug:");
    // The photos tab is checked by its item count rather than by a text, so it is opened and
    // awaited here instead of through tabShows.
    Driver.tap(cora.findViewById(R.id.user_profile_photos));
    Activity photos = Driver.open(PhotosListActivity.class);
    Driver.waitUntil("cora's photo", () -> {
      RecyclerView list = Driver.find(photos.getWindow().getDecorView(), RecyclerView.class);
      return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2; // the photo and the loading footer
    });

    Driver.tap(cora.findViewById(R.id.user_profile_add_ship_mate_button));
    // The request finishes in the background, so the toast is awaited before the button label and
    // the server are read.
    Driver.waitUntil("the request sent", () -> "Friend request sent".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("Remove", ((ToggleButton) cora.findViewById(R.id.user_profile_add_ship_mate_button)).getText().toString());
    // Read as cora from the server: her friends list must now name the sender.
    assertTrue(Driver.asUser("cora_cruiser", "lido666", "GET", "/user/6/friends").contains("captain_ann"));
  }

  @Test
  public void aShipMateIsMessagedAndRemovedAndOthersOnlyAsFriendRequests() {
    Driver.logIn("captain_ann", "anchors1");
    ProfileActivity bob = openProfile("deckhand_bob");
    // Messaging bob opens the thread at once, titled with his username, because he is one of ann's
    // ship mates; the removal below confirms that.
    Driver.tap(bob.findViewById(R.id.user_profile_message_button));
    assertEquals("deckhand_bob", Driver.open(MessageThreadActivity.class).getTitle().toString());

    ToggleButton shipMate = bob.findViewById(R.id.user_profile_add_ship_mate_button);
    // For an existing ship mate the toggle asks for confirmation first, and "Yes" removes him.
    Driver.tap(shipMate);
    Driver.tapInDialog("Yes");
    // The server and the button are both polled, since the removal completes in the background.
    Driver.waitUntil("bob removed", () -> !Driver.asUser("captain_ann", "anchors1", "GET", "/user/1/friends").contains("deckhand_bob"));
    Driver.waitUntil("the button unchecked", () -> !shipMate.isChecked());

    ProfileActivity sue = openProfile("sunny_sue");
    // sue is not a ship mate, so messaging her is refused with an offer to send a friend request
    // instead.
    Driver.tap(sue.findViewById(R.id.user_profile_message_button));
    assertTrue(Driver.dialogTexts().contains("You can only message your ship mates. Send a friend request?"));

    // The block is set on the server before cora's profile is opened, so the profile loads with it
    // already in place.
    Driver.asUser("cora_cruiser", "lido666", "POST", "/user/6?block_friend_request=1");
    ProfileActivity cora = openProfile("cora_cruiser");
    Driver.tap(cora.findViewById(R.id.user_profile_add_ship_mate_button));
    assertTrue(Driver.dialogTexts().contains("This user does not accept friend requests."));
    Driver.tapInDialog("Okay");
    // Dismissing the refusal must leave the toggle unchecked and no friendship on the server.
    assertFalse(((ToggleButton) cora.findViewById(R.id.user_profile_add_ship_mate_button)).isChecked());
    assertFalse(Driver.asUser("cora_cruiser", "lido666", "GET", "/user/6/friends").contains("captain_ann"));
  }

  @Test
  public void loggedOutMessageAsksToLogIn() {
    // With no log-in, the message button shows a log-in dialog instead of opening a thread.
    Driver.tap(openProfile("deckhand_bob").findViewById(R.id.user_profile_message_button));
    assertTrue(Driver.dialogTexts().toString(), Driver.dialogTexts().contains("Log in"));
  }

  /** Taps the user's name on their post in the general feed and waits for the profile the server gives. */
  private static ProfileActivity openProfile(String username) {
    MainActivity main = Driver.startApp();
    RecyclerView feed = NewsfeedTest.feed(main, GeneralNewsfeedListFragment.class);
    NewsfeedTest.rows(feed, username);
    Driver.tapRow(feed, username);
    ProfileActivity profile = Driver.open(ProfileActivity.class);
    // Any text ending in " points" shows the header has been filled from the server, whatever the
    // number is.
    Driver.waitUntil(username + "'s points", () -> Driver.texts(profile).stream().anyMatch(t -> t.endsWith(" points")));
    return profile;
  }

  /** Taps the tab: the screen it opens comes to show the text (in its list, if it has one), from the server's answer. */
  private static void tabShows(ProfileActivity profile, int tab, Class<? extends Activity> screen, String text) {
    Driver.tap(profile.findViewById(tab));
    Activity opened = Driver.open(screen);
    Driver.waitUntil(text, () -> {
      RecyclerView list = Driver.find(opened.getWindow().getDecorView(), RecyclerView.class);
      // The null checks keep the poll from failing while the screen's list or its adapter is not
      // set up yet.
      return Driver.texts(opened).contains(text) || list != null && list.getAdapter() != null && Driver.rowTexts(list).contains(text);
    });
  }
}
