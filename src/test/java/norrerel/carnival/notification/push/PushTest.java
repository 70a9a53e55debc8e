/*
 * Each test logs in, starts the app and registers this device's push token with the server, then
 * acts as other users through Driver. Driver delivers the push the server sent last to the app.
 * The test reads the notification the app posts, taps its content intent, and checks that the
 * screen opened shows the text sent. A push with no type is built by hand and handed straight to
 * the messaging service, which sets the unread count.
 */
package norrerel.carnival.notification.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.messaging.RemoteMessage;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.view.ChatReplyActivity;
import norrerel.carnival.ui.view.MainActivity;
import norrerel.carnival.ui.view.MessageThreadActivity;
import norrerel.carnival.ui.view.MyFriendsListActivity;
import norrerel.carnival.ui.view.NorreRelMainActivity;
import norrerel.carnival.ui.view.NotificationPhotoCommentActivity;
import norrerel.carnival.ui.view.ReviewReplyActivity;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What others do reaches the server, which pushes it to the device; the app's FirebaseMessagingService shows
 * a notification whose tap opens the screen of its type, above the app's start.
 */
public class PushTest extends AppTestCase {
  /**
   * Robolectric's shadow of this manager lists every notification the app posts.
   */
  private final NotificationManager notifications = (NotificationManager)
      RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

  @Before
  public void logInOnThisDevice() {
    Driver.logIn("captain_ann", "anchors1");
    Driver.startApp();
    // Registering this token is what lets the server's pushes reach this device.
    Driver.asUser("captain_ann", "anchors1", "POST", "/user/mobile_token?new_token=ann-phone");
  }

  @Test
  public void eachTypeOfPushOpensItsScreen() throws InterruptedException {
    Driver.asUser("cora_cruiser", "lido666", "POST", "/user/friends?to_id=1&status=1");
    // Each action by another user is followed by its notification's title and the text its screen
    // must then show.
    shows(tapPushed(MyFriendsListActivity.class, "New ship mate request"), "cora_cruiser");

    Driver.asUser("deckhand_bob", "portside2", "POST", "/messages/user/1?content=Ahoy+Ann");
    shows(tapPushed(MessageThreadActivity.class, "deckhand_bob"), "Ahoy Ann");

    Driver.asUser("deckhand_bob", "portside2", "POST", "/chat/pic/1?comment=Lovely+light");
    shows(tapPushed(NotificationPhotoCommentActivity.class, "deckhand_bob commented on your photo"), "Lovely light");

    // The parent_id makes this a reply to an earlier comment, and it is shown under the
    // replied-to-comment title.
    Driver.asUser("deckhand_bob", "portside2", "POST", "/chat/rollcall/1?comment=Count+me+in&parent_id=4");
    shows(tapPushed(ChatReplyActivity.class, "deckhand_bob replied to your comment"), "Count me in");

    Driver.asUser("deckhand_bob", "portside2", "POST", "/chat/review_ship/1?comment=Agreed");
    shows(tapPushed(ReviewReplyActivity.class, "deckhand_bob replied to your review"), "Agreed");
  }

  @Test
  public void aPushWithoutTypeOpensTheAppAndSetsTheUnreadCount() {
    Map<String, String> data = new HashMap<>();
    data.put("title", "Sail away sale");
    data.put("body", "Deals all week");
    data.put("badge", "7");
    // Built and handed to the service directly, with no server call. The data has no type, only a
    // title, a body and a badge.
    Robolectric.setupService(SMFirebaseMessagingService.class)
        .onMessageReceived(new RemoteMessage.Builder("ann-phone").setData(data).build());
    Notification shown = shown();

    // The badge value 7 becomes the current user's unread notification count.
    assertEquals(7, User.CurrentUser.getUnreadNotificationCount());
    assertEquals("Sail away sale", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    tap(shown);
    // The tap lands on the app's start screen. After 1500 passes, MainActivity is the one opened
    // next.
    Driver.open(NorreRelMainActivity.class);
    Driver.pass(1500);
    Driver.open(MainActivity.class);
  }

  /** Delivers the push the server sent last, taps its notification and opens the screen it starts. */
  private <T extends Activity> T tapPushed(Class<T> screen, String title) throws InterruptedException {
    // A screen's first page asks for what was posted before the second it opens in: open it a second after the post.
    Thread.sleep(1000);
    // Clears the earlier notifications so shown() finds only the one this push posts.
    notifications.cancelAll();
    Driver.deliverLastPush();
    Notification shown = shown();
    assertEquals(title, shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    // The content intent holds two intents, so the screen opens above the app's start, which is
    // first in the stack.
    Intent[] stack = shadowOf(shown.contentIntent).getSavedIntents();
    assertEquals(2, stack.length);
    assertEquals(NorreRelMainActivity.class.getName(), stack[0].getComponent().getClassName());
    tap(shown);
    return Driver.open(screen);
  }

  private Notification shown() {
    List<Notification> all = shadowOf(notifications).getAllNotifications();
    // Exactly one notification must be showing, or the test fails here.
    assertEquals(1, all.size());
    return all.get(0);
  }

  private static void tap(Notification notification) {
    try {
      // A cancelled intent becomes an AssertionError, so the test fails with its cause.
      notification.contentIntent.send();
    } catch (android.app.PendingIntent.CanceledException e) {
      throw new AssertionError(e);
    }
    // Lets the main looper run, so the started activity gets created.
    Driver.idle();
  }

  /** The screen shows the text, in its list's rows if it has a list (their rows may lie below the window). */
  private static void shows(Activity screen, String text) {
    // find gives null when the screen has no RecyclerView, and the window's texts are searched
    // instead.
    RecyclerView list = Driver.find(screen.getWindow().getDecorView(), RecyclerView.class);
    // The check is polled until it holds, because the rows come in after the screen's fetch. Until
    // the adapter is set, there are no rows to read.
    Driver.waitUntil(text, () -> list == null ? Driver.texts(screen).contains(text)
        : list.getAdapter() != null && Driver.rowTexts(list).contains(text));
  }
}
