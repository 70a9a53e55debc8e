/*
 * Robolectric tests of private messaging that drive the message list and a thread. They check the
 * server's state through Driver.asUser calls made as the logged-in user. openMessages logs in and
 * opens the list from the profile, and openThreadWithBob goes one step further into a thread. rows
 * reads the visible RecyclerView texts, while thread and blocked fetch raw JSON from the server.
 * Sending, deleting, blocking and uploading a photo each wait until that server answer changes.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import java.io.ByteArrayInputStream;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Private messages, from the profile's Messages to a thread with deckhand_bob. */
public class MessagesTest extends AppTestCase {

  @Test
  public void aThreadShowsAMessageThatArrivesAndSendsText() {
    MessageThreadActivity thread = openThreadWithBob();
    // Registering a push token for the logged-in user gives the server a target for the incoming
    // message's push.
    Driver.asUser("captain_ann", "anchors1", "POST", "/user/mobile_token?new_token=ann-phone");

    // The message is posted as the other user to user 1, and deliverLastPush then hands the
    // resulting push to the app.
    Driver.asUser("deckhand_bob", "portside2", "POST", "/messages/user/1?content=See+you+at+the+Lido");
    Driver.deliverLastPush();
    Driver.waitUntil("bob's message", () -> rows(thread).contains("See you at the Lido"));
    NotificationManager notifications = (NotificationManager)
        RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    // With the thread open, the incoming message appears in the rows and no system notification is
    // posted.
    assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

    send(thread, "Ahoy Bob");
    // Sending asks for confirmation in a dialog, and the message reaches the server only after
    // Accept.
    Driver.tapInDialog("Accept");
    Driver.waitUntil("the sent message", () -> thread("deckhand_bob").contains("\"content\":\"Ahoy Bob\""));
    assertTrue(rows(thread).contains("Ahoy Bob"));
  }

  @Test
  public void aBlankMessageIsRefusedAndMessagesAndTheConversationAreDeleted() {
    MessageThreadActivity thread = openThreadWithBob();
    EditText reply = thread.findViewById(R.id.reply_edittext);
    reply.setText("   ");
    // Text made only of spaces leaves the post button disabled; the field is then cleared so it
    // holds no text.
    assertFalse(thread.findViewById(R.id.reply_post_button).isEnabled());
    reply.setText("");

    longTap(thread, "Can't wait! Meet at the Lido bar at sail away?");
    Driver.tapInDialog("Delete");
    // The deleted message leaves the server's copy of the thread while the other message stays, so
    // only the chosen message goes.
    Driver.waitUntil("the message hidden", () -> !thread("deckhand_bob").contains("Can't wait!"));
    assertFalse(rows(thread).contains("Can't wait! Meet at the Lido bar at sail away?"));
    assertTrue(thread("deckhand_bob").contains("See you onboard!"));

    Driver.tapMenuItem(thread, R.id.delete_conversation);
    Driver.tapInDialog("Delete");
    Driver.waitUntil("the conversation deleted", () -> thread("deckhand_bob").equals("[]"));
    // Deleting the whole conversation also finishes the thread activity.
    Driver.waitUntil("the thread closed", thread::isFinishing);
  }

  @Test
  public void aPhotoFromTheLibraryIsSent() {
    MessageThreadActivity thread = openThreadWithBob();
    // The read-media permission and a registered stream for the content URI let the app read the
    // picked bytes from the shadow content resolver.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    Uri picked = Uri.parse("content://media/external/images/media/7");
    shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
        .registerInputStream(picked, new ByteArrayInputStream(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3}));

    Driver.tap(thread.findViewById(R.id.choose_photo_button));
    Driver.tapInDialog("Choose from photo library");
    // The photo picker is started for a result, and feeding back RESULT_OK with the URI as data
    // completes the pick.
    Intent chooser = shadowOf(thread).getNextStartedActivityForResult().intent;
    shadowOf(thread).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

