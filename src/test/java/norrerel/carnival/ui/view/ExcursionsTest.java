/*
 * Walks the excursion screens: from Explore to a port's tour list, searching and filtering that
 * list, and opening each provider's detail page with its guarantee, terms, sharing and reviews.
 * The static helpers list, openPort, tours and names are also used by the booking tests to reach a
 * tour and read its lists. Lists fill after the screen opens, so checks wait through
 * Driver.waitUntil instead of reading once. One test parses a tour straight from JSON with the API
 * client's Gson to check prices given as text.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.ExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreExExcursionEntity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Find an excursion in a port, filter the list and open each provider's page. */
public class ExcursionsTest extends AppTestCase {

  /** The activity's list once it holds rows. */
  static RecyclerView list(Activity activity) {
    // Waits until the RecyclerView that Driver.find returns has an adapter with rows, then looks
    // it up again, because the lambda's reference is not kept.
    Driver.waitUntil("a list", () -> {
      RecyclerView list = Driver.find(activity.getWindow().getDecorView(), RecyclerView.class);
      return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
    });
    return Driver.find(activity.getWindow().getDecorView(), RecyclerView.class);
  }

  /** Explore, Excursions, the destination and the port: the port's excursion list, loaded. */
  static ExcursionListActivity openPort(MainActivity main, String destination, String port) {
    Driver.tap(main.findViewById(R.id.explore));
    Driver.tap(main.findViewById(R.id.explore_excursions));
    ExcursionSelectPortActivity select = Driver.open(ExcursionSelectPortActivity.class);
    Driver.tapRow(list(select), destination);
    // Ports load only after the destination is tapped.
    Driver.waitUntil("the ports", () -> Driver.rowTexts(list(select)).contains(port));
    Driver.tapRow(list(select), port);
    ExcursionListActivity excursions = Driver.open(ExcursionListActivity.class);
    // Returns once the list holds at least two tour rows.
    Driver.waitUntil("the excursions", () -> tours(excursions).getAdapter().getItemCount() > 1);
    return excursions;
  }

  static RecyclerView tours(ExcursionListActivity excursions) {
    return excursions.findViewById(R.id.recycler_view);
  }

