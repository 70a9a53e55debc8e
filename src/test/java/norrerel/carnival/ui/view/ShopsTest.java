package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
 * Job 24: a port's shops. Online the port's Location shows the port on the map; offline the port offers the shops it
 * stored, by type, then a shop's detail with its deal, call, website, directions, photos and map.
 */
public class ShopsTest extends AppTestCase {

  /** Opens Nassau online (which stores the port's shops), then offline again: the port's offline tiles. */
  private static PortDetailActivity nassauOffline() {
    SelectPortActivity picker = PortsTest.explorePorts();
    Driver.tap(Driver.row(PortsTest.listOf(picker), "Bahamas"));
    RecyclerView ports = PortsTest.listOf(picker);
    PortsTest.openPort(ports, "Nassau, Bahamas").finish();
    Driver.setOnline(false);
    Driver.tap(Driver.row(ports, "Nassau, Bahamas"));
    PortDetailActivity detail = Driver.open(PortDetailActivity.class);
    Driver.waitUntil("the offline tiles", () -> Driver.texts(detail).contains("Shopping"));
    return detail;
  }

  /** Shopping → the shop type → the shop: its detail. */
  private static ShopDetailActivity openShop(PortDetailActivity detail, boolean onlineAgain) {
    Driver.tap(Driver.withText(detail.getWindow().getDecorView(), "Shopping"));
    ShopsListAndMapActivity shops = Driver.open(ShopsListAndMapActivity.class);
    RecyclerView types = Driver.find(shops.getWindow().getDecorView(), RecyclerView.class);
    Driver.waitUntil("the shop types", () -> types.getAdapter() != null);
    assertEquals(Arrays.asList("Jewelry", "(1)", "Souvenirs", "(1)"), Driver.rowTexts(types));
    Driver.tap(Driver.row(types, "Jewelry"));
    RecyclerView list = Driver.find(shops.getWindow().getDecorView(), RecyclerView.class);
    Driver.waitUntil("the jewelry shops", () -> list.getAdapter() != null);
    assertEquals(Arrays.asList("Bay Street Jewelers", "Recommended"), Driver.rowTexts(list));
    Driver.setOnline(onlineAgain);
    Driver.tap(Driver.row(list, "Bay Street Jewelers"));
    return Driver.open(ShopDetailActivity.class);
  }

  private static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  @Test
  public void offlineThePortsShopsOpenByTypeAndAShopShowsItsDealCallWebsiteDirectionsPhotosAndMap() {
    ShopDetailActivity shop = openShop(nassauOffline(), true);
    View root = shop.getWindow().getDecorView();
    Driver.waitUntil("the shop's deal", () -> Driver.texts(shop).contains("15% off watches"));
    assertTrue(Driver.texts(shop).containsAll(Arrays.asList("Jewelry", "Duty-free watches and jewelry", "Bay Street 12, Nassau")));

    Driver.tap(Driver.withText(root, "15% off watches"));
    assertTrue(Driver.texts(Driver.open(ShopDealDetailActivity.class)).contains("Show your cruise card at the counter."));
    Driver.tap(Driver.withText(root, "+1 242 555 0112"));
    assertEquals("tel:+1 242 555 0112", nextStarted().getDataString());
    Driver.tap(Driver.withText(root, "https://jewel.example"));
    assertEquals("https://jewel.example", nextStarted().getDataString());
    Driver.tap(Driver.withText(root, "Bay Street 12, Nassau"));
    assertEquals("25.0781,-77.3425", nextStarted().getData().getQueryParameter("query"));

    RecyclerView photos = Driver.find(root, RecyclerView.class);
    Driver.tap(photos.findViewHolderForAdapterPosition(0).itemView);
    assertEquals("Bay Street Jewelers", ((android.widget.TextView) Driver.open(PhotoPagerActivity.class).findViewById(R.id.title)).getText().toString());
    Driver.tap(root.findViewById(R.id.map_clicker));
    ShopLocationMapActivity map = Driver.open(ShopLocationMapActivity.class);
    Driver.waitUntil("the shop's marker", () -> map.getMapView().getZoom() == 16);
    assertEquals(25.0781, map.getMapView().getCenter().latitude, 1e-6);
  }

  @Test
  public void offlineAShopShowsWhatIsStoredWithoutPhotosOrMap() {
    ShopDetailActivity shop = openShop(nassauOffline(), false);
    Driver.waitUntil("the stored shop", () -> Driver.texts(shop).contains("Overview"));
    List<String> texts = Driver.texts(shop);
    // The port's detail stored the shop with its deal; its photos and maps were never downloaded.
    assertTrue(texts.toString(), texts.containsAll(Arrays.asList("15% off watches", "+1 242 555 0112", "https://jewel.example")));
    assertFalse(texts.toString(), texts.contains("Photos") || texts.contains("Address"));
  }

  @Test
  public void thePortsLocationShowsThePortOnTheMap() {
    SelectPortActivity picker = PortsTest.explorePorts();
    Driver.tap(Driver.row(PortsTest.listOf(picker), "Bahamas"));
    PortDetailActivity detail = PortsTest.openPort(PortsTest.listOf(picker), "Nassau, Bahamas");
    Driver.tap(Driver.withText(detail.getWindow().getDecorView(), "Location"));

    ShopsListAndMapActivity map = Driver.open(ShopsListAndMapActivity.class);
    assertEquals("Nassau, Bahamas", map.getTitle().toString());
    AirMapView mapView = Driver.find(map.getWindow().getDecorView(), AirMapView.class);
    java.util.ArrayList<View> markers = new java.util.ArrayList<>();
    mapView.findViewsWithText(markers, "Nassau, Bahamas", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
    Driver.tap(markers.get(0));
    assertTrue(Driver.texts(mapView).contains("Nassau, Bahamas"));
    assertEquals(25.08, mapView.getCenter().latitude, 1e-6);
  }
}
