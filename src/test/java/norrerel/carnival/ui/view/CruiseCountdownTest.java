/*
 * Opens the countdown from the My Cruises hub for ann's next cruise, which the checks expect to
 * sail 40 days from today. It then toggles the countdown's form and shares it by email.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The countdown of the next cruise, its two forms, and its share. */
public class CruiseCountdownTest extends AppTestCase {

  @Test
  public void theHubsCountdownOpensTheCountdownWhichTogglesAndSharesByEmail() {
    MainActivity main = MyCruisesScreens.openMyCruises("captain_ann", "anchors1");
    Driver.tap(MyCruisesScreens.hub(main).binding.countdownContainer);
    CruiseCountdownActivity countdown = Driver.open(CruiseCountdownActivity.class);

    List<String> shown = Driver.texts(countdown);
    // The sail date as the screen prints it, 40 days ahead. The day count 40 must show as well.
    String sails = DateTimeFormatter.ofPattern("MMM dd, yyyy").format(LocalDate.now().plusDays(40));
    assertTrue(shown.toString(), shown.containsAll(List.of("Azure Horizon", sails, "40")));
    // The months figure stays hidden until the countdown is tapped, and 40 days then reads as 1
    // month.
    assertEquals(View.INVISIBLE, countdown.binding.monthsNumber.getVisibility());
    Driver.tap(countdown.binding.countdownView);
    assertEquals(View.VISIBLE, countdown.binding.monthsNumber.getVisibility());
    assertEquals("1", countdown.binding.monthsNumber.getText().toString());

    Driver.tap(countdown.binding.shareEmail);
    // The email share starts a chooser. The mail intent is the chooser's EXTRA_INTENT, with the
    // cruise name as its subject.
    Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("7 Night Eastern Caribbean!", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("until our 7 Night Eastern Caribbean on the Azure Horizon"));
  }
}
