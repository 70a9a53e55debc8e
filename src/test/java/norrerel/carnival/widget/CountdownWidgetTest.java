/*
 * Tests the home-screen countdown widget with Robolectric's widget manager shadow. Widgets are
 * created from CountdownWidgetProvider's layout, the app is driven through My Cruises, and
 * CountdownWidgetService is run by hand from the intent the app records as started. The tests then
 * read the widget's views for visibility and text. The service controller is kept in a field so
 * every test's service is destroyed afterwards. runService only succeeds once something has
 * started the service, and startedActivities drains the recorded launches, so checks of what a tap
 * opens must come after a drain.
 */
package norrerel.carnival.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.ui.view.AddCruiseActivity;
import norrerel.carnival.ui.view.MainActivity;
import norrerel.carnival.ui.view.MyCruisesScreens;
import norrerel.carnival.ui.view.NorreRelMainActivity;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen countdown widget follows the cruises the app holds. */
public class CountdownWidgetTest extends AppTestCase {
  private final Application app = RuntimeEnvironment.getApplication();
  private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
  /**
   * The last service run by runService, destroyed in stopService; it stays null in a test that
   * never runs one.
   */
  private ServiceController<CountdownWidgetService> service;

  /** The system stops the service with the app. */
  @After
  public void stopService() {
    if (service != null) {
      service.destroy();
    }
  }

  @Test
  public void itOffersToAddACruiseCountsDownToTheNextOneAndFollowsItsRemoval() {
    // Creates a widget with a new id, inflated from the countdown layout and handed to the
    // provider.
    int widget = widgets.createWidget(CountdownWidgetProvider.class, R.layout.countdown_widget_layout);
    View shown = widgets.getViewFor(widget);
    // With no cruise loaded yet the widget offers only the add button.
    Driver.waitUntil("the add button", () -> visible(shown, R.id.add_cruise_button));
    Driver.tap(shown.findViewById(R.id.add_cruise_button));
    // The tap launches the main activity and then the add-cruise screen, listed in launch order.
    assertEquals(List.of(NorreRelMainActivity.class.getName(), AddCruiseActivity.class.getName()), startedActivities());

    MainActivity main = openMyCruises("captain_ann", "anchors1");
    // The countdown appears only after the service has run with captain_ann's cruises.
    Driver.waitUntil("the countdown", () -> visible(shown, R.id.mdh_view));
    assertCountsDownToAzureHorizon(shown);

    // Removing the cruise from All cruises changes the cruises table, which the widget follows.
    remove(main);
    Driver.waitUntil("the add button again", () -> visible(shown, R.id.add_cruise_button));
  }

  @Test
  public void theFirstRemovalAfterTheAppStartsReachesTheWidget() {
    int widget = widgets.createWidget(CountdownWidgetProvider.class, R.layout.countdown_widget_layout);
    MainActivity main = openMyCruises("captain_ann", "anchors1");
    View shown = widgets.getViewFor(widget);
    Driver.waitUntil("the countdown", () -> visible(shown, R.id.mdh_view));
    // The service ends with the app's process; in the next one the removal is the first write, and starts it again.
    service.destroy();
    shadowOf(app).clearStartedServices();
    remove(main);
    runService();
    Driver.waitUntil("the add button", () -> visible(shown, R.id.add_cruise_button));
  }

  @Test
  public void duringACruiseItShowsTheShipCruising() {
    Driver.logIn("deckhand_bob", "portside2");
    // Joins a rollcall whose date is two days back, so today falls within that cruise; the other
    // arguments are used as they stand.
    ApiClient.getRollcallService().joinRollcall(null, null, LocalDate.now().minusDays(2).toString(), 7, 2L, null).toBlocking().first();
    int widget = widgets.createWidget(CountdownWidgetProvider.class, R.layout.countdown_widget_layout);
    openMyCruises("deckhand_bob", "portside2");
    View shown = widgets.getViewFor(widget);
    Driver.waitUntil("the cruising view", () -> visible(shown, R.id.cruising_view));
    // While cruising, the month, day and hour countdown is hidden.
    assertEquals(View.GONE, shown.findViewById(R.id.mdh_view).getVisibility());
    assertEquals("Azure Breeze", text(shown, R.id.widget_countdown_ship_name));
  }

