/*
 * Runs the find-a-cruise screens against the test server's fixed set of sailings and deals.
 * Results are read through cruises, which keeps only the row texts shaped like cruise names, and
 * through waitUntil polls, because every list fills asynchronously. The choose helper opens a
 * filter's dialog, clicks items by their text and waits for the progress bar to go. Two tests hold
 * the server's lock so that a request stays pending while a later one is made. Another test
 * changes the default time zone and restores it in a finally block.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.model.data.FacSailingResponse;
import norrerel.carnival.ui.view.fac.FindACruiseActivity;
import norrerel.carnival.ui.view.fac.FindACruiseDetailActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Find a cruise: sailings and deals, their filters, sort and clear, and a result's page. */
public class FindACruiseTest extends AppTestCase {

  @Test
  public void sailingsAndDealsOpenTheirShipAndPortsAndTheDeal() {
    MainActivity main = Driver.startApp();
    Driver.tap(main.findViewById(R.id.search));
    FindACruiseActivity search = Driver.open(FindACruiseActivity.class);
    RecyclerView results = ExcursionsTest.list(search);
    // The server offers six sailings in all, and the poll waits until the adapter holds all of
    // them.
    Driver.waitUntil("the sailings", () -> results.getAdapter().getItemCount() == 6);
    assertTrue(first(results).toString(), first(results).contains("7 Night Eastern Caribbean"));

    Driver.tap(search.findViewById(R.id.deals_button));
    Driver.waitUntil("the deals", () -> results.getAdapter().getItemCount() == 3);
    // Deals mode replaces the sailings with three deals, and they are checked in exact order.
    assertEquals(List.of("3 Night Bahamas", "7 Night Mediterranean", "7 Night Eastern Caribbean"), cruises(results));

    Driver.tapRow(results, "3 Night Bahamas");
    FindACruiseDetailActivity deal = Driver.open(FindACruiseDetailActivity.class);
    Driver.waitUntil("the ship", () -> Driver.texts(deal).contains("Coral Majesty"));
    assertTrue(Driver.texts(deal).containsAll(List.of("Day 1: Miami, Florida", "Day 2: Nassau, Bahamas", "$199*")));
    Driver.tap(deal.findViewById(R.id.view_deal_button));
    Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // Only the prefix up to the cruise's path is checked, because a query string follows it.
    assertTrue(page.getDataString(), page.getDataString().startsWith(Driver.server().baseUrl() + "cruise/504?"));
  }

  @Test
  public void aSailingWhoseShipCannotBeLoadedStillShowsItsDealAndSaysSo() {
    MainActivity main = Driver.startApp();
    FacSailingResponse sailing = new FacSailingResponse();
    sailing.setShip("sea-phantom"); // a ship the server does not know: its fetch fails
    sailing.setShipName("Sea Phantom");
    sailing.setCruiseName("4 Night Bahamas");
    // The date is in UTC ISO form. The detail screen opens straight from this object through the
    // intent built by its companion, without the search list.
    sailing.setSaildate("2030-03-10T12:00:00Z");
    sailing.setPriceInside(399);
    sailing.setPriceInsidePerNight(99.75f);
    sailing.setCheckPricesUrl(Driver.server().baseUrl() + "cruise/505");
    main.startActivity(FindACruiseDetailActivity.Companion.getActivityStartIntent(main, sailing));
    FindACruiseDetailActivity deal = Driver.open(FindACruiseDetailActivity.class);
    // The failed ship fetch must raise an error dialog, and the sailing's own name, ship name and
    // price must still show.
    Driver.waitUntil("the error", () -> Driver.dialogTexts().contains("Error"));
    // "$399*" is the 399 set as the inside price, with a dollar sign and an asterisk.
    assertTrue(Driver.texts(deal).toString(), Driver.texts(deal).containsAll(List.of("4 Night Bahamas", "Sea Phantom", "$399*")));
  }

  @Test
  public void aSailingShowsItsSailDayOnADeviceWestOfUtc() {
    TimeZone zone = TimeZone.getDefault();
    // New York is behind UTC, so a UTC timestamp turned into local time may fall on the previous
    // calendar day. The saved zone is put back in the finally block so that later tests are not
    // affected.
    TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
    try {
      MainActivity main = Driver.startApp();
      Driver.tap(main.findViewById(R.id.search));
      FindACruiseActivity search = Driver.open(FindACruiseActivity.class);
      RecyclerView results = ExcursionsTest.list(search);
      Driver.waitUntil("the sailings", () -> results.getAdapter().getItemCount() == 6);
      Driver.tapRow(results, "3 Night Bahamas");
      // peekNextStartedActivity reads the intent the row tap started without taking it off the
      // queue of started activities.
      FacSailingResponse sailing = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()
          .getParcelableExtra("cruise_arg");
      // The expected day is the first ten characters of the sail date, which is the UTC date, in
      // "MMM d, yyyy" form. For example, "2030-03-10T12:00:00Z" gives "Mar 10, 2030". Both the row
      // and the detail must show this day, not a shifted local one.
      String day = LocalDate.parse(sailing.getSaildate().substring(0, 10)).format(DateTimeFormatter.ofPattern("MMM d, yyyy"));
      assertTrue(Driver.texts(Driver.row(results, "3 Night Bahamas")).toString(),
          Driver.texts(Driver.row(results, "3 Night Bahamas")).contains(day));
      FindACruiseDetailActivity deal = Driver.open(FindACruiseDetailActivity.class);
      Driver.waitUntil("the ship", () -> Driver.texts(deal).contains("Coral Majesty"));
      assertTrue(Driver.texts(deal).toString(), Driver.texts(deal).contains(day));
    } finally {
      TimeZone.setDefault(zone);
    }
  }

