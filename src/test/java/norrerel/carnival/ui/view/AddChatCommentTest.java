/*
 * Drives the app under Robolectric through posting chat comments: each test opens the feed's add
 * menu, accepts the agreement dialog, picks a board kind, walks a picker activity down to one
 * board, types into the editor and posts. A posted comment is checked on the server's board
 * listing and, for a ship, as a new feed row once the picker results have been handed back by
 * hand. A logged-out post is checked to be held back. chooseBoard and returnResult are also called
 * from the photo tests in this package.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.TextStyle;
import java.util.Locale;
import androidx.recyclerview.widget.RecyclerView;
import com.getbase.floatingactionbutton.AddFloatingActionButton;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.features.newsfeed.GeneralNewsfeedListFragment;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A chat comment posted from the feed's "+" menu to a ship's, a port's or a rollcall's board. */
public class AddChatCommentTest extends AppTestCase {

  /** Opens the "+" menu, taps Chat, accepts the UGC agreement and picks the board's kind. */
  static void chooseBoard(MainActivity main, String kind) {
    Driver.tap(Driver.find(main.findViewById(R.id.add_button), AddFloatingActionButton.class));
    Driver.tap(main.findViewById(R.id.add_chat));
    // android.R.id.button1 is the positive button of an AlertDialog, so this accepts the
    // agreement; the board kind is then tapped in the dialog that has become the latest one.
    Driver.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
    Driver.tap(Driver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), kind));
  }

  /** Hands the finished activity's result to the one that started it. */
  static void returnResult(Activity finished, Activity starter) {
    // Robolectric does not pass a result back on its own, so the finished activity's result code
    // and data are given to the starter here, with its start intent as the request. The assertion
    // first makes sure finish() was really called.
    assertTrue(finished.isFinishing());
    shadowOf(starter).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    Driver.idle();
  }

  @Test
  public void aShipCommentIsPostedAndShowsInTheFeed() throws InterruptedException {
    Driver.logIn("captain_ann", "anchors1");
    MainActivity main = Driver.startApp();
    RecyclerView feed = NewsfeedTest.feed(main, GeneralNewsfeedListFragment.class);
    NewsfeedTest.rows(feed, "Save on your next cruise");

    // Ship chat opens the ship picker: the cruise line first, then that line's ships, and the
    // chosen ship opens the editor.
    chooseBoard(main, "Ship chat");
    AddChatCommentSelectShipActivity pick = Driver.open(AddChatCommentSelectShipActivity.class);
    Driver.waitUntil("the lines", () -> Driver.texts(pick).contains("Azure Tide Cruises"));
    Driver.tap(Driver.withText(pick.getWindow().getDecorView(), "Azure Tide Cruises"));
    Driver.waitUntil("the ships", () -> Driver.texts(pick).contains("Azure Horizon"));
    Driver.tap(Driver.withText(pick.getWindow().getDecorView(), "Azure Horizon"));
    AddChatCommentActivity editor = Driver.open(AddChatCommentActivity.class);
    ((EditText) editor.findViewById(R.id.comment_text)).setText("Which deck has the quiet pool?");
    Driver.tap(editor.findViewById(R.id.post_comment));
    // Only after the editor has finished is ship board 1 on the server checked for the comment.
    Driver.waitUntil("the post", editor::isFinishing);
    assertTrue(ReactToPostTest.board("ship", 1).contains("Which deck has the quiet pool? (0)"));

    // The feed's first page asks for what was posted before the second it refreshes in: return a second after the post.
    Thread.sleep(1000);
    // Results go back innermost first: the editor's goes to the ship picker, and the picker's goes
    // to the main screen, whose feed then shows the new post under its ship.
    returnResult(editor, pick);
    returnResult(pick, main);
    assertTrue(NewsfeedTest.rows(feed, "Which deck has the quiet pool?").contains("New message in Azure Horizon"));
  }

  @Test
  public void aRollcallIsFoundByShipYearMonthAndCruise() {
    Driver.logIn("deckhand_bob", "portside2");
    MainActivity main = Driver.startApp();
    // Itinerary chat starts on the user's own cruises behind a help dialog; "Cruise not shown?"
    // switches to browsing by line, ship, sailing year, month and cruise name.
    chooseBoard(main, "Itinerary chat");
    AddChatCommentSelectCruiseActivity pick = Driver.open(AddChatCommentSelectCruiseActivity.class);
    Driver.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1)); // the help: got it
    android.view.View root = pick.getWindow().getDecorView();
    Driver.waitUntil("her cruises", () -> Driver.texts(pick).contains("Cruise not shown?"));
    Driver.tap(Driver.withText(root, "Cruise not shown?"));
    Driver.waitUntil("the lines", () -> Driver.texts(pick).contains("Azure Tide Cruises"));
    Driver.tap(Driver.withText(root, "Azure Tide Cruises"));
    Driver.waitUntil("the ships", () -> Driver.texts(pick).contains("Azure Horizon"));
    Driver.tap(Driver.withText(root, "Azure Horizon"));
    LocalDate sailing = LocalDate.now(ZoneOffset.UTC).plusDays(40); // the seed's rollcall 1 on Azure Horizon
    Driver.waitUntil("the years", () -> Driver.texts(pick).contains(String.valueOf(sailing.getYear())));
    Driver.tap(Driver.withText(root, String.valueOf(sailing.getYear())));
    // The month row reads as the full English month name, so a sailing in the sixth month means
    // tapping "June".
    String month = sailing.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
    Driver.waitUntil("the months", () -> Driver.texts(pick).contains(month));
    Driver.tap(Driver.withText(root, month));
    Driver.waitUntil("the cruises", () -> Driver.texts(pick).contains("7 Night Eastern Caribbean"));
    Driver.tap(Driver.withText(root, "7 Night Eastern Caribbean"));
    AddChatCommentActivity editor = Driver.open(AddChatCommentActivity.class);
    ((EditText) editor.findViewById(R.id.comment_text)).setText("Cabin crawl on the first sea day?");
    Driver.tap(editor.findViewById(R.id.post_comment));
    Driver.waitUntil("the post", editor::isFinishing);
    // get(0) requires the new comment at the top of rollcall board 1, not just somewhere on it.
    assertEquals("Cabin crawl on the first sea day? (0)", ReactToPostTest.board("rollcall", 1).get(0));
  }

  @Test
  public void anEmptyCommentIsRefusedAndALoggedOutUserIsAskedToLogIn() {
    // Nobody logs in here, yet the port picker and the editor still open for a logged-out user.
    MainActivity main = Driver.startApp();
    chooseBoard(main, "Port chat");
    AddChatCommentSelectPortActivity pick = Driver.open(AddChatCommentSelectPortActivity.class);
    android.view.View root = pick.getWindow().getDecorView();
    Driver.waitUntil("the destinations", () -> Driver.texts(pick).contains("Bahamas"));
    Driver.tap(Driver.withText(root, "Bahamas"));
    Driver.waitUntil("the ports", () -> Driver.texts(pick).contains("Nassau, Bahamas"));
    Driver.tap(Driver.withText(root, "Nassau, Bahamas"));
    AddChatCommentActivity editor = Driver.open(AddChatCommentActivity.class);
    EditText text = editor.findViewById(R.id.comment_text);

    // Whitespace alone keeps the post button disabled, so blank text does not reach the log-in
    // check below.
    text.setText("   ");
    assertFalse(editor.findViewById(R.id.post_comment).isEnabled());
    text.setText("Is the fort open on Mondays?");
    Driver.tap(editor.findViewById(R.id.post_comment));
    // With real text the button works, but a logged-out post only raises the log-in dialog: the
    // editor stays open and port board 3 does not gain the comment.
    assertTrue(Driver.dialogTexts().toString(), Driver.dialogTexts().contains("Log in required"));
    assertFalse(editor.isFinishing());
    assertFalse(ReactToPostTest.board("port", 3).contains("Is the fort open on Mondays? (0)"));
  }
}