  /** The tour names the list shows, top to bottom. */
  static List<String> names(ExcursionListActivity excursions) {
    RecyclerView list = tours(excursions);
    List<String> names = new ArrayList<>();
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      // Rows off screen have no view holder, so each position is scrolled to and laid out before
      // its holder is read. A row without a name view is skipped.
      list.scrollToPosition(i);
      Driver.idle();
      TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.name);
      if (name != null) {
        names.add(name.getText().toString());
      }
    }
    return names;
  }

  @Test
  public void aPortListsItsToursToSearchAndEachOpensItsProvidersPage() {
    ExcursionListActivity excursions = openPort(Driver.startApp(), "Bahamas", "Nassau, Bahamas");

    assertEquals(List.of("Historic Nassau Walking Tour", "Nassau Snorkel Adventure", "Paradise Island Beach Day"),
        names(excursions));
    // Checks that the review count, both prices and the As low as label appear somewhere among the
    // rows.
    assertTrue(Driver.rowTexts(tours(excursions)).containsAll(List.of("(2 reviews)", "$79", "$65", "As low as")));

    excursions.<androidx.appcompat.widget.SearchView>findViewById(R.id.search_view).setQuery("snorkel", false);
    // The list filters on a thread of its own.
    Driver.waitUntil("the search", () -> names(excursions).equals(List.of("Nassau Snorkel Adventure")));

    Driver.tapRow(tours(excursions), "Nassau Snorkel Adventure");
    ShoreExExcursionDetailActivity shoreEx = Driver.open(ShoreExExcursionDetailActivity.class);
    assertTrue(Driver.texts(shoreEx).containsAll(List.of("Nassau Snorkel Adventure", "As low as", "Bring a towel and reef-safe sunscreen.")));
    // The guarantee label opens a screen of its own with the same title.
    Driver.tap(Driver.withText(shoreEx.getWindow().getDecorView(), "Guaranteed ship return"));
    ExcursionGuaranteeActivity guarantee = Driver.open(ExcursionGuaranteeActivity.class);
    assertEquals("Guaranteed ship return", guarantee.getTitle().toString());
    Driver.tap(shoreEx.findViewById(R.id.terms_and_conditions));
    // The next started activity's intent carries the terms address from the string resource.
    Intent terms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(shoreEx.getString(R.string.shore_ex_terms_and_conditions), terms.getDataString());
    // Share opens a dialog that carries the share text.
    Driver.tap(shoreEx.findViewById(R.id.share_button));
    assertTrue(Driver.dialogTexts().toString(), Driver.dialogTexts().contains(shoreEx.getString(R.string.share_excursion)));

    // Clearing the query must bring back all three tours.
    excursions.<androidx.appcompat.widget.SearchView>findViewById(R.id.search_view).setQuery("", false);
    Driver.waitUntil("all tours", () -> names(excursions).size() == 3);
    Driver.tapRow(tours(excursions), "Paradise Island Beach Day");
    RFADExcursionDetailActivity rfad = Driver.open(RFADExcursionDetailActivity.class);
    // The day-pass page shows its duration and inclusions, but no As low as price.
    assertTrue(Driver.texts(rfad).containsAll(List.of("6 hours", "Lunch, lounger, towel")));
    assertTrue(!Driver.texts(rfad).contains("As low as"));
    // The reviews link opens a list that holds both review titles.
    Driver.tap(Driver.withText(rfad.getWindow().getDecorView(), "Read 2 reviews"));
    ExcursionReviewsActivity reviews = Driver.open(ExcursionReviewsActivity.class);
    assertTrue(Driver.rowTexts(list(reviews)).containsAll(List.of("Perfect beach day", "Good value")));
  }

  @Test
  public void aShoreFoxTourShowsItsDrinksAndFoodUnderTheirOwnHeadings() {
    ExcursionListActivity excursions = openPort(Driver.startApp(), "Bahamas", "Nassau, Bahamas");
    Driver.tapRow(tours(excursions), "Historic Nassau Walking Tour");
    List<String> texts = Driver.texts(Driver.open(ShoreFoxExcursionDetailActivity.class));

    // Each item's heading must be the text just before it. A missing item makes indexOf return -1,
    // and subList then throws, which fails the test.
    int drinks = texts.indexOf("Bottled water");
    int food = texts.indexOf("Conch fritter tasting");
    assertEquals(List.of("Included drinks", "Bottled water"), texts.subList(drinks - 1, drinks + 1));
    assertEquals(List.of("Included food", "Conch fritter tasting"), texts.subList(food - 1, food + 1));
  }

  @Test
  public void aShoreExTourWhosePriceComesAsTextKeepsItsPrices() {
    // The price field is a string that holds a JSON object rather than an object, and the entity
    // must still read the adult and child prices from it.
    ShoreExExcursionEntity tour = ApiClient.getGson(ExcursionEntity.class).fromJson(
        "{\"id\": 2, \"name\": \"Nassau Snorkel Adventure\", \"price\": \"{\\\"adult\\\": 65.0, \\\"child\\\": 45.0}\"}",
        ShoreExExcursionEntity.class);

    // BigDecimal.equals compares scale, so 65.0 must come back as 65.00, with two decimal places,
    // to pass.
    assertEquals(new BigDecimal("65.00"), tour.getAdultPrice());
    assertEquals(new BigDecimal("45.00"), tour.getChildPrice());
  }

  @Test
  public void theFilterNarrowsByActivityLevelTypeAndRating() {
    ExcursionListActivity excursions = openPort(Driver.startApp(), "Bahamas", "Nassau, Bahamas");

    ExcursionFilterActivity filter = openFilter(excursions);
    // The medium activity level keeps the walking and snorkel tours and drops the beach day.
    Driver.tap(filter.findViewById(R.id.medium_level));
    apply(filter, excursions);
    Driver.waitUntil("the medium tours",
        () -> names(excursions).equals(List.of("Historic Nassau Walking Tour", "Nassau Snorkel Adventure")));

    filter = openFilter(excursions);
    // Picking Cultural leaves only the walking tour.
    Driver.tap(Driver.withText(filter.getWindow().getDecorView(), "Cultural"));
    apply(filter, excursions);
    Driver.waitUntil("the cultural tour", () -> names(excursions).equals(List.of("Historic Nassau Walking Tour")));

    // Day passes carry no rating of their own, so any minimum rating leaves them out.
    filter = openFilter(excursions);
    // Reset clears the earlier picks, so only the rating applies.
    Driver.tap(filter.findViewById(R.id.reset_button));
    Driver.tap(filter.findViewById(R.id.four_plus_stars_rating));
    apply(filter, excursions);
    Driver.waitUntil("the four-star tour", () -> names(excursions).equals(List.of("Historic Nassau Walking Tour")));

    filter = openFilter(excursions);
    // Reset with nothing else picked brings back all three tours.
    Driver.tap(filter.findViewById(R.id.reset_button));
    apply(filter, excursions);
    Driver.waitUntil("all tours", () -> names(excursions).size() == 3);
  }

  private static ExcursionFilterActivity openFilter(ExcursionListActivity excursions) {
    Driver.tap(excursions.findViewById(R.id.filter_button));
    return Driver.open(ExcursionFilterActivity.class);
  }

  /**
   * "See results": the filter screen finishes and the list gets its result. Back in front, the list shows all tours
   * again until it has filtered them, on a thread of its own.
   */
  private static void apply(ExcursionFilterActivity filter, ExcursionListActivity excursions) {
    Driver.tap(filter.findViewById(R.id.see_results_button));
    Driver.returnResult(filter, excursions);
  }
}
