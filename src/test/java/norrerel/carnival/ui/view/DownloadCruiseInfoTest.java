package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pushtorefresh.storio2.sqlite.queries.Query;
import java.io.File;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.Deck;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.ui.view.custom.BetterSwitch;
import norrerel.carnival.utils.DownloadCruiseInfoService;
import org.junit.Test;

/** Job 35: the hub's offline switch downloads the next cruise's info for offline use, and deletes it. */
public class DownloadCruiseInfoTest extends AppTestCase {

  private static Cruise stored() {
    return MyCruisesScreens.addedCruises().stream().filter(c -> c.getId() == 1).findFirst().get();
  }

  private static int deckMaps() {
    String[] files = Deck.getDeckMapsCacheDir().list();
    return files == null ? 0 : files.length;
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
    assertTrue(offline.isChecked());
    Driver.runStartedService(DownloadCruiseInfoService.class);
    Driver.waitUntil("the deck maps", () -> deckMaps() == 2);
    Driver.waitUntil("the ports of the itinerary", () -> ports().size() >= 3);
    assertTrue(stored().isDownloaded());
    assertEquals("Azure Horizon", stored().getCruiseShip().getName());

    Driver.tap(offline);
    assertTrue(Driver.dialogTexts().toString(), Driver.dialogTexts().contains("Delete offline cruise info?"));
    Driver.tapInDialog("Delete");
    Driver.runStartedService(DownloadCruiseInfoService.class);
    Driver.waitUntil("the deck maps deleted", () -> deckMaps() == 0);
    assertFalse(stored().isDownloaded());
    assertFalse(offline.isChecked());
  }
}
