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
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.ItineraryItemEntity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 30: edit a day of my itinerary from its card on the hub and save it to the server. */
public class EditItineraryTest extends AppTestCase {

  @Test
  public void aDepartureBeforeTheArrivalIsRefusedAndALaterOneIsSavedOnceConfirmed() {
    MainActivity main = MyCruisesScreens.openMyCruises("captain_ann", "anchors1");
    CruiseDetailFragment hub = MyCruisesScreens.hub(main);
    // The itinerary cards come with their own answer, after the cruise.
    Driver.waitUntil("the Nassau card", () -> card(hub.binding.itineraryViewpager, "Nassau, Bahamas") != null);
    Driver.tap(card(hub.binding.itineraryViewpager, "Nassau, Bahamas").findViewById(R.id.edit_itinerary_button));
    EditItineraryActivity edit = Driver.open(EditItineraryActivity.class);

    pickDeparture(edit, 7, 0);
    Driver.tap(edit.findViewById(R.id.save_button));
    assertTrue(Driver.dialogTexts().toString(), Driver.dialogTexts().contains("Pick a date within your cruise."));
    Driver.tapInDialog("OK");

    pickDeparture(edit, 18, 30);
    Driver.tap(edit.findViewById(R.id.save_button));
    assertTrue(Driver.dialogTexts().toString(), Driver.dialogTexts().contains("Save your changes to this itinerary?"));
    Driver.tapInDialog("Modify");
    Driver.waitUntil("the itinerary saved", edit::isFinishing);

    assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    assertEquals(2, shadowOf(edit).getResultIntent().getIntExtra("card_display_position", -1));
    ItineraryItemEntity nassau = ApiClient.getRollcallService().getMyRollcallItinerary(1).toBlocking().first()
        .getResponseBody().getItinerary().stream().filter(d -> d.getDay() == 3).findFirst().get();
    assertTrue(nassau.getArrival().getDate(), nassau.getArrival().getDate().contains("08:00"));
    assertTrue(nassau.getDeparture().getDate(), nassau.getDeparture().getDate().contains("18:30"));
  }

  /** The card of the port, paged to; or none. */
  private static View card(ViewPager cards, String port) {
    for (int i = 0; cards.getAdapter() != null && i < cards.getAdapter().getCount(); i++) {
      cards.setCurrentItem(i);
      Driver.idle();
      for (int c = 0; c < cards.getChildCount(); c++) {
        View page = cards.getChildAt(c);
        if (Driver.texts(page).contains(port)) {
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
    Driver.idle();
    TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
    time.updateTime(hour, minute);
    time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Driver.idle();
  }
}
