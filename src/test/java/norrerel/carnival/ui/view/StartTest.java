/*
 * Starts the app and checks which bottom tab it opens on: the newsfeed with the server's posts
 * when online, My cruises when there is no active network. It also launches MainActivity with an
 * intent made to look like a Firebase dynamic link, with the link's data serialized into an extra.
 * A ships link leads to the ship picker, and a later ports link, delivered to the same activity
 * through newIntent, leads to the port picker. Each pick is followed to its detail, and the loaded
 * slug is checked.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher shows the splash, then the main screen with its tabs; the first tab depends on the network; a dynamic link opens a picker. */
public class StartTest extends AppTestCase {

  @Test
  public void onlineTheSplashLeadsToTheNewsfeedWithTheServersPosts() {
    MainActivity main = Driver.startApp();

    BottomNavigationView nav = main.findViewById(R.id.bottom_nav);
    assertEquals(R.id.newsfeed, nav.getSelectedItemId());
    RecyclerView feed = Driver.find(main.getWindow().getDecorView(), RecyclerView.class);
    // Waits for more than three rows before reading the feed's texts.
    Driver.waitUntil("the newsfeed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 3);
    assertTrue(Driver.rowTexts(feed).toString(), Driver.rowTexts(feed).contains("Reviewed Azure Breeze"));
  }

  @Test
  public void offlineItOpensOnMyCruises() {
    ConnectivityManager connectivity = (ConnectivityManager)
        RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network info, the app starts offline and so opens on My cruises.
    shadowOf(connectivity).setActiveNetworkInfo(null);

    MainActivity main = Driver.startApp();

    BottomNavigationView nav = main.findViewById(R.id.bottom_nav);
    assertEquals(R.id.my_cruises, nav.getSelectedItemId());
  }

  /** A dynamic link as Google Play services hands it to the app: the link with its data in an extra. */
  private static Intent link(String url) {
    // The URL is the intent's data. The DynamicLinkData is serialized under the extra name that
    // the dynamic links library reads.
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData(null, url, 0, 0L, null, null),
        link, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
    return link;
  }

  @Test
  public void aShipsOrPortsLinkOpensAPickerWhosePickOpensItsDetail() {
    // setup takes the activity through create, start and resume with the link intent. Idling then
    // lets it act on the link and start the picker.
    ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, link("https://links.example.com/ships")).setup();
    Driver.idle();
    ShipDetailSelectCruiseShipActivity ships = Driver.open(ShipDetailSelectCruiseShipActivity.class);
    Driver.waitUntil("the cruise lines", () -> Driver.texts(ships).contains("Northstar Line"));
    Driver.tap(Driver.withText(ships.findViewById(R.id.fragment_container), "Northstar Line"));
    Driver.waitUntil("the line's ships", () -> Driver.texts(ships).contains("Northstar Aurora"));
    Driver.tap(Driver.withText(ships.findViewById(R.id.fragment_container), "Northstar Aurora"));
    ShipDetailActivity ship = Driver.open(ShipDetailActivity.class);
    Driver.waitUntil("the ship", () -> ship.getPresenter().getCruiseShip() != null);
    assertEquals("northstar-aurora", ship.getPresenter().getCruiseShip().getSlug());

    // newIntent hands the second link to the same MainActivity instance, which opens the port
    // picker.
    main.newIntent(link("https://links.example.com/ports"));
    Driver.idle();
    PortDetailSelectPortActivity ports = Driver.open(PortDetailSelectPortActivity.class);
    // North America is the region row, and its Port Canaveral row opens the port's detail.
    Driver.tap(Driver.row(PortsTest.listOf(ports), "North America"));
    Driver.tap(Driver.row(PortsTest.listOf(ports), "Port Canaveral, Florida"));
    PortDetailActivity port = Driver.open(PortDetailActivity.class);
    Driver.waitUntil("the port", () -> port.getPresenter().getPort() != null);
    assertEquals("port-canaveral", port.getPresenter().getPort().getSlug());
  }
}
