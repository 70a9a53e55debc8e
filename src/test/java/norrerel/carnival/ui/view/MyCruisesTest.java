/*
 * Tests of the My Cruises tab, driven through the MyCruisesScreens helpers. They cover the
 * all-cruises list with upcoming and past sections, removing a cruise by long press behind a
 * confirm dialog, and the next-cruise hub with its countdown, itinerary cards and buttons. Removal
 * is checked three ways: the row goes, the server's rollcall list drops the id, and the local
 * database keeps only the other cruise as added.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import java.util.stream.Collectors;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.RollcallEntity;
import norrerel.carnival.model.database.Cruise;
import org.junit.Test;

/** The list of my cruises, removing one, and the hub of the next cruise. */
public class MyCruisesTest extends AppTestCase {

  @Test
  public void allCruisesListsUpcomingAndPastAndALongPressRemovesOneOnlyOnceConfirmed() {
    MainActivity main = MyCruisesScreens.openMyCruises("captain_ann", "anchors1");
    // Passing 5 waits for at least five adapter items, so headers and cruises are in the list
    // before its rows are read.
    RecyclerView list = MyCruisesScreens.allCruises(main, 5).binding.recyclerView;
    List<String> rows = Driver.rowTexts(list);
    assertTrue(rows.toString(), rows.containsAll(List.of("Upcoming cruise (1)", "7 Night Eastern Caribbean", "Past cruise (1)", "4 Night Bahamas")));

    // The row at adapter position 3 is long-pressed, and the later assertions expect it to be the
    // Bahamas cruise; Cancel shows that the dialog alone removes nothing.
    longPress(list, 3);
    assertTrue(Driver.dialogTexts().contains("Remove this cruise from My Cruises?"));
    Driver.tapInDialog("Cancel");
    assertTrue(Driver.rowTexts(list).contains("4 Night Bahamas"));

    longPress(list, 3);
    Driver.tapInDialog("Remove");
    assertFalse(Driver.rowTexts(list).contains("4 Night Bahamas"));
    // The row leaves the list at once, but removal on the server happens later, so the server is
    // polled until id 4 is gone.
    Driver.waitUntil("the cruise left", () -> !myCruisesOnServer().contains(4L));
    // Only cruise 1 is still flagged as added in the local cruises table.
    assertEquals(List.of(1L), MyCruisesScreens.addedCruises().stream().map(Cruise::getId).collect(Collectors.toList()));
  }

  @Test
  public void theHubShowsTheNextCruiseAndOpensItsPlaces() {
    MainActivity main = MyCruisesScreens.openMyCruises("captain_ann", "anchors1");
    CruiseDetailFragment hub = MyCruisesScreens.hub(main);
    // The itinerary cards come with their own answer, after the cruise.
    List<String> shown = List.of("Azure Horizon", "40", "days until your cruise", "Miami, Florida", "Nassau, Bahamas", "Arrives", "Departs");
    Driver.waitUntil("the hub's countdown and itinerary", () -> Driver.texts(hub.binding.getRoot()).containsAll(shown));
    // No shown text may contain a percent sign, which catches a format string displayed without
    // its arguments filled in.
    assertFalse(Driver.texts(hub.binding.getRoot()).toString(), Driver.texts(hub.binding.getRoot()).toString().contains("%"));

    // Each hub button is tapped and its activity opened in turn, pairing every button with the
    // screen it must start.
    Driver.tap(hub.binding.chatButton);
    Driver.open(ChatListActivity.class);
    Driver.tap(hub.binding.rollcallButton);
    Driver.open(RollcallMemberListActivity.class);
    Driver.tap(hub.binding.yourShipButton);
    Driver.open(ShipDetailActivity.class);
    Driver.tap(hub.binding.packingChecklistButton);
    Driver.open(PackingChecklistActivity.class);
    Driver.tap(hub.binding.priceAlertButton);
    Driver.open(PriceAlertListActivity.class);
    Driver.tap(hub.binding.saveCabinButton);
    Driver.open(CruiseDetailCabinActivity.class);
    // The offline switch asks first; "Not now" puts it back.
    Driver.tap(hub.binding.downloadOfflineSwitch);
    assertTrue(Driver.dialogTexts().toString(), Driver.dialogTexts().contains("Download cruise info"));
    Driver.tapInDialog("Not now");
    // Declining with "Not now" leaves the offline switch unchecked.
    assertFalse(hub.binding.downloadOfflineSwitch.isChecked());
  }

  @Test
  public void aMediterraneanCruisesCardsShowEachPortsOwnTimesOnItsOwnDay() {
    CruiseDetailFragment hub = MyCruisesScreens.hub(MyCruisesScreens.openMyCruises("sunny_sue", "seabreeze3"));
    // The itinerary cards load separately, so the Naples card is awaited before any card is read.
    Driver.waitUntil("the Naples card", () -> EditItineraryTest.card(hub.binding.itineraryViewpager, "Naples, Italy") != null);
    List<String> naples = Driver.texts(EditItineraryTest.card(hub.binding.itineraryViewpager, "Naples, Italy"));
    assertTrue(naples.toString(), naples.containsAll(List.of("Day 3", "07:00 AM", "06:00 PM")));
    List<String> barcelona = Driver.texts(EditItineraryTest.card(hub.binding.itineraryViewpager, "Barcelona, Spain"));
    // The first port shows a departure time and is not marked as a sea day.
    assertTrue(barcelona.toString(), barcelona.containsAll(List.of("Day 1", "06:00 PM")) && !barcelona.contains("At Sea"));
    assertTrue(Driver.texts(EditItineraryTest.card(hub.binding.itineraryViewpager, "At Sea")).contains("Day 2"));
  }

  private static void longPress(RecyclerView list, int row) {
    // Scrolling first binds a holder at that position, because findViewHolderForAdapterPosition
    // returns null for rows not laid out.
    list.scrollToPosition(row);
    Driver.idle();
    list.findViewHolderForAdapterPosition(row).itemView.performLongClick();
    // Idling lets the confirmation dialog show before the test looks at it.
    Driver.idle();
  }

  private static List<Long> myCruisesOnServer() {
    // Blocks on the rollcall service's first answer and collects the ids of my rollcalls, which
    // serve as the server's record of my cruises.
    return ApiClient.getRollcallService().getMyRollcalls(1).toBlocking().first().getResponseBody()
        .getRollcallSearchCollection().getResults().stream().map(RollcallEntity::getId).collect(Collectors.toList());
  }
}
