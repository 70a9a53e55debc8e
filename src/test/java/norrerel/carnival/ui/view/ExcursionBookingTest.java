/*
 * Drives the excursion booking screen through its steps as a user would. Each test calls the
 * static helpers in order: book opens the booking from a tour's page, pickDate and pickTime fill
 * step 1, contactDetails fills step 2 and picks the ship, card fills the card widget, and next
 * advances one step. Every test logs in before it starts the app. Whether a booking was stored is
 * read from the server's outbox, which holds the booking mail only after a purchase succeeds. The
 * first test is the only one that installs the StripeTokens shadow, through its own Config.
 */
package norrerel.carnival.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import androidx.viewpager.widget.ViewPager;
import com.stripe.android.Stripe;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputWidget;
import java.util.Date;
import java.util.List;
import norrerel.carnival.AppTestCase;
import norrerel.carnival.Driver;
import norrerel.carnival.R;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

/**
 * Book an excursion from its page: date and guests, contact details, card payment, the review and the
 * booking. Payment stand-ins answer unpaid and the server's gateway declines, so only a test that stands in for the
 * card processor and switches the gateway to accepting gets a booking stored.
 */
public class ExcursionBookingTest extends AppTestCase {
  /**
   * Subject text the tests look for in the server's outbox: it appears after a successful
   * purchase, and its absence shows that a refused payment stored nothing.
   */
  private static final String BOOKING_MAIL = "Your excursion booking";

  /** In this test only: Stripe's servers, unreachable here, answer a card with a token made from the tour's key. */
  @Implements(Stripe.class)
  public static class StripeTokens {
    @Implementation
    protected void createToken(Card card, String publishableKey, TokenCallback callback) {
      // The token id is built from the key and the card's last four digits, so the card that
      // card() enters gives an id ending in _4242, and the gateway set in the first test accepts
      // only that exact id.
      callback.onSuccess(new Token("tok_" + publishableKey + "_" + card.getLast4(), false, new Date(), false, card));
    }
  }

  @Test
  @Config(shadows = StripeTokens.class)
  public void aTourIsBookedByCardOnceTheGatewayAcceptsAndShowsInMyBookings() {
    Driver.logIn("captain_ann", "anchors1");
    MainActivity main = Driver.startApp();
    ExcursionBookingActivity booking = book(main, "Bahamas", "Nassau, Bahamas", "Historic Nassau Walking Tour",
        ShoreFoxExcursionDetailActivity.class);

    // Advancing with no date set keeps the user on step 1 and shows the date error.
    next(booking);
    assertShows(booking, "Please pick a tour date.");
    // Ten days ahead keeps the tour date in the future whenever the test runs.
    LocalDate day = LocalDate.now().plusDays(10);
    pickDate(booking, R.id.tour_date, day);
    pickTime(booking, "10:00");
    next(booking);
    assertShows(booking, "Please add at least 1 guest.");
    // Two taps take the guest count from 0 to 2, and the total becomes $70, which is $35 a guest.
    Driver.tap(booking.findViewById(R.id.plus));
    Driver.tap(booking.findViewById(R.id.plus));
    assertShows(booking, "$70");
    next(booking);
    contactDetails(booking);
    next(booking);
    card(booking);
    next(booking);
    // The review step shows the same total on its purchase button.
    assertShows(booking, "Purchase for $70");

    // The first purchase goes to the server's default gateway, which declines. The test waits for
    // the error dialog's OK button and checks that no booking mail was sent.
    next(booking);
    Driver.waitUntil("the refusal", () -> Driver.dialogTexts().contains(booking.getString(R.string.okay)));
    assertFalse(Driver.server().outbox().toString().contains(BOOKING_MAIL));

    // A null answer from the gateway accepts the payment, and any other string is the decline
    // text. It accepts only the token StripeTokens builds from this tour's key and the 4242 card,
    // and only for 70, the total shown on the review.
    Driver.server().setPaymentGateway((vendor, token, amount) ->
        token.equals("tok_pk_test_stub_shorefox_4242") && amount == 70 ? null : "declined " + token);
    // The purchase is retried from the same step, without redoing the earlier ones.
    next(booking);
    Driver.waitUntil("the booking", () -> Driver.texts(booking).contains("Thank you!"));
    assertTrue(Driver.texts(booking).containsAll(List.of("Historic Nassau Walking Tour", "10:00", "2", "$70")));
    assertTrue(Driver.server().outbox().toString().contains(BOOKING_MAIL));

    // My bookings is reached through the profile menu of the main screen that started the booking.
    Driver.tapMenuItem(main, R.id.toolbar_profile_button);
    Driver.tap(main.findViewById(R.id.booked_excursions));
    ExcursionBookingListActivity bookings = Driver.open(ExcursionBookingListActivity.class);
    // The cached booking shows first and the server's list then replaces it; one run listed the booking twice, for a
    // reason not found, so the list is read once it has settled on the booking alone.
    List<String> booked = List.of("Historic Nassau Walking Tour", "Nassau, Bahamas", display(day));
    Driver.waitUntil("the booking listed once", () -> booked.equals(Driver.rowTexts(ExcursionsTest.list(bookings))));
  }

