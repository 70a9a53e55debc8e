/*
 * Exercises the profile's share, help and rating entries by reading the intents the app starts and
 * the dialogs it shows. started pops the next launch that Robolectric recorded for the
 * application, so each call consumes one intent. rate walks the two-dialog rating flow and returns
 * the text of the follow-up message. The rating test runs that flow twice, with 4 stars and then
 * with 3, to show that both the follow-up message and the launched intent depend on the rating.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import androidx.appcompat.app.AlertDialog;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Share the app, rate it (the star dialog, then a follow-up by the rating), and the help centre. */
public class RateShareHelpTest extends AppTestCase {

  private static Intent started() {
    // getNextStartedActivity removes the intent it returns, so two calls in a row read two
    // different launches.
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** Rates the app from the profile with the given stars and answers the follow-up dialog with "Sure". */
  private static String rate(MainActivity main, int stars) {
    Driver.tap(Driver.withText(MyProfileTest.profileView(main), "Rate NorreRel"));
    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    // The positive button is disabled until a rating is set.
    assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
    Driver.find(dialog.getWindow().getDecorView(), RatingBar.class).setRating(stars);
    Driver.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    // Index 1 of the dialog texts is taken as the follow-up's message; it is read before that
    // dialog's button is tapped.
    String message = Driver.dialogTexts().get(1);
    Driver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    return message;
  }

  @Test
  public void iCanShareTheAppAndGetHelp() {
    MainActivity main = MyProfileTest.openProfile("captain_ann", "anchors1");
    View profile = MyProfileTest.profileView(main);
    Driver.tap(Driver.withText(profile, "Share the app"));
    // The share goes through a chooser, so the ACTION_SEND intent is the chooser's EXTRA_INTENT.
    Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("username: captain_ann"));

    Driver.tap(Driver.withText(profile, "Need help?"));
    HelpCenterActivity help = Driver.open(HelpCenterActivity.class);
    // The help page must load the faq path on the same base URL as the test server.
    assertEquals(Driver.server().baseUrl() + "faq", shadowOf(help.binding.webview).getLastLoadedUrl());
    Driver.tap(Driver.withText(help.getWindow().getDecorView(), "Contact us"));
    Intent mail = started();
    assertEquals("mailto", mail.getData().getScheme());
    assertTrue(mail.getData().toString().contains("help@appmail.example"));
    assertTrue(mail.getData().toString(), mail.getData().toString().contains("User Support - Version: 4.27.3&body="));
  }

  @Test
  public void theRatingDecidesTheFollowUp() {
    // The profile is opened with null credentials, so rating is done without logging in.
    MainActivity main = MyProfileTest.openProfile(null, null);
    assertEquals(main.getString(R.string.on_rate_high_message), rate(main, 4));
    // With 4 stars, the follow-up's positive button opens the store page for the app's package.
    assertTrue(started().getData().toString().startsWith("market://details?id=norrerel.carnival"));

    assertEquals(main.getString(R.string.on_rate_low_message), rate(main, 3));
    // With 3 stars, the same button opens a mail draft instead.
    assertEquals("mailto", started().getData().getScheme());
  }
}
