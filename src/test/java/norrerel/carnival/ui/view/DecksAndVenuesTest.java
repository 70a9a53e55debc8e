/*
 * Opens a ship's Decks & venues screen, which has a decks tab and a venue types tab, and follows
 * it to a deck's map and venues, the venues of one type, a venue with its photos and deck map, and
 * a new venue review. The helper that opens the screen loads the decks tab and then the venue
 * types tab, and leaves the venue types tab selected. openVenue taps a type by its text, so it
 * needs that tab to be showing. Posting a review needs a rating, at least ten characters and a
 * logged-in user.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import java.util.Arrays;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A ship's decks and venue types, a deck's map and venues, venues of a type, a venue and its review. */
public class DecksAndVenuesTest extends AppTestCase {

  /** Ship detail → Decks & venues, with both pages loaded (the venue types page stores the ship's venues). */
  private static DeckListAndVenueTypesActivity openDecksAndVenues() {
    ShipDetailActivity detail = FindShipTest.openShip("Azure Tide Cruises", "Azure Horizon");
    Driver.tap(Driver.withText(detail.getWindow().getDecorView(), "Decks & venues"));
    DeckListAndVenueTypesActivity decks = Driver.open(DeckListAndVenueTypesActivity.class);
    Driver.waitUntil("the decks", () -> Driver.texts(decks).contains("Lido"));
    // The venue types tab is opened here so that it loads and stores the ship's venues before any
    // venue screen needs them.
    tab(decks, 1);
    Driver.waitUntil("the venue types", () -> Driver.texts(decks).contains("Dining"));
    return decks;
  }

  /**
   * Selects a tab of the screen's tab layout, then lets 500 pass so the view pager can settle on
   * that page before its texts are read.
   */
  private static void tab(android.app.Activity activity, int tab) {
    ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(tab).select();
    Driver.pass(500);
  }

  /**
   * Finds the type by its text on the decks screen, so the venue types tab must be selected first,
   * as the helper above leaves it.
   */
  private static VenueDetailActivity openVenue(DeckListAndVenueTypesActivity decks, String type, String venue) {
    Driver.tap(Driver.withText(decks.getWindow().getDecorView(), type));
    VenuesOfTypeActivity ofType = Driver.open(VenuesOfTypeActivity.class);
    Driver.waitUntil("the venues of the type", () -> Driver.texts(ofType).contains(venue));
    Driver.tap(Driver.withText(ofType.getWindow().getDecorView(), venue));
    VenueDetailActivity detail = Driver.open(VenueDetailActivity.class);
    // The Reviews heading is used as the sign that the venue's details have been bound.
    Driver.waitUntil("the venue", () -> Driver.texts(detail).contains("Reviews"));
    return detail;
  }

