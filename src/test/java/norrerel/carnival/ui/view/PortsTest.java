package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Find a port by its destination and open its detail. */
public class PortsTest extends AppTestCase {

  /** From the start: the Explore tab's Ports, the port picker. */
  static PortDetailSelectPortActivity explorePorts() {
    MainActivity main = Driver.startApp();
    ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.explore);
    Driver.idle();
    Driver.tap(main.findViewById(R.id.explore_ports));
    return Driver.open(PortDetailSelectPortActivity.class);
  }

  /** The list a port picker shows now, once it has rows. */
  static RecyclerView listOf(SelectPortActivity picker) {
    RecyclerView list = Driver.find(picker.getWindow().getDecorView(), RecyclerView.class);
    Driver.waitUntil("the picker's list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    return list;
  }

  /**
   * Taps the port in the picker's port list and waits for the detail's tiles, and for its fetch from the server (the
   * presenter's restartable 1): the port it stores draws the tiles again, for the network of that moment.
   */
  static PortDetailActivity openPort(RecyclerView ports, String port) {
    Driver.tap(Driver.row(ports, port));
    PortDetailActivity detail = Driver.open(PortDetailActivity.class);
    Driver.waitUntil("the port's tiles",
        () -> Driver.texts(detail).contains("Reviews") && detail.getPresenter().isUnsubscribed(1));
    return detail;
  }

  @Test
  public void exploreListsTheDestinationsThenTheirPortsAndOpensThePortWithItsTiles() {
    PortDetailSelectPortActivity picker = explorePorts();
    RecyclerView destinations = listOf(picker);
    Driver.waitUntil("the destinations", () -> Arrays.asList("Bahamas", "Caribbean", "Mediterranean", "North America")
        .equals(Driver.rowTexts(destinations)));

    Driver.tap(Driver.row(destinations, "Caribbean"));
    RecyclerView ports = listOf(picker);
    Driver.waitUntil("the Caribbean's ports", () -> Arrays.asList("Cozumel, Mexico", "Grand Cayman, Cayman Islands")
        .equals(Driver.rowTexts(ports)));
    PortDetailActivity detail = openPort(ports, "Cozumel, Mexico");

    List<String> tiles = Driver.texts(detail);
    assertTrue(tiles.toString(), tiles.containsAll(
        Arrays.asList("(1 review)", "Excursions", "Reviews", "Questions & answers", "Photos", "Chat", "Location")));
    // A port without excursions has no Excursions tile.
    detail.finish();
    assertFalse(Driver.texts(openPort(ports, "Grand Cayman, Cayman Islands")).contains("Excursions"));
  }

  @Test
  public void offlineQuestionsAskForTheInternetAndAPortWithNothingStoredSaysItNeedsIt() {
    PortDetailSelectPortActivity picker = explorePorts();
    Driver.tap(Driver.row(listOf(picker), "Caribbean"));
    RecyclerView ports = listOf(picker);
    PortDetailActivity cozumel = openPort(ports, "Cozumel, Mexico");
    Driver.setOnline(false);
    Driver.tap(Driver.withText(cozumel.getWindow().getDecorView(), "Questions & answers"));
    assertTrue(Driver.dialogTexts().contains("No internet connection"));
    assertNull("no Q&A screen", Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

    // Offline, a port that stored no shops or reviews shows why it has no tiles.
    Driver.tap(Driver.row(ports, "Grand Cayman, Cayman Islands"));
    PortDetailActivity cayman = Driver.open(PortDetailActivity.class);
    Driver.waitUntil("the offline note", () -> Driver.texts(cayman).contains("Port info needs an internet connection."));
    assertFalse(Driver.texts(cayman).contains("Reviews"));
  }

  /** The port list of the picker's current fragment. */
  private static PortListFragment portList(SelectPortActivity picker) {
    return (PortListFragment) picker.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
  }

  @Test
  public void anotherFilterEndsTheEarlierPortQuery() {
    PortDetailSelectPortActivity picker = explorePorts();
    Driver.tap(Driver.row(listOf(picker), "Caribbean"));
    RecyclerView ports = listOf(picker);
    Driver.waitUntil("the Caribbean's ports", () -> Driver.rowTexts(ports).size() == 2);
    PortListFragment list = portList(picker);

    list.getPresenter().fetchPorts("Caribbean", "EXCURSION");
    Driver.waitUntil("the ports with excursions", () -> Collections.singletonList("Cozumel, Mexico").equals(Driver.rowTexts(ports)));
    waitForBackgroundWork();
    // The unfiltered query (restartable 2) no longer runs beside the excursion one.
    assertTrue(list.getPresenter().isUnsubscribed(2));
  }

  @Test
  public void aFilterThatMatchesNoPortClearsTheList() {
    PortDetailSelectPortActivity picker = explorePorts();
    Driver.tap(Driver.row(listOf(picker), "Caribbean"));
    RecyclerView ports = listOf(picker);
    Driver.waitUntil("the Caribbean's ports", () -> Driver.rowTexts(ports).size() == 2);

    // No Caribbean port has shops.
    portList(picker).getPresenter().fetchPorts("Caribbean", "SHOPPING");
    waitForBackgroundWork();
    assertEquals(Collections.emptyList(), Driver.rowTexts(ports));
  }
}
