/*
 * Drives a ship's detail screen through its More menu to the tips list and then to the stats
 * screen. It checks that the tips arrive a page at a time as the list reaches its end, and that
 * the stats screen lists the ship's figures. The test first opens the ship through
 * FindShipTest.openShip, so the detail screen is in front when the menu is used.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import java.util.Arrays;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A ship's tips, a page at a time as the list is scrolled, and its stats, from the ship's More menu. */
public class ShipTipsAndStatsTest extends AppTestCase {

  /**
   * Taps More on the ship screen, then the named choice in the dialog that opened. It reads
   * ShadowDialog.getLatestDialog, so the choice is searched in whichever dialog was shown last.
   */
  private static void more(ShipDetailActivity ship, String choice) {
    Driver.tap(Driver.withText(ship.getWindow().getDecorView(), "More"));
    Driver.tap(Driver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice));
  }

  @Test
  public void theTipsComeAPageAtATimeAndTheStatsShowTheShipsFigures() {
    ShipDetailActivity ship = FindShipTest.openShip("Northstar Line", "Northstar Aurora");
    more(ship, "Tips");
    ShipTipsActivity tips = Driver.open(ShipTipsActivity.class);
    assertEquals("Northstar Aurora Tips", tips.getTitle().toString());
    RecyclerView rows = tips.findViewById(R.id.recycler_view);
    // The first page: the 20 newest tips and the loading row.
    Driver.waitUntil("the first page", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
    // 21 items: the 20 tips of the first page plus the loading row at the end.
    assertEquals(21, rows.getAdapter().getItemCount());
    List<String> firstPage = Driver.texts(rows);
    assertTrue(firstPage.containsAll(Arrays.asList("Submitted by captain_ann", "Book the thermal suite on the first day; passes sell out.")));

    // Scrolled to the end, the list asks for the rest.
    rows.scrollToPosition(20);
    // Scrolling to position 20, the loading row, makes the list fetch the next page. The wait
    // passes only once the count reaches 22, so the assertion below runs on the loaded rows.
    Driver.waitUntil("the second page", () -> rows.getAdapter().getItemCount() == 22);
    // Scrolling again and idling lays out the row at position 20. Without this,
    // findViewHolderForAdapterPosition can return null for a row that is not on screen.
    rows.scrollToPosition(20);
    Driver.idle();
    assertTrue(Driver.texts(rows.findViewHolderForAdapterPosition(20).itemView)
        .contains("Sail-away is best from the top deck forward."));

    more(ship, "Ship stats");
    ShipStatsActivity stats = Driver.open(ShipStatsActivity.class);
    // The stats come out as label/value pairs in screen order, with the ship's name last, in the
    // order Driver.texts gathers them.
    assertEquals(Arrays.asList("Year built", "2019", "Passengers", "5,400", "Crew", "2,100", "Weight (tons)", "168,000",
        "Length", "347 m", "Beam", "41 m", "Speed", "21 knots", "Northstar Aurora"), Driver.texts(stats));
  }
}
