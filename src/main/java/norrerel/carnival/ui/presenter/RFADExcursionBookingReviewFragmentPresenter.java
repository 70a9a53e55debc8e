/*
 * Books an excursion in one restartable request. It first resolves the cruise line of the chosen
 * ship. It then builds a JSON booking body from the excursion, the booking details, the port and
 * the optional cruise, and sends it through the base booking observable. Network work runs on the
 * IO scheduler, and the success or error is handled on the main thread. An error body is parsed
 * for coded errors: code "9001" goes to the card error dialog, other codes go to the shared HTTP
 * handler, and anything unreadable falls back to the generic error dialog.
 */
package norrerel.carnival.ui.presenter;

import com.google.gson.JsonObject;

import java.util.HashMap;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.RFADExcursionEntity;
import norrerel.carnival.model.ExcursionBookingDetails;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.CruiseLine;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.ui.presenter.base.ExcursionBookingReviewFragmentPresenter;
import norrerel.carnival.ui.view.RFADExcursionBookingReviewFragment;
import norrerel.carnival.ui.view.base.ExcursionBookingReviewFragment;

public class RFADExcursionBookingReviewFragmentPresenter extends ExcursionBookingReviewFragmentPresenter<RFADExcursionBookingReviewFragment> {

  /**
   * A fixed restartable ID. Each call to bookExcursion registers it again and then starts it.
   */
  private static final int BOOK_EXCURSION_RESTARTABLE_ID = 1;

  public void bookExcursion(final RFADExcursionEntity excursion,
      final ExcursionBookingDetails bookingDetails, final Port port, final Cruise selectedCruise) {
    restartableFirst(BOOK_EXCURSION_RESTARTABLE_ID,
        () -> {
          // The cruise line is fetched first because the body needs its name for
          // "cruise_ship_info".
          return getCruiseLineObservable(bookingDetails.getCruiseShip())
              .flatMap(cruiseLine -> {
                JsonObject body = getJsonBookingDetails(excursion, bookingDetails, cruiseLine, port, selectedCruise);
                return getBookExcursionObservable(excursion.getId(), body);
              }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        },
              ExcursionBookingReviewFragment::onBookingSuccess,
        getOnNetworkErrorAction((v, e) -> {
          try {
            // Reading or parsing the error body can throw. Any such exception goes to the catch
            // below, which reports the original network error rather than the parse error.
            JSONObject jsonObject = new JSONObject(e.response().errorBody().string());
            HashMap<String, String> errors = ApiClient.getErrors(jsonObject);
            // The code "9001" gets its own dialog, showing the message stored under that key.
            // Every other code is passed on with the parsed JSON and the full error map.
            if(errors.containsKey("9001")) {
              v.showCardErrorDialog(errors.get("9001"));
            } else {
              handleHttpExceptionGenerically(v, e, jsonObject, errors);
            }
          } catch (Exception e1) {
            v.showGenericErrorDialog(e);
          }
        })
    );
    start(BOOK_EXCURSION_RESTARTABLE_ID);
  }

  /**
   * Builds the request body. The adult and child counts are added only when those options are set,
   * and "rollcall_id" only when a cruise was selected. "newsletter_subscribe" is always true. For
   * example, cruise line "A" and ship "B" give "cruise_ship_info" "A - B".
   */
  private JsonObject getJsonBookingDetails(RFADExcursionEntity excursion,
      ExcursionBookingDetails bookingDetails, CruiseLine cruiseLine, Port port,
      Cruise selectedCruise) {
    JsonObject body = new JsonObject();
    if (bookingDetails.getOption("ADULT_COUNT_KEY") != null) {
      body.addProperty("adult_count", bookingDetails.getOption("ADULT_COUNT_KEY"));
    }
    if (bookingDetails.getOption("CHILD_COUNT_KEY") != null) {
      body.addProperty("child_count", bookingDetails.getOption("CHILD_COUNT_KEY"));
    }
    body.addProperty("cruise_ship_info", cruiseLine.getName() + " - " + bookingDetails.getCruiseShip().getName());
    body.addProperty("ship_id", bookingDetails.getCruiseShip().getId());
    body.addProperty("port_id", port.getId());
    body.addProperty("cruise_date", bookingDetails.getCruiseDate());
    body.addProperty("date", bookingDetails.getTourDate());
    body.addProperty("time", bookingDetails.getTourTime());
    body.addProperty("guest_country", bookingDetails.getGuestCountry());
    body.addProperty("guest_email", bookingDetails.getGuestEmail());
    body.addProperty("guest_first_name", bookingDetails.getGuestFirstName());
    body.addProperty("guest_last_name", bookingDetails.getGuestLastName());
    body.addProperty("guest_phone_country_code", bookingDetails.getGuestPhoneCountryCode());
    body.addProperty("guest_phone_number", bookingDetails.getGuestPhoneNumber());
    body.addProperty("newsletter_subscribe", true);
    body.addProperty("payment_token", bookingDetails.getPaymentToken());
    body.addProperty("name", excursion.getName());
    body.addProperty("tour_id", excursion.getId());
    // "amount" is what the user has to pay and "price_total" is the full excursion cost. Both are
    // sent as doubles, through doubleValue.
    body.addProperty("amount", Double.valueOf(bookingDetails.getTotalUserHasToPay().doubleValue()));
    body.addProperty("price_total", Double.valueOf(bookingDetails.getTotalCostOfExcursion().doubleValue()));
    if (selectedCruise != null)
      body.addProperty("rollcall_id", selectedCruise.getId());

    return body;
  }

}
