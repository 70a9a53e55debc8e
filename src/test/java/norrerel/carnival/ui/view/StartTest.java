package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the launcher shows the splash, then the main screen with its tabs; the first tab depends on the network. */
public class StartTest extends AppTestCase {

  @Test
  public void onlineTheSplashLeadsToTheNewsfeedWithTheServersPosts() {
    MainActivity main = Driver.startApp();

    BottomNavigationView nav = main.findViewById(R.id.bottom_nav);
    assertEquals(R.id.newsfeed, nav.getSelectedItemId());
    RecyclerView feed = Driver.find(main.getWindow().getDecorView(), RecyclerView.class);
    Driver.waitUntil("the newsfeed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 3);
    assertTrue(Driver.rowTexts(feed).toString(), Driver.rowTexts(feed).contains("Reviewed Azure Breeze"));
  }

  @Test
  public void offlineItOpensOnMyCruises() {
    ConnectivityManager connectivity = (ConnectivityManager)
        RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(connectivity).setActiveNetworkInfo(null);

    MainActivity main = Driver.startApp();

    BottomNavigationView nav = main.findViewById(R.id.bottom_nav);
    assertEquals(R.id.my_cruises, nav.getSelectedItemId());
  }
}
