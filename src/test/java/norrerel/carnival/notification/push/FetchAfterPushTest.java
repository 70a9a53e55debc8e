package norrerel.carnival.notification.push;

import static org.junit.Assert.assertEquals;

import com.google.firebase.messaging.RemoteMessage;
import com.pushtorefresh.storio2.sqlite.queries.Query;
import java.util.Map;
import java.util.TreeMap;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Message;
import norrerel.carnival.model.database.User;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Job 59: a push fetches into the database what it tells of: the messages, or the ship mates with those needing a
 * reply (and the blocked users). The push reaches the app's messaging service as from the system, whether or not a
 * screen is open. The fetch after a log-in is checked by LogInTest.
 */
public class FetchAfterPushTest extends AppTestCase {

  /** A push as the server sends it for a message or a ship mate request from another user. */
  private static RemoteMessage push(String type, long fromId, String from, String body) {
    return new RemoteMessage.Builder("pushes@fcm.googleapis.com").addData("title", from).addData("body", body)
        .addData("type", type).addData("from_id", String.valueOf(fromId)).addData("from_displayname", from)
        .addData("from_pic", "").addData("badge", "1").build();
  }

  private static int messages() {
    return DatabaseModule.getStorIOSQLite().get().listOfObjects(Message.class)
        .withQuery(Query.builder().table("messages").build()).prepare().executeAsBlocking().size();
  }

  private static Map<String, Integer> people() {
    Map<String, Integer> people = new TreeMap<>();
    for (User user : DatabaseModule.getStorIOSQLite().get().listOfObjects(User.class)
        .withQuery(Query.builder().table("users").build()).prepare().executeAsBlocking()) {
      if (user.getRelationshipStatus() != null) {
        people.put(user.getUsername(), user.getRelationshipStatus());
      }
    }
    return people;
  }

  @Test
  public void aMessagePushFetchesMyMessagesAndAShipMatePushMyShipMates() {
    Driver.logIn("captain_ann", "anchors1");
    SMFirebaseMessagingService pushes = Robolectric.buildService(SMFirebaseMessagingService.class).create().get();
    assertEquals(0, messages());

    pushes.onMessageReceived(push("user_message", 2, "deckhand_bob", "See you onboard!"));
    Driver.waitUntil("my messages", () -> messages() == 2);

    pushes.onMessageReceived(push("user_friends", 3, "sunny_sue", "sunny_sue wants to be your ship mate"));
    assertEquals("{deckhand_bob=2, sunny_sue=0}", people().toString());
  }

  @Test
  public void withAnEndedSessionAPushStoresNothing() {
    Driver.logIn("deckhand_bob", "portside2");
    Driver.server().reset();

    SMFirebaseMessagingService pushes = Robolectric.buildService(SMFirebaseMessagingService.class).create().get();
    pushes.onMessageReceived(push("user_friends", 1, "captain_ann", "captain_ann is now your ship mate"));
    assertEquals("{}", people().toString());
  }
}
