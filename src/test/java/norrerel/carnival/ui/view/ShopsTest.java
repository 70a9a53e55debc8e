/*
 * Exercises a port's shops through the port detail, the shop types list, a shop's detail and its
 * maps, with and without the network. nassauOffline visits Nassau online so the port stores its
 * shops, then goes offline and reopens the port. openShop walks Shopping, then the shop type, then
 * the shop. It sets the network between the type list and the shop list, and keeps the list
 * activity in the shops field for later menu use. The downloaded-cruise test first runs the cruise
 * download, so shop photos and maps are cached, then takes the same path offline. Driver.setOnline
 * state carries from step to step within a test.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import androidx.appcompat.app.AlertDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.io.File;
import com.pushtorefresh.storio2.sqlite.queries.Query;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Shop;
import norrerel.carnival.ui.view.custom.DetailViewOfflineMapItem;
import norrerel.carnival.ui.view.custom.TouchImageView;
import norrerel.carnival.utils.DownloadCruiseInfoService;
import org.robolectric.shadows.ShadowDialog;
import android.view.MenuItem;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.android.airmapview.AirMapView;
import java.util.Arrays;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * A port's shops. Online the port's Location shows the port on the map; offline the port offers the shops it
 * stored, by type, then a shop's detail with its deal, call, website, directions, photos and map; a downloaded
 * cruise's ports keep their shops' photos and maps for use offline.
 */
public class ShopsTest extends AppTestCase {

  /** Opens Nassau online (which stores the port's shops), then offline again: the port's offline tiles. */
  private static PortDetailActivity nassauOffline() {
    // Explore's port picker, then the Bahamas region, whose rows are the region's ports.
    SelectPortActivity picker = PortsTest.explorePorts();
    Driver.tap(Driver.row(PortsTest.listOf(picker), "Bahamas"));
    RecyclerView ports = PortsTest.listOf(picker);
    // The port is opened online and closed again at once. Its only purpose is to store the shops
    // in the database, which the wait below checks.
    PortsTest.openPort(ports, "Nassau, Bahamas").finish();
    // The detail stores the shops on a thread of its own, apart from the port.
    Driver.waitUntil("the shops stored", () -> DatabaseModule.getStorIOSQLite().get().numberOfResults()
        .withQuery(Query.builder().table("shops").build()).prepare().executeAsBlocking() > 0);
    // Offline, the same row reopens Nassau, now showing the offline tiles that include Shopping.
    Driver.setOnline(false);
    Driver.tap(Driver.row(ports, "Nassau, Bahamas"));
    PortDetailActivity detail = Driver.open(PortDetailActivity.class);
    Driver.waitUntil("the offline tiles", () -> Driver.texts(detail).contains("Shopping"));
    return detail;
  }

  /**
   * Set by openShop and read by the first test to use the list's menu after the shop detail. It is
   * null until openShop runs.
   */
  private ShopsListAndMapActivity shops;

  /** Shopping → the shop type (back online or not) → the shop: its detail; online the shop list offers the map. */
  private ShopDetailActivity openShop(PortDetailActivity detail, boolean onlineAgain) {
    Driver.tap(Driver.withText(detail.getWindow().getDecorView(), "Shopping"));
    shops = Driver.open(ShopsListAndMapActivity.class);
    RecyclerView types = Driver.find(shops.getWindow().getDecorView(), RecyclerView.class);
    // Each type row reads as its label followed by its count, so this waits for exactly two types
    // with one shop each.
    Driver.waitUntil("the shop types", () -> types.getAdapter() != null
        && Arrays.asList("Jewelry", "(1)", "Souvenirs", "(1)").equals(Driver.rowTexts(types)));
    // The network is set after the types show and before the shop list loads. The Map option of
    // the list must then be visible only when online, as the assertion below checks.
    Driver.setOnline(onlineAgain);
    Driver.tap(Driver.row(types, "Jewelry"));
    RecyclerView list = Driver.find(shops.getWindow().getDecorView(), RecyclerView.class);
    Driver.waitUntil("the jewelry shops", () -> list.getAdapter() != null
        && Arrays.asList("Bay Street Jewelers", "Recommended").equals(Driver.rowTexts(list)));
    MenuItem map = shadowOf(shops).getOptionsMenu().findItem(R.id.show_map);
    // A menu without the show_map item counts the same as a hidden one.
    assertEquals(onlineAgain, map != null && map.isVisible());
    Driver.tap(Driver.row(list, "Bay Street Jewelers"));
    return Driver.open(ShopDetailActivity.class);
  }

