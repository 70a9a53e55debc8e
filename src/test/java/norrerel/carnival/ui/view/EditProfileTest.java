/*
 * Opens the profile editor from the profile hub and checks what a save sends to the server and
 * shows back on the hub. The tests cover a new hometown, gender, deals choice and photo; email and
 * username errors that stop the save; and linking and then unlinking Facebook, along with the
 * reset mail that Change password sends. Results are checked by reading the user from the server's
 * API and not from the app's own store. The Facebook Graph shadow lets a test supply the Facebook
 * profile that is signed in.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.databinding.EditProfileActivityBinding;
import norrerel.carnival.model.database.User;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Edit my profile from the profile hub; what is saved reaches the server and the hub. */
@Config(shadows = FacebookSignIn.Graph.class)
public class EditProfileTest extends AppTestCase {

  /**
   * Waiting for the username field to be filled makes sure the form already holds the stored
   * values before a test changes them.
   */
  private static EditProfileActivity openEdit(MainActivity main) {
    Driver.tap(Driver.withText(MyProfileTest.profileView(main), "Edit profile"));
    EditProfileActivity edit = Driver.open(EditProfileActivity.class);
    // The form is filled from the stored user, read on a thread of its own.
    Driver.waitUntil("my details", () -> edit.getBinding().usernameInput.length() > 0);
    return edit;
  }

  /**
   * Reads the user from the server's API, so the assertions see what was really saved.
   */
  private static User serverUser(long id) {
    return User.newInstance(ApiClient.getUserService().getUser(id, id).toBlocking().first().getResponseBody());
  }

  /**
   * Gives the latest dialog's view tree so that its items can be found by their text.
   */
  private static View dialog() {
    return ShadowDialog.getLatestDialog().getWindow().getDecorView();
  }

  @Test
  public void myChangesAndNewPhotoGoToTheServerAndTheHub() throws Exception {
    MainActivity main = MyProfileTest.openProfile("deckhand_bob", "portside2");
    EditProfileActivity edit = openEdit(main);
    EditProfileActivityBinding form = edit.getBinding();
    assertEquals("Orlando, FL", form.hometownInput.getText().toString());
    // Save stays disabled until something on the form changes.
    assertFalse(form.saveButton.isEnabled());

    form.hometownInput.setText("Key West, FL");
    // Gender position 0 is saved as "f", as checked below.
    form.genderInput.setSelection(0);
    Driver.tap(Driver.withText(edit.getWindow().getDecorView(), "Change photo"));
    Driver.tap(Driver.withText(dialog(), "Choose from photo library"));
    // Robolectric records the picker intent instead of starting it; the result is then delivered
    // by hand.
    Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.getAction());
    File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
    // Writes a real 8 by 8 JPEG to a file so that the picked Uri points at an image that can be
    // read.
    try (FileOutputStream out = new FileOutputStream(photo)) {
      Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    // Turning deals on is what makes the deals notice appear after the save.
    Driver.tap(form.dealsSwitch);
    Driver.tap(form.saveButton);

    Driver.waitUntil("the deals notice", () -> Driver.dialogTexts().contains(edit.getString(R.string.cruise_deals_dialog_message)));
    Driver.tap(Driver.withText(dialog(), edit.getString(R.string.will_do)));
    // Dismissing the deals notice finishes the editor with RESULT_OK, which lets the hub refresh.
    assertTrue(edit.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    User bob = serverUser(2);
    assertEquals("Key West, FL", bob.getHomeTown());
    assertEquals("f", bob.getGender());
    assertTrue(bob.wantsDeals());
    // The photo URL contains the server's /files/ path, which shows the picked image was uploaded.
    assertTrue(bob.getUserPhotoURL(), bob.getUserPhotoURL().contains("/files/"));
    Driver.waitUntil("the hub's new hometown", () -> Driver.texts(main).contains("Key West, FL"));
  }

  @Test
  public void badOrTakenValuesShowOnTheirFieldsAndNothingIsSaved() {
    MainActivity main = MyProfileTest.openProfile("captain_ann", "anchors1");
    EditProfileActivity edit = openEdit(main);
    EditProfileActivityBinding form = edit.getBinding();

    // "ann@example" is rejected on the device, with no request, which is why its error can be
    // checked at once without waiting.
    form.emailInput.setText("ann@example");
    Driver.tap(form.saveButton);
    assertEquals(edit.getString(R.string.email_empty), form.emailInput.getError().toString());

    // The email is well formed but belongs to another account, so the error comes back from the
    // server and has to be waited for.
    form.emailInput.setText("bob@example.com");
    Driver.tap(form.saveButton);
    Driver.waitUntil("the taken email", () -> form.emailInput.getError() != null
        && form.emailInput.getError().toString().equals("An account with this email already exists"));

    // Restores the user's own email so that only the username error can stop this save.
    form.emailInput.setText("ann@example.com");
    form.usernameInput.setText("deckhand_bob");
    Driver.tap(form.saveButton);
    Driver.waitUntil("the taken username", () -> form.usernameInput.getError() != null
        && form.usernameInput.getError().toString().equals("This username is taken"));

    // None of the rejected saves finished the editor or changed the user on the server.
    assertFalse(edit.isFinishing());
    assertEquals("captain_ann", serverUser(1).getUsername());
    assertEquals("ann@example.com", serverUser(1).getEmail());
  }

  @Test
  public void facebookLinksAndUnlinksAndChangePasswordMailsAResetLink() throws Exception {
    // FacebookSignIn.start runs before any screen opens.
    FacebookSignIn.start();
    MainActivity main = MyProfileTest.openProfile("captain_ann", "anchors1");
    EditProfileActivity edit = openEdit(main);
    Driver.tap(edit.getBinding().changePassword);
    // The server's outbox keeps each mail as JSON; the test looks for a reset mail sent to the
    // user's address.
    Driver.waitUntil("the reset mail", () -> Driver.server().outbox().stream()
        .anyMatch(m -> m.contains("\"to\":\"ann@example.com\"") && m.contains("Reset your password")));

    Driver.tap(edit.getBinding().facebookSwitch);
    // The Facebook profile handed to the sign-in carries id 20002, which is the id stored on the
    // server after the save.
    FacebookSignIn.signIn(edit, new JSONObject().put("id", "20002").put("email", "ann@example.com"));
    Driver.tap(edit.getBinding().saveButton);
    Driver.waitUntil("the saved link", edit::isFinishing);
    assertEquals(Long.valueOf(20002), serverUser(1).getFacebookId());

    // Reopening the editor shows the switch already on, because the saved link was read back.
    EditProfileActivity again = openEdit(main);
    assertTrue(again.getBinding().facebookSwitch.isChecked());
    Driver.tap(again.getBinding().facebookSwitch);
    Driver.tap(again.getBinding().saveButton);
    Driver.waitUntil("the saved unlink", again::isFinishing);
    // Unlinking clears the Facebook id on the server.
    assertNull(serverUser(1).getFacebookId());
  }
}
