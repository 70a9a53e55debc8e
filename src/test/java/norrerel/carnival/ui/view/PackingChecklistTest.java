/*
 * Checks the packing checklist of captain_ann's next cruise, opened from the cruise hub. Items
 * typed into the input are added, checked, renamed, deleted and restored, then compared with the
 * server's copy fetched through ApiClient. The helpers open the screen and wait for its adapter,
 * add an item through the input and Add button, and leave with back followed by the rest of the
 * activity lifecycle. One test seeds 199 items on the server and checks that the add row hides
 * once a 200th is added. Another changes the list on the device and then saves a newer copy on the
 * server, and the user picks the device's copy in the conflict dialog.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.model.PackingItem;
import norrerel.carnival.model.database.PackingChecklist;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The next cruise's packing checklist: add, check, edit, at most 200 items, saved on the server. */
public class PackingChecklistTest extends AppTestCase {

  /** Opens the checklist from the hub of ann's next cruise (from My Cruises the first time, then again from the hub). */
  private static ActivityController<PackingChecklistActivity> open(CruiseDetailFragment hub) {
    // The hub button starts the activity; Driver.start returns its controller, which leave needs
    // to finish the lifecycle.
    Driver.tap(hub.binding.packingChecklistButton);
    ActivityController<PackingChecklistActivity> screen = Driver.start(PackingChecklistActivity.class);
    // The adapter is set only once the checklist has loaded, so callers can read rows as soon as
    // this returns.
    Driver.waitUntil("the checklist", () -> list(screen.get()).getAdapter() != null);
    return screen;
  }

  private static RecyclerView list(PackingChecklistActivity checklist) {
    return checklist.findViewById(R.id.recycler_view);
  }

  /**
   * Puts the text into the input unchanged and taps Add, so blank or padded input reaches the
   * screen's own handling.
   */
  private static void add(PackingChecklistActivity checklist, String item) {
    ((EditText) checklist.findViewById(R.id.item_name_input)).setText(item);
    Driver.tap(checklist.findViewById(R.id.add_button));
  }

  /** The user goes back from the checklist. */
  private static void leave(ActivityController<PackingChecklistActivity> screen) {
    // Back alone does not end the controller's activity; pause, stop and destroy run the remaining
    // callbacks, and idle runs whatever they posted.
    screen.get().onBackPressed();
    screen.pause().stop().destroy();
    Driver.idle();
  }

  private static PackingChecklist onServer() {
    // Fetches checklist 1 synchronously with toBlocking().first() and wraps its entity with
    // PackingChecklist.getInstance so names can read it.
    return PackingChecklist.getInstance(ApiClient.getPackingChecklistService().getPackingChecklist(1).toBlocking().first()
        .getResponseBody().getPackingChecklistEntity());
  }

  private static List<String> names(PackingChecklist checklist) {
    // Packed items get a " (packed)" suffix, so one list comparison checks both names and check
    // state.
    return checklist.getPackingItems().stream().map(i -> i.getName() + (i.isPacked() ? " (packed)" : "")).collect(Collectors.toList());
  }