  @Test
  public void aResizedWidgetKeepsItsCountdown() {
    // The home screen lays the widget out anew from each update its provider sends.
    widgets.setAlwaysRecreateViewsDuringUpdate(true);
    int widget = widgets.createWidget(CountdownWidgetProvider.class, R.layout.countdown_widget_layout);
    openMyCruises("captain_ann", "anchors1");
    // With views recreated on each update, the widget's view is fetched anew on every poll instead
    // of held.
    Driver.waitUntil("the countdown", () -> text(widgets.getViewFor(widget), R.id.widget_countdown_ship_name).equals("Azure Horizon"));

    Bundle resized = new Bundle();
    resized.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 250);
    resized.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 180);
    // New minimum width and height are sent as the widget's options, as a resize on the home
    // screen does.
    AppWidgetManager.getInstance(app).updateAppWidgetOptions(widget, resized);
    waitForBackgroundWork();
    // The view is fetched again after the resize, since the update recreated it.
    assertCountsDownToAzureHorizon(widgets.getViewFor(widget));
  }

  /** The widget counts down to captain_ann's Azure Horizon, a month off, and a tap on it opens the app. */
  private void assertCountsDownToAzureHorizon(View shown) {
    assertEquals("Azure Horizon", text(shown, R.id.widget_countdown_ship_name));
    // The cruise is a month off, so the months field reads 1.
    assertEquals("1", text(shown, R.id.months_number));
    assertEquals(View.GONE, shown.findViewById(R.id.add_cruise_button).getVisibility());
    // Drains earlier launches, so the check below sees only what the tap opens.
    startedActivities();
    Driver.tap(shown.findViewById(R.id.widget_container));
    assertEquals(List.of(NorreRelMainActivity.class.getName()), startedActivities());
  }

  /** Opens My Cruises, whose cruises start the widget's service, and runs that service as the system would. */
  private MainActivity openMyCruises(String user, String password) {
    MainActivity main = MyCruisesScreens.openMyCruises(user, password);
    runService();
    return main;
  }

  /** Runs the widget's service as the system would, once the app has started it. */
  private void runService() {
    // Each poll consumes one recorded service start; starts of other services are skipped and
    // dropped. The service is built from the matching intent, created and then sent a start
    // command with flags 0 and start id 1.
    Driver.waitUntil("the widget service started", () -> {
      Intent started = shadowOf(app).getNextStartedService();
      if (started != null && started.getComponent().getClassName().equals(CountdownWidgetService.class.getName())) {
        service = Robolectric.buildService(CountdownWidgetService.class, started).create().startCommand(0, 1);
        return true;
      }
      return false;
    });
  }

  /** Removes the upcoming cruise from All cruises. */
  private static void remove(MainActivity main) {
    RecyclerView list = Driver.find(MyCruisesScreens.allCruises(main, 4).getView(), RecyclerView.class);
    // A long press on the cruise's row opens a dialog with a Remove choice.
    Driver.row(list, "7 Night Eastern Caribbean").performLongClick();
    Driver.tapInDialog("Remove");
  }

  private static boolean visible(View widget, int id) {
    // The id must exist in the widget's layout, or findViewById returns null and this throws.
    return widget.findViewById(id).getVisibility() == View.VISIBLE;
  }

  private static String text(View widget, int id) {
    return ((TextView) widget.findViewById(id)).getText().toString();
  }

  private List<String> startedActivities() {
    List<String> started = new ArrayList<>();
    for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null; intent = shadowOf(app).getNextStartedActivity()) {
      // Inserting each at the front turns the newest-first drain into launch order.
      started.add(0, intent.getComponent().getClassName());
    }
    return started;
  }
}
