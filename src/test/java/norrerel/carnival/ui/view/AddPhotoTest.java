/*
 * Drives photo upload: pickPhoto grants the media permission, taps add then Photo, accepts the
 * agreement if it is still pending, answers the gallery chooser with a small JPEG written to the
 * cache, and opens the editor. Tests then title the photo, tag a ship and from it a venue or a
 * cabin, or clear the ship and tag a port, rotate the photo and save. Each upload is found in the
 * matching server photo list by its title. Other tests cover a logged-out save, a denied media
 * permission and a venue list rebuilt after recreation.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.solmelor.capiche.CapicheActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.PhotoEntity;
import norrerel.carnival.cruiselinesdk.model.response.PhotosResponse;
import norrerel.carnival.model.WriteVenueReview;
import norrerel.carnival.model.database.User;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import rx.Observable;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;

/** A photo picked from the gallery, titled, tagged, rotated and uploaded from the feed's "+" menu. */
public class AddPhotoTest extends AppTestCase {

  /** A picture in the gallery, as the picker hands it back. */
  static Uri galleryPicture() throws IOException {
    // A 64×48 bitmap filled with blue is saved as a JPEG at quality 90 in the cache, so the
    // returned file Uri points at a real image file.
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg");
    Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.BLUE);
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    return Uri.fromFile(file);
  }

  /** "+" → Photo → the UGC agreement → the gallery, which answers with a picture; the editor opens. */
  static AddPhotoActivity pickPhoto(MainActivity main) throws IOException {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    return pickPhotoAsIs(main);
  }

  private static AddPhotoActivity pickPhotoAsIs(MainActivity main) throws IOException {
    Driver.tap(Driver.find(main.findViewById(R.id.add_button), AddFloatingActionButton.class));
    Driver.tap(main.findViewById(R.id.add_photo));
    // The agreement dialog comes up only for a user who has not accepted it, so its positive
    // button is tapped only in that case.
    if (!User.CurrentUser.hasAcceptedUgcAgreement()) {
      Driver.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
    }
    // The app starts a chooser whose wrapped EXTRA_INTENT must be a pick; the test answers the
    // chooser with RESULT_OK and the picture's Uri as data.
    Intent chooser = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_PICK, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(galleryPicture()));
    Driver.idle();
    return Driver.open(AddPhotoActivity.class);
  }

  static List<String> titles(Observable<APIResponse<PhotosResponse>> list) {
    List<String> titles = new ArrayList<>();
    // Takes only the first response, blocking, and keeps the titles in the server's order; an
    // empty result set gives an empty list.
    for (PhotoEntity p : list.toBlocking().first().getResponseBody().getPhotosSearchCollection().getResults()) {
      titles.add(p.getTitle());
    }
    return titles;
  }

  /** Ann's photo with the title, tagged with the ship Azure Horizon and its cabin 9214. */
  private static AddPhotoActivity titledAndTaggedWithCabin9214(String title) throws IOException {
    Driver.logIn("captain_ann", "anchors1");
    MainActivity main = Driver.startApp();
    AddPhotoActivity editor = pickPhoto(main);
    ((EditText) editor.findViewById(R.id.photo_title)).setText(title);
    tagShip(editor, "Azure Horizon");
    // Cabin 9214 is picked in the cabin search and handed back to the editor as its result.
    Driver.tap(editor.findViewById(R.id.tag_cabin_button));
    CabinSearchActivity cabins = Driver.open(CabinSearchActivity.class);
    Driver.waitUntil("the cabins", () -> Driver.texts(cabins).contains("9214"));
    Driver.tap(Driver.withText(cabins.getWindow().getDecorView(), "9214"));
    AddChatCommentTest.returnResult(cabins, editor);
    return editor;
  }

  /** Tag ship → the cruise line → the ship; the editor shows the tag. */
  static void tagShip(AddPhotoActivity editor, String ship) {
    Driver.tap(editor.findViewById(R.id.tag_ship_button));
    pickShip(editor, ship);
  }

  /** In the ship picker the caller opened: the cruise line → the ship, handed back to the caller. */
  static void pickShip(Activity caller, String ship) {
    SelectCruiseShipActivity ships = Driver.open(SelectCruiseShipActivity.class);
    View root = ships.getWindow().getDecorView();
    Driver.waitUntil("the lines", () -> Driver.texts(ships).contains("Azure Tide Cruises"));
    Driver.tap(Driver.withText(root, "Azure Tide Cruises"));
    Driver.waitUntil("the ships", () -> Driver.texts(ships).contains(ship));
    Driver.tap(Driver.withText(root, ship));
    AddChatCommentTest.returnResult(ships, caller);
  }

  @Test
  public void aPhotoTaggedWithAShipAndAVenueIsUploadedToTheirLists() throws IOException {
    Driver.logIn("captain_ann", "anchors1");
    MainActivity main = Driver.startApp();
    AddPhotoActivity editor = pickPhoto(main);
    ((EditText) editor.findViewById(R.id.photo_title)).setText("  Sunset from deck 12 ");
    // Before a ship is tagged, neither the venue tag nor the cabin option shows; both appear once
    // the ship tag is set.
    assertFalse(Driver.texts(editor).contains("Tag venue") || Driver.texts(editor).contains("Cabin"));
    tagShip(editor, "Azure Horizon");
    assertTrue(Driver.texts(editor).containsAll(Arrays.asList("Ship: Azure Horizon", "Tag venue", "Cabin")));
    Driver.tap(editor.findViewById(R.id.tag_venue_button));
    AddPhotoTagVenueListActivity venues = Driver.open(AddPhotoTagVenueListActivity.class);
    Driver.waitUntil("the venues", () -> Driver.texts(venues).contains("Lido Buffet"));
    Driver.tap(Driver.withText(venues.getWindow().getDecorView(), "Lido Buffet"));
    AddChatCommentTest.returnResult(venues, editor);
    // One tap on rotate turns the preview by 90 degrees.
    Driver.tap(editor.findViewById(R.id.rotate_button));
    assertEquals(90f, editor.findViewById(R.id.photo).getRotation(), 0);
    Driver.tap(editor.findViewById(R.id.save));
    Driver.waitUntil("the upload", editor::isFinishing);
    // The title was typed with spaces around it and is expected back trimmed, first in both the
    // venue 1 list and the ship's list.
    assertEquals("Sunset from deck 12", titles(ApiClient.getPhotoService().getVenuePhotos(1, 1, 20)).get(0));
    assertEquals("Sunset from deck 12", titles(ApiClient.getPhotoService().getShipPhotos("azure-horizon", 1, 20)).get(0));
  }

  @Test
  public void aCabinPhotoShowsInTheCabinsList() throws IOException {
    AddPhotoActivity editor = titledAndTaggedWithCabin9214("Our cabin");
    Driver.tap(editor.findViewById(R.id.save));
    Driver.waitUntil("the upload", editor::isFinishing);
    assertTrue(titles(ApiClient.getPhotoService().getCabinNumberPhotos(1, "9214", 20)).contains("Our cabin"));
  }

  @Test
  public void aCabinLeftWithoutItsShipThenAPortUploadsToThePortsList() throws IOException {
    AddPhotoActivity editor = titledAndTaggedWithCabin9214("Cabin then port");
    // Clearing the ship tag removes its label. A port is then tagged through its region and port
    // rows, and the upload must appear in that port's list.
    Driver.tap(editor.findViewById(R.id.clear_ship_tag));
    assertFalse(Driver.texts(editor).contains("Ship: Azure Horizon"));
    Driver.tap(Driver.withText(editor.getWindow().getDecorView(), "Port"));
    SelectPortActivity ports = Driver.open(SelectPortActivity.class);
    Driver.tap(Driver.row(PortsTest.listOf(ports), "Mediterranean"));
    Driver.tap(Driver.row(PortsTest.listOf(ports), "Barcelona, Spain"));
    AddChatCommentTest.returnResult(ports, editor);
    assertTrue(Driver.texts(editor).contains("Port: Barcelona, Spain"));
    Driver.tap(editor.findViewById(R.id.save));
    Driver.waitUntil("the upload", editor::isFinishing);
    assertTrue(titles(ApiClient.getPhotoService().getPortPhotos("barcelona", 1, 60)).contains("Cabin then port"));
  }

  @Test
  public void loggedOutTheUploadAsksForALogIn() throws IOException {
    MainActivity main = Driver.startApp();
    AddPhotoActivity editor = pickPhoto(main);
    ((EditText) editor.findViewById(R.id.photo_title)).setText("Anonymous sunset");
    Driver.tap(editor.findViewById(R.id.save));
    // Logged out, save raises the log-in dialog, keeps the editor open and adds nothing with this
    // title to the general photo list.
    assertTrue(Driver.dialogTexts().toString(), Driver.dialogTexts().contains("Log in required"));
    assertFalse(editor.isFinishing());
    assertFalse(titles(ApiClient.getPhotoService().getPhotos(1, 20)).contains("Anonymous sunset"));
  }

  @Test
  public void aDeniedMediaPermissionOffersToDiscardThePhoto() throws IOException {
    Driver.logIn("captain_ann", "anchors1");
    MainActivity main = Driver.startApp();
    // The permission is denied before the pick, so the Capiche request activity opens; its result
    // is then fed in as denied.
    shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    AddPhotoActivity editor = pickPhotoAsIs(main);
    CapicheActivity ask = Driver.open(CapicheActivity.class);
    ask.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_MEDIA_IMAGES}, new int[] {PackageManager.PERMISSION_DENIED});
    Driver.idle();
    assertTrue(Driver.dialogTexts().toString(), Driver.dialogTexts().contains("Discard"));
    // The positive button of the dialog offering Discard closes the editor.
    Driver.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
    assertTrue(editor.isFinishing());
  }

  @Test
  public void aVenueListThatHidesReviewedVenuesStillHidesThemAfterARotation() throws IOException {
    Driver.logIn("captain_ann", "anchors1");
    AddPhotoActivity editor = pickPhoto(Driver.startApp());
    tagShip(editor, "Azure Horizon");
    // The ship's venues without Lido Buffet, whose review is in progress, as the review editor opens them.
    ArrayList<WriteVenueReview> reviewed = new ArrayList<>(Arrays.asList(new WriteVenueReview("Lido Buffet", 1, 0)));
    // The venue list is built straight from its start intent, which carries the venues to hide.
    // recreate() rebuilds the activity, and after background work settles the hidden venue must
    // still be missing.
    ActivityController<AddPhotoTagVenueListActivity> venues = Robolectric.buildActivity(AddPhotoTagVenueListActivity.class,
        AddPhotoTagVenueListActivity.getActivityStartIntent(editor, editor.getPresenter().getCruiseShip(), false, reviewed)).setup();
    Driver.waitUntil("the venues", () -> Driver.texts(venues.get()).contains("Starlight Theater"));

    venues.recreate(); // a rotation, say
    waitForBackgroundWork();
    List<String> shown = Driver.texts(venues.get());
    assertTrue(shown.toString(), shown.contains("Starlight Theater") && !shown.contains("Lido Buffet"));
  }
}
