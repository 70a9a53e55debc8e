/*
 * Tests of the newsfeed tabs. feed finds a tab's RecyclerView among NewsfeedFragment's children,
 * rows waits for a text and returns the row texts, and tapRow scrolls position by position to tap
 * a row. The My-feed test checks which posts the filter lets through and that choosing "Recent" is
 * saved on the user record on the server. The General-feed test posts a comment, pulls to refresh
 * and follows two ad buttons, and the last test checks a review's sail date against its full
 * review.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import java.lang.reflect.Method;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.features.newsfeed.GeneralNewsfeedListFragment;
import norrerel.carnival.features.newsfeed.MyNewsfeedListFragment;
import norrerel.carnival.model.base.Review;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.User;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The General and My feeds show what the server holds; the My-feed filter is stored on the server. */
public class NewsfeedTest extends AppTestCase {

  /** The list of the feed tab the given fragment class shows. */
  static RecyclerView feed(MainActivity main, Class<? extends Fragment> tab) {
    // Only the children of NewsfeedFragment are searched; if no child matches, the test fails with
    // an AssertionError.
    for (Fragment f : main.getSupportFragmentManager().getFragments()) {
      if (f instanceof NewsfeedFragment) {
        for (Fragment child : f.getChildFragmentManager().getFragments()) {
          if (tab.isInstance(child)) {
            return Driver.find(child.getView(), RecyclerView.class);
          }
        }
      }
    }
    throw new AssertionError("no " + tab.getSimpleName());
  }

  /**
   * The text is both the wait message and the text waited for. The row texts seen at that moment
   * are returned, then the list scrolls back to the top so the next read starts there.
   */
  static List<String> rows(RecyclerView list, String shown) {
    Driver.waitUntil(shown, () -> Driver.rowTexts(list).contains(shown));
    List<String> texts = Driver.rowTexts(list);
    list.scrollToPosition(0);
    Driver.idle();
    return texts;
  }

