/*
 * Holds the booking details, excursion, port and cruise for an excursion booking screen, and loads
 * the cruise data the screen needs. fetchExcursionCruiseDetails stores the four values, then
 * chains fetchShip and fetchItinerary. Each of those calls the API and writes the result to the
 * database only when the cruise lacks that data. It then finds the itinerary stop whose port
 * matches and hands the cruise and that stop to the activity. The four fields are @State, so the
 * generated StateSaver restores them after recreation.
 */
package norrerel.carnival.ui.presenter;

import androidx.core.util.Pair;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult;
import com.pushtorefresh.storio2.sqlite.operations.put.PutResults;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.data.ExcursionEntity;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.ExcursionBookingDetails;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.ItineraryItem;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.ExcursionBookingActivity;

public class ExcursionBookingActivityPresenter extends NetworkingPresenter<ExcursionBookingActivity> {

    @State
    ExcursionBookingDetails bookingDetails;

    @State
    ExcursionEntity excursion;

    @State
    Port port;

    @State
    Cruise cruise;

    public ExcursionBookingDetails getBookingDetails() {
        return bookingDetails;
    }

    public ExcursionEntity getExcursion() {
        return excursion;
    }

    public Port getPort() {
        return port;
    }

    public Cruise getCruise() {
        return cruise;
    }

    /**
     * Also used by fetchExcursionCruiseDetails, so fetchShip and fetchItinerary read the cruise
     * passed in here.
     */
    public void setExcursionBookingInfo(ExcursionBookingDetails details, ExcursionEntity excursion, Port port, Cruise cruise) {
        this.bookingDetails = details;
        this.excursion = excursion;
        this.port = port;
        this.cruise = cruise;
    }

    public void fetchExcursionCruiseDetails(ExcursionBookingDetails bookingDetails, ExcursionEntity excursion, Port port, Cruise cruise) {
        setExcursionBookingInfo(bookingDetails, excursion, port, cruise);
        // The id comes from getDisposableId rather than a fixed constant, and is started right
        // after registration.
        int restartId = getDisposableId();
        restartableFirst(restartId,
                () -> fetchShip()
                        .flatMap(putResult -> fetchItinerary())
                        .map(putResults -> {
                            ItineraryItem itineraryItem = null;
                            List<ItineraryItem> itineraryItems = this.cruise.getItinerary();
                            // Takes the first stop whose port id equals this.port's id. If none
                            // matches, the pair carries a null stop.
                            for (ItineraryItem tempItineraryItem : itineraryItems) {
                                if (tempItineraryItem.getPort().getId().equals(this.port.getId()))
                                {
                                    itineraryItem = tempItineraryItem;
                                    break;
                                }
                            }
                            return new Pair<>(this.cruise, itineraryItem);
                        }),
                (activity, cruiseOnshoreDetails) -> {
                    activity.onCruiseExcursionDetailsFetched(cruiseOnshoreDetails.first, cruiseOnshoreDetails.second);
                }, getOnNetworkErrorAction(null));
        start(restartId);
    }

    private Observable<PutResult> fetchShip() {
        // When the ship is already present, a single null item is emitted so the chain still
        // continues to fetchItinerary.
        if(cruise.getCruiseShip() == null) {
            return ApiClient.getCruiseShipService().getCruiseShip(cruise.getShipSlug())
                    .map(cruiseShipResponseAPIResponse -> {
                        CruiseShip cruiseShip = CruiseShip.newInstance(cruiseShipResponseAPIResponse.getResponseBody().getCruiseShipEntity());
                        cruise.setCruiseShip(cruiseShip);
                        // The ship is attached to the cruise before the blocking database write,
                        // and that write's result becomes the emitted item.
                        return DatabaseModule.getStorIOSQLite().put().object(cruiseShip).prepare().executeAsBlocking();
                    });
        }
        return Observable.just(null);
    }

    private Observable<PutResults<ItineraryItem>> fetchItinerary() {
        // Same pattern as fetchShip: the API is called and the database written only when the
        // cruise has no itinerary.
        if(!cruise.hasItinerary()) {
            return ApiClient.getRollcallService().getRollcallItinerary(cruise.getId())
                    .map(itineraryResponseAPIResponse -> {
                        ArrayList<ItineraryItem> itineraryItems = ItineraryItem
                                .newItineraryItems(itineraryResponseAPIResponse.getResponseBody().getItinerary(), cruise.getId());
                        cruise.setItinerary(itineraryItems);
                        return DatabaseModule.getStorIOSQLite().put().objects(itineraryItems).prepare().executeAsBlocking();
                    });
        }
        return Observable.just(null);
    }

}