  /** The map picture of an offline location section: its ImageView that takes taps. */
  private static View mapImage(View view) {
    if (view instanceof ImageView && view.hasOnClickListeners()) {
      return view;
    }
    if (view instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
        View found = mapImage(((android.view.ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Each call pops the next activity the application started, so taps and calls must be paired in
   * order.
   */
  private static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  @Test
  public void offlineThePortsShopsOpenByTypeAndAShopShowsItsDealCallWebsiteDirectionsPhotosAndMap() {
    // The port is opened offline, but the network is back for the shop, so its deal, photos and
    // map load.
    ShopDetailActivity shop = openShop(nassauOffline(), true);
    View root = shop.getWindow().getDecorView();
    Driver.waitUntil("the shop's deal", () -> Driver.texts(shop).contains("15% off watches"));
    assertTrue(Driver.texts(shop).containsAll(Arrays.asList("Jewelry", "Duty-free watches and jewelry", "Bay Street 12, Nassau")));

    Driver.tap(Driver.withText(root, "15% off watches"));
    assertTrue(Driver.texts(Driver.open(ShopDealDetailActivity.class)).contains("Show your cruise card at the counter."));
    // The phone number is passed as a tel: URI exactly as shown, spaces included.
    Driver.tap(Driver.withText(root, "+1 242 555 0112"));
    assertEquals("tel:+1 242 555 0112", nextStarted().getDataString());
    Driver.tap(Driver.withText(root, "https://jewel.example"));
    assertEquals("https://jewel.example", nextStarted().getDataString());
    Driver.tap(Driver.withText(root, "Bay Street 12, Nassau"));
    // Directions send the shop's coordinates in the query parameter, not the address text.
    assertEquals("25.0781,-77.3425", nextStarted().getData().getQueryParameter("query"));

    // The first RecyclerView under the shop's root is its photo strip. Its first item must be laid
    // out to be tapped.
    RecyclerView photos = Driver.find(root, RecyclerView.class);
    Driver.tap(photos.findViewHolderForAdapterPosition(0).itemView);
    assertEquals("Bay Street Jewelers", ((android.widget.TextView) Driver.open(PhotoPagerActivity.class).findViewById(R.id.title)).getText().toString());
    Driver.tap(root.findViewById(R.id.map_clicker));
    ShopLocationMapActivity map = Driver.open(ShopLocationMapActivity.class);
    // Zoom 16 is taken as the sign that the shop's marker has been placed. The centre is then the
    // shop's latitude.
    Driver.waitUntil("the shop's marker", () -> map.getMapView().getZoom() == 16);
    assertEquals(25.0781, map.getMapView().getCenter().latitude, 1e-6);

    // Back on the shop list, its Map option shows the port on the map.
    shadowOf(shops).clickMenuItem(R.id.show_map);
    Driver.idle();
    assertEquals("Nassau, Bahamas", shops.getTitle().toString());
    // The map is centred on the port at 25.08, not on the shop at 25.0781.
    assertEquals(25.08, Driver.find(shops.getWindow().getDecorView(), AirMapView.class).getCenter().latitude, 1e-6);
  }

  @Test
  public void offlineAShopShowsWhatIsStoredWithoutPhotosOrMap() {
    // Offline throughout, so the shop comes only from what the port stored.
    ShopDetailActivity shop = openShop(nassauOffline(), false);
    Driver.waitUntil("the stored shop", () -> Driver.texts(shop).contains("Overview"));
    List<String> texts = Driver.texts(shop);
    // The port's detail stored the shop with its deal; its photos and maps were never downloaded.
    assertTrue(texts.toString(), texts.containsAll(Arrays.asList("15% off watches", "+1 242 555 0112", "https://jewel.example")));
    // No Photos or Address section, because nothing for them was stored offline.
    assertFalse(texts.toString(), texts.contains("Photos") || texts.contains("Address"));
  }

  @Test
  public void aDownloadedCruisesPortShowsItsShopWithPhotosAndMapOffline() {
    // Logged in, so My cruises shows the next cruise and its download switch.
    Driver.logIn("captain_ann", "anchors1");
    MainActivity main = Driver.startApp();
    BottomNavigationView nav = main.findViewById(R.id.bottom_nav);
    nav.setSelectedItemId(R.id.my_cruises);
    Driver.waitUntil("the next cruise", () -> Driver.texts(main).contains("Download cruise info"));
    // The switch asks for confirmation, and the positive button saves. The download service is
    // then run here by hand.
    Driver.tap(main.findViewById(R.id.download_offline_switch));
    Driver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)); // Save
    Driver.runStartedService(DownloadCruiseInfoService.class);
    File maps = Shop.getShopMapsCacheDir();
    // Waits until the shop maps cache holds two files before going offline.
    Driver.waitUntil("the shops' maps downloaded", () -> maps.list().length == 2);

    Driver.setOnline(false);
    nav.setSelectedItemId(R.id.explore);
    Driver.idle();
    Driver.tap(main.findViewById(R.id.explore_ports));
    // Explore's ports tile opens PortDetailSelectPortActivity, which is used through the
    // SelectPortActivity type that the PortsTest helpers take.
    SelectPortActivity picker = Driver.open(PortDetailSelectPortActivity.class);
    Driver.tap(Driver.row(PortsTest.listOf(picker), "Bahamas"));
    Driver.tap(Driver.row(PortsTest.listOf(picker), "Nassau, Bahamas"));
    PortDetailActivity detail = Driver.open(PortDetailActivity.class);
    Driver.waitUntil("the offline tiles", () -> Driver.texts(detail).contains("Shopping"));
    // Offline for the shop too. With the downloaded cruise, Photos and Location still show.
    ShopDetailActivity shop = openShop(detail, false);
    Driver.waitUntil("the stored shop", () -> Driver.texts(shop).contains("Overview"));
    assertTrue(Driver.texts(shop).toString(), Driver.texts(shop).containsAll(Arrays.asList("Photos", "Location", "Bay Street 12, Nassau")));

    DetailViewOfflineMapItem location = Driver.find(shop.getWindow().getDecorView(), DetailViewOfflineMapItem.class);
    // The tappable image inside the offline location item opens the shop's stored map.
    Driver.tap(mapImage(location));
    ShopOfflineMapActivity map = Driver.open(ShopOfflineMapActivity.class);
    assertEquals("Bay Street Jewelers", map.getTitle().toString());
    TouchImageView image = Driver.find(map.getWindow().getDecorView(), TouchImageView.class);
    // Passes once the stored map file has been decoded and set as a bitmap.
    Driver.waitUntil("the stored map", () -> image.getDrawable() instanceof BitmapDrawable);
  }

  @Test
  public void thePortsLocationShowsThePortOnTheMap() {
    // Opens Nassau online through PortReviewTest.openNassau. Location then opens the list-and-map
    // activity showing the port.
    PortDetailActivity detail = PortReviewTest.openNassau();
    Driver.tap(Driver.withText(detail.getWindow().getDecorView(), "Location"));

    ShopsListAndMapActivity map = Driver.open(ShopsListAndMapActivity.class);
    assertEquals("Nassau, Bahamas", map.getTitle().toString());
    AirMapView mapView = Driver.find(map.getWindow().getDecorView(), AirMapView.class);
    java.util.ArrayList<View> markers = new java.util.ArrayList<>();
    // Markers are found by content description. Tapping the first one shows its info window with
    // the port's name.
    mapView.findViewsWithText(markers, "Nassau, Bahamas", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
    Driver.tap(markers.get(0));
    assertTrue(Driver.texts(mapView).contains("Nassau, Bahamas"));
    assertEquals(25.08, mapView.getCenter().latitude, 1e-6);
  }
}