  @Test
  public void decksVenueTypesADecksMapAndVenuesAndAVenueWithItsDeckMap() {
    DeckListAndVenueTypesActivity decks = openDecksAndVenues();
    Driver.waitUntil("all venue types", () -> Driver.texts(decks).containsAll(Arrays.asList("Dining", "Entertainment", "Pools")));
    // Goes back to the decks tab so the deck list can be found and tapped.
    tab(decks, 0);
    RecyclerView deckList = Driver.find(decks.findViewById(R.id.viewpager), RecyclerView.class);
    // The cached decks show first; the server's answer then binds the rows again.
    Driver.waitUntil("all decks", () -> Arrays.asList("Promenade", "Lido", "Sun").equals(Driver.rowTexts(deckList)));

    Driver.tapRow(deckList, "Lido");
    DeckMapAndVenuesActivity deck = Driver.open(DeckMapAndVenuesActivity.class);
    // A deck opens on its first page, the deck maps, and not on its venues.
    assertEquals(0, ((ViewPager) deck.findViewById(R.id.viewpager)).getCurrentItem());
    assertTrue(Driver.texts(deck).containsAll(Arrays.asList("Lido", "Deck maps", "Venues")));
    tab(deck, 1);
    Driver.waitUntil("the deck's venues", () -> Driver.texts(deck).containsAll(Arrays.asList("Lido Buffet", "Sunset Pool")));
    ((Spinner) deck.findViewById(R.id.spinner_nav)).setSelection(2);
    Driver.waitUntil("the other deck's venues", () -> !Driver.texts(deck).contains("Lido Buffet"));
    assertEquals(1, ((ViewPager) deck.findViewById(R.id.viewpager)).getCurrentItem());
    // Sunset Pool is expected on both decks' venue lists, while Lido Buffet belongs only to Lido.
    assertTrue(Driver.texts(deck).contains("Sunset Pool"));

    // The decks screen is still alive under the deck screen, so the test selects its venue types
    // tab again before calling openVenue.
    tab(decks, 1);
    VenueDetailActivity venue = openVenue(decks, "Dining", "Lido Buffet");
    List<String> shown = Driver.texts(venue);
    assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Lido Buffet", "Casual buffet with ocean views",
        "Huge choice and the carving station is excellent.", "Photos")));
    RecyclerView photos = Driver.find(venue.getWindow().getDecorView(), RecyclerView.class);
    // The photo row is bound after the venue's details, so the test waits for a view holder at
    // position 0.
    Driver.waitUntil("the venue's photo", () -> photos.findViewHolderForAdapterPosition(0) != null);
    // The See all label counts the venue's photos; here there is one.
    assertTrue(Driver.texts(venue).toString(), Driver.texts(venue).contains("See all (1)"));
    Driver.tap(photos.findViewHolderForAdapterPosition(0).itemView);
    VenuePhotosDetailActivity photo = Driver.open(VenuePhotosDetailActivity.class);
    Driver.waitUntil("the photo's note", () -> Driver.texts(photo).contains("Lido buffet spread"));

    // The venue screen still exists under the photo screen, and its deck maps button opens a map
    // labelled with the venue and its deck.
    Driver.tap(venue.findViewById(R.id.deck_maps_button));
    DeckMapActivity map = Driver.open(DeckMapActivity.class);
    assertTrue(Driver.texts(map).containsAll(Arrays.asList("Lido Buffet", "Lido")));
  }

  @Test
  public void aVenueReviewNeedsARatingAndTenLettersAndThenShowsOnTheVenue() {
    VenueDetailActivity venue = openVenue(openDecksAndVenues(), "Dining", "Lido Buffet");
    Driver.tap(venue.findViewById(R.id.add_review_button));
    AddVenueReviewActivity form = Driver.open(AddVenueReviewActivity.class);
    // Uses rating 5 with "Good food", which is nine characters, one short of the ten-character
    // minimum, so Post stays disabled.
    ShipReviewsTest.write(form, 5, "Good food");
    assertFalse(form.findViewById(R.id.post_review).isEnabled());
    // Adding "!" makes ten characters, which is enough to enable Post.
    ShipReviewsTest.write(form, 5, "Good food!");
    assertTrue(form.findViewById(R.id.post_review).isEnabled());
    // Logged out, Post asks to log in first.
    Driver.tap(form.findViewById(R.id.post_review));
    assertTrue(Driver.dialogTexts().contains("Log in"));
    ShadowDialog.getLatestDialog().dismiss();
    // After logging in, the same filled form is posted again without being reopened.
    Driver.logIn("sunny_sue", "seabreeze3");
    Driver.tap(form.findViewById(R.id.post_review));
    Driver.waitUntil("the post", form::isFinishing);
    // Hands the form's result back to the venue screen, which then reloads its reviews.
    Driver.returnResult(form, venue);

    Driver.waitUntil("the new review", () -> Driver.texts(venue).contains("Good food!"));
    // The new review shows the poster's username next to its text.
    assertTrue(Driver.texts(venue).contains("sunny_sue"));
  }
}
