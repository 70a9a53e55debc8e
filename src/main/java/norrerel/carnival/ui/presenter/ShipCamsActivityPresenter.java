/*
 * Supplies the camera list for a ship's cams screen by requesting the deck cams for getSlug() and
 * mapping the response into Cam objects tagged with that slug.
 */
package norrerel.carnival.ui.presenter;

import java.util.ArrayList;

import rx.Observable;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.model.database.Cam;
import norrerel.carnival.ui.presenter.base.CamsActivityPresenter;
import norrerel.carnival.ui.view.ShipCamsActivity;

public class ShipCamsActivityPresenter extends CamsActivityPresenter<ShipCamsActivity> {

    @Override
    public Observable<ArrayList<Cam>> getCamsFromServer() {
        // getSlug() is read once when the request is built and again when the response is mapped.
        return ApiClient.getCruiseShipService()
                .getDeckCams(getSlug())
                .subscribeOn(Schedulers.io())
                .map(apiResponse -> Cam.newCamsList(apiResponse.getResponseBody().getDeckCams(), getSlug()))
                .subscribeOn(Schedulers.io());
    }
}
