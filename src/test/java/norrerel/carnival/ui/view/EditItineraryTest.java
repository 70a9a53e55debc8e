/*
 * Edits one day of the itinerary from its card on the cruise hub, saves it, and reads the
 * itinerary back from the server to check the times that were stored. One test checks that a
 * departure set before the day's arrival is refused and that a later one is saved after
 * confirmation. The other edits one day of a Mediterranean cruise and compares every day on the
 * server before and after, so it can show that only the edited day changed. card pages through the
 * itinerary pager to find a port's card, and pickDeparture works the date picker and then the time
 * picker.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.ItineraryItemEntity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Edit a day of my itinerary from its card on the hub and save it to the server. */
public class EditItineraryTest extends AppTestCase {

  @Test
  public void aDepartureBeforeTheArrivalIsRefusedAndALaterOneIsSavedOnceConfirmed() {
    // captain_ann's next cruise is the one the hub shows, and its itinerary is fetched below as
    // rollcall itinerary 1.
    MainActivity main = MyCruisesScreens.openMyCruises("captain_ann", "anchors1");
    CruiseDetailFragment hub = MyCruisesScreens.hub(main);
    // The itinerary cards come with their own answer, after the cruise.
    Driver.waitUntil("the Nassau card", () -> card(hub.binding.itineraryViewpager, "Nassau, Bahamas") != null);
    // The Nassau card returned by card is still the one shown, because card stops paging once it
    // finds a match.
    Driver.tap(card(hub.binding.itineraryViewpager, "Nassau, Bahamas").findViewById(R.id.edit_itinerary_button));
    EditItineraryActivity edit = Driver.open(EditItineraryActivity.class);

    // A 07:00 departure comes before Nassau's 08:00 arrival, which is checked below, so saving is
    // refused with an error dialog.
    pickDeparture(edit, 7, 0);
    Driver.tap(edit.findViewById(R.id.save_button));
    assertTrue(Driver.dialogTexts().toString(), Driver.dialogTexts().contains("Pick a date within your cruise."));
    // Closes the error dialog so the next save's confirmation dialog is the one that gets read.
    Driver.tapInDialog("OK");

    pickDeparture(edit, 18, 30);
    Driver.tap(edit.findViewById(R.id.save_button));
    assertTrue(Driver.dialogTexts().toString(), Driver.dialogTexts().contains("Save your changes to this itinerary?"));
    // The edit is saved only after the Modify button in the confirmation dialog is tapped.
    Driver.tapInDialog("Modify");
    Driver.waitUntil("the itinerary saved", edit::isFinishing);

    assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    // The result gives the edited card's position, 2, so the hub can refresh that card; -1 would
    // mean the extra is missing.
    assertEquals(2, shadowOf(edit).getResultIntent().getIntExtra("card_display_position", -1));
    ItineraryItemEntity nassau = ApiClient.getRollcallService().getMyRollcallItinerary(1).toBlocking().first()
        .getResponseBody().getItinerary().stream().filter(d -> d.getDay() == 3).findFirst().get();
    // The arrival keeps its 08:00 time; only the departure was changed.
    assertTrue(nassau.getArrival().getDate(), nassau.getArrival().getDate().contains("08:00"));
    assertTrue(nassau.getDeparture().getDate(), nassau.getDeparture().getDate().contains("18:30"));
  }

  @Test
  public void onAMediterraneanCruiseAnEditedDayKeepsItsPortsTimesAndTheOtherDaysStayAsTheyWere() {
    MainActivity main = MyCruisesScreens.openMyCruises("sunny_sue", "seabreeze3");
    CruiseDetailFragment hub = MyCruisesScreens.hub(main);
    Driver.waitUntil("the Naples card", () -> card(hub.binding.itineraryViewpager, "Naples, Italy") != null);
    // Takes a snapshot of every day before the edit, so the comparison afterwards covers all days
    // and not only the edited one.
    Map<Integer, String> before = daysOnServer();
    Driver.tap(card(hub.binding.itineraryViewpager, "Naples, Italy").findViewById(R.id.edit_itinerary_button));
    EditItineraryActivity edit = Driver.open(EditItineraryActivity.class);
    // The form opens with the day's arrival time already filled in, shown in 12-hour format.
    assertTrue(Driver.texts(edit).toString(), Driver.texts(edit).toString().contains("7:00 AM"));

    pickDeparture(edit, 18, 30);
    Driver.tap(edit.findViewById(R.id.save_button));
    Driver.tapInDialog("Modify");
    Driver.waitUntil("the itinerary saved", edit::isFinishing);
    Map<Integer, String> after = daysOnServer();
    // On the server, day 3 keeps its 07:00:00 arrival and now has the 18:30:00 departure.
    assertTrue(after.get(3), after.get(3).contains(" 07:00:00") && after.get(3).contains(" 18:30:00"));
    after.remove(3);
    before.remove(3);
    // With day 3 taken out of both snapshots, the remaining days must match exactly.
    assertEquals(before, after);
  }

  /** Each day of sunny_sue's Mediterranean cruise on the server: its port and times. */
  private static Map<Integer, String> daysOnServer() {
    // Maps each day number to its port name followed by the arrival, departure and all-day times
    // joined with ", ", using "-" for a time that is absent, for example "Naples, Italy <arrival>,
    // <departure>, -". A day that appears twice has its two strings joined by String::concat. The
    // TreeMap keeps the days in order, so a failed assertEquals prints them sorted.
    return ApiClient.getRollcallService().getMyRollcallItinerary(3).toBlocking().first().getResponseBody().getItinerary()
        .stream().collect(Collectors.toMap(ItineraryItemEntity::getDay, d -> d.getPortEntity().getName() + " "
            + Stream.of(d.getArrival(), d.getDeparture(), d.getAllDayDate()).map(t -> t == null ? "-" : t.getDateAndTimeZone())
                .collect(Collectors.joining(", ")), String::concat, TreeMap::new));
  }

  /** The card of the port, paged to; or none. */
  static View card(ViewPager cards, String port) {
    // Moves to each page in turn and idles so the pager builds it. The pager keeps pages next to
    // the current one as children too, so every child is checked. If the pager has no adapter the
    // loop does not run and null is returned.
    for (int i = 0; cards.getAdapter() != null && i < cards.getAdapter().getCount(); i++) {
      cards.setCurrentItem(i);
      Driver.idle();
      for (int c = 0; c < cards.getChildCount(); c++) {
        View page = cards.getChildAt(c);
        if (Driver.texts(page).contains(port)) {
          // The pager is left on the page where the match was found, so a tap on the returned card
          // lands on a page the pager holds.
          return page;
        }
      }
    }
    return null;
  }

  /** The departure row opens a date picker, then a time picker. */
  private static void pickDeparture(EditItineraryActivity edit, int hour, int minute) {
    Driver.tap(edit.findViewById(R.id.departure_date_layout));
    ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Idling lets the time picker open, so that it becomes the latest dialog.
    Driver.idle();
    TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
    time.updateTime(hour, minute);
    time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Driver.idle();
  }
}
