package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import nucleus.factory.PresenterStorage;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Save, change and delete my cabin for the next cruise, picked through the cabin search. */
public class CruiseCabinTest extends AppTestCase {

  @Test
  public void aCabinPickedFromTheShipsCabinsIsSavedChangedOnBackAndDeleted() {
    MainActivity main = MyCruisesScreens.openMyCruises("captain_ann", "anchors1");
    CruiseDetailFragment hub = MyCruisesScreens.hub(main);

    CruiseDetailCabinActivity cabin = openCabin(hub);
    pick(cabin, "9214");
    Driver.tapMenuItem(cabin, R.id.save);
    Driver.waitUntil("the cabin saved", cabin::isFinishing);
    JsonObject saved = myCabinOnServer();
    assertEquals("9214", saved.get("number").getAsString());
    Driver.waitUntil("the hub's cabin button", () -> hub.binding.saveCabinButton.getText().toString().equals("Cabin 9214"));

    cabin = openCabin(hub);
    assertEquals("9214", ((android.widget.TextView) cabin.findViewById(R.id.cabin)).getText().toString());
    pick(cabin, "9216");
    cabin.onBackPressed(); // back saves too
    Driver.waitUntil("the cabin changed", cabin::isFinishing);
    assertEquals("9216", myCabinOnServer().get("number").getAsString());
    assertEquals(saved.get("id"), myCabinOnServer().get("id"));

    cabin = openCabin(hub);
    Driver.tapMenuItem(cabin, R.id.delete);
    Driver.waitUntil("the cabin deleted", () -> myCabinOnServer() == null);
  }

  @Test
  public void aTypedCabinTheShipDoesNotListIsOfferedAndSaved() {
    MainActivity main = MyCruisesScreens.openMyCruises("sunny_sue", "seabreeze3");
    CruiseDetailCabinActivity cabin = openCabin(MyCruisesScreens.hub(main));
    Driver.tap(cabin.findViewById(R.id.cabin_container));
    CabinSearchActivity search = Driver.open(CabinSearchActivity.class);
    RecyclerView list = MyCruisesScreens.list(search);
    // Sue's ship (ship 3) has no cabin numbers: the search fills with an empty list.
    Driver.waitUntil("the ship's (no) cabins", () -> list.getAdapter() != null);
    search.binding.searchView.setQuery("7101", false);
    Driver.waitUntil("the typed cabin offered", () -> Driver.rowTexts(list).equals(List.of("7101")));
    Driver.tapRow(list, "7101");
    Driver.returnResult(search, cabin);
    Driver.tapMenuItem(cabin, R.id.save);
    Driver.waitUntil("the cabin saved", cabin::isFinishing);
    assertEquals("7101", myCabinOnServer("sunny_sue", "seabreeze3", "3").get("number").getAsString());
  }

  @Test
  public void anOfflineCabinSearchStoppedWhileLoadingLoadsWhenRecreatedAfterTheAppWasClosed() {
    MainActivity main = MyCruisesScreens.openMyCruises("captain_ann", "anchors1");
    CruiseDetailCabinActivity cabin = openCabin(MyCruisesScreens.hub(main));
    Driver.setOnline(false);
    Driver.tap(cabin.findViewById(R.id.cabin_container));
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    // The search goes to the background before it shows the stored cabins, and the app's process ends, its
    // presenters with it; the screen comes back from its saved state.
    Bundle saved = new Bundle();
    Robolectric.buildActivity(CabinSearchActivity.class, intent).create().start().stop().saveInstanceState(saved).destroy();
    PresenterStorage.INSTANCE.clear();
    CabinSearchActivity search = Robolectric.buildActivity(CabinSearchActivity.class, intent).setup(saved).get();
    Driver.waitUntil("the stored cabins", () -> MyCruisesScreens.list(search).getAdapter() != null);
  }

  private static CruiseDetailCabinActivity openCabin(CruiseDetailFragment hub) {
    Driver.tap(hub.binding.saveCabinButton);
    CruiseDetailCabinActivity cabin = Driver.open(CruiseDetailCabinActivity.class);
    // The stored cabin (or none) is read on a thread of its own; the screen shows it, and saves and deletes from it.
    Driver.waitUntil("the stored cabin", () -> cabin.getPresenter().getNewUserCabin() != null);
    return cabin;
  }

  /**
   * The cabin row opens the search of the ship's cabins (filtered by the cabin saved before); the number is typed
   * and the matching row tapped, which brings it back to the cabin screen.
   */
  private static void pick(CruiseDetailCabinActivity cabin, String number) {
    Driver.tap(cabin.findViewById(R.id.cabin_container));
    CabinSearchActivity search = Driver.open(CabinSearchActivity.class);
    RecyclerView list = MyCruisesScreens.list(search);
    Driver.waitUntil("the ship's cabins", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    search.binding.searchView.setQuery(number, false);
    Driver.waitUntil("cabin " + number, () -> Driver.rowTexts(list).equals(List.of(number)));
    Driver.tapRow(list, number);
    Driver.returnResult(search, cabin);
  }

  /** The cabin the server holds for ann's next cruise (rollcall 1), from her cruises. */
  private static JsonObject myCabinOnServer() {
    return myCabinOnServer("captain_ann", "anchors1", "1");
  }

  /** The cabin the server holds for the user's cruise of the given rollcall, from the user's cruises. */
  private static JsonObject myCabinOnServer(String user, String password, String rollcall) {
    JsonObject cabins = JsonParser.parseString(Driver.asUser(user, password, "GET", "/rollcall/mine"))
        .getAsJsonObject().getAsJsonObject("rollcalls").getAsJsonObject("my_cabins");
    return cabins.has(rollcall) ? cabins.getAsJsonObject(rollcall) : null;
  }
}
