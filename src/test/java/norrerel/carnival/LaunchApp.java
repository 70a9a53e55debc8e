/*
 * Starts the app under Robolectric, moves from the splash to MainActivity, and prints what each
 * screen shows, as texts and named pictures. The class-level setup reads launch.server once to
 * choose online or offline before the single test runs. The test builds the splash, lets time
 * pass, opens MainActivity through Driver, waits until the screen stops changing, and prints it.
 * If launch.tab names a bottom-navigation item, the test taps it, settles the screen again and
 * prints once more. main runs the class through JUnitCore and turns the result into the process
 * exit code.
 */
package norrerel.carnival;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.ArrayList;
import java.util.List;
import norrerel.carnival.cruiselinesdk.api.ApiConfig;
import norrerel.carnival.ui.view.MainActivity;
import norrerel.carnival.ui.view.NorreRelMainActivity;
import norrerel.stubserver.StubServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command: opens the app under Robolectric as a user opens it from the launcher, against the stand-in
 * server, and prints what the screen shows. Run by `mvn -q test-compile exec:exec@launch` (not a Surefire test: the
 * name does not end in Test). -Dtab=Photos also taps that bottom tab and prints it; -Dserver=off starts no server and
 * takes the device offline.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
  /**
   * Only the exact value "off" makes this false, so an unset property or any other value, such as
   * "on", keeps the run online; startServer and launch both read this one value.
   */
  private static final boolean ONLINE = !"off".equals(System.getProperty("launch.server"));

  @BeforeClass
  public static void startServer() {
    if (ONLINE) {
      // Online, the address comes from Driver.server(), which is called here before any activity
      // is built.
      System.out.println("== stand-in server at " + Driver.server().baseUrl());
    } else {
      // A server is started and then stopped at once, and its address becomes the API URL, so the
      // app is pointed at an address the stopped server no longer answers.
      StubServer stopped = StubServer.start(0);
      stopped.stop();
      System.setProperty(ApiConfig.API_URL_PROPERTY, stopped.baseUrl());
      System.out.println("== no server, device offline");
    }
  }

  @Test
  public void launch() {
    // This must run before the splash is built, so the app's first network check already finds no
    // active network (null).
    if (!ONLINE) {
      ConnectivityManager connectivity = (ConnectivityManager)
          RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
      shadowOf(connectivity).setActiveNetworkInfo(null);
    }
    // setup() takes the activity through create, start and resume before its views are read.
    NorreRelMainActivity splash = Robolectric.buildActivity(NorreRelMainActivity.class).setup().get();
    print("splash (NorreRelMainActivity)", shown(splash.getWindow().getDecorView()));
    Driver.pass(1500);
    MainActivity main = Driver.open(MainActivity.class);
    settle(main);
    print("main screen (MainActivity)", shown(main.getWindow().getDecorView()));

    // The empty default skips the tab step. The match ignores case, so "photos" finds a tab titled
    // "Photos". Only the first match is tapped and printed; if nothing matches, the test prints a
    // note and still passes.
    String tab = System.getProperty("launch.tab", "");
    if (!tab.isEmpty()) {
      BottomNavigationView nav = bottomNav(main.getWindow().getDecorView());
      for (int i = 0; i < nav.getMenu().size(); i++) {
        MenuItem item = nav.getMenu().getItem(i);
        if (tab.equalsIgnoreCase(String.valueOf(item.getTitle()))) {
          // This taps the item's view, found by the MenuItem's id inside the navigation bar,
          // because a MenuItem itself cannot be clicked.
          Driver.tap(nav.findViewById(item.getItemId()));
          settle(main);
          print("tab " + item.getTitle(), shown(main.getWindow().getDecorView()));
          return;
        }
      }
      System.out.println("== no tab named " + tab);
    }
  }

  /** Waits until what the screen shows has stayed the same for a second (the server's answers are in). */
  private static void settle(MainActivity activity) {
    // The loop stops once the texts have stayed unchanged for 1000 ms, or after 15 s at most, and
    // does not fail on timeout. For example, with changes at 0.4 s and 0.9 s it ends at about 1.9
    // s.
    long end = System.currentTimeMillis() + 15_000;
    // Stability is judged on Driver.texts, which is a separate list from the one shown builds for
    // printing.
    List<String> last = Driver.texts(activity);
    long stableSince = System.currentTimeMillis();
    while (System.currentTimeMillis() < end && System.currentTimeMillis() - stableSince < 1000) {
      Driver.pass(50);
      try {
        // A wall-clock sleep lets real time pass, so the 1000 ms window can close while work
        // outside the main looper proceeds. An interrupt fails the run as an AssertionError.
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
      List<String> now = Driver.texts(activity);
      if (!now.equals(last)) {
        last = now;
        stableSince = System.currentTimeMillis();
      }
    }
  }

  /** What a user sees, in screen order: each text, and each picture by its view's name. */
  private static List<String> shown(View view) {
    List<String> seen = new ArrayList<>();
    describe(view, seen);
    return seen;
  }

  private static void describe(View view, List<String> seen) {
    // isShown is false when the view or any ancestor is hidden, so a hidden view and its whole
    // subtree add nothing.
    if (!view.isShown()) {
      return;
    }
    // Text is trimmed, and whitespace-only text is skipped. A TextView with text is never also
    // checked as a picture.
    if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
      seen.add(((TextView) view).getText().toString().trim());
    } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null && view.getId() != View.NO_ID
        && !view.getResources().getResourceEntryName(view.getId()).startsWith("navigation_bar")) {
      // A picture is listed only if it has a drawable and an id, and ids whose entry name starts
      // with navigation_bar are left out.
      seen.add("[picture " + view.getResources().getResourceEntryName(view.getId()) + "]");
    }
    // Children are visited in child-index order after their parent, which is a depth-first
    // pre-order walk.
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        describe(((ViewGroup) view).getChildAt(i), seen);
      }
    }
  }

  /**
   * This returns the first BottomNavigationView found in a depth-first search, or null if the tree
   * has none.
   */
  private static BottomNavigationView bottomNav(View view) {
    if (view instanceof BottomNavigationView) {
      return (BottomNavigationView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        BottomNavigationView found = bottomNav(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  private static void print(String title, List<String> texts) {
    System.out.println("== " + title + " shows:");
    for (String text : texts) {
      // Newlines become spaces, so each entry prints on one line.
      System.out.println("  " + text.replace('\n', ' '));
    }
  }

  public static void main(String[] args) {
    // Failure traces go to stderr, and the exit code is 0 only when every test passed, otherwise
    // 1.
    Result result = JUnitCore.runClasses(LaunchApp.class);
    result.getFailures().forEach(f -> System.err.println(f.getTrace()));
    System.exit(result.wasSuccessful() ? 0 : 1);
  }
}
