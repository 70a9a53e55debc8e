/*
 * Drives the questions and answers screen of one ship and of one port through Robolectric: asking,
 * sorting from a popup menu, searching, answering, liking, flagging and the question detail
 * screen. openQuestions opens the ship's list and waits for the seeded dress code question.
 * questions keeps only the row texts that start with "Q: ". tapInRow taps a view inside the row
 * that holds a given question. serverQuestions reads the ship's questions straight from the API
 * with a blocking call. After each UI action the tests poll with Driver.waitUntil, then compare
 * against the server's list, mostly its first element.
 */
package norrerel.carnival.ui.view.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.QuestionEntity;
import norrerel.carnival.ui.view.FindShipTest;
import norrerel.carnival.ui.view.PortDetailActivity;
import norrerel.carnival.ui.view.PortReviewTest;
import norrerel.carnival.ui.view.ShipDetailActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** A ship's questions and answers: list, ask, sort, search, a question's detail, answer, like and flag; a port's. */
public class QuestionAnswerTest extends AppTestCase {
  /**
   * DRESS_CODE and BEACH carry the "Q: " prefix that rows show. SUNSET is the bare text as typed
   * and stored, so it is prefixed wherever it is compared with rows.
   */
  private static final String DRESS_CODE = "Q: Is there a dress code for the Starlight Theater?";
  private static final String BEACH = "Q: How far is the nearest beach from the cruise pier?";
  private static final String SUNSET = "Which deck has the best sunset views?";

  private static QuestionAnswerActivity openQuestions() {
    ShipDetailActivity ship = FindShipTest.openShip("Azure Tide Cruises", "Azure Horizon");
    Driver.tap(Driver.withText(ship.getWindow().getDecorView(), "Questions & answers"));
    QuestionAnswerActivity qa = Driver.open(QuestionAnswerActivity.class);
    // Waiting for the seeded question means the list has come from the server before a test acts
    // on it.
    Driver.waitUntil("the questions", () -> Driver.texts(qa).contains(DRESS_CODE));
    return qa;
  }

  /** The question of each row, top to bottom. */
  private static List<String> questions(QuestionAnswerActivity qa) {
    List<String> questions = new ArrayList<>();
    for (String text : Driver.rowTexts(qa.findViewById(R.id.recycler_view))) {
      // Only texts starting with "Q: " are kept, which drops the answers, counts and names that
      // share the same rows.
      if (text.startsWith("Q: ")) {
        questions.add(text);
      }
    }
    return questions;
  }

  private static List<QuestionEntity> serverQuestions() {
    // Bypasses the UI: toBlocking().first() waits for the first emission of the service's RxJava
    // observable and unwraps the question list from the response.
    return ApiClient.getQuestionAnswerService().getAllShipQuestions("azure-horizon").toBlocking().first()
        .getResponseBody().getResponse().getQuestions();
  }

  private static void sortBy(QuestionAnswerActivity qa, int item) {
    Driver.tap(qa.findViewById(R.id.filter_button));
    PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
    // The menu item is clicked by calling the popup's listener with the item found by its id;
    // Driver.idle then lets the re-sorted list settle before it is read.
    shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    Driver.idle();
  }