  @Test
  public void eachStepChecksItsFieldsAndWithoutStripeTheCardIsRefused() {
    Driver.logIn("captain_ann", "anchors1");
    ExcursionBookingActivity booking = book(Driver.startApp(), "Bahamas", "Nassau, Bahamas", "Nassau Snorkel Adventure",
        ShoreExExcursionDetailActivity.class);

    next(booking);
    // This provider's step 1 also needs the cruise date and length, and it checks the cruise date
    // first.
    assertShows(booking, "Please enter your cruise date.");
    pickDate(booking, R.id.cruise_date, LocalDate.now().plusDays(8));
    booking.<EditText>findViewById(R.id.cruise_length).setText("7");
    pickDate(booking, R.id.tour_date, LocalDate.now().plusDays(10));
    pickTime(booking, "09:00");
    next(booking);
    assertShows(booking, "Please fill out: Adults");
    // One tap adds one adult, for a total of $65.
    Driver.tap(booking.findViewById(R.id.plus));
    assertShows(booking, "$65");
    next(booking);

    contactDetails(booking);
    EditText email = booking.findViewById(R.id.email);
    // The address ann@example is rejected with the field's error set. The corrected address then
    // lets next reach step 3, which is read from the activity's title.
    email.setText("ann@example");
    next(booking);
    assertEquals(booking.getString(R.string.email_invalid), String.valueOf(email.getError()));
    email.setText("ann@example.com");
    next(booking);
    assertEquals(booking.getString(R.string.excursion_booking_step_3), booking.getTitle().toString());

    // Google Pay is never ready here, so the card is the only way to pay.
    assertEquals(View.GONE, booking.findViewById(R.id.payment_button_group).getVisibility());
    card(booking);
    next(booking);
    // Without the Stripe shadow the card check fails and a toast names Stripe. The step stays on 3
    // and no booking mail goes out.
    Driver.waitUntil("Stripe's answer", () -> ShadowToast.getTextOfLatestToast() != null);
    assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Stripe"));
    assertEquals(booking.getString(R.string.excursion_booking_step_3), booking.getTitle().toString());
    assertFalse(Driver.server().outbox().toString().contains(BOOKING_MAIL));
  }

