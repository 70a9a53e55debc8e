/*
 * Walks through the app to a ship's deck cam list in two ways, from the Explore tab and from a
 * ship's More menu, and checks the list that opens. Selecting a cruise line lists only its ships
 * that have cams. The cam list holds three rows, with cam pictures at positions 0 and 2 and an ad
 * row at 1. The row helper scrolls a row into view before reading it, because only rows that are
 * laid out have a view holder.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import java.util.Arrays;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Explore → Deck cams (or a ship's More) → a line → a ship with cams → its cam pictures, with the ad row between them. */
public class DeckCamsTest extends AppTestCase {

  @Test
  public void aShipsCamsShowTheirPicturesAroundAnEmptyAdRow() {
    MainActivity main = Driver.startApp();
    ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.explore);
    Driver.idle();
    Driver.tap(main.findViewById(R.id.explore_deck_cams));
    CamsSelectCruiseShipActivity select = Driver.open(CamsSelectCruiseShipActivity.class);
    // The cruise lines arrive asynchronously, so the test waits for the line's name before tapping
    // it.
    Driver.waitUntil("the cruise lines", () -> Driver.texts(select).contains("Azure Tide Cruises"));
    Driver.tap(Driver.withText(select.findViewById(R.id.fragment_container), "Azure Tide Cruises"));
    Driver.waitUntil("the ships with cams", () -> Driver.texts(select).contains("Azure Horizon"));
    // Only the line's ship with cams is offered.
    assertTrue(!Driver.texts(select).contains("Azure Breeze"));
    Driver.tap(Driver.withText(select.findViewById(R.id.fragment_container), "Azure Horizon"));

    ShipCamsActivity cams = Driver.open(ShipCamsActivity.class);
    assertEquals(Arrays.asList("Azure Horizon Deck Cams"), Driver.texts(cams));
    RecyclerView rows = Driver.find(cams.getWindow().getDecorView(), RecyclerView.class);
    // Three items means two cams with the ad row between them; a missing adapter counts as not yet
    // loaded.
    Driver.waitUntil("the cams", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
    for (int position : new int[] {0, 2}) {
      ImageView picture = row(rows, position).findViewById(R.id.cam_image);
      Driver.waitUntil("cam picture " + position, () -> picture.getDrawable() instanceof BitmapDrawable);
      // Each picture must have finished loading into a bitmap 320 pixels wide, and not just a
      // placeholder drawable.
      assertEquals(320, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
    }
    AdView ad = row(rows, 1).findViewById(R.id.adView);
    assertNotNull(ad);
    // The ad view exists but holds no response, so no ad has been loaded into it, and the row
    // shows no text of its own.
    assertNull(ad.getResponseInfo());
    assertTrue(Driver.texts(row(rows, 1)).isEmpty());
  }

  @Test
  public void theShipsMoreOffersTheCamsOfAShipWithCamsOnly() {
    ShipDetailActivity breeze = FindShipTest.openShip("Azure Tide Cruises", "Azure Breeze");
    Driver.tap(Driver.withText(breeze.getWindow().getDecorView(), "More"));
    assertTrue(Driver.dialogTexts().contains("Ship stats"));
    // Azure Breeze has no cams, so its More dialog offers ship stats but no Deck cams entry.
    assertFalse(Driver.dialogTexts().contains("Deck cams"));
    // Closes Breeze's menu before the second ship is opened and its own More dialog is read.
    ShadowDialog.getLatestDialog().dismiss();

    ShipDetailActivity horizon = FindShipTest.openShip("Azure Tide Cruises", "Azure Horizon");
    Driver.tap(Driver.withText(horizon.getWindow().getDecorView(), "More"));
    Driver.tapInDialog("Deck cams");
    ShipCamsActivity cams = Driver.open(ShipCamsActivity.class);
    assertEquals(Arrays.asList("Azure Horizon Deck Cams"), Driver.texts(cams));
    RecyclerView rows = Driver.find(cams.getWindow().getDecorView(), RecyclerView.class);
    Driver.waitUntil("the cams", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
  }

  /**
   * findViewHolderForAdapterPosition gives null for a row that is not laid out, so the helper
   * scrolls and idles first; if the row is still unbound, reading itemView throws.
   */
  private static View row(RecyclerView rows, int position) {
    rows.scrollToPosition(position);
    Driver.idle();
    return rows.findViewHolderForAdapterPosition(position).itemView;
  }
}
