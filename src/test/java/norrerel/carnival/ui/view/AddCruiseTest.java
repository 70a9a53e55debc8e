/*
 * Exercises adding a cruise from My Cruises against the test server. One test picks a listed
 * sailing by line, ship, year and month, then checks the server's list, the locally stored cruise,
 * and the review-reminder alarm and notification. Another checks that offline the add button opens
 * nothing, then types an unlisted line and ship and fills a date-and-length form whose save
 * refuses each missing field in turn. A third shows the sailings to a logged-out user but asks for
 * a log-in on adding. The private helpers drive the picker's list step by step.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.RollcallEntity;
import norrerel.carnival.model.database.Cruise;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

/** Add a cruise from My Cruises, by the listed sailings or by typing one that is not shown. */
public class AddCruiseTest extends AppTestCase {

  @Test
  public void aListedSailingIsJoinedStoredAndAReviewReminderShowsAfterItArrives() throws Exception {
    MainActivity main = MyCruisesScreens.openMyCruises("captain_ann", "anchors1");
    MyCruisesListFragment mine = MyCruisesScreens.allCruises(main, 2);
    Driver.tap(mine.binding.fabAdd);
    AddCruiseActivity add = Driver.open(AddCruiseActivity.class);
    addTheWesternCaribbean(add);
    Driver.waitUntil("the cruise added", add::isFinishing);

    assertTrue(myCruisesOnServer().contains("5 Night Western Caribbean"));
    Cruise added = MyCruisesScreens.addedCruises().stream().filter(c -> c.getId() == 2).findFirst().get();
    // The reminder fires in the day before the cruise arrives (whole days from now to half an hour before it), and then
    // shows.
    AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    // The trigger time is on the elapsed-realtime clock, so its distance from elapsedRealtime() is
    // added to currentTimeMillis() to get wall time. early is how long before arrival the alarm
    // fires. The bound is 24.5 hours, 88,200,000 ms: an alarm exactly one day before arrival gives
    // 86,400,000 and passes, while one 25 hours before fails.
    ShadowAlarmManager.ScheduledAlarm reminder = shadowOf(alarms).getNextScheduledAlarm();
    long early = added.getArrivalDate().toEpochSecond() * 1000
        - (System.currentTimeMillis() + reminder.getTriggerAtMs() - SystemClock.elapsedRealtime());
    assertTrue(String.valueOf(early), early >= 0 && early < TimeUnit.MINUTES.toMillis(24 * 60 + 30));
    // Sending the alarm's PendingIntent runs what the alarm would run. The first posted
    // notification must be the review prompt, on a channel that exists.
    reminder.operation.send();
    Driver.idle();
    NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    Notification shown = shadowOf(notifications).getAllNotifications().get(0);
    assertEquals("Write a review", shown.extras.getString(Notification.EXTRA_TITLE));
    assertTrue(notifications.getNotificationChannel(shown.getChannelId()) != null);
  }

  @Test
  public void offlineNothingOpensAndACruiseNotShownNeedsADateThenALengthAndIsSavedUnderTheTypedNames() throws Exception {
    MainActivity main = MyCruisesScreens.openMyCruises("captain_ann", "anchors1");
    MyCruisesListFragment mine = MyCruisesScreens.allCruises(main, 2);
    // Offline, tapping add must show the no-connection dialog and start no activity; a null from
    // getNextStartedActivity proves the second part.
    Driver.setOnline(false);
    Driver.tap(mine.binding.fabAdd);
    assertTrue(Driver.dialogTexts().toString(), Driver.dialogTexts().contains("No internet connection"));
    assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    Driver.tapInDialog("Okay");
    Driver.setOnline(true);
    Driver.tap(mine.binding.fabAdd);
    AddCruiseActivity add = Driver.open(AddCruiseActivity.class);
    Driver.waitUntil("the lines", () -> Driver.texts(add).contains("More cruise lines"));
    Driver.tap(Driver.withText(add.getWindow().getDecorView(), "More cruise lines"));
    // Neither the line nor the ship is listed, so each name is typed into the text field and
    // submitted.
    pick(add, "Cruise line not shown?");
    type(add, "Lagoon Line");
    type(add, "Lagoon Star");
    AddCruiseInputDateFragment form = (AddCruiseInputDateFragment) add.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

    // The first save reports the missing date; the missing length is only checked once a date has
    // been picked.
    Driver.tap(form.binding.saveButton);
    assertEquals("Please enter the cruise date.", String.valueOf(form.binding.cruiseDate.getError()));
    Driver.tap(form.binding.cruiseDate);
    LocalDate sails = LocalDate.now().plusDays(30);
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // DatePickerDialog counts months from 0, so the month value is lowered by one: March, value 3,
    // is passed as 2.
    picker.updateDate(sails.getYear(), sails.getMonthValue() - 1, sails.getDayOfMonth());
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Driver.idle();
    Driver.tap(form.binding.saveButton);
    assertEquals("Please enter the cruise length.", String.valueOf(form.binding.cruiseLength.getError()));
    form.binding.cruiseLength.setText("6");
    Driver.tap(form.binding.saveButton);
    Driver.waitUntil("the cruise saved", add::isFinishing);

    // The server's copy is found by the typed ship name. Its nights and the day at the start of
    // its sail date must match the form, and the local cruise is matched to it by id.
    RollcallEntity saved = ApiClient.getRollcallService().getMyRollcalls(1).toBlocking().first().getResponseBody()
        .getRollcallSearchCollection().getResults().stream().filter(r -> "Lagoon Star".equals(r.getShipName())).findFirst().get();
    assertEquals(6, saved.getNights());
    assertTrue(saved.getSailDate().startsWith(sails.toString()));
    Cruise stored = MyCruisesScreens.addedCruises().stream().filter(c -> c.getId() == saved.getId()).findFirst().get();
    assertEquals("Lagoon Star", stored.getShipName());
  }

