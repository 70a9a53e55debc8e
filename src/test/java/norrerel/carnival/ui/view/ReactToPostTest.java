/*
 * Drives the post actions of the general feed and checks each one against the server's boards and
 * reply threads. inRow scrolls the feed row by row to find a view inside the row that shows a
 * given text. menu fires a popup item through Robolectric's shadow. board and thread read comments
 * and subscriptions through the chat service, so each action is confirmed off the screen. The
 * tests cover a like, a reply behind the UGC agreement, notification toggles, deleting,
 * flag-and-block, the review menu, sharing, and a logged-out like.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.ChatCommentEntity;
import norrerel.carnival.cruiselinesdk.model.response.ChatReplyResponse;
import norrerel.carnival.features.newsfeed.GeneralNewsfeedListFragment;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Reacting to a post in the feed: like, reply, delete, flag and block, share, and the gates before them. */
public class ReactToPostTest extends AppTestCase {

  /** The view with the id in the feed row that shows the text, scrolled into sight. */
  static View inRow(RecyclerView list, String text, int id) {
    // Each position is scrolled to and the looper drained before its holder is asked for, because
    // findViewHolderForAdapterPosition returns null for a row that is not laid out.
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      list.scrollToPosition(i);
      Driver.idle();
      RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
      if (holder != null && Driver.texts(holder.itemView).contains(text)) {
        return holder.itemView.findViewById(id);
      }
    }
    // A row that is never found fails the test with the text that was sought.
    throw new AssertionError("no row shows " + text);
  }

  /** The texts and like counts of a board's comments, as the server holds them. */
  static List<String> board(String type, long id) {
    List<String> comments = new ArrayList<>();
    // The cutoff is the current time in seconds plus 60, so comments made during the test fall
    // within the page; at most 50 are read.
    for (ChatCommentEntity c : ApiClient.getChatService().getChatCommentsBefore(type, id, System.currentTimeMillis() / 1000 + 60, 50)
        .toBlocking().first().getResponseBody().getChatCommentEntities()) {
      // Each entry has the form text (likes), so a post with one like ends in " (1)"; the tests
      // match the whole string.
      comments.add(c.getText() + " (" + c.getLikeCount() + ")");
    }
    return comments;
  }

  private static final String BOBS = "Anyone sailing Azure Horizon next month? Tips for the first sea day?";

  private RecyclerView generalFeed() {
    MainActivity main = Driver.startApp();
    RecyclerView feed = NewsfeedTest.feed(main, GeneralNewsfeedListFragment.class);
    // The result is not kept; the call only makes sure the seeded post is in the feed before a
    // test acts on it.
    NewsfeedTest.rows(feed, BOBS);
    return feed;
  }

  @Test
  public void aLikeAndAReplyReachTheServerAfterTheUgcAgreement() {
    Driver.logIn("captain_ann", "anchors1");
    RecyclerView feed = generalFeed();

    Driver.tap(inRow(feed, BOBS, R.id.like_button));
    Driver.waitUntil("the like", () -> board("ship", 1).contains(BOBS + " (1)"));
    // The same button toggles the like, so the second tap takes the server count from 1 back to 0.
    Driver.tap(inRow(feed, BOBS, R.id.like_button));
    Driver.waitUntil("the unlike", () -> board("ship", 1).contains(BOBS + " (0)"));

    Driver.tap(inRow(feed, BOBS, R.id.reply_button));
    ChatReplyActivity reply = ChatTest.openThread();
    ((EditText) reply.findViewById(R.id.reply_edittext)).setText("The spa, book it on day one.");
    Driver.tap(reply.findViewById(R.id.reply_post_button));
    // Posting stops at the UGC dialog; button1 is that dialog's positive button.
    Driver.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1)); // accept the UGC agreement
    RecyclerView replyList = reply.findViewById(R.id.recycler_view);
    // The reply must be shown and the Posting… placeholder must be gone, so the wait ends only
    // after the server has answered.
    Driver.waitUntil("the reply", () -> Driver.rowTexts(replyList).contains("The spa, book it on day one.")
        && !Driver.rowTexts(replyList).contains("Posting…"));
    List<String> replies = new ArrayList<>();
    for (ChatCommentEntity c : thread().getChatDetailResponse().getReplyCommentEntities()) {
      replies.add(c.getText());
    }
    assertTrue(replies.toString(), replies.contains("The spa, book it on day one."));

    // Subscribing and unsubscribing go through the thread's own more menu and are checked by chat
    // id 1 in the server's subscribed list.
    menu(inRow(replyList, BOBS, R.id.more_button), R.id.turn_notifications_on);
    Driver.waitUntil("the subscription", () -> thread().getSubscribedChatIds().contains(1L));
    menu(inRow(replyList, BOBS, R.id.more_button), R.id.turn_notifications_off);
    Driver.waitUntil("the unsubscription", () -> thread().getSubscribedChatIds().isEmpty());
  }

  private static ChatReplyResponse thread() {
    // Reads thread 1 of the ship board with the same time window and page size that board uses.
    return ApiClient.getChatService().getChatRepliesBefore("ship", 1, 1, System.currentTimeMillis() / 1000 + 60, 50)
        .toBlocking().first().getResponseBody();
  }

  /** Taps the button that opens a popup menu, then the menu's item. */
  static void menu(View button, int item) {
    Driver.tap(button);
    PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
    // The listener is called directly with the menu's item instead of tapping a view in the popup.
    shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    // Drains the main looper, so whatever the listener posted has run before the caller goes on.
    Driver.idle();
  }

  @Test
  public void ownPostsAreDeletedAndFlaggingAndBlockingHidesTheAuthor() {
    Driver.logIn("captain_ann", "anchors1");
    RecyclerView feed = generalFeed();

    Driver.tap(inRow(feed, "Hello shipmates! Who is up for a meet and greet on day two?", R.id.delete_button));
    // Confirms the delete with the dialog's positive button.
    Driver.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
    // The deleted post is checked by its absence from the rollcall board, including its zero-like
    // suffix.
    Driver.waitUntil("the deletion", () -> !board("rollcall", 1).contains("Hello shipmates! Who is up for a meet and greet on day two? (0)"));

    menu(inRow(feed, "Is the straw market open on Sundays?", R.id.more_button), R.id.flag_and_block_user);
    Driver.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
    // The block reloads the feed, without sue's posts.
    Driver.waitUntil("the feed without sue", () -> Driver.rowTexts(feed).contains(BOBS)
        && !Driver.rowTexts(feed).contains("How far is the nearest beach from the cruise pier?")); // sue's other post
    // The flagged post is also gone from the port board on the server.
    assertFalse(board("port", 3).toString(), board("port", 3).contains("Is the straw market open on Sundays? (0)"));
  }

  @Test
  public void aShipReviewsMoreMenuOffersOnlyFlagAndBlock() {
    Driver.logIn("captain_ann", "anchors1");
    Driver.tap(inRow(generalFeed(), "Reviewed Azure Horizon", R.id.more_button));
    Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
    List<Integer> shown = new ArrayList<>();
    for (int i = 0; i < menu.size(); i++) {
      if (menu.getItem(i).isVisible()) shown.add(menu.getItem(i).getItemId());
    }
    // Only visible items are collected, so the menu may hold more items; exactly these three must
    // show, in this order.
    assertEquals(Arrays.asList(R.id.flag, R.id.block_user, R.id.flag_and_block_user), shown);
  }

  @Test
  public void aReviewIsSharedByEmail() {
    RecyclerView feed = generalFeed();
    menu(inRow(feed, "Reviewed Azure Horizon", R.id.share_button), R.id.share_email);
    // peek leaves the intent in place, so the get below still reads it.
    Driver.waitUntil("the share", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, email.getAction());
    assertEquals("Check out this review of Azure Horizon", email.getStringExtra(Intent.EXTRA_SUBJECT));
  }

  @Test
  public void loggedOutALikeOpensTheLogInDialogAndStaysUnliked() {
    RecyclerView feed = generalFeed();
    Driver.tap(inRow(feed, BOBS, R.id.like_button));
    assertTrue(Driver.dialogTexts().toString(), Driver.dialogTexts().contains("Log in required"));
    // The like button is looked up in the row again because the feed may have rebound that row
    // since the tap.
    assertFalse(((Checkable) inRow(feed, BOBS, R.id.like_button)).isChecked());
    assertTrue(board("ship", 1).contains(BOBS + " (0)"));
  }
}
