/*
 * Presenter for the excursion booking review screen. It turns a booking request's HTTP validation
 * errors into a readable message. It finds the cruise line of a ship in the local database, or
 * else from the server. It books an excursion and caches the result locally. The error handler
 * reads the body's response.errors object and shows only the first field's first message, prefixed
 * with a label for that field. A body it cannot read that way goes to the generic handling of
 * NetworkingPresenter.
 */
package norrerel.carnival.ui.presenter.base;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.HttpException;

import rx.Observable;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.CruiseLinesResponse;
import norrerel.carnival.cruiselinesdk.model.response.ExcursionBookingResponse;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.CruiseLine;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.ExcursionBooking;
import norrerel.carnival.ui.view.base.ExcursionBookingReviewFragment;
import norrerel.carnival.utils.DatabaseUtils;

public class ExcursionBookingReviewFragmentPresenter<V extends ExcursionBookingReviewFragment> extends NetworkingPresenter<V> {

    @Override
    public void handleHttpExceptionGenerically(V view, HttpException exception) {
        try {
            // Reads a clone of the buffered body so those bytes are not consumed from the source
            // the base handler may read again.
            JsonObject httpErrorResponse = new JsonParser()
                    .parse(
                            exception.response()
                                    .errorBody()
                                    .source()
                                    .buffer()
                                    .clone()
                                    .readUtf8()
                    )
                    .getAsJsonObject()
                    .getAsJsonObject("response")
                    .getAsJsonObject("errors");

            if (httpErrorResponse.size() > 0) {
                Iterator<Map.Entry<String, JsonElement>> iterator = httpErrorResponse.entrySet().iterator();
                // Only the first entry is shown; e.g. errors {"qty":["must be positive"]} gives
                // the message "Quantity must be positive".
                if (iterator.hasNext()) {
                    Map.Entry<String, JsonElement> next = iterator.next();
                    // get(0) throws if the value is not an array or is empty, and the catch below
                    // then falls back to the base handler.
                    String errorString = getErrorString(next.getKey(), next.getValue().getAsJsonArray().get(0).getAsString());
                    view.showGenericErrorDialog(exception, errorString);

                }
            } else {
                super.handleHttpExceptionGenerically(view, exception);
            }
        } catch (Exception ex) {
            // Any parse failure, including a body that is not JSON or lacks a response or errors
            // object, ends here.
            super.handleHttpExceptionGenerically(view, exception);
        }
    }

    /**
     * Maps a server field key to a label placed before the message; an unlisted key is shown as
     * "key: error", so "foo" with "is invalid" gives "foo: is invalid".
     */
    private String getErrorString(String key, String error) {
        String errorString = "";
        switch (key) {

            case "adult_count":
                errorString = "Adult count " + error;
                break;
            case "child_count":
                errorString = "Child count " + error;
                break;
            case "options":
                errorString = "Options " + error;
                break;
            case "qty":
                errorString = "Quantity " + error;
                break;
            case "amount":
                errorString = "Total Cost " + error;
                break;
            case "tour_id":
                errorString = "Tour Id " + error;
                break;

            case "time":
                errorString = "Time " + error;
                break;
            case "date":
                errorString = "Date " + error;
                break;
            case "cruise_ship_info":
                errorString = "Ship Info " + error;
                break;
            case "cruise_length":
                errorString = "Cruise length " + error;
                break;
            case "guest_first_name":
                errorString = "First Name " + error;
                break;
            case "guest_last_name":
                errorString = "Last Name " + error;
                break;
            case "guest_name":
                errorString = "Name " + error;
                break;
            case "guest_country":
                errorString = "Country " + error;
                break;
            case "guest_phone_country_code":
                errorString = "Phone country code " + error;
                break;
            case "guest_phone_number":
                errorString = "Phone " + error;
                break;
            case "guest_email":
                errorString = "Email " + error;
                break;
            case "name":
                errorString = "Item Name " + error;
                break;
            case "price":
                errorString = "Item Price " + error;
                break;
            case "booking":
                errorString = "Booking " + error;
                break;

            default:
                errorString = key + ": " + error;
        }

        return errorString;
    }

    public Observable<CruiseLine> getCruiseLineObservable(CruiseShip cruiseShip) {
        // first takes the first non-null item, so a cruise line found locally by its slug ends the
        // stream before the server branch is subscribed.
        return Observable.concat(
                DatabaseModule.getStorIOSQLite()
                        .get()
                        .object(CruiseLine.class)
                        .withQuery(
                                Query.builder()
                                        .table("cruise_lines")
                                        .where("slug = ?")
                                        .whereArgs(cruiseShip.getCruiseLineSlug())
                                        .build())
                        .prepare()
                        .asRxSingle()
                        .toObservable(),
                ApiClient.getCruiseShipService().getPopularCruiseLines()
                        .flatMap(data -> {
                            List<CruiseLine> cruiseLines =
                                    CruiseLine.newCruiseLinesList(((CruiseLinesResponse) data.getResponseBody()).getSearchCollection().getResults());
                            // Stores every returned cruise line, not only the one being sought.
                            return DatabaseModule.getStorIOSQLite()
                                    .put()
                                    .objects(cruiseLines)
                                    .prepare()
                                    .asRxObservable();

                        })
                        .flatMap(putResults -> DatabaseModule.getStorIOSQLite()
                                .get()
                                .object(CruiseLine.class)
                                .withQuery(
                                        Query.builder()
                                                .table("cruise_lines")
                                                .where("slug = ?")
                                                .whereArgs(cruiseShip.getCruiseLineSlug())
                                                .build())
                                .prepare()
                                .asRxObservable()
                        )
        ).first(put -> Objects.nonNull(put));
    }

    /**
     * The booking is built from the response, cached locally, then emitted; caching happens inside
     * map, so it runs only when the observable is subscribed.
     */
    public Observable<ExcursionBooking> getBookExcursionObservable(long excursionId, JsonObject excursionBookRequest) {
        return ApiClient.getExcursionService()
                .bookExcursion(
                        excursionId,
                        excursionBookRequest)
                .map(booking -> {
                    ExcursionBooking excursionBooking = ExcursionBooking.newInstance(
                            ((ExcursionBookingResponse) booking.getResponseBody()).getExcursionBookingEntity()
                    );

                    DatabaseUtils.cacheItem(
                            excursionBooking
                    );
                    return excursionBooking;
                });
    }
}
