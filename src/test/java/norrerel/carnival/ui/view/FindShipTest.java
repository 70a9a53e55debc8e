/*
 * Walks Explore → Ships through the app's real screens against the test server. openShipsOf and
 * openShip are the navigation steps and are not private. filterBySize drives the size popup by
 * calling its item listener directly. Ship lists are read through shipNames, which drops the "not
 * shown" row. Waits are needed because rows fill from the database as the server's ships arrive.
 * One test holds the server's lock to keep a fetch pending while a second cruise line is
 * requested.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

/** Explore → Ships → a cruise line → its ships (by size) → the ship's detail and its horn. */
public class FindShipTest extends AppTestCase {

  /** From the Explore tab to the list of one line's ships, as a user goes; waits until the given ship is listed. */
  static RecyclerView openShipsOf(String line, String ship) {
    MainActivity main = Driver.startApp();
    ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.explore);
    // Idling lets the tab switch settle before its Ships entry is tapped.
    Driver.idle();
    Driver.tap(main.findViewById(R.id.explore_ships));
    ShipDetailSelectCruiseShipActivity select = Driver.open(ShipDetailSelectCruiseShipActivity.class);
    Driver.waitUntil("the cruise lines", () -> Driver.texts(select).contains(line));
    Driver.tap(Driver.withText(select.findViewById(R.id.fragment_container), line));
    // Lets 500 ms pass after choosing the line, before the ship list is looked up in the
    // container.
    Driver.pass(500);
    // The list is found by type inside the fragment container, not by id.
    RecyclerView ships = Driver.find(select.findViewById(R.id.fragment_container), RecyclerView.class);
    // The rows come from the database, which takes the server's ships one by one: wait for the one wanted.
    Driver.waitUntil(ship, () -> ships.getAdapter() != null && shipNames(ships).contains(ship));
    return ships;
  }

  /** Opens a ship of the line from Explore and waits for its tiles. */
  public static ShipDetailActivity openShip(String line, String ship) {
    RecyclerView ships = openShipsOf(line, ship);
    // Taps the ship's row by its text, then waits for the detail's tiles, using "Reviews" as the
    // marker.
    Driver.tap(Driver.withText(ships, ship));
    ShipDetailActivity detail = Driver.open(ShipDetailActivity.class);
    Driver.waitUntil("the ship's tiles", () -> Driver.texts(detail).contains("Reviews"));
    return detail;
  }

  private static void filterBySize(RecyclerView ships, int item) {
    // Taps the filter button in the list's window, then calls the popup's listener with the menu
    // item of the given id instead of clicking a view. Idling afterwards lets the list refilter
    // before the caller reads it.
    Driver.tap(ships.getRootView().findViewById(R.id.filter_button));
    PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
    shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    Driver.idle();
  }

  @Test
  public void aLinesShipsBySizeLeadToTheShipWhoseHornPlays() {
    RecyclerView ships = openShipsOf("Azure Tide Cruises", "Azure Horizon");
    // Ships may appear one at a time, so the test waits for both before checking their order.
    Driver.waitUntil("both ships", () -> shipNames(ships).size() == 2);
    // The retired Azure Dawn is not listed.
    assertEquals(Arrays.asList("Azure Breeze", "Azure Horizon"), shipNames(ships));
    // L keeps only the large ship, and clear_ship_filters brings both back.
    filterBySize(ships, R.id.L);
    assertEquals(Arrays.asList("Azure Horizon"), shipNames(ships));
    filterBySize(ships, R.id.clear_ship_filters);
    assertEquals(Arrays.asList("Azure Breeze", "Azure Horizon"), shipNames(ships));

    Driver.tap(Driver.withText(ships, "Azure Horizon"));
    ShipDetailActivity detail = Driver.open(ShipDetailActivity.class);
    Driver.waitUntil("the ship's tiles", () -> Driver.texts(detail).contains("Reviews"));
    assertTrue(Driver.texts(detail).containsAll(Arrays.asList("(1 review)", "Reviews", "Photos", "Chat",
        "Questions & answers", "Decks & venues", "Itineraries", "Cabins", "More")));

    Context context = RuntimeEnvironment.getApplication();
    for (int horn : new int[] {R.raw.boathorn0, R.raw.boathorn1, R.raw.boathorn2}) {
      // Each of the three horn sounds is registered with the shadow player as a 2000 ms clip with
      // no preparation delay, so whichever horn the activity picks can play.
      ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + horn),
          new ShadowMediaPlayer.MediaInfo(2000, 0));
    }
    List<MediaPlayer> players = new ArrayList<>();
    // Records every MediaPlayer the app creates, so the test can check that exactly one was made
    // and that it is playing.
    ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    shadowOf(detail).clickMenuItem(R.id.action_blow_horn);
    Driver.idle();
    assertEquals(1, players.size());
    assertTrue(players.get(0).isPlaying());
  }

  @Test
  public void aSecondSizeFilterShowsTheShipsOfThatSize() {
    RecyclerView ships = openShipsOf("Azure Tide Cruises", "Azure Horizon");
    Driver.waitUntil("both ships", () -> shipNames(ships).size() == 2);
    filterBySize(ships, R.id.L);
    assertEquals(Arrays.asList("Azure Horizon"), shipNames(ships));
    // A second size replaces the first rather than adding to it: after L, choosing M shows only
    // the medium ship.
    filterBySize(ships, R.id.M);
    assertEquals(Arrays.asList("Azure Breeze"), shipNames(ships));
  }

  @Test
  public void anotherLineAskedForWhileTheFirstLinesShipsAreFetchedGetsItsOwnShips() {
    MainActivity main = Driver.startApp();
    ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.explore);
    Driver.idle();
    Driver.tap(main.findViewById(R.id.explore_ships));
    ShipDetailSelectCruiseShipActivity select = Driver.open(ShipDetailSelectCruiseShipActivity.class);
    Driver.waitUntil("the cruise lines", () -> Driver.texts(select).contains("Azure Tide Cruises"));
    // The server answers nothing while its lock is held, so the first line's ships stay on their way.
    synchronized (Driver.server()) {
      Driver.tap(Driver.withText(select.findViewById(R.id.fragment_container), "Azure Tide Cruises"));
      Driver.pass(500);
      CruiseShipsListFragment fragment = (CruiseShipsListFragment)
          select.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
      // 2 is the presenter's server fetch, started once the database has given the line's (no) ships.
      Driver.waitUntil("the fetch of the line's ships", () -> !fragment.getPresenter().isUnsubscribed(2));
      // While the first line's fetch is still pending, the presenter is asked directly for another
      // line's ships.
      fragment.getPresenter().fetchCruiseShips("northstar-line");
    }
    RecyclerView ships = Driver.find(select.findViewById(R.id.fragment_container), RecyclerView.class);
    Driver.waitUntil("Northstar Aurora", () -> ships.getAdapter() != null && shipNames(ships).contains("Northstar Aurora"));
    // Exact equality means the first line's late answer added none of its ships to this list.
    assertEquals(Arrays.asList("Northstar Aurora"), shipNames(ships));
  }

  @Test
  public void offlineAShipWithNothingDownloadedShowsTheNoInternetText() {
    RecyclerView ships = openShipsOf("Northstar Line", "Northstar Aurora");
    ConnectivityManager connectivity = (ConnectivityManager)
        RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    // No active network makes the app see itself as offline. The ship list was already loaded
    // while online.
    shadowOf(connectivity).setActiveNetworkInfo(null);

    Driver.tap(Driver.withText(ships, "Northstar Aurora"));
    ShipDetailActivity detail = Driver.open(ShipDetailActivity.class);
    Driver.waitUntil("the offline text", () -> detail.findViewById(R.id.no_internet_error_text).isShown());
    // Offline, none of the tiles appear, and the ship-info no-internet text is shown instead.
    assertFalse(Driver.texts(detail).contains("Reviews"));
    assertNotNull(Driver.withText(detail.getWindow().getDecorView(), detail.getString(R.string.no_internet_error_ship_info)));
  }

  private static List<String> shipNames(RecyclerView ships) {
    List<String> names = Driver.rowTexts(ships);
    // List.remove(Object) drops only the first occurrence of the not-shown text.
    names.remove(RuntimeEnvironment.getApplication().getString(R.string.cruise_ship_not_shown));
    return names;
  }
}
