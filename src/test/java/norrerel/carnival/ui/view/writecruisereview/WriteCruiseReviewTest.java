/*
 * Drives the cruise review editor for bob's past cruise through Robolectric. Each test joins the
 * rollcall, opens the cruise from My Cruises, runs the cruise info download, then fills sections
 * by typing and rating and may submit; posted results are read back from the server with
 * Driver.asUser. The draft is kept in the app's StorIO SQLite database, and draft() reads it by
 * rollcall id 4 to check what the editor saved: port ratings, photo items, the ship tip and a
 * submitted id. section, next, goTo and rateAll move through the sections and fill them.
 * openEditor waits until the draft has its ports and is no longer being read, because a later read
 * would put back the old draft over changes.
 */
package norrerel.carnival.ui.view.writecruisereview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.ui.view.CruiseDetailActivity;
import norrerel.carnival.ui.view.FullReviewActivity;
import norrerel.carnival.ui.view.MainActivity;
import norrerel.carnival.ui.view.MyCruisesScreens;
import norrerel.carnival.utils.DownloadCruiseInfoService;
import android.widget.Spinner;
import android.widget.TextView;
import com.pushtorefresh.storio2.sqlite.queries.Query;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.WriteCruiseReview;
import norrerel.carnival.model.WritePortReview;
import norrerel.carnival.model.database.Photo;
import norrerel.carnival.model.database.PhotoListItem;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import java.io.File;
import java.io.FileOutputStream;
import norrerel.carnival.ui.view.CabinSearchActivity;
import norrerel.carnival.ui.view.ImageTaggingActivity;
import org.robolectric.android.controller.ActivityController;
import org.junit.Test;

/** A full review of a past cruise, written section by section with a tagged photo, submitted, and its draft kept. */
public class WriteCruiseReviewTest extends AppTestCase {
  /**
   * Long enough for the summary section, unlike "Too short.", which is typed first in the main
   * test.
   */
  private static final String SUMMARY = "Great food, friendly crew and calm seas all the way to Nassau.";

  /** Bob, who sailed ann's past cruise too and added it to his cruises, opens it from My Cruises. */
  private static CruiseDetailActivity pastCruise() {
    // The join goes straight to the server before the app starts, so My Cruises is loaded with the
    // cruise.
    Driver.asUser("deckhand_bob", "portside2", "GET", "/rollcall/4/join");
    MainActivity main = MyCruisesScreens.openMyCruises("deckhand_bob", "portside2");
    Driver.tapRow(Driver.find(MyCruisesScreens.allCruises(main, 4).getView(), RecyclerView.class), "4 Night Bahamas");
    CruiseDetailActivity detail = Driver.open(CruiseDetailActivity.class);
    // A test taps "Write a review" only after the detail screen has loaded with that option.
    Driver.waitUntil("the review button", () -> Driver.texts(detail).contains("Write a review"));
    return detail;
  }

  private static View section(WriteCruiseReviewActivity review) {
    // Every section is shown inside this frame, so searches for an EditText or a RatingBar start
    // here.
    return review.findViewById(R.id.frame_layout);
  }

