/*
 * Checks blocking from a profile and from a review list. The profile test cancels a block, then
 * blocks and unblocks cora_cruiser, reading the server's blocked list as captain_ann and reopening
 * the feed after each change to watch her rows leave and come back. The review-list test blocks
 * deckhand_bob's only ship mate and reads the stored user row to see the count drop.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ToggleButton;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pushtorefresh.storio2.sqlite.queries.Query;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.R;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.features.newsfeed.GeneralNewsfeedListFragment;
import norrerel.carnival.model.database.User;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A user blocked from their profile leaves the feed; unblocked there, they come back. */
public class BlockTest extends AppTestCase {

  @Test
  public void aUserBlockedFromTheirProfileLeavesTheFeedUntilUnblocked() {
    Driver.logIn("captain_ann", "anchors1");
    MainActivity main = Driver.startApp();
    RecyclerView feed = NewsfeedTest.feed(main, GeneralNewsfeedListFragment.class);
    NewsfeedTest.rows(feed, "cora_cruiser");
    Driver.tapRow(feed, "cora_cruiser");
    ProfileActivity cora = Driver.open(ProfileActivity.class);
    Driver.waitUntil("cora's points", () -> Driver.texts(cora).contains("240 points"));
    ToggleButton block = cora.findViewById(R.id.block_user_button);

    Driver.tap(block); // cancelled: nothing is sent and the button is put back
    assertTrue(Driver.dialogTexts().contains("Block this user? You will no longer see their posts or messages."));
    ShadowDialog.getLatestDialog().cancel();
    Driver.idle();
    assertFalse(block.isChecked());
    assertFalse(blocked().contains("cora_cruiser"));

    Driver.tap(block);
    Driver.tapInDialog("Block");
    Driver.waitUntil("cora blocked", () -> blocked().contains("cora_cruiser"));
    Driver.idle();
    reopenFeed(main);
    // deckhand_bob must still show, so that an empty or unloaded feed does not pass as cora being
    // gone.
    Driver.waitUntil("the feed without cora", () -> !Driver.rowTexts(feed(main)).contains("cora_cruiser")
        && Driver.rowTexts(feed(main)).contains("deckhand_bob"));

    Driver.tap(block);
    Driver.tapInDialog("Unblock");
    Driver.waitUntil("cora unblocked", () -> !blocked().contains("cora_cruiser"));
    Driver.idle();
    reopenFeed(main);
    Driver.waitUntil("cora back in the feed", () -> Driver.rowTexts(feed(main)).contains("cora_cruiser"));
  }

  @Test
  public void blockingAShipMateFromAReviewListLowersTheStoredShipMateCount() {
    Driver.logIn("deckhand_bob", "portside2"); // his one ship mate is captain_ann
    assertEquals(1, storedShipMateCount());
    ReviewListActivity list = ShipReviewsTest.openReviews("Azure Tide Cruises", "Azure Breeze"); // ann's review first
    RecyclerView rows = list.findViewById(R.id.recycler_view);
    // Row 0's more menu is opened and Block user is chosen; the confirming dialog follows.
    ReactToPostTest.menu(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more_button), R.id.block_user);
    Driver.tapInDialog("Block");
    // Waiting on the app's refreshNewsfeed flag marks the block as done before the stored count is
    // read, which must drop from 1 to 0.
    Driver.waitUntil("the block done", () -> NorreRelApp.refreshNewsfeed);
    assertEquals(0, storedShipMateCount());
  }

  /** The current user's ship mate count as the app keeps it. */
  private static int storedShipMateCount() {
    // Reads, through StorIO and blocking, the users table row whose id is the current user's, and
    // returns its friends count.
    return DatabaseModule.getStorIOSQLite().get().object(User.class).withQuery(Query.builder().table("users")
        .where("id = ?").whereArgs(User.CurrentUser.getUserId()).build()).prepare().executeAsBlocking().getFriendsCount();
  }

  /** The user goes to another tab and back to the feed, which then refreshes if a block asked for it. */
  private static void reopenFeed(MainActivity main) {
    // Selecting My Cruises and then the feed tab, idling after each, brings the feed fragment back
    // into view.
    BottomNavigationView tabs = main.findViewById(R.id.bottom_nav);
    tabs.setSelectedItemId(R.id.my_cruises);
    Driver.idle();
    tabs.setSelectedItemId(R.id.newsfeed);
    Driver.idle();
  }

  private static RecyclerView feed(MainActivity main) {
    return NewsfeedTest.feed(main, GeneralNewsfeedListFragment.class);
  }

  private static String blocked() {
    // Returns the raw response text, so callers check it by substring; it is always fetched as
    // captain_ann.
    return Driver.asUser("captain_ann", "anchors1", "GET", "/user/blocked_users");
  }
}