  /** Scrolls the list to the row showing the text and taps that text. */
  static void tapRow(RecyclerView list, String text) {
    // Each position is scrolled to and idled so its holder gets bound, and a null holder is
    // skipped. The first match is tapped, and if no row shows the text the test fails with an
    // AssertionError.
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      list.scrollToPosition(i);
      Driver.idle();
      RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
      if (holder != null && Driver.texts(holder.itemView).contains(text)) {
        Driver.tap(Driver.withText(holder.itemView, text));
        return;
      }
    }
    throw new AssertionError("no row shows " + text);
  }

  @Test
  public void myFeedShowsTheCruiseAndWhatFriendsPostAndTheFilterIsStoredOnTheServer() {
    Driver.logIn("captain_ann", "anchors1");
    MainActivity main = Driver.startApp();
    Driver.tap(Driver.withText(main.getWindow().getDecorView(), "My feed"));
    RecyclerView feed = feed(main, MyNewsfeedListFragment.class);

    // Waiting for the "All cruises" filter label shows that the feed has drawn its header row.
    List<String> rows = rows(feed, "All cruises");
    assertTrue(rows.toString(), rows.contains("days until your cruise"));
    assertTrue(rows.contains("Reviewed Azure Horizon"));                              // a friend's review
    assertTrue(rows.contains("Thanks all, what a fun long weekend!"));                // an old rollcall of hers
    assertFalse(rows.contains("Arrive a day early and walk Las Ramblas and the Gothic Quarter.")); // a stranger's

    tapRow(feed, "All cruises");
    // Tapping the filter row opens a dialog, and the latest dialog is where "Recent" is chosen.
    Dialog filter = ShadowDialog.getLatestDialog();
    Driver.tap(Driver.withText(filter.getWindow().getDecorView(), "Recent"));
    // The label changes to "Recent and upcoming"; the old rollcall post drops out while the recent
    // review stays.
    rows = rows(feed, "Recent and upcoming");
    assertFalse(rows.contains("Thanks all, what a fun long weekend!"));
    assertTrue(rows.contains("Reviewed Azure Horizon"));
    // The user record is read back from the server through the blocking API, confirming the filter
    // was saved there and not only locally.
    User stored = User.newInstance(ApiClient.getUserService().getUser(1, 1).toBlocking().first().getResponseBody());
    assertTrue(stored.shouldFilterOldNewsfeedPosts());

    tapRow(feed, "Reviewed Azure Horizon");
    Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(ShipDetailActivity.class.getName(), started.getComponent().getClassName());
  }

  @Test
  public void generalFeedRefreshesOnAPullAndAnAdOpensItsPage() throws ReflectiveOperationException, InterruptedException {
    // The feed loads while logged out; logging in afterwards is only needed to post the comment
    // through the API.
    MainActivity main = Driver.startApp();
    RecyclerView feed = feed(main, GeneralNewsfeedListFragment.class);
    rows(feed, "Save on your next cruise");

    Driver.logIn("sunny_sue", "seabreeze3");
    // Waiting for the first answer ensures the comment is stored before the pull.
    ApiClient.getChatService().postComment("port", 3, "Fresh conch salad at Arawak Cay!").toBlocking().first();
    Thread.sleep(1000); // the refreshed first page asks for what was posted before the second it is pulled in
    pull((SwipeRefreshLayout) feed.getParent());
    // After the refresh the new comment shows and the ad is still among the rows.
    assertTrue(rows(feed, "Fresh conch salad at Arawak Cay!").contains("Save on your next cruise"));

    tapRow(feed, "See deals");
    Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, opened.getAction());
    // "See deals" starts an ACTION_VIEW intent whose URL contains /deals?d=.
    assertTrue(opened.getDataString(), opened.getDataString().contains("/deals?d="));

    tapRow(feed, "Book now");
    opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(RFADExcursionDetailActivity.class.getName(), opened.getComponent().getClassName());
    // "Book now" opens the excursion screen with the port passed as a parcelable extra.
    assertEquals("Nassau, Bahamas", ((Port) opened.getParcelableExtra("PORT_ARG")).getName());
  }

  @Test
  public void aShipReviewNamingNoCruiseOpensWithTheSailDateItsFullReviewHas() {
    RecyclerView feed = feed(Driver.startApp(), GeneralNewsfeedListFragment.class);
    String sue = "Northstar Aurora is huge but never felt crowded. The Aurora Grill was worth every penny, the pools were warm, "
        + "and the itinerary through Italy was fantastic. Our cabin steward went above and beyond for our anniversary.";
    rows(feed, sue);
    tapRow(feed, sue);
    Review shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra("REVIEW_ARG");
    String full = ApiClient.getReviewService().getFullCruiseReview(3).toBlocking().first().getResponseBody().getFullReview().getSaildate();
    // Only the first ten characters of the full review's sail date must begin the shown date, so
    // anything after them does not fail the test.
    assertTrue(shown.getSailDate(), shown.getSailDate().startsWith(full.substring(0, 10)));
  }

  /**
   * A finger pulling the list down from its top. Robolectric draws no frames, so the spinner's animation, whose end
   * starts the refresh, is ended here as the next frame would end it.
   */
  private static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
    // a layout still refreshing (the first page's spinner) takes no pull
    Driver.waitUntil("the spinner to stop", () -> !layout.isRefreshing());
    // The gesture goes down near the top centre, moves from y=20 to 1180 in steps of 40 (30 moves,
    // each event's time offset by its y), then lifts at y=1200.
    long t = SystemClock.uptimeMillis();
    float x = layout.getWidth() / 2f;
    layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
    for (int y = 20; y <= 1200; y += 40) {
      layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
    }
    layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, x, 1200, 0));
    // onAnimationEnd is protected on View, so it is reached by reflection with setAccessible.
    Method end = View.class.getDeclaredMethod("onAnimationEnd");
    end.setAccessible(true);
    // Only children that still carry an animation get onAnimationEnd, and the spinner is among
    // them.
    for (int i = 0; i < layout.getChildCount(); i++) {
      if (layout.getChildAt(i).getAnimation() != null) {
        end.invoke(layout.getChildAt(i));
      }
    }
    // Idling runs the work the ended animation queued, so the refresh proceeds before rows are
    // read.
    Driver.idle();
  }
}
