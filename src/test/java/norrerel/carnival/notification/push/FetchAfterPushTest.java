package norrerel.carnival.notification.push;

import static org.junit.Assert.assertEquals;

import com.pushtorefresh.storio2.sqlite.queries.Query;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Message;
import norrerel.carnival.model.database.User;
import org.junit.Test;

/**
 * A push fetches into the database what it tells of: the latest messages, or the ship mates with those
 * needing a reply (and the blocked users). The push comes from the server to this device whether or not a screen is
 * open. The fetch after a log-in is checked by LogInTest.
 */
public class FetchAfterPushTest extends AppTestCase {

  private static List<String> messages() {
    return DatabaseModule.getStorIOSQLite().get().listOfObjects(Message.class)
        .withQuery(Query.builder().table("messages").build()).prepare().executeAsBlocking()
        .stream().map(Message::getText).sorted().collect(Collectors.toList());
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

  private static void logInOnThisDevice(String username, String password) {
    Driver.logIn(username, password);
    Driver.asUser(username, password, "POST", "/user/mobile_token?new_token=" + username + "-phone");
  }

  @Test
  public void aMessagePushFetchesMyMessagesAndAShipMatePushMyShipMates() throws Exception {
    logInOnThisDevice("captain_ann", "anchors1");

    // (No check that nothing is stored yet: the test's own, logged-out start fetches messages on a thread of its
    // own, which under load may send its request after this log-in. Only a fetch after the push brings Bob's new one.)
    Driver.asUser("deckhand_bob", "portside2", "POST", "/messages/user/1?content=Ahoy+Ann");
    Thread.sleep(1000); // the fetch asks for what was sent before the second it starts in: push a second later
    Driver.deliverLastPush();
    Driver.waitUntil("my messages", () -> messages().size() == 3 && messages().contains("Ahoy Ann"));

    Driver.asUser("cora_cruiser", "lido666", "POST", "/user/friends?to_id=1&status=1");
    Driver.deliverLastPush();
    assertEquals("{cora_cruiser=0, deckhand_bob=2, sunny_sue=0}", people().toString());
  }

  @Test
  public void withAnEndedSessionAShipMatePushStoresNothing() {
    logInOnThisDevice("deckhand_bob", "portside2");
    Driver.asUser("cora_cruiser", "lido666", "POST", "/user/friends?to_id=2&status=1");
    ApiClient.getUserService().logout().toBlocking().first(); // the session ends on the server (on another device, say)

    Driver.deliverLastPush();
    assertEquals("{}", people().toString());
  }
}
