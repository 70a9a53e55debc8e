package norrerel.carnival.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.ui.view.MainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Job 61: the first cruise the app stores starts the service that watches the cruises table; each later change
 * updates the home-screen countdown widget.
 */
public class CountdownWidgetTest extends AppTestCase {

  private static String shown(View widget, int id) {
    return ((TextView) widget.findViewById(id)).getText().toString();
  }

  @Test
  public void myCruisesSyncUpdatesThePlacedWidget() {
    ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    int widgetId = widgets.createWidget(CountdownWidgetProvider.class, R.layout.countdown_widget_layout);
    Driver.waitUntil("the empty widget", () -> !shown(widgets.getViewFor(widgetId), R.id.widget_countdown_ship_name).isEmpty());
    assertEquals("Cruise countdown", shown(widgets.getViewFor(widgetId), R.id.widget_countdown_ship_name));
    assertEquals(View.VISIBLE, widgets.getViewFor(widgetId).findViewById(R.id.add_cruise_button).getVisibility());

    Driver.logIn("captain_ann", "anchors1");
    MainActivity main = Driver.startApp();
    Driver.waitUntil("the feed's next cruise stored", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
    Intent watch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertEquals(CountdownWidgetService.class.getName(), watch.getComponent().getClassName());
    ServiceController<CountdownWidgetService> service = Robolectric.buildService(CountdownWidgetService.class, watch);
    service.create().startCommand(0, 1);

    ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.my_cruises);
    Driver.waitUntil("the widget's countdown", () -> !shown(widgets.getViewFor(widgetId), R.id.days_number).isEmpty());
    View widget = widgets.getViewFor(widgetId);
    assertEquals("Azure Horizon", shown(widget, R.id.widget_countdown_ship_name));
    assertEquals(View.VISIBLE, widget.findViewById(R.id.mdh_view).getVisibility());
    assertEquals(View.GONE, widget.findViewById(R.id.add_cruise_button).getVisibility());
    service.destroy();
  }
}