  @Test
  public void aPaymentKeyThatCouldNotBeFetchedEndsTheCardCheckInAnError() {
    Driver.logIn("captain_ann", "anchors1");
    ExcursionBookingActivity booking = book(Driver.startApp(), "Bahamas", "Nassau, Bahamas", "Historic Nassau Walking Tour",
        ShoreFoxExcursionDetailActivity.class);
    // Step 1 is filled without checking its errors, because only step 3's key request matters
    // here.
    pickDate(booking, R.id.tour_date, LocalDate.now().plusDays(10));
    pickTime(booking, "10:00");
    Driver.tap(booking.findViewById(R.id.plus));
    next(booking);
    contactDetails(booking);

    // The server answers nothing while step 3 asks for the tour's payment key, until the request times out.
    String poorConnection = booking.getString(R.string.error_dialog_bad_connection_message);
    synchronized (Driver.server()) {
      next(booking);
      Driver.waitUntil("the key request to time out", () -> Driver.dialogTexts().contains(poorConnection));
    }
    // The lock is released once the connection error shows, so the server answers again. Even so,
    // the card check ends in the generic error, because the step never got its key.
    card(booking);
    next(booking);
    Driver.waitUntil("the card check to fail", () -> Driver.dialogTexts().contains(booking.getString(R.string.error_dialog_generic_title)));
  }

  @Test
  public void aPricedCountTakenBackToZeroComesOffTheTotal() {
    Driver.logIn("captain_ann", "anchors1");
    ExcursionBookingActivity booking = book(Driver.startApp(), "Bahamas", "Nassau, Bahamas", "Nassau Snorkel Adventure",
        ShoreExExcursionDetailActivity.class);

    // Cruise date, length, tour date and time come first, so that the guest rows load.
    pickDate(booking, R.id.cruise_date, LocalDate.now().plusDays(8));
    booking.<EditText>findViewById(R.id.cruise_length).setText("7");
    pickDate(booking, R.id.tour_date, LocalDate.now().plusDays(10));
    pickTime(booking, "09:00");
    Driver.waitUntil("the guest rows", () -> Driver.texts(booking).contains("Children"));
    Driver.tap(booking.findViewById(R.id.plus));
    // The tap above hits the first plus in the layout, which belongs to the first guest row. The
    // loop climbs from the Children label to the nearest ancestor holding a plus, which is the
    // Children row, so that row's own plus and minus are tapped.
    View children = Driver.withText(booking.findViewById(android.R.id.content), "Children");
    while (children.findViewById(R.id.plus) == null) {
      children = (View) children.getParent();
    }
    Driver.tap(children.findViewById(R.id.plus));
    // One adult at $65 plus one child makes $110, so a child costs $45. Taking the child back to
    // zero must bring the total back to $65 rather than keep the child's price.
    assertShows(booking, "$110");
    Driver.tap(children.findViewById(R.id.minus));
    assertFalse(Driver.texts(booking).toString(), Driver.texts(booking).contains("$110"));
    assertShows(booking, "$65");
  }

