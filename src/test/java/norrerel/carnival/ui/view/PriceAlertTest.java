/*
 * Drives the price-alert screen of the user's added cruises and checks each fare switch against
 * the server's watchlist. openPriceAlerts logs in, goes through the cruises hub and returns the
 * fare list once its adapter is set. switchOf finds a row's switch by its cabin text.
 * watchedOnServer reads the watchlist straight from the server, so every switch change is
 * confirmed outside the app. The offline test expects the switch to revert and the server's list
 * to stay without the cabin.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonParser;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.view.custom.BetterSwitch;
import org.junit.Test;

/** The fares of the next cruise's sailing, each watched or unwatched with its switch. */
public class PriceAlertTest extends AppTestCase {

  /**
   * Returns only after the adapter is set, so callers can read and tap rows right away.
   */
  private static RecyclerView openPriceAlerts() {
    MainActivity main = MyCruisesScreens.openMyCruises("captain_ann", "anchors1");
    Driver.tap(MyCruisesScreens.hub(main).binding.priceAlertButton);
    PriceAlertListActivity alerts = Driver.open(PriceAlertListActivity.class);
    RecyclerView list = MyCruisesScreens.list(alerts);
    Driver.waitUntil("the fares", () -> list.getAdapter() != null);
    return list;
  }

  private static BetterSwitch switchOf(RecyclerView list, String cabin) {
    return Driver.row(list, cabin).findViewById(R.id.alert_switch);
  }

  /** The cabin types the server holds a watch of ann's for, on the sailing of her next cruise. */
  private static String watchedOnServer() {
    // The added cruise with id 1 is taken as the next cruise; get() throws if there is none, which
    // fails the test at this point.
    Cruise next = MyCruisesScreens.addedCruises().stream().filter(c -> c.getId() == 1).findFirst().get();
    // The watchlist is compared as its JSON string, so a contains check matches the cabin name
    // anywhere in it.
    return JsonParser.parseString(Driver.asUser("captain_ann", "anchors1", "GET", "/sailings/price/" + next.getShipSlug()
        + "/" + next.getDepartureDate().toLocalDate() + "?email=ann@example.com&length=7")).getAsJsonObject().get("watchlist").toString();
  }

  @Test
  public void theFaresAreListedAndASwitchWatchesAndUnwatchesOne() {
    RecyclerView list = openPriceAlerts();
    List<String> rows = Driver.rowTexts(list);
    assertTrue(rows.toString(), rows.containsAll(List.of("7 Night Eastern Caribbean", "Inside", "$679", "Balcony", "$1,099", "Suite")));

    switchOf(list, "Balcony").setChecked(true);
    // The server is polled because the watch may arrive after setChecked returns.
    Driver.waitUntil("the watch", () -> watchedOnServer().contains("Balcony"));
    assertTrue(switchOf(list, "Balcony").isChecked());

    switchOf(list, "Balcony").setChecked(false);
    Driver.waitUntil("the unwatch", () -> !watchedOnServer().contains("Balcony"));
    assertFalse(switchOf(list, "Balcony").isChecked());
  }

  @Test
  public void offlineTheSwitchGoesBackAndNothingIsWatched() {
    RecyclerView list = openPriceAlerts();
    Driver.setOnline(false);
    switchOf(list, "Inside").setChecked(true);
    // Offline, the switch must be unchecked again straight after the change, with no waiting.
    assertFalse(switchOf(list, "Inside").isChecked());
    Driver.setOnline(true);
    // The half-second pause after going back online gives any held request time to reach the
    // server, so the check below is not passed merely by being early.
    Driver.pass(500);
    assertFalse(watchedOnServer().contains("Inside"));
  }
}
