/*
 * Builds CruisesPerMonth rows from a month number and a cruise count. It checks the month's name,
 * that rows sort by month, and that both values come back unchanged after a write to and a read
 * from a Parcel.
 */
package norrerel.carnival.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The month rows of the add-cruise flow (year, then month): their names, order and parcel round trip. */
@RunWith(RobolectricTestRunner.class)
public class CruisesPerMonthTest {

  @Test
  public void monthsAreNamedInSentenceCaseOrderedByMonthAndSurviveAParcel() {
    // Month 3 with a count of 7, as the getters read back below.
    CruisesPerMonth march = new CruisesPerMonth(3, 7);
    assertEquals("March", march.getMonthName());
    // Month 1 sorts before month 3 even though its count, 9, is larger, so the order goes by month
    // alone.
    assertTrue(new CruisesPerMonth(1, 9).compareTo(march) < 0);

    Parcel parcel = Parcel.obtain();
    march.writeToParcel(parcel, 0);
    // The parcel is rewound to its start so CREATOR reads what was just written.
    parcel.setDataPosition(0);
    CruisesPerMonth read = CruisesPerMonth.CREATOR.createFromParcel(parcel);
    assertEquals(3, read.getMonth());
    assertEquals(7, read.getCruiseCount());
  }
}
