/*
 * Drives the app's chat screens through the shared Driver helpers against the test server. Each
 * test logs in (or not), opens a board from a port, a ship or the next cruise, and checks both
 * what the rows show and what the server then holds. openBoard reaches Nassau's board and waits
 * for its rows, keeping the port screen in a field so that a second board in the same test reuses
 * it. list, openThread, press and menu are the small steps the tests repeat. Several checks read
 * the server directly, through ReactToPostTest.board, Driver.asUser or the session-less get, not
 * just the screen.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.CheckableImageView;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * A port's chat board: its help on first view, a new comment (a blank one is refused), the reply thread,
 * like, flag, block and delete, each reaching the server; logged out, the board asks to log in first. The ship's and
 * the cruise's (rollcall) boards open from the ship and from the next cruise.
 */
public class ChatTest extends AppTestCase {
  /**
   * The Nassau port screen, opened by the first openBoard of a test and reused by later calls.
   * JUnit makes a fresh instance for each test method, so each test starts with null here. The
   * deletion test also reads the port's id from it.
   */
  private PortDetailActivity nassau;

  /** Explore → Ports → Bahamas → Nassau → Chat: the port's board with its comments. */
  private ActivityController<ChatListActivity> openBoard() {
    if (nassau == null) {
      nassau = PortReviewTest.openNassau();
    }
    // Tapping Chat on the port screen starts the board, which Driver.start picks up as a
    // controller that the tests later pause.
    Driver.tap(Driver.withText(nassau.getWindow().getDecorView(), "Chat"));
    ActivityController<ChatListActivity> board = Driver.start(ChatListActivity.class);
    RecyclerView list = list(board);
    // The adapter can still be null while the board loads, so it is checked before getItemCount is
    // called on it.
    Driver.waitUntil("the board's comments", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
    return board;
  }

  /**
   * Returns the first RecyclerView in that board's window. It must be called again for each new
   * board, since each controller has its own window.
   */
  private static RecyclerView list(ActivityController<ChatListActivity> board) {
    return Driver.find(board.get().getWindow().getDecorView(), RecyclerView.class);
  }

  /** The reply thread a tap opened, once its replies are in (its row that loads earlier ones is gone). */
  static ChatReplyActivity openThread() {
    ChatReplyActivity thread = Driver.open(ChatReplyActivity.class);
    // The load-previous text and its progress bar must both be hidden, so a thread still fetching
    // earlier replies is not returned.
    Driver.waitUntil("the thread's replies", () -> !thread.findViewById(R.id.load_previous_text).isShown()
        && !thread.findViewById(R.id.load_previous_progress_bar).isShown());
    return thread;
  }

  /**
   * Taps one of the dialog's buttons, given as a DialogInterface.BUTTON_* constant. The dialog
   * must be an AlertDialog or the cast throws.
   */
  private static void press(Dialog dialog, int button) {
    Driver.tap(((AlertDialog) dialog).getButton(button));
  }

  /**
   * Picks an item of the most recently shown popup menu by calling its click listener directly
   * with the item found by id. It then lets the main looper run whatever that click posted.
   */
  private static void menu(int item) {
    PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
    shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    Driver.idle();
  }

  /**
   * Covers the board's help, the blank-text check, trimming, the reply thread and a fresh fetch of
   * both from the server.
   */
  @Test
  public void aNewCommentAndItsReplyArePostedAndComeBackFromTheServer() throws InterruptedException {
    Driver.logIn("captain_ann", "anchors1");
    ActivityController<ChatListActivity> board = openBoard();
    // The help dialog shows on this first view, and its title, text and button must match exactly
    // and in this order.
    assertEquals(Arrays.asList("Port chat", "Chat with other cruisers about this port.", "Got it"), Driver.dialogTexts());
    Driver.tap(Driver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Got it"));

    Driver.tap(board.get().findViewById(R.id.fab_add));
    press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE); // the community rules: Accept
    AddChatCommentActivity add = Driver.open(AddChatCommentActivity.class);
    // The board is paused while the add screen is in front of it.
    board.pause();
    EditText text = add.findViewById(R.id.comment_text);
    View post = add.findViewById(R.id.post_comment);
    // Whitespace alone counts as blank, so posting stays disabled. The next text has spaces at
    // both ends that the board is expected to drop.
    text.setText("   ");
    assertFalse(post.isEnabled());
    text.setText("  Sundays 9 to 5, mostly.  ");
    Driver.tap(post);
    // Posting counts as done once the add screen finishes.
    Driver.waitUntil("the comment posted", add::isFinishing);
    Driver.returnTo(board, add);
    List<String> top = Driver.rowTexts(list(board));
    // Rows are read as one flat list of texts. Index 0 is the poster's name and index 2 the
    // trimmed comment, so the new comment must be the first row.
    assertEquals(Arrays.asList("captain_ann", "Sundays 9 to 5, mostly."), Arrays.asList(top.get(0), top.get(2)));

    Driver.tap(Driver.row(list(board), "Sundays 9 to 5, mostly."));
    ChatReplyActivity thread = openThread();
    ((EditText) thread.findViewById(R.id.reply_edittext)).setText("Saturdays too.");
    // The reply first shows with a Posting… label. It counts as posted once its text is listed and
    // that label is gone.
    Driver.tap(thread.findViewById(R.id.reply_post_button));
    RecyclerView replies = Driver.find(thread.getWindow().getDecorView(), RecyclerView.class);
    Driver.waitUntil("the reply posted", () -> Driver.rowTexts(replies).contains("Saturdays too.")
        && !Driver.rowTexts(replies).contains("Posting…"));

    // A board opened afresh a moment later (its first page asks for what was posted before the second it opens in)
    // shows both from the server.
    board.pause();
    Thread.sleep(1000);
    ActivityController<ChatListActivity> again = openBoard();
    assertTrue(Driver.rowTexts(list(again)).contains("Sundays 9 to 5, mostly."));
    Driver.tap(Driver.row(list(again), "Sundays 9 to 5, mostly."));
    // This does not use openThread: the thread is waited on only until the server's reply appears
    // in it.
    ChatReplyActivity reopened = Driver.open(ChatReplyActivity.class);
    RecyclerView fetched = Driver.find(reopened.getWindow().getDecorView(), RecyclerView.class);
    Driver.waitUntil("the thread from the server", () -> Driver.rowTexts(fetched).contains("Saturdays too."));
  }

  /**
   * Checks newest-first order, which row actions each comment offers, and that like, delete, flag
   * and block take effect.
   */
  @Test
  public void likeFlagBlockAndDeleteReachTheServer() {
    Driver.logIn("captain_ann", "anchors1");
    ActivityController<ChatListActivity> board = openBoard();
    RecyclerView list = list(board);
    List<String> newestFirst = Driver.rowTexts(list);
    // Newest first means each comment's index must be below the next older one's. The whole list
    // is the failure message.
    assertTrue(newestFirst.toString(), newestFirst.indexOf("Heading there next month, any lunch tips?")
        < newestFirst.indexOf("Take the water taxi to Paradise Island, it is cheap.")
        && newestFirst.indexOf("Take the water taxi to Paradise Island, it is cheap.")
        < newestFirst.indexOf("Is the straw market open on Sundays?"));

    View sue = Driver.row(list, "Is the straw market open on Sundays?");
    // Sue's comment is liked here, and its like count is checked later on a fresh board.
    Driver.tap(sue.findViewById(R.id.like_button));
    // Own comments can be deleted but not flagged; others' can be flagged and blocked but not deleted.
    View own = Driver.row(list, "Heading there next month, any lunch tips?");
    assertEquals(View.VISIBLE, own.findViewById(R.id.delete_button).getVisibility());
    Driver.tap(own.findViewById(R.id.more_button));
    assertFalse(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.flag).isVisible());
    Driver.tap(own.findViewById(R.id.delete_button));
    // Confirms the deletion in the dialog the delete button opens.
    press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
    View bob = Driver.row(list, "Take the water taxi to Paradise Island, it is cheap.");
    assertEquals(View.GONE, bob.findViewById(R.id.delete_button).getVisibility());
    Driver.tap(bob.findViewById(R.id.more_button));
    // Flagging another user's comment is confirmed in a dialog and removes its row at once, which
    // the assertion after the confirm checks without waiting.
    menu(R.id.flag);
    press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
    assertFalse(Driver.rowTexts(list).contains("Take the water taxi to Paradise Island, it is cheap."));

    // The server now holds the like and no longer the deleted comment.
    Driver.waitUntil("the like and the deletion on the server", () -> ReactToPostTest.board("port", 3)
        .contains("Is the straw market open on Sundays? (1)")
        && !ReactToPostTest.board("port", 3).toString().contains("Heading there next month"));
    // A new board is opened only after the server shows both changes, so its rows come from the
    // server.
    board.pause();
    RecyclerView fresh = list(openBoard());
    List<String> rows = Driver.rowTexts(fresh);
    assertFalse(rows.toString(), rows.contains("Heading there next month, any lunch tips?"));
    View liked = Driver.row(fresh, "Is the straw market open on Sundays?");
    // The like the server kept shows on the fresh board as a checked button and a count of 1.
    assertTrue(((CheckableImageView) liked.findViewById(R.id.like_button)).isChecked());
    assertEquals("1", ((android.widget.TextView) liked.findViewById(R.id.like_count)).getText().toString());

    // Blocking sue reloads the board without her comments.
    Driver.tap(liked.findViewById(R.id.more_button));
    menu(R.id.block_user);
    press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
    // Blocking counts as done once no row text is sue's name, sunny_sue.
    Driver.waitUntil("the board without sue", () -> !Driver.rowTexts(fresh).contains("sunny_sue"));
  }

