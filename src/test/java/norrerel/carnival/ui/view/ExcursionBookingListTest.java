/*
 * Lists the user's excursion bookings from Profile, opens one booking's page with its e-ticket and
 * phone contact, pulls a new booking in with a refresh, and deletes a booking with a long press.
 * The bookings are made directly through the excursion API, with the server's payment gateway
 * replaced first by one that returns null for every charge. The refresh listener is reached by
 * reflection and called directly, and the deletion is confirmed by counting the bookings left on
 * the server.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.gson.JsonObject;
import java.lang.reflect.Field;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.threeten.bp.LocalDate;

/** My booked excursions: the list from Profile, a booking's page, refresh and delete. */
public class ExcursionBookingListTest extends AppTestCase {

  @Test
  public void myBookingsOpenRefreshAndDelete() throws ReflectiveOperationException {
    Driver.logIn("captain_ann", "anchors1");
    // The gateway has to be replaced before bookOnServer runs, because each booking includes a
    // payment.
    Driver.server().setPaymentGateway((vendor, token, amount) -> null);
    // Tour 3 appears as the Historic Nassau Walking Tour, booked at 10:00 for two adults with a
    // $70 total.
    bookOnServer(3, "10:00", 70);
    MainActivity main = Driver.startApp();
    Driver.tapMenuItem(main, R.id.toolbar_profile_button);
    Driver.tap(main.findViewById(R.id.booked_excursions));
    ExcursionBookingListActivity bookings = Driver.open(ExcursionBookingListActivity.class);
    RecyclerView rows = ExcursionsTest.list(bookings);
    assertTrue(Driver.rowTexts(rows).containsAll(List.of("Historic Nassau Walking Tour", "Nassau, Bahamas")));

    Driver.tapRow(rows, "Historic Nassau Walking Tour");
    ExcursionBookingDetailActivity detail = Driver.open(ExcursionBookingDetailActivity.class);
    // The page shows the booking's time, adult count of 2, paid status and total from the body
    // sent in bookOnServer.
    assertTrue(Driver.texts(detail).containsAll(List.of("Historic Nassau Walking Tour", "10:00", "Adults", "2", "Paid", "$70")));
    Driver.tap(Driver.withText(detail.getWindow().getDecorView(), "View my e-ticket"));
    Intent eticket = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // The e-ticket opens a URL under the test server's eticket path instead of a screen inside the
    // app.
    assertTrue(eticket.getDataString(), eticket.getDataString().startsWith(Driver.server().baseUrl() + "eticket/"));
    Driver.tap(Driver.withText(detail.getWindow().getDecorView(), "Contact us"));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
    Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_DIAL, call.getAction());
    // The tel data is decoded before the comparison because the number's spaces come encoded in
    // the Uri.
    assertEquals("tel:+1 305 555 0103", Uri.decode(call.getDataString()));

    // This booking is made after the list has loaded, so only a refresh can bring it in.
    bookOnServer(4, "08:30", 299);
    SwipeRefreshLayout swipe = bookings.findViewById(R.id.swipe_refresh_layout);
    // Reads SwipeRefreshLayout's private mListener field and calls onRefresh on it directly, as a
    // pull gesture would. This depends on the field keeping that name.
    Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
    listener.setAccessible(true);
    ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    Driver.waitUntil("the refreshed list", () -> Driver.rowTexts(rows).contains("Cozumel Jeep & Beach"));

    RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
    // The first text in the row is used as its title, so the test can later check that the row is
    // gone.
    String deleted = Driver.texts(first.itemView).get(0);
    // A long press opens the dialog with the Delete option; idling lets it show.
    first.itemView.performLongClick();
    Driver.idle();
    Driver.tap(Driver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete"));
    // Of the two bookings, one must remain on the server once the deletion has gone through.
    Driver.waitUntil("the deletion", () -> history() == 1);
    assertFalse(Driver.rowTexts(rows).contains(deleted));
  }

  /** A paid booking for two, made through the server's API as the booking screens do. */
  private static void bookOnServer(long tour, String time, double total) {
    JsonObject body = new JsonObject();
    body.addProperty("tour_id", tour);
    // The date is five days after today, so the booking always falls on a day that is still ahead.
    body.addProperty("date", LocalDate.now().plusDays(5).toString());
    body.addProperty("time", time);
    body.addProperty("guest_name", "Ann Sailor");
    body.addProperty("guest_email", "ann@example.com");
    body.addProperty("guest_phone_number", "305 555 0199");
    body.addProperty("guest_country", "US");
    body.addProperty("cruise_ship_info", "Azure Tide Cruises - Azure Horizon");
    body.addProperty("ship_id", 1);
    body.addProperty("adult_count", "2");
    body.addProperty("price_total", total);
    body.addProperty("payment_token", "tok_test");
    // Blocks until the server replies, so the booking exists before any screen loads it.
    ApiClient.getExcursionService().bookExcursion(tour, body).toBlocking().first();
  }

  /**
   * Counts the current user's bookings as the server reports them.
   */
  private static int history() {
    return ApiClient.getExcursionService().getBookingHistory().toBlocking().first()
        .getResponseBody().getExcursionBookingEntities().size();
  }
}
