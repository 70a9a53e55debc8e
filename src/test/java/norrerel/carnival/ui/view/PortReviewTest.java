/*
 * Checks port reviews for Nassau, reached through the Explore tab's port picker, using the form
 * helpers of ShipReviewsTest. The first 149 characters of the text keep Post disabled, while the
 * whole text enables it. Logged out, Post asks for a login; once logged in, the posted review
 * shows first in the list and on the server. A second review by a user who already has one asks to
 * replace it, and the server's count stays the same.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.ReviewEntity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A short port review written from a port's reviews, with the ship review's rules. */
public class PortReviewTest extends AppTestCase {
  /**
   * The whole text enables Post, while its first 149 characters do not.
   */
  private static final String TEXT = "Nassau is easy to explore on foot from the pier. The straw market, Fort Charlotte and "
      + "the colourful government buildings are all close, and the beach is a short taxi ride away.";

  /** Explore → Ports → Bahamas → Nassau. */
  public static PortDetailActivity openNassau() {
    PortDetailSelectPortActivity picker = PortsTest.explorePorts();
    // The picker loads destinations and then ports asynchronously, so each row is waited for
    // before it is tapped.
    Driver.waitUntil("Bahamas", () -> Driver.rowTexts(PortsTest.listOf(picker)).contains("Bahamas"));
    Driver.tap(Driver.row(PortsTest.listOf(picker), "Bahamas"));
    Driver.waitUntil("Nassau", () -> Driver.rowTexts(PortsTest.listOf(picker)).contains("Nassau, Bahamas"));
    return PortsTest.openPort(PortsTest.listOf(picker), "Nassau, Bahamas");
  }

  /** Nassau → Reviews. */
  private static ReviewListActivity nassauReviews() {
    PortDetailActivity port = openNassau();
    Driver.tap(Driver.withText(port.getWindow().getDecorView(), "Reviews"));
    ReviewListActivity list = Driver.open(ReviewListActivity.class);
    RecyclerView rows = list.findViewById(R.id.recycler_view);
    // Waits for more than one row, so the existing reviews have loaded and not just the first row.
    Driver.waitUntil("the port's reviews", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
    return list;
  }

  private static List<ReviewEntity> serverReviews() {
    // Reads the port reviews from the server with the same fixed arguments on every call,
    // blocking.
    return ApiClient.getReviewService().getReviews("port", 3, 1, 20).toBlocking().first()
        .getResponseBody().getReviewEntitySearchCollection().getResults();
  }

  @Test
  public void aPortReviewJoinsThePortsReviewsOnceItHasARatingAndEnoughText() {
    ReviewListActivity list = nassauReviews();
    // The list's title is built from the port's name.
    assertEquals("Nassau, Bahamas Reviews", list.getTitle().toString());
    AddPortReviewActivity form = ShipReviewsTest.addReview(list, AddPortReviewActivity.class);
    // write sets the rating and the text; 149 characters keep Post disabled.
    ShipReviewsTest.write(form, 5, TEXT.substring(0, 149));
    assertFalse(form.findViewById(R.id.post_review).isEnabled());
    ShipReviewsTest.write(form, 5, TEXT);
    assertTrue(form.findViewById(R.id.post_review).isEnabled());
    // Logged out, Post asks to log in first.
    Driver.tap(form.findViewById(R.id.post_review));
    assertTrue(Driver.dialogTexts().contains("Log in"));
    // The prompt is dismissed and the login is done through Driver, so the same form can be posted
    // again.
    ShadowDialog.getLatestDialog().dismiss();
    Driver.logIn("deckhand_bob", "portside2");
    Driver.tap(form.findViewById(R.id.post_review));
    Driver.waitUntil("the post", form::isFinishing);
    // The finished form's result is handed to the list, so it shows the new review.
    Driver.returnResult(form, list);

    Driver.waitUntil("the posted review", () -> ShipReviewsTest.rows(list).contains(TEXT));
    // The rows put the reviewer's name at index 0 and the text at index 2.
    assertEquals("deckhand_bob", ShipReviewsTest.rows(list).get(0));
    assertEquals(TEXT, ShipReviewsTest.rows(list).get(2));
    assertEquals(TEXT, serverReviews().get(0).getText());
  }

  @Test
  public void aSecondReviewOfThePortReplacesTheFirstWhenTheUserAgrees() {
    Driver.logIn("captain_ann", "anchors1");
    ReviewListActivity list = nassauReviews();
    // The count before posting, to show later that the review replaced the old one and was not
    // added.
    int before = serverReviews().size();
    AddPortReviewActivity form = ShipReviewsTest.addReview(list, AddPortReviewActivity.class);
    ShipReviewsTest.write(form, 4, TEXT);
    Driver.tap(form.findViewById(R.id.post_review));
    Driver.waitUntil("the duplicate prompt", () -> Driver.dialogTexts().contains(
        "You have already reviewed this. Your new review will replace the old one."));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Driver.waitUntil("the update", form::isFinishing);

    // Same count as before: the old review was replaced, not added to.
    assertEquals(before, serverReviews().size());
    assertTrue(serverReviews().stream().anyMatch(review -> TEXT.equals(review.getText())));
  }
}
