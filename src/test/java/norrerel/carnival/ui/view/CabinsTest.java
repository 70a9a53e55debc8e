/*
 * Walks a ship's cabin screens. One test goes from the ship's Cabins entry to a category and
 * checks its review, description and empty-photos note. It then follows the category's See all to
 * the cabin numbers and opens one cabin's reviews. The other opens the category's first photo and
 * then a cabin number's first photo, checking that each detail shows the photo note. firstRow lets
 * waits poll until a list has laid out its first row.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Arrays;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import org.junit.Test;

/** A ship's cabin categories, a category with its reviews, photos and cabin numbers, a cabin number's reviews and photos. */
public class CabinsTest extends AppTestCase {
  /**
   * Text the detail screens must show for the cabin photo and the cabin review.
   */
  private static final String PHOTO = "Our balcony stateroom";
  private static final String REVIEW = "Quiet cabin, close to the aft elevators.";

  @Test
  public void aCategoryWithItsReviewsAndNumbersLeadsToACabinAndItsReviews() {
    ShipDetailActivity ship = FindShipTest.openShip("Azure Tide Cruises", "Azure Breeze");
    Driver.tap(Driver.withText(ship.getWindow().getDecorView(), "Cabins"));
    CabinCategoryListActivity categories = Driver.open(CabinCategoryListActivity.class);
    Driver.waitUntil("the categories", () -> Driver.texts(categories).contains("Balcony Stateroom"));
    assertTrue(Driver.texts(categories).contains("Category 8C"));

    Driver.tap(Driver.withText(categories.getWindow().getDecorView(), "Balcony Stateroom"));
    CabinCategoryDetailActivity category = Driver.open(CabinCategoryDetailActivity.class);
    Driver.waitUntil("the category", () -> Driver.texts(category).contains("Cabin numbers"));
    assertTrue(Driver.texts(category).containsAll(Arrays.asList("(1 review)", "captain_ann", REVIEW,
        "Balcony stateroom mid-ship", "No photos of this cabin category yet.")));
    // The presenter's category must carry the ship it was opened from.
    assertEquals("Azure Breeze", category.getPresenter().getCabinCategory().getShipName());

    // "See all" is looked up inside the grandparent of the "Cabin numbers" title, the block
    // holding that section, so the tap reaches that section's link.
    View numbersTitle = Driver.withText(category.getWindow().getDecorView(), "Cabin numbers");
    Driver.tap(Driver.withText((ViewGroup) numbersTitle.getParent().getParent(), "See all"));
    CabinNumberListActivity numbers = Driver.open(CabinNumberListActivity.class);
    Driver.waitUntil("the cabin numbers", () -> Driver.texts(numbers).contains("8214"));
    assertTrue(Driver.texts(numbers).contains("1 review"));

    Driver.tap(Driver.withText(numbers.getWindow().getDecorView(), "8214"));
    CabinNumberDetailActivity cabin = Driver.open(CabinNumberDetailActivity.class);
    Driver.tap(Driver.withText(cabin.getWindow().getDecorView(), "Reviews"));
    CabinNumberReviewListActivity reviews = Driver.open(CabinNumberReviewListActivity.class);
    Driver.waitUntil("the cabin's reviews", () -> Driver.texts(reviews).contains(REVIEW));
    // The screen title combines the cabin number with "Reviews".
    assertEquals("Cabin 8214 Reviews", reviews.getTitle().toString());
  }

  @Test
  public void aCategorysPhotoAndACabinNumbersPhotosOpenTheirDetail() {
    ShipDetailActivity ship = FindShipTest.openShip("Azure Tide Cruises", "Azure Horizon");
    Driver.tap(Driver.withText(ship.getWindow().getDecorView(), "Cabins"));
    CabinCategoryListActivity categories = Driver.open(CabinCategoryListActivity.class);
    Driver.waitUntil("the categories", () -> Driver.texts(categories).contains("Balcony Stateroom"));
    Driver.tap(Driver.withText(categories.getWindow().getDecorView(), "Balcony Stateroom"));
    CabinCategoryDetailActivity category = Driver.open(CabinCategoryDetailActivity.class);
    Driver.waitUntil("the category", () -> Driver.texts(category).contains("Cabin numbers"));
    // The first list found on the category page is taken as its photos, so its first row opens the
    // category photo detail.
    Driver.tap(firstRow(category.getWindow().getDecorView()));
    CabinCategoryPhotosDetailActivity photo = Driver.open(CabinCategoryPhotosDetailActivity.class);
    Driver.waitUntil("the photo's note", () -> Driver.texts(photo).contains(PHOTO));

    View numbersTitle = Driver.withText(category.getWindow().getDecorView(), "Cabin numbers");
    Driver.tap(Driver.withText((ViewGroup) numbersTitle.getParent().getParent(), "See all"));
    CabinNumberListActivity numbers = Driver.open(CabinNumberListActivity.class);
    Driver.waitUntil("the cabin numbers", () -> Driver.texts(numbers).contains("9214"));
    Driver.tap(Driver.withText(numbers.getWindow().getDecorView(), "9214"));
    CabinNumberDetailActivity cabin = Driver.open(CabinNumberDetailActivity.class);
    Driver.tap(Driver.withText(cabin.getWindow().getDecorView(), "Photos"));
    PhotosListActivity photos = Driver.open(PhotosListActivity.class);
    // The wait ends once the list exists and has laid out a row at position 0.
    Driver.waitUntil("the cabin's photo", () -> firstRow(photos.getWindow().getDecorView()) != null);
    Driver.tap(firstRow(photos.getWindow().getDecorView()));
    CabinNumberPhotoDetailActivity cabinPhoto = Driver.open(CabinNumberPhotoDetailActivity.class);
    Driver.waitUntil("the cabin photo's note", () -> Driver.texts(cabinPhoto).contains(PHOTO));
  }

  /** The first row of the first shown list under the root, or null while it has none. */
  private static View firstRow(View root) {
    // A missing list, or a row not yet laid out, gives null rather than an exception, so waits can
    // keep polling.
    RecyclerView list = Driver.find(root, RecyclerView.class);
    RecyclerView.ViewHolder row = list == null ? null : list.findViewHolderForAdapterPosition(0);
    return row == null ? null : row.itemView;
  }
}
