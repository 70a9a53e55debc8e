/*
 * Taps Explore and then its advice and news tile, and checks that the activity started is a VIEW
 * intent for the advice_news_url string resource.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The Explore tile opens the advice and news pages in the browser. */
public class AdviceAndNewsTest extends AppTestCase {

  @Test
  public void theTileOpensTheAdvicePage() {
    MainActivity main = Driver.startApp();
    Driver.tap(main.findViewById(R.id.explore));
    Driver.tap(main.findViewById(R.id.advice_news));

    // The application shadow records started activities, so the browser intent is read back
    // without anything opening.
    Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, page.getAction());
    assertEquals(main.getString(R.string.advice_news_url), page.getDataString());
  }
}
