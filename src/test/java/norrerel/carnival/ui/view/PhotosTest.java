/*
 * Exercises the photo screens through Driver: the Photos tab's grid, its ship and tag and port
 * filters, and the swipeable detail with its likes and comments. It also covers deleting, flagging
 * and blocking, and the photo lists of a port and of a user's profile. The static helpers, also
 * called from other tests, select the tab and wait until the grid has titles. openPhoto scrolls to
 * a position, taps it and waits for the detail's adapter. Two tests reset the server session
 * before deleting or flagging, then read the app's StorIO database to check that the photo is
 * still stored locally.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupMenu;
import android.widget.Checkable;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pushtorefresh.storio2.sqlite.queries.Query;
import java.util.ArrayList;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Photo;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.view.base.PhotoDetailActivity;
import norrerel.carnival.ui.view.base.PhotosListFragment;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The Photos tab and its filters, a photo's swipe detail, its comments and its likes. */
public class PhotosTest extends AppTestCase {

  /** The Photos tab of the bottom bar, once its grid has photos. */
  static AllPhotosListFragment photosTab(MainActivity main) {
    ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.photos);
    // Idles so the navigation's fragment transaction commits before the fragment is looked up by
    // its tag.
    Driver.idle();
    AllPhotosListFragment tab = (AllPhotosListFragment) main.getSupportFragmentManager().findFragmentByTag("PHOTOS_FRAG_TAG");
    Driver.waitUntil("the photos", () -> !titles(tab).isEmpty());
    return tab;
  }

  /** The titles of the photos the grid shows, in its order. */
  static List<String> titles(PhotosListFragment<?> tab) {
    List<String> titles = new ArrayList<>();
    // Before the adapter is set, the list stays empty, which the waits read as not loaded yet.
    if (tab.getAdapter() != null) {
      for (PhotoListItem p : tab.getAdapter().getPhotos()) {
        titles.add(p.getPhoto().getTitle());
      }
    }
    return titles;
  }

  /** Taps the photo at the position of the Photos tab's grid; its detail opens. */
  static AllPhotosDetailActivity openPhoto(AllPhotosListFragment tab, int position) {
    return openPhoto(tab, position, AllPhotosDetailActivity.class);
  }

  /** Taps the photo at the position of a photo grid; the detail of the given class opens. */
  static <T extends PhotoDetailActivity<?>> T openPhoto(PhotosListFragment<?> list, int position, Class<T> detailClass) {
    RecyclerView grid = list.binding.recyclerView;
    // Scrolls first so the view holder at that position is bound, because
    // findViewHolderForAdapterPosition gives null for rows not laid out.
    grid.scrollToPosition(position);
    Driver.idle();
    Driver.tap(grid.findViewHolderForAdapterPosition(position).itemView);
    T detail = Driver.open(detailClass);
    // Waiting for the detail's adapter means its pager has the photos before the caller reads it.
    Driver.waitUntil("the photo", () -> detail.getAdapter() != null);
    return detail;
  }

  /** The photo list a PhotosListActivity hosts, once it has photos. */
  static PhotosListFragment<?> photoList(PhotosListActivity screen) {
    // The list is the fragment in the activity's container, cast to the generic base that the port
    // and user lists share.
    PhotosListFragment<?> list = (PhotosListFragment<?>) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    Driver.waitUntil("the photos", () -> !titles(list).isEmpty());
    return list;
  }

  @Test
  public void aPhotoIsOpenedSwipedLikedAndCommented() throws InterruptedException {
    Driver.logIn("captain_ann", "anchors1");
    MainActivity main = Driver.startApp();
    AllPhotosListFragment tab = photosTab(main);
    // Five photos are seeded; the first three titles fix the grid's order.
    assertEquals(5, titles(tab).size());
    assertEquals(List.of("Barcelona waterfront", "Lido buffet spread", "Our balcony stateroom"), titles(tab).subList(0, 3));
    // Position 1 is the buffet photo; its detail shows the poster, the ship and venue, a count of
    // 1 and a like button that is already checked.
    AllPhotosDetailActivity detail = openPhoto(tab, 1);
    List<String> shown = Driver.texts(detail);
    assertTrue(shown.toString(), shown.containsAll(List.of("Lido buffet spread", "deckhand_bob", "Azure Horizon, Lido Buffet", "1")));
    assertTrue(((Checkable) detail.findViewById(R.id.photo_like_button)).isChecked());

    // Swiping the pager to index 2 shows the balcony photo; its like is then checked by polling
    // /pic/5 until it reports one like.
    detail.binding.photoDetailViewpager.setCurrentItem(2);
    Driver.idle();
    assertTrue(Driver.texts(detail).contains("Our balcony stateroom"));
    Driver.tap(detail.findViewById(R.id.photo_like_button));
    Driver.waitUntil("the like", () -> Driver.asUser("captain_ann", "anchors1", "GET", "/pic/5").contains("\"likes\":1"));

    Driver.tap(detail.findViewById(R.id.photo_comment_button));
    PhotoDetailPhotoCommentActivity comments = Driver.open(PhotoDetailPhotoCommentActivity.class);
    EditText box = comments.findViewById(R.id.photo_comment_edittext);
    // A whitespace-only comment keeps Post disabled.
    box.setText("   ");
    assertFalse(comments.findViewById(R.id.photo_comment_post_button).isEnabled());
    box.setText("What a balcony!");
    Driver.tap(comments.findViewById(R.id.photo_comment_post_button));
    // button1 is the dialog's positive button, which confirms the post.
    Driver.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
    // The comment is checked on the server first, then on the screen.
    Driver.waitUntil("the comment", () -> Driver.asUser("captain_ann", "anchors1", "GET", "/chat/pic/5").contains("What a balcony!"));
    Driver.waitUntil("the comment shown", () -> Driver.texts(comments).contains("What a balcony!"));

    // The likers' first page asks for the likes from before the second it opens in: open it a second after the like.
    Thread.sleep(1000);
    Driver.tap(comments.findViewById(R.id.photo_like_count));
    PhotoLikesActivity likes = Driver.open(PhotoLikesActivity.class);
    Driver.waitUntil("the likers", () -> Driver.texts(likes).contains("captain_ann"));
  }

  @Test
  public void theShipAndTagAndThePortFiltersNarrowTheGrid() {
    MainActivity main = Driver.startApp();
    AllPhotosListFragment tab = photosTab(main);
    // Tab 1 filters by ship and then by a tag picked in a dialog; only the ship's dining photo
    // remains.
    tab.binding.filterTabLayout.getTabAt(1).select();
    Driver.idle();
    AddPhotoTest.pickShip(main, "Azure Horizon");
    Driver.tapInDialog("Dining");
    Driver.waitUntil("the ship's dining photos", () -> titles(tab).equals(List.of("Lido buffet spread")));

    // Tab 2 opens the port picker, and the chosen port comes back to main as an activity result.
    tab.binding.filterTabLayout.getTabAt(2).select();
    Driver.idle();
    SelectPortActivity ports = Driver.open(SelectPortActivity.class);
    Driver.tap(Driver.row(PortsTest.listOf(ports), "Mediterranean"));
    Driver.tap(Driver.row(PortsTest.listOf(ports), "Barcelona, Spain"));
    AddChatCommentTest.returnResult(ports, main);
    Driver.waitUntil("the port's photos", () -> titles(tab).equals(List.of("Barcelona waterfront")));
    // The grid's photo opens on the filtered list.
    assertTrue(Driver.texts(openPhoto(tab, 0)).contains("Barcelona waterfront"));
  }

  @Test
  public void ownPhotosAreDeletedOthersFlaggedAndBlockedAndLoggedOutALikeAsksForALogIn() {
    // Logged out, a like opens the login prompt and leaves the button unchecked.
    AllPhotosDetailActivity detail = openPhoto(photosTab(Driver.startApp()), 0);
    Driver.tap(detail.findViewById(R.id.photo_like_button));
    assertTrue(Driver.dialogTexts().toString(), Driver.dialogTexts().contains("Log in required"));
    assertFalse(((Checkable) detail.findViewById(R.id.photo_like_button)).isChecked());

    Driver.logIn("captain_ann", "anchors1");
    AllPhotosListFragment tab = photosTab(Driver.startApp());
    // The position comes from the titles, so the test does not rely on the grid's order.
    detail = openPhoto(tab, titles(tab).indexOf("Nassau harbour"));
    // On captain_ann's own photo this button leads to a confirmation; button1 deletes the photo,
    // and the wait ends once /pics no longer lists it.
    Driver.tap(detail.findViewById(R.id.photo_detail_edit));
    Driver.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
    Driver.waitUntil("the deletion", () -> !Driver.asUser("captain_ann", "anchors1", "GET", "/pics").contains("Nassau harbour"));

    detail = openPhoto(tab, titles(tab).indexOf("Barcelona waterfront"));
    Driver.tap(detail.findViewById(R.id.photo_more_button));
    PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
    // The menu item is chosen by calling the listener held by the popup's shadow directly with the
    // flag-and-block item.
    shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.flag_and_block_user));
    Driver.idle();
    Driver.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
    AllPhotosDetailActivity flagged = detail;
    // The detail finishes once the block goes through, and the blocked user's photo is then gone
    // from /pics.
    Driver.waitUntil("the block", flagged::isFinishing);
    assertFalse(Driver.asUser("captain_ann", "anchors1", "GET", "/pics").contains("Barcelona waterfront"));
  }

  @Test
  public void aDeleteTheServerRefusesIsShownAndThePhotoIsKept() {
    Driver.logIn("captain_ann", "anchors1");
    AllPhotosListFragment tab = photosTab(Driver.startApp());
    int position = titles(tab).indexOf("Nassau harbour");
    // The photo id is taken before the detail opens, so the database check can look up the row
    // after the refused delete.
    long photoId = tab.getAdapter().getPhotos().get(position).getPhotoId();
    AllPhotosDetailActivity detail = openPhoto(tab, position);

    Driver.server().reset(); // the session ends on the server, so the delete is refused
    Driver.tap(detail.findViewById(R.id.photo_detail_edit));
    Driver.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
    // The refusal shows a login prompt, and the local row must remain.
    Driver.waitUntil("the refusal", () -> Driver.dialogTexts().contains("Log in"));
    assertNotNull(localPhoto(photoId));
  }

  @Test
  public void aFlagTheServerRefusesIsShownAndThePhotoIsKept() {
    Driver.logIn("captain_ann", "anchors1");
    AllPhotosListFragment tab = photosTab(Driver.startApp());
    int position = titles(tab).indexOf("Barcelona waterfront");
    long photoId = tab.getAdapter().getPhotos().get(position).getPhotoId();
    AllPhotosDetailActivity detail = openPhoto(tab, position);

    Driver.server().reset(); // the session ends on the server, so the flag is refused
    Driver.tap(detail.findViewById(R.id.photo_more_button));
    PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
    // Only flag is chosen here, so no block is asked for.
    shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.flag));
    Driver.idle();
    Driver.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
    Driver.waitUntil("the refusal", () -> Driver.dialogTexts().contains("Log in"));
    assertNotNull(localPhoto(photoId));
  }

  /** The photo's row in the app's database, or null. */
  private static Photo localPhoto(long photoId) {
    // Queries the photos table by id through StorIO, blocking; with no matching row the result is
    // null.
    return DatabaseModule.getStorIOSQLite().get().object(Photo.class)
        .withQuery(Query.builder().table("photos").where("id = ?").whereArgs(photoId).build())
        .prepare().executeAsBlocking();
  }

  @Test
  public void thePhotoDetailsStartIntentForAReviewOpensTheAllPhotosDetail() {
    MainActivity main = Driver.startApp();
    // Builds PhotoDetailActivity's start intent with arguments 1 and 0; it must open
    // AllPhotosDetailActivity and keep it running.
    main.startActivity(PhotoDetailActivity.getActivityStartIntent(main, 1, 0));
    AllPhotosDetailActivity detail = Driver.open(AllPhotosDetailActivity.class);
    assertFalse(detail.isFinishing());
  }

  @Test
  public void aPortsAndAUsersPhotoListsOpenTheirPhotos() {
    PortDetailActivity port = PortReviewTest.openNassau();
    // The port's Photos tile opens a PhotosListActivity that holds only Nassau harbour.
    Driver.tap(Driver.withText(port.getWindow().getDecorView(), "Photos"));
    PhotosListFragment<?> portPhotos = photoList(Driver.open(PhotosListActivity.class));
    assertEquals(List.of("Nassau harbour"), titles(portPhotos));
    PortPhotosDetailActivity photo = openPhoto(portPhotos, 0, PortPhotosDetailActivity.class);
    assertTrue(Driver.texts(photo).toString(), Driver.texts(photo).containsAll(List.of("Nassau harbour", "captain_ann")));

    // Tapping the poster opens their profile, whose "2 photos" entry opens that user's photo list.
    Driver.tap(photo.findViewById(R.id.photo_user));
    ProfileActivity profile = Driver.open(ProfileActivity.class);
    Driver.waitUntil("the profile", () -> Driver.texts(profile).contains("2 photos"));
    Driver.tap(Driver.withText(profile.getWindow().getDecorView(), "2 photos"));
    PhotosListFragment<?> userPhotos = photoList(Driver.open(PhotosListActivity.class));
    assertEquals(2, titles(userPhotos).size());
    // The position is found by title, because the order of the user's two photos is not checked.
    UserPhotosDetailActivity own = openPhoto(userPhotos, titles(userPhotos).indexOf("Sail away from Port Canaveral"), UserPhotosDetailActivity.class);
    assertTrue(Driver.texts(own).contains("Sail away from Port Canaveral"));
  }
}