  /** What the server answers a plain GET of the given path (no session). */
  private static String get(String path) {
    // Opens a plain connection to the test server's base URL plus the path and reads the whole
    // body as UTF-8. The try closes the stream.
    try (InputStream in = new URL(Driver.server().baseUrl() + path).openStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      // Rethrown unchecked so that get can be called inside the lambda a waitUntil condition
      // takes.
      throw new UncheckedIOException(e);
    }
  }

  /**
   * A reply to a comment that is gone from the server must stay in the thread as a failed row that
   * can be retried.
   */
  @Test
  public void aReplyToACommentDeletedMeanwhileShowsAsFailedWithARetry() {
    Driver.logIn("captain_ann", "anchors1");
    RecyclerView list = list(openBoard());
    String own = "Heading there next month, any lunch tips?";
    Driver.tap(Driver.row(list, own));
    ChatReplyActivity thread = openThread();
    // Meanwhile the comment is deleted from the board behind the thread.
    Driver.tap(Driver.row(list, own).findViewById(R.id.delete_button));
    press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
    // The port board's server path, built from the id of the port on the cached Nassau screen. The
    // wait reads it until the comment is gone, so the reply is posted only after the server has
    // dropped its parent.
    String board = "chat/port/" + nassau.getPresenter().getPort().getId();
    Driver.waitUntil("the comment deleted on the server", () -> !get(board).contains(own));

    ((EditText) thread.findViewById(R.id.reply_edittext)).setText("Anyone?");
    Driver.tap(thread.findViewById(R.id.reply_post_button));
    press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE); // the community rules: Accept
    RecyclerView replies = Driver.find(thread.getWindow().getDecorView(), RecyclerView.class);
    // The failed row keeps its text, Anyone?, and adds the retry message. Its like button is off
    // and its error button is shown.
    Driver.waitUntil("the failed reply", () -> Driver.rowTexts(replies).contains("Failed to post. Tap to retry."));
    View failed = Driver.row(replies, "Anyone?");
    assertFalse(failed.findViewById(R.id.reply_like).isEnabled());
    assertEquals(View.VISIBLE, failed.findViewById(R.id.error_button).getVisibility());
  }

  /**
   * Posts a reply while a load of earlier replies is still pending, and checks that both end up in
   * the thread in order.
   */
  @Test
  public void aReplyPostedWhileEarlierRepliesLoadIsAnsweredInItsOwnRow() {
    // Ten newer replies to the ship's thread: the thread shows them and a row that loads the seed's earlier one.
    for (int i = 1; i <= 10; i++) {
      // Each reply goes to the ship's board as sue with parent_id=1. Spaces are sent as plus
      // signs, so the texts read Sea day tip 1 to Sea day tip 10.
      Driver.asUser("sunny_sue", "seabreeze3", "POST", "/chat/ship/1?parent_id=1&comment=Sea+day+tip+" + i);
    }
    Driver.logIn("captain_ann", "anchors1");
    ShipDetailActivity ship = FindShipTest.openShip("Azure Tide Cruises", "Azure Horizon");
    Driver.tap(Driver.withText(ship.getWindow().getDecorView(), "Chat"));
    RecyclerView list = list(Driver.start(ChatListActivity.class));
    Driver.waitUntil("the ship's comments", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
    Driver.tap(Driver.row(list, "Anyone sailing Azure Horizon next month? Tips for the first sea day?"));
    ChatReplyActivity thread = Driver.open(ChatReplyActivity.class);
    RecyclerView replies = Driver.find(thread.getWindow().getDecorView(), RecyclerView.class);
    Driver.waitUntil("the newer replies", () -> Driver.rowTexts(replies).containsAll(
        List.of("Sea day tip 1", "Sea day tip 10", "Load previous messages")));

    // The earlier reply is asked for, then a reply is posted; the server takes both only once both are sent.
    ((EditText) thread.findViewById(R.id.reply_edittext)).setText("Thanks, all.");
    // Both requests are started while this test holds the server object's lock, and the reply is
    // seen as Posting… before the lock is released.
    synchronized (Driver.server()) {
      Driver.tapRow(replies, "Load previous messages");
      Driver.tap(thread.findViewById(R.id.reply_post_button));
      press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE); // the community rules: Accept
      Driver.waitUntil("the reply posting", () -> Driver.rowTexts(replies).contains("Posting…"));
    }
    String earlier = "Yes! Book the spa early, it sells out on sea days.";
    // The wait ends once the earlier reply is listed and no row still reads Posting….
    Driver.waitUntil("the earlier reply and the posted one", () -> Driver.rowTexts(replies).contains(earlier)
        && !Driver.rowTexts(replies).contains("Posting…"));
    List<String> rows = Driver.rowTexts(replies);
    for (int i = 1; i <= 10; i++) {
      assertTrue(rows.toString(), rows.contains("Sea day tip " + i));
    }
    // The earlier reply must sit above all ten newer ones, and the posted reply below them in its
    // own row.
    assertTrue(rows.toString(), rows.indexOf(earlier) < rows.indexOf("Sea day tip 1")
        && rows.indexOf("Sea day tip 10") < rows.indexOf("Thanks, all."));
  }

  /**
   * Logged out, a like is refused and a post stays on its screen, and both raise the Log in
   * required dialog.
   */
  @Test
  public void loggedOutTheBoardAsksToLogInBeforeALikeOrAPost() {
    ActivityController<ChatListActivity> board = openBoard();
    View sue = Driver.row(list(board), "Is the straw market open on Sundays?");
    Driver.tap(sue.findViewById(R.id.like_button));
    // The like button must not turn checked when the like is refused.
    assertFalse(((CheckableImageView) sue.findViewById(R.id.like_button)).isChecked());
    assertTrue(Driver.dialogTexts().contains("Log in required"));

    Driver.tap(board.get().findViewById(R.id.fab_add));
    // Accepts the dialog the add button opens before the add screen appears, as in the logged-in
    // test.
    press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
    AddChatCommentActivity add = Driver.open(AddChatCommentActivity.class);
    ((EditText) add.findViewById(R.id.comment_text)).setText("Hello");
    Driver.tap(add.findViewById(R.id.post_comment));
    // The post is not sent: the screen stays open and holds the log-in dialog fragment under its
    // LogInDialog tag.
    assertFalse(add.isFinishing());
    assertNotNull(add.getSupportFragmentManager().findFragmentByTag("LogInDialog"));
    assertTrue(Driver.dialogTexts().contains("Log in required"));
  }

  /**
   * The ship's board, reached from the ship screen, takes its title from the ship and shows the
   * ship help.
   */
  @Test
  public void theShipsBoardOpensFromTheShipWithItsReplyThread() {
    ShipDetailActivity ship = FindShipTest.openShip("Azure Tide Cruises", "Azure Horizon");
    Driver.tap(Driver.withText(ship.getWindow().getDecorView(), "Chat"));
    ActivityController<ChatListActivity> board = Driver.start(ChatListActivity.class);
    RecyclerView list = list(board);
    Driver.waitUntil("the ship's comments", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
    assertEquals("Azure Horizon Chat", board.get().getTitle().toString());
    assertTrue(Driver.dialogTexts().contains("Ship chat"));
    // Positions 2 and 3 of the flat text list must be the seed comment followed by the text 1.
    assertEquals(Arrays.asList("Anyone sailing Azure Horizon next month? Tips for the first sea day?", "1"),
        Driver.rowTexts(list).subList(2, 4));
    Driver.tap(Driver.row(list, "Anyone sailing Azure Horizon next month? Tips for the first sea day?"));
    ChatReplyActivity thread = Driver.open(ChatReplyActivity.class);
    RecyclerView replies = Driver.find(thread.getWindow().getDecorView(), RecyclerView.class);
    Driver.waitUntil("the replies", () -> Driver.rowTexts(replies).contains("Yes! Book the spa early, it sells out on sea days."));
  }

  /**
   * The next cruise's Chat button opens the board for that cruise's rollcall, with its own help
   * text.
   */
  @Test
  public void theNextCruisesChatIsItsRollcallBoard() {
    Driver.logIn("captain_ann", "anchors1");
    MainActivity main = Driver.startApp();
    ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.my_cruises);
    Driver.waitUntil("the next cruise", () -> Driver.texts(main).contains("Chat"));
    Driver.tap(Driver.withText(main.getWindow().getDecorView(), "Chat"));
    ActivityController<ChatListActivity> board = Driver.start(ChatListActivity.class);
    RecyclerView list = list(board);
    Driver.waitUntil("the rollcall's comments", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
    assertTrue(Driver.dialogTexts().contains("Itinerary chat"));
    assertTrue(Driver.rowTexts(list).contains("Hello shipmates! Who is up for a meet and greet on day two?"));
  }
}
