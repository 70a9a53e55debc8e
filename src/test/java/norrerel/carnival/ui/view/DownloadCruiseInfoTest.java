package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.pushtorefresh.storio2.sqlite.queries.Query;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.Deck;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.ui.view.custom.BetterSwitch;
import norrerel.carnival.utils.DownloadCruiseInfoService;
import org.junit.Test;

/** The hub's offline switch downloads the next cruise's info for offline use, and deletes it. */
public class DownloadCruiseInfoTest extends AppTestCase {

  private static Cruise stored() {
    return MyCruisesScreens.addedCruises().stream().filter(c -> c.getId() == 1).findFirst().get();
  }

  /** The deck maps kept for the next cruise's ship (id 1). */
  private static List<String> deckMaps() {
    String[] files = Deck.getDeckMapsCacheDir().list();
    return files == null ? List.of() : Arrays.stream(files).filter(f -> f.startsWith("1 - ")).sorted().collect(Collectors.toList());
  }

  /** Runs the download service the app started, until it has done its work and stopped. */
  private static void runService() {
    DownloadCruiseInfoService service = Driver.runStartedService(DownloadCruiseInfoService.class);
    Driver.waitUntil("the service's work", () -> shadowOf(service).isStoppedBySelf());
  }

  private static List<Port> ports() {
    return DatabaseModule.getStorIOSQLite().get().listOfObjects(Port.class)
        .withQuery(Query.builder().table("ports").build()).prepare().executeAsBlocking();
  }

  @Test
  public void theOfflineSwitchDownloadsTheCruiseInfoOnlyOnceConfirmedAndDeletesIt() {
    CruiseDetailFragment hub = MyCruisesScreens.hub(MyCruisesScreens.openMyCruises("captain_ann", "anchors1"));
    BetterSwitch offline = hub.binding.downloadOfflineSwitch;
    assertTrue(offline.isShown());

    Driver.tap(offline);
    assertTrue(Driver.dialogTexts().toString(), Driver.dialogTexts().contains("Download cruise info"));
    Driver.tapInDialog("Not now");
    assertFalse(offline.isChecked());
    assertFalse(stored().isDownloaded());

    Driver.tap(offline);
    Driver.tapInDialog("Save");
    // The hub's cruise query may still hand on the cruise as the server's sync stored it, before the flag.
    Driver.waitUntil("the switch on", offline::isChecked);
    runService();
    assertEquals(List.of("1 - Lido.png", "1 - Promenade.png", "1 - Sun.png"), deckMaps());
    assertTrue(ports().size() >= 4);
    assertTrue(stored().isDownloaded());
    assertEquals("Azure Horizon", stored().getCruiseShip().getName());

    Driver.tap(offline);
    assertTrue(Driver.dialogTexts().toString(), Driver.dialogTexts().contains("Delete offline cruise info?"));
    Driver.tapInDialog("Delete");
    runService();
    assertEquals(List.of(), deckMaps());
    assertFalse(stored().isDownloaded());
    assertFalse(offline.isChecked());
  }
}
