/*
 * Runs a ship's review flow against the test server: open the review list, write a short review,
 * pick the cruise it was on, post it, then search, refresh and open reviews in full. The helpers
 * are called in order. openReviews waits for the list's first page, addReview opens the form,
 * write fills in the rating and text, and pickCruise walks the picker and hands its result back to
 * the form. Reads through the review service confirm what the screens show. The rotation tests
 * recreate the full review activity and check that its state survives.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RatingBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.ReviewEntity;
import norrerel.carnival.cruiselinesdk.model.data.fullreview.VenueReview;
import norrerel.carnival.ui.view.custom.CheckableImageView;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A ship's reviews (search, refresh, a full review with its replies) and a short ship review on a cruise
 * picked by year and month.
 */
public class ShipReviewsTest extends AppTestCase {
  /**
   * The start of a seeded review's text, matched with startsWith after a search.
   */
  static final String ANNS_REVIEW_START = "We sailed for a long weekend";
  /**
   * The text's length matters: its first 149 characters keep posting off with a one-letter-short
   * notice, so the full text passes the minimum.
   */
  static final String TEXT = "Bright cabins, friendly crew and a lido deck that never felt crowded. The shows were fun "
      + "and the food was good every night. We would happily book this ship again.";

  /** Ship detail → Reviews: the list once its first page is in. */
  static ReviewListActivity openReviews(String line, String ship) {
    ShipDetailActivity detail = FindShipTest.openShip(line, ship);
    Driver.tap(Driver.withText(detail.getWindow().getDecorView(), "Reviews"));
    ReviewListActivity list = Driver.open(ReviewListActivity.class);
    RecyclerView rows = list.findViewById(R.id.recycler_view);
    // Waits for more than one item, not just for an adapter, so the first page has arrived before
    // the caller reads rows.
    Driver.waitUntil("the reviews", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
    return list;
  }

  static List<String> rows(Activity list) {
    return Driver.rowTexts(list.findViewById(R.id.recycler_view));
  }

  /** The list's add button; the list hides it for ships and ports, so it is pressed through its own handler. */
  static <T extends Activity> T addReview(ReviewListActivity list, Class<T> form) {
    list.findViewById(R.id.fab_add).performClick();
    // Drains the looper so the activity start from the click is recorded before Driver.open looks
    // for it.
    Driver.idle();
    return Driver.open(form);
  }

  static void write(Activity form, float rating, String text) {
    ((RatingBar) form.findViewById(R.id.user_rating_bar)).setRating(rating);
    ((EditText) form.findViewById(R.id.user_review_text)).setText(text);
  }

  /**
   * Next on the form, then the cruise picker: its explanation, then the choices (My saved cruises, from the server's
   * answer: the cruise, or "Cruise not shown?" and the year, the month and the cruise).
   */
  static void pickCruise(AddShipReviewActivity form, String... choices) {
    // Tapping post on a valid form opens the cruise picker instead of posting straight away.
    Driver.tap(form.findViewById(R.id.post_review));
    AddReviewSelectCruiseActivity picker = Driver.open(AddReviewSelectCruiseActivity.class);
    // The picker opens with its explanation dialog, which is dismissed before any choice is made.
    ShadowDialog.getLatestDialog().dismiss();
    for (String choice : choices) {
      Driver.waitUntil(choice, () -> {
        // The list is looked up afresh on each poll because the container's list can change from
        // one step to the next.
        RecyclerView step = Driver.find(picker.findViewById(R.id.fragment_container), RecyclerView.class);
        return step != null && step.getAdapter() != null && Driver.rowTexts(step).contains(choice);
      });
      Driver.tapRow(Driver.find(picker.findViewById(R.id.fragment_container), RecyclerView.class), choice);
      // A short pause lets the step reached by the tap settle before the next choice is awaited.
      Driver.pass(300);
    }
    // The picked cruise goes back to the form as an activity result; callers then wait for the
    // form to finish.
    Driver.returnResult(picker, form);
  }

  private static void search(ReviewListActivity list, String text) {
    ((SearchView) list.findViewById(R.id.search_view)).setQuery(text, true);
    // setQuery with submit true starts the search, which counts as done once the progress bar is
    // no longer shown.
    Driver.waitUntil("the search", () -> !list.findViewById(R.id.progress_bar).isShown());
  }

  private static List<ReviewEntity> serverReviews(long shipId) {
    // Reads page 1, holding up to 20 reviews, of the ship with the given id, so the checks do not
    // depend on the screen.
    return ApiClient.getReviewService().getReviews("ship", shipId, 1, 20).toBlocking().first()
        .getResponseBody().getReviewEntitySearchCollection().getResults();
  }

  @Test
  public void aShortReviewOnAPickedCruiseJoinsTheListWhichIsSearchedRefreshedAndRead() {
    Driver.logIn("deckhand_bob", "portside2"); // on no cruise of this ship
    ReviewListActivity list = openReviews("Azure Tide Cruises", "Azure Breeze");
    AddShipReviewActivity form = addReview(list, AddShipReviewActivity.class);
    write(form, 4, TEXT);
    assertTrue(form.findViewById(R.id.post_review).isEnabled());
    LocalDate sail = LocalDate.now(ZoneOffset.UTC).minusDays(120); // the seed's sail date of 4 Night Bahamas
    // The year, the month name in US English and the cruise name are the picker texts for a sail
    // date 120 days back, so these choices move with the clock.
    pickCruise(form, "Cruise not shown?", String.valueOf(sail.getYear()), sail.getMonth().getDisplayName(TextStyle.FULL, Locale.US),
        "4 Night Bahamas");
    Driver.waitUntil("the post", form::isFinishing);
    Driver.returnResult(form, list);

    Driver.waitUntil("the posted review", () -> rows(list).contains(TEXT));
    // rowTexts runs over the rows in order, so the author first and the text third put the new
    // review in the list's first row.
    assertEquals(TEXT, rows(list).get(2));
    assertEquals("deckhand_bob", rows(list).get(0));
    // Ship 2 is the ship whose list was opened, and its first server review must be the one just
    // posted.
    ReviewEntity posted = serverReviews(2).get(0);
    assertEquals(TEXT, posted.getText());
    assertEquals("4 Night Bahamas", ApiClient.getReviewService().getFullCruiseReview(posted.getId()).toBlocking().first()
        .getResponseBody().getFullReview().getCruiseName());

    search(list, "Nassau");
    assertFalse(rows(list).contains(TEXT));
    // The search shows the seeded review in the first row in place of the new one.
    assertTrue(rows(list).get(2).startsWith(ANNS_REVIEW_START));
    search(list, "");
    ((SwipeRefreshLayout) list.findViewById(R.id.swipe_refresh_layout)).setRefreshing(true);
    // The refresh is made by showing the spinner and asking the presenter to reset; two reviews in
    // the adapter afterwards mean the reload came in.
    list.getPresenter().requestReset();
    Driver.waitUntil("the refresh", () -> list.getAdapter().getReviews().size() == 2);
    assertTrue(rows(list).contains(TEXT));

    RecyclerView rows = list.findViewById(R.id.recycler_view);
    // The row is scrolled to and laid out first, or findViewHolderForAdapterPosition could return
    // null.
    rows.scrollToPosition(1);
    Driver.idle();
    Driver.tap(rows.findViewHolderForAdapterPosition(1).itemView);
    FullReviewActivity full = Driver.open(FullReviewActivity.class);
    Driver.waitUntil("the full review", () -> Driver.rowTexts(full.findViewById(R.id.recycler_view)).contains("Great long weekend"));
    assertTrue(Driver.rowTexts(full.findViewById(R.id.recycler_view)).contains("Thanks, booking the aft balcony now."));
  }

  @Test
  public void postStaysOffUntilARatingAndEnoughTextAndBackAsksBeforeDiscarding() {
    Driver.logIn("deckhand_bob", "portside2");
    ReviewListActivity list = openReviews("Azure Tide Cruises", "Azure Breeze");
    AddShipReviewActivity form = addReview(list, AddShipReviewActivity.class);
    // 149 characters is one short of the minimum, which the notice below confirms by asking for 1
    // more letter.
    write(form, 4, TEXT.substring(0, 149));
    assertFalse(form.findViewById(R.id.post_review).isEnabled());
    assertTrue(Driver.texts(form).contains("1 more letter needed"));
    // The full text with a rating of 0 still keeps posting off, so both a rating and enough text
    // are needed.
    write(form, 0, TEXT);
    assertFalse(form.findViewById(R.id.post_review).isEnabled());

    // Back on a filled form asks first, and the activity must not finish until the dialog's
    // positive button is pressed.
    form.onBackPressed();
    assertEquals("Discard Review", Driver.dialogTexts().get(0));
    assertFalse(form.isFinishing());
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Driver.idle();
    assertTrue(form.isFinishing());
    // Only the seeded review remains on the server, so discarding posted nothing.
    assertEquals(1, serverReviews(2).size());
  }

  @Test
  public void loggedOutPostAsksToLogInAndOpensNoCruisePicker() {
    ReviewListActivity list = openReviews("Azure Tide Cruises", "Azure Breeze");
    AddShipReviewActivity form = addReview(list, AddShipReviewActivity.class);
    write(form, 4, TEXT);
    Driver.tap(form.findViewById(R.id.post_review));
    assertTrue(Driver.dialogTexts().contains("Log in"));
    // No started activity means the cruise picker was never opened.
    assertNull(shadowOf(form).getNextStartedActivity());
  }

  @Test
  public void aSecondReviewOfTheSameCruiseOffersToUpdateTheFirst() {
    Driver.logIn("captain_ann", "anchors1");
    ReviewListActivity list = openReviews("Azure Tide Cruises", "Azure Breeze");
    AddShipReviewActivity form = addReview(list, AddShipReviewActivity.class);
    write(form, 5, TEXT);
    // This user already reviewed this cruise, so picking it must bring up the Already reviewed
    // prompt.
    pickCruise(form, "4 Night Bahamas");
    Driver.waitUntil("the duplicate prompt", () -> Driver.dialogTexts().contains("Already reviewed"));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Driver.waitUntil("the update", form::isFinishing);

    List<ReviewEntity> reviews = serverReviews(2);
    // There is still one review, now with the new text, so the positive button updated the first
    // review rather than adding another.
    assertEquals(1, reviews.size());
    assertEquals(TEXT, reviews.get(0).getText());
  }

  @Test
  public void aReplyLikeTheServerRefusesIsUndone() {
    Driver.logIn("sunny_sue", "seabreeze3");
    ReviewListActivity list = openReviews("Azure Tide Cruises", "Azure Breeze");
    RecyclerView rows = list.findViewById(R.id.recycler_view);
    Driver.tap(rows.findViewHolderForAdapterPosition(0).itemView);
    FullReviewActivity full = Driver.open(FullReviewActivity.class);
    RecyclerView review = full.findViewById(R.id.recycler_view);
    Driver.waitUntil("the replies", () -> Driver.rowTexts(review).contains("Thanks, booking the aft balcony now."));

    Driver.server().reset(); // the session ends on the server, so the like is refused
    CheckableImageView like = review.findViewById(R.id.like_comment_button);
    // After the click, the test waits for the login prompt from the refusal and then reads the
    // button again.
    like.performClick();
    Driver.waitUntil("the refusal", () -> Driver.dialogTexts().contains("Log in"));
    // The button is looked up again instead of reusing like, because the row may have been rebound
    // by then.
    assertFalse(((CheckableImageView) review.findViewById(R.id.like_comment_button)).isChecked());
  }

  @Test
  public void aReplyPostedWhileEarlierRepliesLoadIsAnsweredInItsOwnRow() {
    // Ten newer replies to ann's review: its replies show them and a row that loads the seed's earlier one.
    for (int i = 1; i <= 10; i++) {
      // Each of the ten replies is posted straight to the server as another user, numbered from 1
      // to 10 in its text.
      Driver.asUser("sunny_sue", "seabreeze3", "POST", "/chat/review_ship/1?comment=Cabin+tip+" + i);
    }
    Driver.logIn("captain_ann", "anchors1");
    MainActivity main = Driver.startApp();
    Driver.tapMenuItem(main, R.id.action_notifications);
    RecyclerView notifications = Driver.open(NotificationListActivity.class).findViewById(R.id.recycler_view);
    Driver.waitUntil("the notifications", () -> notifications.getAdapter() != null
        && Driver.rowTexts(notifications).contains("Cabin tip 10"));
    // The thread is opened from the notification of the newest reply, so the newer replies are the
    // ones loaded first.
    Driver.tapRow(notifications, "Cabin tip 10");
    ReviewReplyActivity thread = Driver.open(ReviewReplyActivity.class);
    RecyclerView replies = thread.findViewById(R.id.recycler_view);
    Driver.waitUntil("the newer replies", () -> replies.getAdapter() != null && Driver.rowTexts(replies).containsAll(
        List.of("Cabin tip 1", "Cabin tip 10", "Load previous messages")));

    // The earlier reply is asked for, then a reply is posted; the server takes both only once both are sent.
    ((EditText) thread.findViewById(R.id.reply_edittext)).setText("Thanks, all.");
    // Holding the server's monitor until the reply shows Posting… keeps both requests in flight at
    // the same time.
    synchronized (Driver.server()) {
      Driver.tapRow(replies, "Load previous messages");
      Driver.tap(thread.findViewById(R.id.reply_post_button));
      Driver.waitUntil("the reply posting", () -> Driver.rowTexts(replies).contains("Posting…"));
    }
    String earlier = "Thanks, booking the aft balcony now.";
    // Waiting until the earlier reply shows and Posting… is gone means both answers have been
    // applied to the list.
    Driver.waitUntil("the earlier reply and the posted one", () -> Driver.rowTexts(replies).contains(earlier)
        && !Driver.rowTexts(replies).contains("Posting…"));
    List<String> rows = Driver.rowTexts(replies);
    for (int i = 1; i <= 10; i++) {
      assertTrue(rows.toString(), rows.contains("Cabin tip " + i));
    }
    // The earlier reply must sit above the first of the ten, and the new reply below the tenth, so
    // each answer landed in its own place.
    assertTrue(rows.toString(), rows.indexOf(earlier) < rows.indexOf("Cabin tip 1")
        && rows.indexOf("Cabin tip 10") < rows.indexOf("Thanks, all."));
  }

  @Test
  public void aShipExperiencesVenueReviewsStayShownAfterARotation() {
    ActivityController<FullReviewActivity> full = openFirstFullReview();

    // "View all" under a ship experience: the review's row hands over all of that experience's venue reviews.
    List<VenueReview> venueReviews = new Gson().fromJson("["
        + "{\"venue_name\": \"Lido Buffet\", \"rating\": 4, \"comment\": \"Fresh fruit\", \"comment_plain\": \"Fresh fruit\"},"
        + "{\"venue_name\": \"Starlight Theater\", \"rating\": 5, \"comment\": \"Great shows\", \"comment_plain\": \"Great shows\"},"
        + "{\"venue_name\": \"Pool Bar\", \"rating\": 3, \"comment\": \"Busy at noon\", \"comment_plain\": \"Busy at noon\"},"
        + "{\"venue_name\": \"Steakhouse\", \"rating\": 5, \"comment\": \"Worth the fee\", \"comment_plain\": \"Worth the fee\"}]",
        new TypeToken<List<VenueReview>>() {}.getType());
    // The four reviews are parsed with Gson into the list type the handler takes and passed to it
    // directly.
    full.get().viewAllVenueReviewsClicked(venueReviews);
    Driver.idle();
    // The title carries the count: four venue reviews were given, so it reads 4.
    assertEquals("4 venue reviews", full.get().getTitle().toString());

    full.recreate(); // a rotation, say
    Driver.idle();
    assertEquals("4 venue reviews", full.get().getTitle().toString());
    // The last venue's name and comment still show after recreation, so the list was restored and
    // not just the title.
    assertTrue(Driver.texts(full.get()).toString(), Driver.texts(full.get()).containsAll(List.of("Steakhouse", "Worth the fee")));
  }

  @Test
  public void theReviewStaysHiddenUnderAllItsRepliesAfterARotation() {
    ActivityController<FullReviewActivity> full = openFirstFullReview();
    full.get().viewAllCommentsClicked(); // "View all" under the replies
    Driver.idle();
    // Once all replies are shown, the review's own text is hidden.
    assertFalse(Driver.texts(full.get()).contains("Great long weekend"));

    full.recreate(); // a rotation, say
    Driver.idle();
    List<String> shown = Driver.texts(full.get());
    // After recreation a reply still shows while the review's text stays hidden, so the view-all
    // state was kept.
    assertTrue(shown.toString(), shown.contains("Thanks, booking the aft balcony now.") && !shown.contains("Great long weekend"));
  }

  /** Azure Breeze's first listed review, opened in full from its review list. */
  private static ActivityController<FullReviewActivity> openFirstFullReview() {
    ReviewListActivity list = openReviews("Azure Tide Cruises", "Azure Breeze");
    RecyclerView rows = list.findViewById(R.id.recycler_view);
    Driver.tap(rows.findViewHolderForAdapterPosition(0).itemView);
    // Driver.start returns the controller, which the rotation tests need in order to call
    // recreate.
    ActivityController<FullReviewActivity> full = Driver.start(FullReviewActivity.class);
    RecyclerView review = full.get().findViewById(R.id.recycler_view);
    Driver.waitUntil("the full review", () -> Driver.rowTexts(review).contains("Great long weekend"));
    return full;
  }
}
