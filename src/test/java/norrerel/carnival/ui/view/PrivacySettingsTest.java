/*
 * Checks the privacy screen that is opened from the profile. A tapped privacy option must reach
 * both the server's user record and the cached current user. The blocked-users list must empty
 * when its single entry is unblocked. An offline tap must leave both flags false and show the
 * no-network dialog. bobOnServer reads the user back through the API client rather than the
 * screen, so each wait confirms what was actually saved.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.UserEntity;
import norrerel.carnival.model.database.User;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The privacy switches, saved to the server, and the blocked users list. */
public class PrivacySettingsTest extends AppTestCase {

  private static PrivacySettingsActivity openPrivacy(String username, String password) {
    MainActivity main = MyProfileTest.openProfile(username, password);
    Driver.tap(Driver.withText(MyProfileTest.profileView(main), "Privacy settings"));
    return Driver.open(PrivacySettingsActivity.class);
  }

  private static UserEntity bobOnServer() {
    // Blocks on the first emission of the user request, so each call reads the server's current
    // record.
    return ApiClient.getUserService().getUser(2, 2).toBlocking().first().getResponseBody().getUserEntity();
  }

  @Test
  public void theSwitchesAreSavedAndABlockedUserCanBeUnblocked() {
    PrivacySettingsActivity privacy = openPrivacy("deckhand_bob", "portside2");
    View screen = privacy.getWindow().getDecorView();
    View messages = privacy.findViewById(R.id.messages_switch);

    Driver.tap(Driver.withText(screen, privacy.getString(R.string.block_stranger_messages)));
    // The wait also requires the messages switch to be enabled, so the next tap is not made while
    // that switch is still off.
    Driver.waitUntil("the saved message setting", () -> messages.isEnabled() && bobOnServer().isBlockingStrangerDMs());
    Driver.tap(Driver.withText(screen, privacy.getString(R.string.block_friend_requests)));
    Driver.waitUntil("the saved request setting", () -> messages.isEnabled() && bobOnServer().isBlockingFriendRequests());
    assertTrue(bobOnServer().isBlockingStrangerDMs());
    // CurrentUser holds the app's local copy, and both of its settings must match what the server
    // stored.
    assertTrue(User.CurrentUser.getDirectMessagesSetting());
    assertTrue(User.CurrentUser.getFriendRequestSetting());

    Driver.tap(Driver.withText(screen, "Blocked users"));
    BlockedUsersActivity blocked = Driver.open(BlockedUsersActivity.class);
    RecyclerView list = blocked.findViewById(R.id.recycler_view);
    // Exactly one blocked user is expected before the unblock; a count of 0 would also fail the
    // row check below.
    Driver.waitUntil("the blocked users", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    assertEquals("[banned_bill]", Driver.rowTexts(list).toString());
    Driver.tap(Driver.withText(list, "banned_bill"));
    // The unblock button is in the dialog opened by tapping the row, so it is looked up in the
    // latest dialog's window.
    Driver.tap(Driver.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), blocked.getString(R.string.unblock)));
    Driver.waitUntil("the list without him", () -> list.getAdapter().getItemCount() == 0);
    // The server is read once the list is empty, so the unblock is confirmed beyond the screen.
    assertEquals(0, ApiClient.getUserService().getMyBlockedUsers(1).toBlocking().first().getResponseBody().getFriends().size());
  }

  @Test
  public void offlineASwitchSendsNothing() {
    PrivacySettingsActivity privacy = openPrivacy("deckhand_bob", "portside2");
    Driver.setOnline(false);

    Driver.tap(Driver.withText(privacy.getWindow().getDecorView(), privacy.getString(R.string.block_stranger_messages)));
    // The dialog texts are also the assertion message, so a failure shows what was on screen.
    assertTrue(Driver.dialogTexts().toString(), Driver.dialogTexts().contains(privacy.getString(R.string.error_dialog_no_network_title)));
    assertFalse(User.CurrentUser.getDirectMessagesSetting());
    assertFalse(bobOnServer().isBlockingStrangerDMs());
  }
}
