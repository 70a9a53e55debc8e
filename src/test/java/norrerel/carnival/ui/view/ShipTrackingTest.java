/*
 * Opens ship tracking maps, both the all-ships map from Explore and the one-ship map from a ship's
 * More menu. It reads their markers as children of the map view, using their content descriptions.
 * openTracking switches to the Explore tab, taps the tracking tile and waits until at least one
 * marker is placed, and markers and marker read titles from the same children. In the permission
 * test, answerPrompt and allowInRationale stand in for the user. They must be called in the order
 * the activity opens its system prompts and the rationale dialog, because each answerPrompt
 * consumes the next permission request the activity started.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import com.airbnb.android.airmapview.AirMapView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The ships' positions as map markers (all ships from Explore, one ship from its detail), a marker opening
 * its ship, the one-time disclaimer, and the location permission with its rationale for "my location".
 */
public class ShipTrackingTest extends AppTestCase {
  /**
   * Matched as a whole string by shownDialogWith, so any change to the wording must be made here
   * too.
   */
  private static final String DISCLAIMER =
      "Ship positions are approximate and may be out of date. Do not use them for navigation.";

  /**
   * Selecting the tab and then idling lets the Explore screen lay out before its tracking tile is
   * looked up.
   */
  private static ShipTrackingMapActivity openTracking(MainActivity main) {
    ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.explore);
    Driver.idle();
    Driver.tap(main.findViewById(R.id.explore_ship_tracking));
    ShipTrackingMapActivity map = Driver.open(ShipTrackingMapActivity.class);
    // Returns only after the map has at least one marker, so callers can read markers at once.
    Driver.waitUntil("the ship markers", () -> markers(map).size() > 0);
    return map;
  }

  /** The titles of the markers on the activity's map. */
  private static List<String> markers(android.app.Activity activity) {
    // Only children with a content description are taken as markers. Any other child views of the
    // map are skipped.
    AirMapView mapView = activity.findViewById(R.id.map_view);
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < mapView.getChildCount(); i++) {
      CharSequence title = mapView.getChildAt(i).getContentDescription();
      if (title != null) {
        titles.add(title.toString());
      }
    }
    return titles;
  }

  private static View marker(android.app.Activity activity, String title) {
    AirMapView mapView = activity.findViewById(R.id.map_view);
    for (int i = 0; i < mapView.getChildCount(); i++) {
      // String.valueOf turns a missing description into "null", so children without one never
      // match a real title. The first match is returned.
      if (title.contentEquals(String.valueOf(mapView.getChildAt(i).getContentDescription()))) {
        return mapView.getChildAt(i);
      }
    }
    // The failure message lists every marker title that is present, to show what was found
    // instead.
    throw new AssertionError("no marker " + title + " in " + markers(activity));
  }

  private static Dialog shownDialogWith(String text) {
    // getShownDialogs also holds dialogs that were dismissed, so isShowing filters them out. The
    // method returns null when nothing matches, and the last assertion of the first test relies on
    // that.
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog.isShowing() && Driver.texts(dialog.getWindow().getDecorView()).contains(text)) {
        return dialog;
      }
    }
    return null;
  }

  @Test
  public void everyTrackedShipIsAMarkerThatOpensItsShipAndTheDisclaimerShowsOnce() {
    MainActivity main = Driver.startApp();
    ShipTrackingMapActivity map = openTracking(main);
    // On the first opening the disclaimer is up. Tapping OK must close it.
    Dialog disclaimer = shownDialogWith(DISCLAIMER);
    Driver.tap(Driver.withText(disclaimer.getWindow().getDecorView(), "OK"));
    assertFalse(disclaimer.isShowing());
    // Popular ocean lines' ships that have a position: not the river ship, the other line's nor the retired one.
    assertEquals(new HashSet<>(Arrays.asList("Azure Breeze - Azure Tide Cruises", "Azure Horizon - Azure Tide Cruises",
        "Northstar Aurora - Northstar Line")), new HashSet<>(markers(map)));

    // Tapping a marker opens its info window, which carries the title and the age of the position.
    // Tapping that window opens the ship.
    Driver.tap(marker(map, "Azure Horizon - Azure Tide Cruises"));
    View infoWindow = Driver.withText(map.findViewById(R.id.map_view), "Azure Horizon - Azure Tide Cruises\nUpdated 2 hours ago");
    Driver.tap(infoWindow);
    ShipDetailActivity ship = Driver.open(ShipDetailActivity.class);
    // Waits until the presenter has loaded the ship, then checks by its slug that the right ship
    // opened.
    Driver.waitUntil("the ship", () -> ship.getPresenter().getCruiseShip() != null);
    assertEquals("azure-horizon", ship.getPresenter().getCruiseShip().getSlug());

    // Opening the map a second time in the same app run shows no disclaimer.
    openTracking(main);
    assertEquals(null, shownDialogWith(DISCLAIMER));
  }

  @Test
  public void aShipsDetailTracksThatShipAlone() {
    ShipDetailActivity ship = FindShipTest.openShip("Northstar Line", "Northstar Aurora");
    Driver.tap(Driver.withText(ship.getWindow().getDecorView(), "More"));
    Driver.tap(Driver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Ship tracking"));
    ShipMapActivity map = Driver.open(ShipMapActivity.class);
    Driver.waitUntil("the ship's marker", () -> markers(map).size() > 0);
    // The one-ship map has a single marker titled with the ship's name alone, not the "ship -
    // line" titles of the all-ships map.
    assertEquals(Arrays.asList("Northstar Aurora"), markers(map));
    // The map is centred on that ship's position.
    assertEquals(41.35, ((AirMapView) map.findViewById(R.id.map_view)).getCenter().latitude, 0.001);
  }

  @Test
  public void myLocationAsksForTheFineLocationWithItsRationaleAndShowsWhereIAm() {
    // The GPS provider is enabled with a last known fix at 25.76, -80.19. Once fine location is
    // granted, the map should centre there.
    LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    Location here = new Location(LocationManager.GPS_PROVIDER);
    here.setLatitude(25.76);
    here.setLongitude(-80.19);
    shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    // The coarse location is allowed; the fine one was refused before, so its rationale comes too.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
    ShipTrackingMapActivity map = openTracking(Driver.startApp());
    AirMapView mapView = map.findViewById(R.id.map_view);
    // The child count before permission is granted. A granted location adds exactly one child,
    // which lets the end of the test check it.
    int children = mapView.getChildCount();

    // Refused at both system prompts, the one on opening and the one after the rationale: nothing is shown.
    answerPrompt(map, false);
    allowInRationale(map);
    answerPrompt(map, false);
    // After the second refusal the activity only shows a toast. The child count stays the same.
    assertEquals("Location permission denied", ShadowToast.getTextOfLatestToast());
    assertEquals(children, mapView.getChildCount());

    // The my-location button starts the same sequence again. This time both prompts are granted.
    Driver.tap(map.findViewById(R.id.user_location_button));
    answerPrompt(map, true);
    allowInRationale(map);
    answerPrompt(map, true);
    // One more child (the user's position) and the map centre moved to the last known GPS fix.
    assertEquals(children + 1, mapView.getChildCount());
    assertEquals(25.76, mapView.getCenter().latitude, 0.001);
    assertEquals(-80.19, mapView.getCenter().longitude, 0.001);
  }

  /**
   * Assumes a showing dialog containing "Location access". Tapping Allow makes the activity open
   * the system prompt again, which the next answerPrompt call takes.
   */
  private static void allowInRationale(ShipTrackingMapActivity map) {
    Dialog rationale = shownDialogWith("Location access");
    Driver.tap(Driver.withText(rationale.getWindow().getDecorView(), "Allow"));
  }

  /** Answers the system's prompt for the fine location that the activity opened last, as the user does. */
  private static void answerPrompt(Activity activity, boolean allow) {
    // Takes the next activity started for a result, which is how Robolectric records a permission
    // request. The assertion checks that only fine location was requested.
    Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
    String[] names = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
    assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(names));
    // The permission is granted in the shadow before the result is delivered, so a check the
    // activity makes in its callback sees it granted.
    if (allow) {
      shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
    }
    // One result per requested name, all granted or all denied.
    int[] results = new int[names.length];
    Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
    // The result intent carries the platform's request-permission extras, which the activity turns
    // into its permission callback.
    shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, new Intent()
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    // Idling lets the activity act on the answer (rationale, toast or map update) before the
    // caller asserts.
    Driver.idle();
  }
}