  @Test
  public void dayPassesAreCheckedAgainstThoseLeftAndTheServersDeclineIsShown() {
    ExcursionBookingActivity booking = bookDayPass();
    // Asking for four passes when three are left is refused at step 1. One minus brings the count
    // to three, which passes.
    for (int i = 0; i < 4; i++) {
      Driver.tap(booking.findViewById(R.id.plus));
    }
    next(booking);
    assertShows(booking, "Sorry, only 3 day passes are left.");
    Driver.tap(booking.findViewById(R.id.minus));
    next(booking);
    contactDetails(booking);
    next(booking);

    card(booking);
    // Without the Stripe shadow the card check fails, and the check-card toast shows.
    next(booking);
    Driver.waitUntil("the card's refusal", () -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals(booking.getString(R.string.check_credit_card_info), ShadowToast.getTextOfLatestToast());

    // The test stands in for Authorize.Net: the step takes the payment nonce it already holds.
    booking.getBookingDetails().setPaymentToken("nonce-from-the-test");
    // With a payment token set on the booking details, next moves on to the review, which shows
    // $30 for the three passes.
    next(booking);
    assertShows(booking, "$30");
    // The server's gateway declines by default. Its message reaches the user in a dialog, and
    // nothing is booked.
    next(booking);
    Driver.waitUntil("the server's answer", () -> Driver.dialogTexts().contains("Your card was declined."));
    assertFalse(Driver.server().outbox().toString().contains(BOOKING_MAIL));
  }

  @Test
  public void aClearedCountCountsFromZeroWhenPlusIsTapped() {
    ExcursionBookingActivity booking = bookDayPass();
    EditText count = booking.findViewById(R.id.count);
    // A blank count is read as zero, so one tap on plus gives 1.
    count.setText("");
    Driver.tap(booking.findViewById(R.id.plus));
    assertEquals("1", count.getText().toString());
  }

  @Test
  public void fromACruisesDayInPortTheBookingStartsWithTheCruisesDates() {
    Driver.logIn("captain_ann", "anchors1");
    MainActivity main = Driver.startApp();
    // The route goes through My cruises, so the booking opens already knowing which cruise the
    // port day belongs to.
    Driver.tap(main.findViewById(R.id.my_cruises));
    // The pager must hold more than two pages before the third, index 2, the Nassau day, can be
    // selected.
    Driver.waitUntil("the itinerary", () -> {
      ViewPager days = main.findViewById(R.id.itinerary_viewpager);
      return days != null && days.getAdapter() != null && days.getAdapter().getCount() > 2;
    });
    ViewPager days = main.findViewById(R.id.itinerary_viewpager);
    days.setCurrentItem(2);
    Driver.idle();
    View nassau = Driver.withText(days, "Nassau, Bahamas");
    // Climbs from the port's label to the pager's direct child, the day's page. The excursions
    // button is then found on that day and not on another page.
    while (nassau.getParent() != days) {
      nassau = (View) nassau.getParent();
    }
    Driver.tap(nassau.findViewById(R.id.excursions_button));
    ExcursionListActivity excursions = Driver.open(ExcursionListActivity.class);
    Driver.waitUntil("the excursions", () -> ExcursionsTest.tours(excursions).getAdapter().getItemCount() > 1);
    Driver.tapRow(ExcursionsTest.tours(excursions), "Historic Nassau Walking Tour");
    Driver.tap(Driver.open(ShoreFoxExcursionDetailActivity.class).findViewById(R.id.book_button_large));
    ExcursionBookingActivity booking = Driver.open(ExcursionBookingActivity.class);

    Driver.waitUntil("step 1", () -> booking.findViewById(R.id.tour_date) != null);
    // The account's cruise sails 40 days from today for 7 nights and reaches Nassau two days after
    // sailing. Step 1 must come filled with those dates, the length and the port's times.
    LocalDate sailing = LocalDate.now().plusDays(40);
    assertTrue(Driver.texts(booking).toString(), Driver.texts(booking).containsAll(List.of(
        display(sailing), "7", display(sailing.plusDays(2)), "Arrives 08:00 AM, departs 05:00 PM")));
  }

  // ---- the steps, as a user goes through them ----

  static ExcursionBookingActivity book(MainActivity main, String destination, String port, String tour,
      Class<? extends Activity> page) {
    // Opens the port's list, taps the tour, then taps the large Book button on the detail page
    // passed as page, which differs for each provider.
    ExcursionListActivity excursions = ExcursionsTest.openPort(main, destination, port);
    Driver.tapRow(ExcursionsTest.tours(excursions), tour);
    Driver.tap(Driver.open(page).findViewById(R.id.book_button_large));
    return Driver.open(ExcursionBookingActivity.class);
  }

  /** Opens the Cozumel day pass's booking as captain_ann, its date ten days off and the passes left shown. */
  private static ExcursionBookingActivity bookDayPass() {
    Driver.logIn("captain_ann", "anchors1");
    ExcursionBookingActivity booking = book(Driver.startApp(), "Caribbean", "Cozumel, Mexico",
        "Cozumel Beach Club Day Pass", RFADExcursionDetailActivity.class);
    pickDate(booking, R.id.tour_date, LocalDate.now().plusDays(10));
    // Waits for the passes-left text, because the day-pass tests count against it.
    Driver.waitUntil("the passes left", () -> Driver.texts(booking).contains("3 day passes left"));
    return booking;
  }

  static void next(Activity booking) {
    // Complete is the button that advances every step, including the purchase. The pass after it
    // gives the step's checks and screen change time before the caller reads the screen.
    Driver.tap(booking.findViewById(R.id.complete));
    Driver.pass(300);
  }

  static void assertShows(Activity booking, String text) {
    // The whole screen's text goes into the failure message, so a failed check shows what was
    // there.
    assertTrue(Driver.texts(booking).toString(), Driver.texts(booking).contains(text));
  }

  static String display(LocalDate day) {
    // Month abbreviation, two-digit day and four-digit year, the form the tests expect in step 1
    // and in the bookings list.
    return day.format(DateTimeFormatter.ofPattern("MMM dd, yyyy"));
  }

  static void pickDate(Activity booking, int field, LocalDate day) {
    Driver.tap(booking.findViewById(field));
    DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // DatePicker months run from 0 and LocalDate's from 1, so March, value 3, is passed as 2.
    picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
    // The positive button is what hands the date to the dialog's listener. updateDate only moves
    // the picker.
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    Driver.idle();
  }

  static void pickTime(Activity booking, String time) {
    Spinner times = booking.findViewById(R.id.tour_time);
    // Times load separately for each tour, so the adapter must hold more than one item before it
    // is searched.
    Driver.waitUntil("the tour's times", () -> times.getAdapter() != null && times.getAdapter().getCount() > 1);
    // Selects each item equal to the time; with no match, the selection stays as it was.
    for (int i = 0; i < times.getAdapter().getCount(); i++) {
      if (time.equals(times.getAdapter().getItem(i))) {
        times.setSelection(i);
      }
    }
    Driver.idle();
  }

  /** Step 2: name and phone (the email is the user's), and the ship from the ship picker. */
  static void contactDetails(ExcursionBookingActivity booking) {
    // Waits for the first name field to be shown, not only present in the layout.
    Driver.waitUntil("step 2", () -> booking.findViewById(R.id.first_name) != null && booking.findViewById(R.id.first_name).isShown());
    // The email is the stored user's, read on a thread of its own once the step has its countries.
    Driver.waitUntil("my email", () -> booking.<EditText>findViewById(R.id.email).getText().toString().equals("ann@example.com"));
    booking.<EditText>findViewById(R.id.first_name).setText("Ann");
    booking.<EditText>findViewById(R.id.last_name).setText("Sailor");
    booking.<EditText>findViewById(R.id.phone_number).setText("3055550199");
    // The first next on step 2 shows the pick-ship prompt because no ship is set yet. The ship is
    // then picked from the line's list and handed back as the picker's result.
    next(booking);
    assertShows(booking, booking.getString(R.string.pick_ship_for_excursion));
    Driver.tap(booking.findViewById(R.id.ship));
    SelectCruiseShipActivity ships = Driver.open(SelectCruiseShipActivity.class);
    Driver.tapRow(ExcursionsTest.list(ships), "Azure Tide Cruises");
    Driver.waitUntil("the line's ships", () -> Driver.rowTexts(ExcursionsTest.list(ships)).contains("Azure Horizon"));
    Driver.tapRow(ExcursionsTest.list(ships), "Azure Horizon");
    Driver.returnResult(ships, booking);
  }

  static void card(Activity booking) {
    CardInputWidget card = booking.findViewById(R.id.card_input_widget);
    // Its last four digits feed the token id in StripeTokens, and an expiry three years ahead is
    // always in the future.
    card.setCardNumber("4242424242424242");
    card.setExpiryDate(12, LocalDate.now().getYear() + 3);
    card.setCvcCode("123");
    Driver.idle();
  }
}