  private static void tapInRow(QuestionAnswerActivity qa, String question, int view) {
    RecyclerView rows = qa.findViewById(R.id.recycler_view);
    for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
      // Each position is scrolled to and idled first, because findViewHolderForAdapterPosition
      // gives no holder for a row that is not laid out.
      rows.scrollToPosition(i);
      Driver.idle();
      if (Driver.texts(rows.findViewHolderForAdapterPosition(i).itemView).contains(question)) {
        Driver.tap(rows.findViewHolderForAdapterPosition(i).itemView.findViewById(view));
        return;
      }
    }
    // No row holding the question fails the test rather than tapping nothing.
    throw new AssertionError("no row asks " + question);
  }

  @Test
  public void anAskedQuestionJoinsTheListWhichSortsSearchesAndOpensAQuestion() {
    QuestionAnswerActivity qa = openQuestions();
    Driver.tap(qa.findViewById(R.id.fab_add));
    // Logged out, the add button shows a log-in dialog, which is dismissed before logging in.
    assertTrue("logged out, asking needs a log-in", Driver.dialogTexts().contains("Log in"));
    ShadowDialog.getLatestDialog().dismiss();
    Driver.logIn("sunny_sue", "seabreeze3");
    Driver.tap(qa.findViewById(R.id.fab_add));
    Dialog ask = ShadowDialog.getLatestDialog();
    Driver.tap(ask.findViewById(R.id.submit_button));
    // A submit with an empty field leaves the ask dialog open.
    assertTrue("an empty question is not sent", ask.isShowing());
    ((EditText) ask.findViewById(R.id.question_text)).setText(SUNSET);
    Driver.tap(ask.findViewById(R.id.submit_button));
    // The asked question is put on top at once, then the list is fetched again: wait until that is in.
    Driver.waitUntil("the question in the fetched list", () -> !ask.isShowing()
        && qa.findViewById(R.id.progress_bar).getVisibility() == View.GONE && questions(qa).contains("Q: " + SUNSET));
    // The server lists the new question first, and so does the refreshed screen.
    assertEquals(SUNSET, serverQuestions().get(0).content);
    assertEquals("Q: " + SUNSET, questions(qa).get(0));

    // The seed's question has a like and an answer; the new one neither.
    sortBy(qa, R.id.likes);
    // Sorting by likes and then by replies each puts the seeded question above the new one.
    assertEquals(DRESS_CODE, questions(qa).get(0));
    sortBy(qa, R.id.replies);
    assertEquals(DRESS_CODE, questions(qa).get(0));

    // Answered from the list, by its own asker.
    tapInRow(qa, "Q: " + SUNSET, R.id.answer_question_text);
    // The latest dialog is the answer dialog opened by the row's answer link.
    Dialog answer = ShadowDialog.getLatestDialog();
    ((EditText) answer.findViewById(R.id.answer_text)).setText("Deck 11 aft, by the Sunset Pool.");
    Driver.tap(answer.findViewById(R.id.answer_button));
    Driver.waitUntil("the answer in the list", () -> Driver.rowTexts(qa.findViewById(R.id.recycler_view))
        .contains("Answer: Deck 11 aft, by the Sunset Pool."));
    // Read after the answer appears, once the post has come back.
    assertEquals("Thank you for your answer!", ShadowToast.getTextOfLatestToast());

    ((SearchView) qa.findViewById(R.id.search_view)).setQuery("sunset", true);
    // setQuery with true submits the query rather than only typing it.
    Driver.waitUntil("the search", () -> questions(qa).equals(List.of("Q: " + SUNSET)));
    ((SearchView) qa.findViewById(R.id.search_view)).setQuery("smart casual", true);
    // "smart casual" appears only in the dress code question's answer, so this match shows the
    // search covers answers too.
    Driver.waitUntil("the search in the answers", () -> questions(qa).equals(List.of(DRESS_CODE)));

    // The question text, not the answer link, opens the detail screen.
    tapInRow(qa, DRESS_CODE, R.id.question_text);
    QuestionDetailActivity detail = Driver.open(QuestionDetailActivity.class);
    assertTrue(Driver.texts(detail).toString(), Driver.texts(detail).containsAll(List.of("Asked by deckhand_bob",
        "Is there a dress code for the Starlight Theater?", "No, smart casual is fine, even on formal nights.",
        "Answered by captain_ann")));
  }

  @Test
  public void answersLikesAndFlagsReachTheServerAndAnEmptyAnswerIsRefused() {
    Driver.logIn("sunny_sue", "seabreeze3");
    QuestionAnswerActivity qa = openQuestions();
    tapInRow(qa, DRESS_CODE, R.id.like_button);
    // The seeded question has one like, so sue's like brings the server's count to 2.
    Driver.waitUntil("the like", () -> serverQuestions().get(0).likes == 2);
    // The row shows the new count.
    assertTrue(Driver.texts(qa.findViewById(R.id.recycler_view)).contains("2"));

    tapInRow(qa, DRESS_CODE, R.id.question_text);
    QuestionDetailActivity detail = Driver.open(QuestionDetailActivity.class);
    Driver.tap(detail.findViewById(R.id.fab_add));
    Driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.answer_button));
    // An empty answer from the detail screen is refused with a dialog, which is dismissed before
    // the real answer is written.
    Driver.waitUntil("the refusal", () -> Driver.dialogTexts().contains("Please write your answer"));
    ShadowDialog.getLatestDialog().dismiss();
    Driver.tap(detail.findViewById(R.id.fab_add));
    Dialog answer = ShadowDialog.getLatestDialog();
    ((EditText) answer.findViewById(R.id.answer_text)).setText("Jeans are fine in the theater.");
    Driver.tap(answer.findViewById(R.id.answer_button));
    Driver.waitUntil("the answer", () -> Driver.rowTexts(detail.findViewById(R.id.recycler_view))
        .contains("Jeans are fine in the theater."));
    // Replies go from the seed's single answer to 2.
    assertEquals(2, serverQuestions().get(0).replies.intValue());

    tapInRow(qa, DRESS_CODE, R.id.flag_button);
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Once confirmed, the flag hides the question from sue's list, and the server records one
    // flag.
    Driver.waitUntil("the flag", () -> questions(qa).isEmpty());
    assertEquals(1, serverQuestions().get(0).flags.intValue());
  }

  @Test
  public void aQuestionFlaggedTwiceBeforeTheFirstAnswerLeavesTheListWithoutAnError() {
    Driver.logIn("sunny_sue", "seabreeze3");
    QuestionAnswerActivity qa = openQuestions();
    // Two taps on the flag, each confirmed, before the server has answered the first.
    tapInRow(qa, DRESS_CODE, R.id.flag_button);
    // Each tap opens its own confirmation dialog, and both are held before either is confirmed.
    AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
    tapInRow(qa, DRESS_CODE, R.id.flag_button);
    AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
    // Confirming both back to back sends the second flag while the first is still pending.
    first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Driver.waitUntil("the flag", () -> questions(qa).isEmpty());
    // Two confirmations still leave one flag on the server.
    assertEquals(1, serverQuestions().get(0).flags.intValue());
    // The second answer finds the question gone already.
    waitForBackgroundWork();
    // The error dialog is looked up by its fragment tag; null means none was shown.
    assertNull(qa.getSupportFragmentManager().findFragmentByTag("GENERIC_ERROR_DIALOG_TAG"));
    assertTrue(questions(qa).isEmpty());
  }

  @Test
  public void aSortRebindsEachRowToItsOwnQuestionsAnswerAndLikes() {
    // Another traveller's newer question, unanswered and unliked, comes above the seed's answered and liked one.
    Driver.asUser("captain_ann", "anchors1", "POST", "/ship/azure-horizon/qa?content=Which+deck+has+the+best+sunset+views%3F");
    QuestionAnswerActivity qa = openQuestions();
    Driver.waitUntil("both questions", () -> questions(qa).equals(List.of("Q: " + SUNSET, DRESS_CODE)));

    sortBy(qa, R.id.likes);
    RecyclerView rows = qa.findViewById(R.id.recycler_view);
    // The liked seeded question moves above the unliked new one.
    assertEquals(List.of(DRESS_CODE, "Q: " + SUNSET), questions(qa));
    // Each row is read by its own question, so a row left bound to the other item after the sort
    // would show the wrong like count or answer.
    List<String> answered = Driver.texts(Driver.row(rows, DRESS_CODE));
    assertTrue(answered.toString(), answered.containsAll(List.of("1", "Answer: No, smart casual is fine, even on formal nights.",
        "Answered by captain_ann")));
    List<String> unanswered = Driver.texts(Driver.row(rows, "Q: " + SUNSET));
    // The seeded question's like count "1" must not appear on the unliked row.
    assertFalse("no like count on the unliked question: " + unanswered, unanswered.contains("1"));
  }

  @Test
  public void aPortsQuestionsNeedTheNetworkAndTakeAQuestionAskedThere() {
    Driver.logIn("deckhand_bob", "portside2");
    PortDetailActivity port = PortReviewTest.openNassau();
    Driver.setOnline(false);
    Driver.tap(Driver.withText(port.getWindow().getDecorView(), "Questions & answers"));
    // Offline, the port's entry only shows the no-connection dialog and starts no activity.
    assertTrue(Driver.dialogTexts().contains("No internet connection"));
    assertNull(shadowOf(port).getNextStartedActivity());
    ShadowDialog.getLatestDialog().dismiss();

    Driver.setOnline(true);
    Driver.tap(Driver.withText(port.getWindow().getDecorView(), "Questions & answers"));
    QuestionAnswerActivity qa = Driver.open(QuestionAnswerActivity.class);
    // Back online, the same tap opens a list holding only the port's seeded question.
    Driver.waitUntil("the port's question", () -> questions(qa).equals(List.of(BEACH)));
    Driver.tap(qa.findViewById(R.id.fab_add));
    Dialog ask = ShadowDialog.getLatestDialog();
    ((EditText) ask.findViewById(R.id.question_text)).setText("Is the straw market open on Sundays?");
    Driver.tap(ask.findViewById(R.id.submit_button));
    // The count reaches 2 once the asked question joins the seeded one.
    Driver.waitUntil("the question in the list", () -> questions(qa).size() == 2);
    // Port 3's list is read from the server, and the new question comes first.
    assertEquals("Is the straw market open on Sundays?", ApiClient.getQuestionAnswerService().getAllPortQuestions(3)
        .toBlocking().first().getResponseBody().getResponse().getQuestions().get(0).content);
  }
}