  @Test
  public void itemsAreAddedCheckedAndEditedAndReachTheServerWhenTheListIsOpenedAgain() {
    CruiseDetailFragment hub = MyCruisesScreens.hub(MyCruisesScreens.openMyCruises("captain_ann", "anchors1"));
    ActivityController<PackingChecklistActivity> screen = open(hub);
    PackingChecklistActivity checklist = screen.get();
    add(checklist, "  Sunscreen ");
    // The blank entry adds no item: after three adds the adapter has three rows, two items and one
    // row more than the items.
    add(checklist, "   ");
    add(checklist, "Passport");
    RecyclerView list = list(checklist);
    assertEquals(3, list.getAdapter().getItemCount());
    View passport = Driver.row(list, "Passport");
    // Tapping Passport's check box marks it packed, and the Sunscreen row's text is edited in
    // place.
    Driver.tap(passport.findViewById(R.id.checkbox));
    ((EditText) Driver.row(list, "Sunscreen").findViewById(R.id.text)).setText("Sunscreen SPF 50");

    // Edit shows the delete buttons in place of the check boxes; a deleted item can be brought back.
    Driver.tapMenuItem(checklist, R.id.edit);
    View row = Driver.row(list, "Sunscreen SPF 50");
    assertEquals(View.GONE, row.findViewById(R.id.checkbox).getVisibility());
    Driver.tap(row.findViewById(R.id.delete));
    // Deleting drops the count from 3 to 2; Undo puts the item back.
    assertEquals(2, list.getAdapter().getItemCount());
    Driver.tap(Driver.withText(checklist.getWindow().getDecorView(), "Undo"));
    Driver.tapMenuItem(checklist, R.id.done);
    // After Done the check boxes return, and Passport's is still checked.
    assertTrue(((CheckBox) Driver.row(list, "Passport").findViewById(R.id.checkbox)).isChecked());
    leave(screen);

    // Opened again, the list of the device, newer than the server's, is saved there and shown.
    PackingChecklistActivity again = open(hub).get();
    // The upload runs in the background after the reopen, so the wait polls the server until its
    // copy has both items.
    Driver.waitUntil("the server's copy", () -> names(onServer()).size() == 2);
    assertEquals(List.of("Sunscreen SPF 50", "Passport (packed)"), names(onServer()));
    // subList(0, 2) keeps only the item rows and leaves out the extra row after them.
    assertEquals(List.of("Sunscreen SPF 50", "Passport"), Driver.rowTexts(list(again)).subList(0, 2));
  }

  @Test
  public void atTwoHundredItemsNoMoreCanBeAdded() {
    // range(1, 200) yields Item 1 to Item 199, joined into a JSON array of name objects.
    String items = IntStream.range(1, 200).mapToObj(i -> "{\"name\":\"Item " + i + "\"}").collect(Collectors.joining(",", "[", "]"));
    Driver.logIn("captain_ann", "anchors1");
    // Saved through the API as captain_ann before the screen opens, so the app loads 199 items.
    ApiClient.getPackingChecklistService().savePackingChecklist(1, items).toBlocking().first();
    CruiseDetailFragment hub = MyCruisesScreens.hub(MyCruisesScreens.openMyCruises("captain_ann", "anchors1"));
    PackingChecklistActivity checklist = open(hub).get();
    RecyclerView list = list(checklist);
    // Scrolls to the end so the add row at the bottom is laid out before typing.
    list.scrollToPosition(199);
    Driver.idle();
    add(checklist, "Item 200");
    // 201 rows for 200 items; the extra last row is scrolled to next, where the add input is
    // hidden and the max-reached button shows.
    assertEquals(201, list.getAdapter().getItemCount());
    list.scrollToPosition(200);
    Driver.idle();
    assertEquals(View.GONE, checklist.findViewById(R.id.add_view).getVisibility());
    Driver.tap(checklist.findViewById(R.id.max_reached_button));
    assertTrue(Driver.dialogTexts().toString(), Driver.dialogTexts().contains("Packing list full"));
  }

  @Test
  public void whenBothCopiesChangedTheUserPicksOne() throws InterruptedException {
    CruiseDetailFragment hub = MyCruisesScreens.hub(MyCruisesScreens.openMyCruises("captain_ann", "anchors1"));
    ActivityController<PackingChecklistActivity> screen = open(hub);
    add(screen.get(), "Sunscreen");
    leave(screen); // the upload job has not run yet
    Thread.sleep(1100); // another device saves the list a second later
    ApiClient.getPackingChecklistService().savePackingChecklist(1, "[{\"name\":\"Passport\"}]").toBlocking().first();

    Driver.tap(hub.binding.packingChecklistButton);
    PackingChecklistActivity again = Driver.open(PackingChecklistActivity.class);
    // The device changed the list and the server's copy was saved later, so opening again shows
    // the conflict dialog.
    Driver.waitUntil("the conflict", () -> Driver.dialogTexts().contains("Packing list conflict"));
    // Choosing Device keeps the local list, which then replaces the server's Passport-only copy.
    Driver.tapInDialog("Device");
    Driver.waitUntil("the device's copy saved", () -> names(onServer()).equals(List.of("Sunscreen")));
    Driver.waitUntil("the device's copy shown", () -> Driver.rowTexts(list(again)).contains("Sunscreen"));
  }
}