  @Test
  public void loggedOutTheSailingsShowButAddingOneAsksToLogIn() {
    MainActivity main = Driver.startApp();
    Driver.tap(main.findViewById(R.id.my_cruises));
    // Logged out, My Cruises shows an empty-state layout whose own add button opens the same add
    // flow.
    CruiseDetailFragment next = MyCruisesScreens.child(main, CruiseDetailFragment.class);
    Driver.waitUntil("the add cruise button", () -> next.binding.noCruiseLayout.noCruiseViewAddCruise.isShown());
    Driver.tap(next.binding.noCruiseLayout.noCruiseViewAddCruise);
    AddCruiseActivity add = Driver.open(AddCruiseActivity.class);
    addTheWesternCaribbean(add);

    // The add is refused: the log-in dialog shows, nothing is stored locally and the picker stays
    // open.
    assertTrue(Driver.dialogTexts().toString(), Driver.dialogTexts().contains("Log in required"));
    assertTrue(MyCruisesScreens.addedCruises().isEmpty());
    assertFalse(add.isFinishing());
  }

  /** Line, ship, year and month of the sailing 75 days away, then its add button. */
  private static void addTheWesternCaribbean(AddCruiseActivity add) {
    // The sailing is 75 days out, so the year and month rows come from that date; the month name
    // uses the default locale.
    LocalDate sails = LocalDate.now().plusDays(75);
    pick(add, "Azure Tide Cruises");
    pick(add, "Azure Horizon");
    pick(add, String.valueOf(sails.getYear()));
    pick(add, sails.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()));
    Driver.waitUntil("the sailings", () -> shows(add, "5 Night Western Caribbean"));
    Driver.tap(Driver.row(MyCruisesScreens.list(add), "5 Night Western Caribbean").findViewById(R.id.cruise_add_button));
  }

  /** Waits for the step's list to show the row (each step replaces the list), then taps it. */
  private static void pick(AddCruiseActivity add, String row) {
    Driver.waitUntil(row, () -> shows(add, row));
    Driver.tapRow(MyCruisesScreens.list(add), row);
  }

  private static boolean shows(AddCruiseActivity add, String row) {
    RecyclerView list = MyCruisesScreens.list(add);
    // Before a step's list or its adapter has been set, the check counts as the row not shown
    // instead of failing.
    return list != null && list.getAdapter() != null && Driver.rowTexts(list).contains(row);
  }

  private static void type(AddCruiseActivity add, String name) {
    // Text goes into the first EditText found under the window, and the submit button then moves
    // on to the next step.
    Driver.find(add.getWindow().getDecorView(), EditText.class).setText(name);
    Driver.tap(add.findViewById(R.id.submit_button));
  }

  private static List<String> myCruisesOnServer() {
    // Blocks for the first response and keeps only the cruise names.
    return ApiClient.getRollcallService().getMyRollcalls(1).toBlocking().first().getResponseBody()
        .getRollcallSearchCollection().getResults().stream().map(RollcallEntity::getCruiseName).collect(Collectors.toList());
  }
}