  private static void rateAll(View root, float rating) {
    // Only RatingBars that are shown are rated, so bars in hidden views keep their value. A view
    // that is neither a RatingBar nor a group ends its branch.
    if (root instanceof RatingBar && root.isShown()) {
      ((RatingBar) root).setRating(rating);
    } else if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        rateAll(((ViewGroup) root).getChildAt(i), rating);
      }
    }
  }

  private static void next(WriteCruiseReviewActivity review) {
    Driver.tap(review.findViewById(R.id.next_button));
  }

  private static void type(WriteCruiseReviewActivity review, String text) {
    ((EditText) Driver.find(section(review), EditText.class)).setText(text);
  }

  private static void goTo(WriteCruiseReviewActivity review, int section) {
    ((Spinner) review.findViewById(R.id.section_spinner)).setSelection(section);
    Driver.pass(100); // the spinner tells of its selection on its next layout
  }

  /**
   * The draft is loaded (or begun) once the ports of the itinerary are in it and it is read no more: the editor reads
   * it again as it comes to the front (the presenter's restartable 2), and a read that lands later puts back the
   * draft as read, with its last section.
   */
  private static boolean hasPorts(WriteCruiseReviewActivity review) {
    // The port list is null-checked first, since the draft may not have one set yet.
    return review.getReviewInProgress().getPortReviews() != null && !review.getReviewInProgress().getPortReviews().isEmpty()
        && review.getPresenter().isUnsubscribed(2);
  }

  private static String bobsReviews() {
    // The raw response text, searched by substring in the tests.
    return Driver.asUser("deckhand_bob", "portside2", "GET", "/user/2/reviews");
  }

  @Test
  public void aReviewIsWrittenSectionBySectionAndSubmittedOnceItsSummaryIsLongEnough() {
    CruiseDetailActivity detail = pastCruise();
    Driver.tap(Driver.withText(detail.getWindow().getDecorView(), "Write a review"));
    // The tap first shows the download dialog. The download service is then run by hand, and the
    // editor starts once it is done.
    assertTrue(Driver.dialogTexts().toString(), Driver.dialogTexts().contains("Downloading cruise info…"));
    Driver.runStartedService(DownloadCruiseInfoService.class);
    // The editor counts as requested once the detail screen has a started activity queued.
    Driver.waitUntil("the review editor", () -> shadowOf(detail).peekNextStartedActivity() != null);
    WriteCruiseReviewActivity review = Driver.open(WriteCruiseReviewActivity.class);
    Driver.waitUntil("the draft", () -> hasPorts(review));
    // Passes over the advice dialog, as openEditor does.
    Driver.tapInDialog("No thanks");

    // Sections by index: 0 title, 1 ratings, 2 cabin, 3 ship tip, 4 ports, 5 summary, 6 travel
    // party. goTo(review, 5) later comes back to the summary.
    type(review, "Sunny days on the Azure Breeze");
    next(review);
    rateAll(section(review), 4); // embarkation, food, service... and disembarkation
    next(review);
    rateAll(section(review), 5); // the cabin
    next(review);
    type(review, "Book the late seating for sunset views.");
    next(review);
    // The ports section lists the two ports of the itinerary.
    assertTrue(Driver.texts(review).containsAll(List.of("Port Canaveral, Florida", "Nassau, Bahamas")));
    rateAll(section(review), 4);
    next(review);
    // The short summary is accepted here but blocks the final step.
    type(review, "Too short.");
    next(review);
    Driver.tap(Driver.withText(section(review), "2 to 5"));
    Driver.tap(Driver.withText(section(review), "Couple"));
    next(review);
    // Moving past the last section with the summary still too short raises this dialog.
    assertTrue(Driver.dialogTexts().toString(), Driver.dialogTexts().contains("Required sections"));
    Driver.tapInDialog("Show me");

    goTo(review, 5);
    // The summary is replaced at index 5, which makes the last section read 100%.
    type(review, SUMMARY);
    goTo(review, 6);
    assertEquals("100% done", ((TextView) review.findViewById(R.id.progress_bar_percent_text)).getText().toString());
    next(review);
    // One more next, from the last section, reaches the submit button.
    Driver.tap(review.findViewById(R.id.submit_review_button));
    Driver.waitUntil("the review posted", () -> Driver.dialogTexts().contains("Thank you!"));
    String posted = bobsReviews();
    // The posted review carries both the title and the summary.
    assertTrue(posted, posted.contains("Sunny days on the Azure Breeze") && posted.contains(SUMMARY));
    Driver.tapInDialog("Share");
    // Share leads on to the share dialog.
    assertTrue(Driver.dialogTexts().toString(), Driver.dialogTexts().contains("Share review"));
  }

  /** A photo the draft kept without uploading it is uploaded as the review is submitted, then finished under its server id. */
  @Test
  public void aPhotoKeptInTheDraftIsUploadedAndFinishedWithTheReview() throws Exception {
    WriteCruiseReviewActivity review = openEditor().get();
    // The same path as the main test, but with a summary that is long enough from the start.
    type(review, "Sunny days on the Azure Breeze");
    next(review);
    rateAll(section(review), 4);
    next(review);
    rateAll(section(review), 5);
    next(review);
    type(review, "Book the late seating for sunset views.");
    next(review);
    rateAll(section(review), 4);
    next(review);
    type(review, SUMMARY);
    next(review);
    Driver.tap(Driver.withText(section(review), "2 to 5"));
    Driver.tap(Driver.withText(section(review), "Couple"));
    next(review);

    // The draft holds a photo it has not uploaded yet: a local id and no upload time.
    File image = new File(review.getCacheDir(), "balcony.jpg");
    // An 8x8 JPEG is enough to give the stored path a real image file.
    try (FileOutputStream out = new FileOutputStream(image)) {
      Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    Photo photo = new Photo.Builder().id(987654321L).photoFilePath(image.getPath()).title("Sunset from the lido").build();
    PhotoListItem item = new PhotoListItem.Builder(photo, null, review.getReviewInProgress().getPhotoListId(),
        System.currentTimeMillis()).build();
    // The item is tied to the draft by its review id and photo list id, then added and saved, so
    // submission finds it in the draft.
    item.setReviewId(review.getReviewInProgress().getId());
    review.getReviewInProgress().getPhotoListItems().add(item);
    review.saveReview();

    Driver.tap(review.findViewById(R.id.submit_review_button));
    Driver.waitUntil("the review posted", () -> Driver.dialogTexts().contains("Thank you!"));
    // Bob's pictures on the server are polled until the photo's title appears.
    Driver.waitUntil("the photo finished with the review",
        () -> Driver.asUser("deckhand_bob", "portside2", "GET", "/pics").contains("Sunset from the lido"));
  }

  @Test
  public void theDraftIsKeptWhenTheUserLeavesAndTheHubOffersToContinueIt() {
    CruiseDetailActivity detail = pastCruise();
    WriteCruiseReviewActivity review = openEditor(detail).get();
    type(review, "Sunny days on the Azure Breeze");
    next(review);
    Driver.tap(review.findViewById(R.id.save_and_return_button));
    // Save and return ends the editor.
    assertTrue(review.isFinishing());

    // The save reaches the database in the background, so the draft is polled.
    Driver.waitUntil("the draft saved", () -> draft() != null && "Sunny days on the Azure Breeze".equals(draft().getTitle()));
    // After the title and one next, the last section visited is 1.
    assertEquals(1, draft().getLastSectionVisited());
    // The cruise screen, left open behind the editor, now offers to continue.
    Driver.waitUntil("the continue button", () -> Driver.texts(detail).contains("Continue review"));
    // Nothing was posted.
    assertTrue(bobsReviews(), !bobsReviews().contains("Sunny days"));
  }

  /** Another cruise's draft calling at Nassau too leaves this draft's Nassau rating as it was. */
  @Test
  public void aPortRatedInTheDraftKeepsItsRatingWhenAnotherDraftCallsThere() {
    WriteCruiseReviewActivity review = openEditor().get();
    goTo(review, 4);
    // Rating at section 4 sets both ports of the itinerary to 4.
    rateAll(section(review), 4);
    Driver.tap(review.findViewById(R.id.save_and_return_button));
    Driver.waitUntil("the ports rated in the draft", () -> draft() != null && draft().getPortReviews().size() == 2
        && draft().getPortReviews().stream().allMatch(port -> port.getRating() == 4));

    // The 3 Night Bahamas (rollcall 5) calls at Nassau (port 3) on day 2.
    WriteCruiseReview other = WriteCruiseReview.newInstance();
    // A second draft, with its own id and rollcall, is written straight to the database and holds
    // a Nassau review with the same port id 3.
    other.setId(5);
    other.setRollcallId(5);
    other.setPortReviews(new ArrayList<>(List.of(new WritePortReview("Nassau, Bahamas", 3, 2, 5))));
    DatabaseModule.getStorIOSQLite().put().object(other).prepare().executeAsBlocking();

    // The draft for rollcall 4 is read again. Sorting the names makes the check independent of
    // stored order, and both ratings must still be 4.
    assertEquals(List.of("Nassau, Bahamas 4", "Port Canaveral, Florida 4"), draft().getPortReviews().stream()
        .map(port -> port.getName() + " " + port.getRating()).sorted().collect(Collectors.toList()));
  }

  private static WriteCruiseReview draft() {
    // Reads the draft whose rollcall_id is 4; with no such row the result is null, which the
    // polling callers check first.
    return DatabaseModule.getStorIOSQLite().get().object(WriteCruiseReview.class)
        .withQuery(Query.builder().table("write_cruise_review").where("rollcall_id = ?").whereArgs(4).build())
        .prepare().executeAsBlocking();
  }

  /** Opens bob's review editor on his past cruise (its draft read, the advice passed over), on its first section. */
  private static ActivityController<WriteCruiseReviewActivity> openEditor() {
    return openEditor(pastCruise());
  }

  /** As openEditor(), from the given cruise screen, which stays open behind the editor. */
  private static ActivityController<WriteCruiseReviewActivity> openEditor(CruiseDetailActivity detail) {
    Driver.tap(Driver.withText(detail.getWindow().getDecorView(), "Write a review"));
    Driver.runStartedService(DownloadCruiseInfoService.class);
    Driver.waitUntil("the review editor", () -> shadowOf(detail).peekNextStartedActivity() != null);
    // Started through a controller, so a test can later pause, stop and recreate the editor.
    ActivityController<WriteCruiseReviewActivity> editor = Driver.start(WriteCruiseReviewActivity.class);
    Driver.waitUntil("the draft", () -> hasPorts(editor.get()));
    Driver.tapInDialog("No thanks");
    return editor;
  }

  /** In the cabin section, adds a photo: the system's picker gives back one image, which is uploaded and titled. */
  private static void addCabinPhoto(WriteCruiseReviewActivity review, String title) throws Exception {
    Driver.tap(Driver.withText(section(review), "Add photo"));
    // An 8x8 JPEG in the cache directory stands for the chosen picture.
    File image = new File(review.getCacheDir(), "cabin.jpg");
    try (FileOutputStream out = new FileOutputStream(image)) {
      Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    Intent picker = shadowOf(review).getNextStartedActivity();
    // The picker intent the tap started is answered with the file's URI, as if the user had chosen
    // it.
    shadowOf(review).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
    Driver.idle();
    ImageTaggingActivity tagging = Driver.open(ImageTaggingActivity.class);
    // The tagging layout shows once the upload has finished.
    Driver.waitUntil("the upload", () -> tagging.findViewById(R.id.tagging_layout).isShown());
    ((EditText) tagging.findViewById(R.id.photo_title)).setText(title);
    shadowOf(tagging).clickMenuItem(R.id.save);
    // After saving through the menu, the tagging screen's result is handed back to the editor.
    Driver.returnResult(tagging, review);
  }

  @Test
  public void aCabinPhotoIsUploadedTaggedAndShownInItsSection() throws Exception {
    WriteCruiseReviewActivity review = openEditor().get();
    goTo(review, 2);
    addCabinPhoto(review, "Our balcony");

    // The draft held in memory gains exactly one photo item.
    assertEquals(1, review.getReviewInProgress().getPhotoListItems().size());
    Driver.waitUntil("the photo in the cabin section", () -> Driver.texts(section(review)).contains("Our balcony"));
  }

  @Test
  public void aCabinPhotoAddedAfterTheCabinIsChosenIsSavedWithItsNumber() throws Exception {
    WriteCruiseReviewActivity review = openEditor().get();
    goTo(review, 2);
    Driver.tap(review.findViewById(R.id.cabin_layout));
    CabinSearchActivity search = Driver.open(CabinSearchActivity.class);
    RecyclerView list = MyCruisesScreens.list(search);
    Driver.waitUntil("the ship's cabins", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    // The second argument false filters the list without submitting the query.
    Driver.find(search.getWindow().getDecorView(), SearchView.class).setQuery("8214", false);
    // Waits until the filter leaves only that cabin.
    Driver.waitUntil("cabin 8214", () -> Driver.rowTexts(list).equals(List.of("8214")));
    Driver.tapRow(list, "8214");
    // The chosen cabin is returned to the editor, whose cabin section then shows it.
    Driver.returnResult(search, review);
    assertTrue(Driver.texts(section(review)).toString(), Driver.texts(section(review)).contains("8214"));

    addCabinPhoto(review, "Our balcony");
    // The photo added after the cabin was chosen carries that cabin number in the stored draft.
    assertEquals("8214", draft().getPhotoListItems().get(0).getPhoto().getCabinNumber());
  }

  @Test
  public void aPhotoEditedWhileTheEditorIsRecreatedComesBackToItsSection() throws Exception {
    ActivityController<WriteCruiseReviewActivity> editor = openEditor();
    goTo(editor.get(), 2);
    addCabinPhoto(editor.get(), "Our balcony");
    // Edit reopens the tagging screen. The new title is saved there, but its result is not
    // delivered yet.
    Driver.tap(Driver.withText(section(editor.get()), "Edit"));
    ImageTaggingActivity tagging = Driver.open(ImageTaggingActivity.class);
    ((EditText) tagging.findViewById(R.id.photo_title)).setText("Our balcony at dusk");
    shadowOf(tagging).clickMenuItem(R.id.save);

    // The editor, stopped behind the tagging screen, is recreated (a rotation, say) before the edit comes back.
    editor.pause().stop();
    editor.recreate();
    WriteCruiseReviewActivity review = editor.get();
    // The new instance gets the result, with the tagging screen's own intent as the request.
    shadowOf(review).receiveResult(tagging.getIntent(), shadowOf(tagging).getResultCode(), shadowOf(tagging).getResultIntent());
    // Restarted and resumed only after the result, since Android delivers an activity result
    // before onResume.
    editor.restart().resume();
    // The recreated editor reads its draft again, and the section change below must wait until
    // that read is over.
    Driver.waitUntil("the draft", () -> hasPorts(review));

    // The recreated editor opens on its first section: the user goes back to the cabin.
    goTo(review, 2);
    Driver.waitUntil("the edited photo in the cabin section",
        () -> Driver.texts(section(review)).contains("Our balcony at dusk"));
  }

  /** Offline, a posted review is read from its draft: its ship tip shows, with no error, and a like asks for a network. */
  @Test
  public void aPostedReviewIsReadOfflineFromItsDraftWithItsShipTip() {
    CruiseDetailActivity detail = pastCruise();
    WriteCruiseReviewActivity review = openEditor(detail).get();
    type(review, "Sunny days on the Azure Breeze");
    next(review);
    // The ratings are at section 1. The cabin is skipped, and the tip is typed at section 3.
    rateAll(section(review), 4);
    next(review);
    next(review);
    type(review, "Book the late seating for sunset views.");
    Driver.tap(review.findViewById(R.id.save_and_return_button));
    // Waits until the tip is saved with the draft.
    Driver.waitUntil("the draft saved", () -> draft() != null && draft().getShipTip() != null);

    // The review is posted (the draft keeps the id the server gave it), then read at sea, without a network.
    Driver.setOnline(false);
    WriteCruiseReview posted = draft();
    // Written back with submitted id 31, so the cruise screen treats the review as posted and
    // offers "Read review".
    posted.setSubmittedId(31);
    DatabaseModule.getStorIOSQLite().put().object(posted).prepare().executeAsBlocking();
    Driver.waitUntil("the read button", () -> Driver.texts(detail).contains("Read review"));
    Driver.tap(Driver.withText(detail.getWindow().getDecorView(), "Read review"));
    FullReviewActivity read = Driver.open(FullReviewActivity.class);
    assertTrue(Driver.texts(read).toString(), Driver.texts(read).contains("Book the late seating for sunset views."));
    // There is no dialog at all, so the missing network raised no error while the review was read.
    assertEquals(List.of(), Driver.dialogTexts());
    Driver.tap(read.findViewById(R.id.like_button));
    // A like needs the network and says so.
    assertTrue(Driver.dialogTexts().toString(), Driver.dialogTexts().contains("No internet connection"));
  }
}