  @Test
  public void theFiltersSendWhatTheServerFiltersOnAndClearBringsAllBack() {
    MainActivity main = Driver.startApp();
    Driver.tap(main.findViewById(R.id.explore));
    Driver.tap(main.findViewById(R.id.cruise_deals));
    FindACruiseActivity search = Driver.open(FindACruiseActivity.class);
    RecyclerView results = ExcursionsTest.list(search);
    Driver.waitUntil("the sailings", () -> results.getAdapter().getItemCount() == 6);

    choose(search, R.id.length_button, "7 Nights");
    // "7 Nights" leaves just the two 7-night sailings, in the server's order.
    Driver.waitUntil("7-night sailings", () -> cruises(results).equals(List.of("7 Night Eastern Caribbean", "7 Night Mediterranean")));
    choose(search, R.id.stateroom_button, "Suite");
    choose(search, R.id.port_button, "Barcelona, Spain");
    // The stateroom and port filters stack with the length one, and only one sailing matches all
    // three.
    Driver.waitUntil("from Barcelona", () -> cruises(results).equals(List.of("7 Night Mediterranean")));

    Driver.tap(search.findViewById(R.id.clear_filters_button));
    Driver.waitUntil("all sailings", () -> results.getAdapter().getItemCount() == 6);
    choose(search, R.id.sort_button, "Cruise Length", "Sail Date"); // only the last choice's sailings show
    // This is the six sailings sorted by sail date. "Cruise Length", picked first, leaves no trace
    // in the final list.
    Driver.waitUntil("by sail date", () -> cruises(results).equals(List.of("7 Night Eastern Caribbean",
        "7 Night Mediterranean", "5 Night Western Caribbean", "3 Night Bahamas", "4 Night Bahamas",
        "10 Night Western Mediterranean")));
    choose(search, R.id.stateroom_button, "Oceanview");
    // After clear, the Oceanview filter on its own narrows the six sailings to four.
    Driver.waitUntil("with oceanview cabins", () -> results.getAdapter().getItemCount() == 4);
  }

  @Test
  public void dealsPickedBeforeTheSailingsComeShowAndClearTurnsDealsAndRoundTripOff() {
    MainActivity main = Driver.startApp();
    Driver.tap(main.findViewById(R.id.search));
    FindACruiseActivity search;
    synchronized (Driver.server()) { // a slow server: it answers, one call at a time, only once it has the lock back
      search = Driver.open(FindACruiseActivity.class);
      Driver.tap(search.findViewById(R.id.deals_button)); // the sailings asked for on opening have not come
    }
    RecyclerView results = search.findViewById(R.id.recycler_view);
    // After the lock is released, both answers come back. The list must end on the three deals,
    // not on the sailings that were asked for first.
    Driver.waitUntil("the deals", () -> cruises(results).equals(List.of("3 Night Bahamas", "7 Night Mediterranean",
        "7 Night Eastern Caribbean")));
    CheckBox roundTrip = search.findViewById(R.id.roundtrip_button);
    Driver.tap(roundTrip);
    // Only the spinner going away is awaited; the round-trip deals' contents are not checked.
    Driver.waitUntil("the round-trip deals", () -> !search.findViewById(R.id.progress_bar).isShown());

    Driver.tap(search.findViewById(R.id.clear_filters_button));
    // Clear must also uncheck the deals and round-trip boxes, not only the dialog filters.
    assertFalse("deals still checked", ((CheckBox) search.findViewById(R.id.deals_button)).isChecked());
    assertFalse("round trip still checked", roundTrip.isChecked());
    // All six sailings come back in the server's default order.
    Driver.waitUntil("all sailings", () -> cruises(results).equals(List.of("7 Night Eastern Caribbean", "4 Night Bahamas",
        "5 Night Western Caribbean", "3 Night Bahamas", "10 Night Western Mediterranean", "7 Night Mediterranean")));
  }

  /**
   * Opens a filter's dialog and picks the items one after the other, each fetching at once, then waits for the sailings
   * (the list's spinner gone).
   */
  private static void choose(FindACruiseActivity search, int button, String... picks) {
    Driver.tap(search.findViewById(button));
    // The filter's choices are read from the list of the most recently shown AlertDialog.
    ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    for (String item : picks) {
      int i = 0;
      // Items are matched on their string form, so a pick must equal the adapter's text exactly.
      while (!item.equals(String.valueOf(items.getAdapter().getItem(i)))) {
        i++; // an item not offered ends past the list's end
      }
      items.performItemClick(null, i, i); // no idling between: the earlier choice's sailings are still on the way
    }
    // The wait comes only after every pick, so callers see the result of the last one.
    Driver.waitUntil("the sailings", () -> !search.findViewById(R.id.progress_bar).isShown());
  }

  private static List<String> first(RecyclerView results) {
    // Scrolling to the top and idling lets position 0 get a laid-out view holder. Without that,
    // findViewHolderForAdapterPosition can return null.
    results.scrollToPosition(0);
    Driver.idle();
    return Driver.texts(results.findViewHolderForAdapterPosition(0).itemView);
  }

  /** The cruise names of the results, top to bottom. */
  private static List<String> cruises(RecyclerView results) {
    List<String> names = new ArrayList<>();
    for (String text : Driver.rowTexts(results)) {
      // Only texts of the form "<digits> Night ..." count. For example, "7 Night Mediterranean" is
      // kept and "$199*" is dropped.
      if (text.matches("\\d+ Night .*")) {
        names.add(text);
      }
    }
    return names;
  }
}
