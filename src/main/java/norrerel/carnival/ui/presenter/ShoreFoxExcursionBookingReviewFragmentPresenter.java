/*
 * Submits a ShoreFox excursion booking. The chosen ship's cruise line is looked up first, then a
 * flat JSON body is built and sent through the base presenter's booking observable for the
 * excursion id. Party size comes from two named booking options. When the excursion requires
 * weight, each guest's weight restriction becomes one object in a "guest_infos_attributes" array.
 * Success calls the fragment's onBookingSuccess on the main thread, and errors go to the network
 * error action.
 */
package norrerel.carnival.ui.presenter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.model.data.ShoreFoxExcursionEntity;
import norrerel.carnival.model.ExcursionBookingDetails;
import norrerel.carnival.model.ShoreFoxWeightRestriction;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.CruiseLine;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.ui.presenter.base.ExcursionBookingReviewFragmentPresenter;
import norrerel.carnival.ui.view.ShoreFoxExcursionBookingReviewFragment;
import norrerel.carnival.ui.view.base.ExcursionBookingReviewFragment;

public class ShoreFoxExcursionBookingReviewFragmentPresenter extends ExcursionBookingReviewFragmentPresenter<ShoreFoxExcursionBookingReviewFragment> {

    private static final int BOOK_EXCURSION_RESTARTABLE_ID = 1;

    public void bookExcursion(ShoreFoxExcursionEntity excursion, ExcursionBookingDetails bookingDetails, Port port, Cruise cruise) {
        // Registered and started in the same call, with the factory capturing this call's
        // arguments, so the booking runs immediately.
        restartableFirst(BOOK_EXCURSION_RESTARTABLE_ID,
                () -> {
                    return getCruiseLineObservable(bookingDetails.getCruiseShip())
                            .flatMap(cruiseLine -> {
                                // The body is built inside flatMap because the cruise_ship_info
                                // field needs the resolved cruise line's name.
                                JsonObject jsonBookingDetails = getJsonBookingDetails(excursion, bookingDetails, cruiseLine, port, cruise);
                                return getBookExcursionObservable(excursion.getId(), jsonBookingDetails);
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                },
                ExcursionBookingReviewFragment::onBookingSuccess,
                getOnNetworkErrorAction(null));
        start(BOOK_EXCURSION_RESTARTABLE_ID);
    }

    private JsonObject getJsonBookingDetails(ShoreFoxExcursionEntity excursion, ExcursionBookingDetails bookingDetails, CruiseLine cruiseLine, Port port, Cruise cruise) {
        JsonObject apiSubmitBookingReq = new JsonObject();
        // The adult and child counts are kept as booking options and are sent as the stored text,
        // with no conversion to numbers.
        apiSubmitBookingReq.addProperty("adult_count", bookingDetails.getOption("ADULT_COUNT_KEY"));
        apiSubmitBookingReq.addProperty("child_count", bookingDetails.getOption("CHILD_COUNT_KEY"));
        apiSubmitBookingReq.addProperty("cruise_ship_info", cruiseLine.getName() + " - " + bookingDetails.getCruiseShip().getName());
        apiSubmitBookingReq.addProperty("ship_id", bookingDetails.getCruiseShip().getId());
        apiSubmitBookingReq.addProperty("port_id", port.getId());
        apiSubmitBookingReq.addProperty("cruise_date", bookingDetails.getCruiseDate());
        apiSubmitBookingReq.addProperty("date", bookingDetails.getTourDate());
        apiSubmitBookingReq.addProperty("time", bookingDetails.getTourTime());
        apiSubmitBookingReq.addProperty("guest_country", bookingDetails.getGuestCountry());
        apiSubmitBookingReq.addProperty("guest_email", bookingDetails.getGuestEmail());
        apiSubmitBookingReq.addProperty("guest_name", bookingDetails.getGuestName());
        apiSubmitBookingReq.addProperty("guest_phone_country_code", bookingDetails.getGuestPhoneCountryCode());
        apiSubmitBookingReq.addProperty("guest_phone_number", bookingDetails.getGuestPhoneNumber());
        apiSubmitBookingReq.addProperty("payment_token", bookingDetails.getPaymentToken());
        apiSubmitBookingReq.addProperty("tour_id", excursion.getId());
        // doubleValue makes the total a JSON number.
        apiSubmitBookingReq.addProperty("price_total", bookingDetails.getTotalCostOfExcursion().doubleValue());

        // Without a cruise the rollcall_id key is omitted.
        if(cruise != null)
            apiSubmitBookingReq.addProperty("rollcall_id", cruise.getId());

        // The array is sent only for excursions that require weight, with one object per
        // restriction in list order. An empty restriction list sends an empty array.
        if(excursion.requiresWeight()) {
            JsonArray weightRestrictionsJsonArray = new JsonArray();
            for(ShoreFoxWeightRestriction weightRestriction : bookingDetails.getWeightRestrictions()) {
                JsonObject weightRestrictionJsonObject = new JsonObject();
                weightRestrictionJsonObject.addProperty("title", weightRestriction.getNameTitle());
                weightRestrictionJsonObject.addProperty("name", weightRestriction.getName());
                weightRestrictionJsonObject.addProperty("weight", weightRestriction.getWeight());
                weightRestrictionJsonObject.addProperty("weight_unit", weightRestriction.getWeightUnit());
                weightRestrictionsJsonArray.add(weightRestrictionJsonObject);
            }
            apiSubmitBookingReq.add("guest_infos_attributes", weightRestrictionsJsonArray);
        }

        return apiSubmitBookingReq;
    }
}
