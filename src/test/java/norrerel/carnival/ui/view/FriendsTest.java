/*
 * Exercises the ship-mates screen as a seeded user and checks the server's state, not just the
 * screen. openShipMates logs in through MyProfileTest, opens the list and waits for its rows.
 * search opens the add dialog and types a query. friendship reads the server's friend list for one
 * user's status. Driver.asUser sends requests as another user to set up or verify that state.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** captain_ann's ship mates: requests accepted or declined, a ship mate removed, the search by username. */
public class FriendsTest extends AppTestCase {

  @Test
  public void requestsAreAcceptedOrDeclinedAndAShipMateIsRemoved() {
    // Another user sends a friend request through the server before the screen opens, so the list
    // starts with two requests.
    Driver.asUser("cora_cruiser", "lido666", "POST", "/user/friends?to_id=1&status=1");
    MyFriendsListActivity screen = openShipMates();
    RecyclerView list = screen.findViewById(R.id.recycler_view);
    // Rows come as a header, each request with its buttons, a second header, then the ship mates,
    // in this exact order.
    assertEquals(List.of("2 friend requests", "cora_cruiser", "Accept", "Decline", "sunny_sue", "Accept", "Decline",
        "1 ship mate", "deckhand_bob"), Driver.rowTexts(list));

    Driver.tap(Driver.row(list, "sunny_sue").findViewById(R.id.accept));
    // Accepting sets the server's friendship status to 2, which means ship mates. The call is
    // asynchronous, so the test polls.
    Driver.waitUntil("sue a ship mate", () -> Integer.valueOf(2).equals(friendship("sunny_sue")));
    Driver.tap(Driver.row(list, "cora_cruiser").findViewById(R.id.decline));
    // Declining removes the friendship, so friendship returns null.
    Driver.waitUntil("cora's request declined", () -> friendship("cora_cruiser") == null);

    // A long press asks for confirmation, and "Yes" removes the ship mate on the server.
    Driver.row(list, "deckhand_bob").performLongClick();
    Driver.tapInDialog("Yes");
    Driver.waitUntil("bob removed", () -> friendship("deckhand_bob") == null);
    // The earlier accept survives the removal.
    assertEquals(Integer.valueOf(2), friendship("sunny_sue"));
  }

  @Test
  public void theSearchFindsAUserToAddAndRefusesAnEmptyQuery() {
    MyFriendsListActivity screen = openShipMates();

    search(screen, "");
    // With an empty query the positive button is disabled, so no search can be sent. The dialog is
    // dismissed before the next search.
    assertFalse(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
    ShadowDialog.getLatestDialog().dismiss();

    search(screen, "cora_cruiser");
    Driver.tapInDialog("Search");
    Driver.waitUntil("cora found", () -> Driver.dialogTexts().contains("Found cora_cruiser. Add them as a ship mate?"));
    Driver.tapInDialog("Add ship mate");
    Driver.waitUntil("the request sent", () -> "Friend request sent".equals(ShadowToast.getTextOfLatestToast()));
    // Checked from the other side: the found user's friend list on the server now includes the
    // sender.
    assertTrue(Driver.asUser("cora_cruiser", "lido666", "GET", "/user/6/friends").contains("captain_ann"));

    search(screen, "nobody_here");
    Driver.tapInDialog("Search");
    Driver.waitUntil("nobody found", () -> Driver.dialogTexts().contains("No user named nobody_here was found."));
    Driver.tapInDialog("Okay");

    search(screen, "captain_ann");
    Driver.tapInDialog("Search");
    // Searching for oneself is refused at once in the dialog, without any wait.
    assertTrue(Driver.dialogTexts().contains("You cannot add yourself as a ship mate."));
  }

  @Test
  public void anEmailNobodyHasIsInvited() {
    MyFriendsListActivity screen = openShipMates();
    search(screen, "pal@example.com");
    Driver.tapInDialog("Search");
    Driver.waitUntil("the invite offered", () -> Driver.dialogTexts().contains("Invite"));
    // An address that matches no user offers Invite, which starts a chooser wrapping a send
    // intent.
    Driver.tapInDialog("Invite");

    Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // The chooser carries the actual email intent as its EXTRA_INTENT.
    Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, email.getAction());
    assertEquals("pal@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("username: captain_ann"));
  }

  private static MyFriendsListActivity openShipMates() {
    MainActivity main = MyProfileTest.openProfile("captain_ann", "anchors1");
    Driver.tap(main.findViewById(R.id.my_profile_ship_mates));
    MyFriendsListActivity screen = Driver.open(MyFriendsListActivity.class);
    RecyclerView list = screen.findViewById(R.id.recycler_view);
    // Waits until the adapter is set and the known ship mate is listed, because the list fills
    // asynchronously.
    Driver.waitUntil("the ship mates", () -> list.getAdapter() != null && Driver.rowTexts(list).contains("deckhand_bob"));
    return screen;
  }

  private static void search(MyFriendsListActivity screen, String query) {
    Driver.tap(screen.findViewById(R.id.fab_add));
    Driver.pass(300); // the dialog asks for the keyboard after 200 ms; a user types after that
    EditText field = ShadowDialog.getLatestDialog().findViewById(R.id.friend_search_query);
    field.setText(query);
    // Idling lets the dialog react to the new text, such as the positive button's enabled state
    // checked after an empty query.
    Driver.idle();
  }

  /** The status of captain_ann's friendship with the user as the server holds it (2 ship mates), or null for none. */
  private static Integer friendship(String username) {
    // Fetches user 1's friends as that user, then scans the "friends" array for the entry whose
    // login displayname matches. That entry's friendship status is returned, or null when no entry
    // matches.
    for (JsonElement f : JsonParser.parseString(Driver.asUser("captain_ann", "anchors1", "GET", "/user/1/friends"))
        .getAsJsonObject().getAsJsonArray("friends")) {
      if (username.equals(f.getAsJsonObject().getAsJsonObject("login").get("displayname").getAsString())) {
        return f.getAsJsonObject().getAsJsonObject("friendship").get("status").getAsInt();
      }
    }
    return null;
  }
}