    // The upload counts as sent once the server's thread holds content containing a /files/ path.
    Driver.waitUntil("the photo sent", () -> thread("deckhand_bob").contains("/files/"));
  }

  @Test
  public void theThreadBlocksAndUnblocksBob() {
    MessageThreadActivity thread = openThreadWithBob();

    Driver.tapMenuItem(thread, R.id.block_user);
    Driver.waitUntil("bob blocked", () -> blocked().contains("deckhand_bob"));
    // Blocking hides the reply box and shows the blocked notice; unblocking brings the box back.
    Driver.waitUntil("the reply box hidden", () -> !thread.findViewById(R.id.comment_box).isShown());
    assertTrue(Driver.texts(thread).contains("You have blocked this user. Unblock them first."));

    Driver.tapMenuItem(thread, R.id.unblock_user);
    Driver.waitUntil("bob unblocked", () -> !blocked().contains("deckhand_bob"));
    Driver.waitUntil("the reply box back", () -> thread.findViewById(R.id.comment_box).isShown());
  }

  @Test
  public void theThreadListDeletesAConversationOnALongTap() {
    MessageListActivity list = openMessages();

    longTap(list, "deckhand_bob");
    Driver.tapInDialog("Delete");
    Driver.waitUntil("the conversation deleted", () -> thread("deckhand_bob").equals("[]"));
    // Once the only conversation is deleted, the list shows its empty-state text.
    assertTrue(Driver.texts(list).contains("No messages yet"));
  }

  private static MessageListActivity openMessages() {
    MainActivity main = MyProfileTest.openProfile("captain_ann", "anchors1");
    Driver.tap(main.findViewById(R.id.my_profile_messages));
    MessageListActivity list = Driver.open(MessageListActivity.class);
    RecyclerView threads = list.findViewById(R.id.recycler_view);
    // The adapter stays null until the first answer arrives, so it is checked before the rows are
    // read.
    Driver.waitUntil("the threads", () -> threads.getAdapter() != null && Driver.rowTexts(threads).contains("See you onboard!"));
    return list;
  }

  private static MessageThreadActivity openThreadWithBob() {
    Driver.tap(Driver.withText(openMessages().findViewById(R.id.recycler_view), "deckhand_bob"));
    MessageThreadActivity thread = Driver.open(MessageThreadActivity.class);
    Driver.waitUntil("the thread", () -> rows(thread).contains("Can't wait! Meet at the Lido bar at sail away?"));
    return thread;
  }

  private static void send(MessageThreadActivity thread, String text) {
    ((EditText) thread.findViewById(R.id.reply_edittext)).setText(text);
    Driver.tap(thread.findViewById(R.id.reply_post_button));
  }

  private static java.util.List<String> rows(Activity screen) {
    RecyclerView list = screen.findViewById(R.id.recycler_view);
    // Returns an empty list while no adapter is set, so waitUntil conditions can poll before the
    // list is ready.
    return list.getAdapter() == null ? java.util.List.of() : Driver.rowTexts(list);
  }

  /** Long-taps the list row that shows the text. */
  private static void longTap(Activity screen, String text) {
    View row = Driver.row(screen.findViewById(R.id.recycler_view), text);
    // The view found by its text may be a child of the row, so this climbs the parents to the
    // first view that handles long clicks.
    while (!row.isLongClickable()) {
      row = (View) row.getParent();
    }
    row.performLongClick();
    // Idling runs pending main-thread work, so the dialog the long click opens exists before
    // tapInDialog looks for it.
    Driver.idle();
  }

  /** The thread with the user as the server holds it for captain_ann. */
  private static String thread(String username) {
    // Maps the thread partner's name to server user id 2, and any other name to 0, so the
    // partner's thread is read from /messages/user/2.
    long id = username.equals("deckhand_bob") ? 2 : 0;
    return Driver.asUser("captain_ann", "anchors1", "GET", "/messages/user/" + id);
  }

  /**
   * Returns the raw JSON of the logged-in user's block list, so a plain contains check on a
   * username works.
   */
  private static String blocked() {
    return Driver.asUser("captain_ann", "anchors1", "GET", "/user/blocked_users");
  }
}
