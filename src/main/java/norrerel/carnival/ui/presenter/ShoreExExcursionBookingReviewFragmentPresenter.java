/*
 * Submits a ShoreEx excursion booking. bookExcursion registers a one-shot restartable that first
 * resolves the cruise line of the chosen ship, then builds the JSON request body and sends it
 * through the base presenter's booking observable for the excursion id. Success reaches the
 * fragment's onBookingSuccess on the main thread, and errors go to the network error action. The
 * JSON builder writes guest, ship, tour and price fields flat, and it converts each answered
 * excursion option into an "options" object keyed by option id.
 */
package norrerel.carnival.ui.presenter;

import com.google.gson.JsonObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.model.data.ShoreExDropDownChoiceEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreExDropdownOptionEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreExExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreExOptionEntity;
import norrerel.carnival.model.ExcursionBookingDetails;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.CruiseLine;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.ui.presenter.base.ExcursionBookingReviewFragmentPresenter;
import norrerel.carnival.ui.view.ShoreExExcursionBookingReviewFragment;
import norrerel.carnival.ui.view.base.ExcursionBookingReviewFragment;

public class ShoreExExcursionBookingReviewFragmentPresenter extends ExcursionBookingReviewFragmentPresenter<ShoreExExcursionBookingReviewFragment> {

    private static final int BOOK_EXCURSION_RESTARTABLE_ID = 1;

    public void bookExcursion(ShoreExExcursionEntity excursion, ExcursionBookingDetails bookingDetails, Port port, Cruise cruise) {
        // The factory captures this call's arguments. It is registered and started within the same
        // call, so the booking runs as soon as bookExcursion is invoked.
        restartableFirst(BOOK_EXCURSION_RESTARTABLE_ID,
                () -> {
                    return getCruiseLineObservable(bookingDetails.getCruiseShip())
                            .flatMap(cruiseLine -> {
                                // The body is built inside flatMap because it needs the cruise
                                // line name, which is known only after the lookup emits.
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

    private JsonObject getJsonBookingDetails(ShoreExExcursionEntity excursion, ExcursionBookingDetails bookingDetails, CruiseLine cruiseLine, Port port, Cruise cruise) {
        JsonObject apiSubmitBookingReq = new JsonObject();
        // Example: cruise line "Alpha" and ship "Beta" give "Alpha - Beta".
        apiSubmitBookingReq.addProperty("cruise_ship_info", cruiseLine.getName() + " - " + bookingDetails.getCruiseShip().getName());
        apiSubmitBookingReq.addProperty("ship_id", bookingDetails.getCruiseShip().getId());
        apiSubmitBookingReq.addProperty("port_id", port.getId());
        apiSubmitBookingReq.addProperty("cruise_date", bookingDetails.getCruiseDate());
        apiSubmitBookingReq.addProperty("date", bookingDetails.getTourDate());
        apiSubmitBookingReq.addProperty("time", bookingDetails.getTourTime());
        apiSubmitBookingReq.addProperty("cruise_length", bookingDetails.getCruiseLength());
        apiSubmitBookingReq.addProperty("guest_country", bookingDetails.getGuestCountry());
        apiSubmitBookingReq.addProperty("guest_email", bookingDetails.getGuestEmail());
        apiSubmitBookingReq.addProperty("guest_name", bookingDetails.getGuestName());
        apiSubmitBookingReq.addProperty("guest_phone_country_code", bookingDetails.getGuestPhoneCountryCode());
        apiSubmitBookingReq.addProperty("guest_phone_number", bookingDetails.getGuestPhoneNumber());
        // Always sent as true, whatever the booking details hold.
        apiSubmitBookingReq.addProperty("newsletter_subscribe", true);
        apiSubmitBookingReq.addProperty("payment_token", bookingDetails.getPaymentToken());
        apiSubmitBookingReq.addProperty("tour_id", excursion.getId());
        // The total is converted with doubleValue so it is sent as a JSON number.
        apiSubmitBookingReq.addProperty("price_total", bookingDetails.getTotalCostOfExcursion().doubleValue());

        // Without a cruise the rollcall_id key is left out entirely.
        if(cruise != null)
            apiSubmitBookingReq.addProperty("rollcall_id", cruise.getId());

        JsonObject jsonOptionEntitiies = new JsonObject();

        // Only options with a stored answer are sent; unanswered ones are skipped.
        for (ShoreExOptionEntity optionEntity : excursion.getOptionEntities()) {
            if(bookingDetails.getOption(optionEntity.getId()) != null) {
                // Dropdown answers are stored as the choice index in text form and are sent as
                // that choice's text. Example: answer "1" with choices [Small, Large] sends
                // "Large". A non-numeric answer makes parseInt throw, and an index past the list
                // makes get throw; either fails the booking observable. The cast relies on every
                // "DROPDOWN" option being a ShoreExDropdownOptionEntity.
                if (optionEntity.getType().equals("DROPDOWN")) {
                    ShoreExDropdownOptionEntity dropdownOptionEntity = (ShoreExDropdownOptionEntity) optionEntity;
                    int index = Integer.parseInt(bookingDetails.getOption(dropdownOptionEntity.getId()));
                    ShoreExDropDownChoiceEntity dropdownChoiceEntity = dropdownOptionEntity.getDropDownChoiceEntities().get(index);
                    jsonOptionEntitiies.addProperty(optionEntity.getId(), dropdownChoiceEntity.getText());
                } else {
                    // Any other option type sends its stored text unchanged.
                    jsonOptionEntitiies.addProperty(optionEntity.getId(), bookingDetails.getOption(optionEntity.getId()));
                }
            }
        }
        //option "2" always carries the tour date and time
        jsonOptionEntitiies.addProperty("2", bookingDetails.getTourDate() + " " + bookingDetails.getTourTime());
        // Gson's JsonObject replaces an existing member, so the fixed option "2" overrides any
        // value the loop stored under that id.
        apiSubmitBookingReq.add("options", jsonOptionEntitiies);

        return apiSubmitBookingReq;
    }
}
