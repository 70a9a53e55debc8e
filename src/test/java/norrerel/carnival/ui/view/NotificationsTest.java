/*
 * Checks the notification bell through Driver. Other users create a friend request, a message and
 * three comments on the server, and the logged-in user's bell badge is then counted. The badge
 * count is read by reflection from the toolbar icon. Opening the list brings the badge to zero,
 * and each row opens its own kind of screen. The clear helper waits for a shown notification, taps
 * the menu's Clear and confirms, then polls the server through notifications() until its list is
 * empty; it is run once normally and once after the screen is recreated. A logged-out tap on the
 * bell must show a login prompt.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.LayerDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import berlin.volders.badger.CountBadge;
import java.lang.reflect.Field;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The bell with its unread badge, the notifications list, its rows and "Clear". */
public class NotificationsTest extends AppTestCase {

  @Test
  public void theBellCountsTheUnreadAndEachNotificationOpensItsScreen() {
    // Each request is sent as another user before captain_ann logs in, so the app finds these
    // notifications when it first loads.
    Driver.asUser("cora_cruiser", "lido666", "POST", "/user/friends?to_id=1&status=1");
    Driver.asUser("deckhand_bob", "portside2", "POST", "/messages/user/1?content=Ahoy+Ann");
    Driver.asUser("deckhand_bob", "portside2", "POST", "/chat/pic/1?comment=Lovely+light");
    Driver.asUser("deckhand_bob", "portside2", "POST", "/chat/rollcall/1?comment=Count+me+in&parent_id=4");
    Driver.asUser("deckhand_bob", "portside2", "POST", "/chat/review_ship/1?comment=Agreed");
    Driver.logIn("captain_ann", "anchors1");
    MainActivity main = Driver.startApp();
    // badge idles first, so the count read is the one drawn after the app's start.
    assertEquals(6, badge(main));

    Driver.tapMenuItem(main, R.id.action_notifications);
    NotificationListActivity list = Driver.open(NotificationListActivity.class);
    RecyclerView rows = list.findViewById(R.id.recycler_view);
    // The wait needs both the adapter and the row with "Agreed", so the list has loaded before the
    // badge is checked again.
    Driver.waitUntil("the notifications", () -> rows.getAdapter() != null && Driver.rowTexts(rows).contains("Agreed"));
    // Opening the list brings the badge down to zero.
    assertEquals(0, badge(main));

    // Each row opens the screen for its kind, which Driver.open returns; the list activity stays
    // underneath, so the next tap goes to the same RecyclerView.
    Driver.tapRow(rows, "cora_cruiser wants to be your ship mate");
    Driver.open(MyFriendsListActivity.class);
    Driver.tapRow(rows, "Ahoy Ann");
    Driver.open(MessageThreadActivity.class);
    Driver.tapRow(rows, "Lovely light");
    Driver.open(NotificationPhotoCommentActivity.class);
    Driver.tapRow(rows, "Count me in");
    Driver.open(ChatReplyActivity.class);
    Driver.tapRow(rows, "Agreed");
    Driver.open(ReviewReplyActivity.class);
  }

  @Test
  public void clearEmptiesTheList() {
    Driver.logIn("captain_ann", "anchors1");
    MainActivity main = Driver.startApp();
    Driver.tapMenuItem(main, R.id.action_notifications);
    NotificationListActivity list = Driver.open(NotificationListActivity.class);
    clear(list);
    // Once every notification is gone, the list falls back to its empty-state text.
    Driver.waitUntil("the empty list", () -> Driver.texts(list).contains("No notifications"));
  }

  @Test
  public void clearStillWorksAfterTheScreenIsRecreated() {
    Driver.logIn("captain_ann", "anchors1");
    MainActivity main = Driver.startApp();
    Driver.tapMenuItem(main, R.id.action_notifications);
    ActivityController<NotificationListActivity> controller = Driver.start(NotificationListActivity.class);
    controller.recreate(); // a rotation, say: the fragment manager restores the list
    Driver.idle();
    // clear works on controller.get(), the recreated instance, so the menu and list it uses are
    // the restored ones.
    clear(controller.get());
  }

  /** Once the list shows a notification, clears them all with the menu's "Clear" and waits for the server to be empty. */
  private static void clear(NotificationListActivity list) {
    RecyclerView rows = list.findViewById(R.id.recycler_view);
    // The list starts on its empty state, which the first page with a notification hides.
    Driver.waitUntil("the notification", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0
        && !Driver.texts(list).contains("No notifications"));

    // Clear asks for confirmation first; tapInDialog presses the dialog's Clear button.
    Driver.tapMenuItem(list, R.id.clear_notifications);
    Driver.tapInDialog("Clear");
    // The wait checks the server, not the screen: its JSON must equal an empty notifications array
    // exactly.
    Driver.waitUntil("the notifications cleared", () -> notifications().equals("{\"notifications\":[]}"));
  }

  @Test
  public void loggedOutTheBellAsksToLogIn() {
    MainActivity main = Driver.startApp();
    Driver.tapMenuItem(main, R.id.action_notifications);
    // The dialog texts serve as the failure message, so a failing run shows what the dialog said.
    assertTrue(Driver.dialogTexts().toString(), Driver.dialogTexts().contains("Log in"));
  }

  private static String notifications() {
    // Fetches captain_ann's notifications from the server as raw JSON text, for clear's polling.
    return Driver.asUser("captain_ann", "anchors1", "GET", "/user/notifications");
  }

  /** The count on the bell's badge. */
  private static int badge(Activity main) {
    // Idles so updates queued on the main looper have reached the menu icon before it is read.
    Driver.idle();
    // The bell's icon is a LayerDrawable whose last layer holds the badge.
    LayerDrawable icon = (LayerDrawable) Driver.find(main.getWindow().getDecorView(), Toolbar.class).getMenu()
        .findItem(R.id.action_notifications).getIcon();
    try {
      // CountBadge keeps its count in a private field, read by reflection; a missing field becomes
      // an AssertionError so the test fails without a checked exception.
      Field count = CountBadge.class.getDeclaredField("count");
      count.setAccessible(true);
      return count.getInt(icon.getDrawable(icon.getNumberOfLayers() - 1));
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }
}
