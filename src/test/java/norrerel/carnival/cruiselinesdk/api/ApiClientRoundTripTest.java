/*
 * Checks two of the app's ApiClient service calls against the server. The first reads a ship's
 * detail into a CruiseShip. The second posts a ship review as a logged-in user and then finds that
 * same review in a page of the ship's reviews. Each call is made blocking by taking the first item
 * its observable emits, and the result is read from the response body.
 */
package norrerel.carnival.cruiselinesdk.api;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.stream.Collectors;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.cruiselinesdk.model.response.ShortReviewResponse;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.User;
import org.junit.Test;

/**
 * The app's service interfaces against the running stand-in server, for what the account screens' tests do not
 * already cover (signing up, logging in with the token then sent, and a rejected log-in's code are covered there).
 */
public class ApiClientRoundTripTest extends AppTestCase {

  @Test
  public void aShipsDetailReadsIntoTheShip() {
    // The response entity goes through CruiseShip.newInstance, so these asserts check the app's
    // own mapping as well as what the server sends.
    CruiseShip ship = CruiseShip.newInstance(ApiClient.getCruiseShipService().getCruiseShip("azure-horizon")
        .toBlocking().first().getResponseBody().getCruiseShipEntity());

    assertEquals("Azure Horizon", ship.getName());
    assertEquals(3960, ship.getCapacity());
    assertEquals(1450, ship.getCrewCount());
  }

  @Test
  public void aPostedShipReviewIsReadBackInTheShipsReviews() {
    // The post is made as this user, which the last assert checks against User.CurrentUser.
    Driver.logIn("sunny_sue", "seabreeze3");
    String ship = ReviewService.Source.SHIP.objectType;
    // The new review's id is kept so the page read next can be narrowed to this one review. The
    // asserted rating of 5 matches the third argument.
    long id = ApiClient.getReviewService().postShipReview(ship, 4, 5, "The coral deck at midnight", -1L)
        .toBlocking().first().getResponseBody().getReviewEntity().getId();

    // The read asks for the same object type and the same 4 the review was posted on.
    ShortReviewResponse page = ApiClient.getReviewService().getReviews(ship, 4, 1, 20).toBlocking().first().getResponseBody();
    // Other reviews may be on the page, so only the one with the posted id is kept. A size of 1
    // shows it comes back exactly once.
    List<Review> mine = Review.newReviews(page.getReviewEntitySearchCollection(), page.getLikedReviewIds(),
        page.getSubscribedReviewIds()).stream().filter(r -> r.getId() == id).collect(Collectors.toList());
    assertEquals(1, mine.size());
    assertEquals("The coral deck at midnight", mine.get(0).getText());
    assertEquals(5, mine.get(0).getRating());
    assertEquals(User.CurrentUser.getUserId(), mine.get(0).getUserId());
  }
}
