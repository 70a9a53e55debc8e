/*
 * Loads the cabin numbers of one cabin category from the cabin service on an IO thread, sorts
 * them, and passes them to the view's setAdapter on the main thread. The request is registered in
 * onCreate as restartable id 1. It is started by fetchCabinNumbers, or by onCreate when a category
 * is already set. A list handed back through saveCabinNumbers is pushed to each view the presenter
 * takes.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.model.CabinCategory;
import norrerel.carnival.model.CabinNumber;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.CabinNumberListActivity;

public class CabinNumberListActivityPresenter extends NetworkingPresenter<CabinNumberListActivity> {

    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 1;

    CabinCategory cabinCategory;

    /**
     * Not written by the state saver, so it lasts only as long as this presenter instance.
     */
    private ArrayList<CabinNumber> savedCabinNumbers;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        registerFetchFromServerRestartable();

        if(cabinCategory != null){
            fetchCabinNumbers(cabinCategory);
        }
    }

    @Override
    protected void onTakeView(CabinNumberListActivity view) {
        // Runs before super.onTakeView so a kept list reaches the view first.
        if(savedCabinNumbers != null){
            view.setAdapter(savedCabinNumbers);
        }

        super.onTakeView(view);
    }
    public void fetchCabinNumbers(CabinCategory cabinCategory) {
        this.cabinCategory = cabinCategory;

        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    private void registerFetchFromServerRestartable(){
        // The factory reads cabinCategory when it runs, so fetchCabinNumbers assigns the field
        // before starting.
        restartableFirst(FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> ApiClient.getCabinService().getCabinNumbers(cabinCategory.getShipId(), cabinCategory.getCategoryCode())
                .map(cabinNumberResponseAPIResponse -> {
                    ArrayList<CabinNumber> results = CabinNumber.newCabinNumbers(cabinNumberResponseAPIResponse.getResponseBody().getCabinNumberEntitySearchCollection().getResults());

                    // Shorter numbers first, then alphabetical among equal lengths
                    Collections.sort(results, (o1, o2) -> {
                        String number1 = o1.getNumber();
                        String number2 = o2.getNumber();

                        // Shorter strings come first: "99" precedes "100". Equal lengths compare
                        // ignoring case: "A12" precedes "b12".
                        return number1.length() == number2.length() ? number1.compareToIgnoreCase(number2) : Integer.compare(number1.length(), number2.length());
                    });

                    return results;
                })
                .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                CabinNumberListActivity::setAdapter, getOnNetworkErrorAction()
        );
    }

    /**
     * Stores the given reference. The next onTakeView shows it.
     */
    public void saveCabinNumbers(ArrayList<CabinNumber> savedCabinNumbers) {
        this.savedCabinNumbers = savedCabinNumbers;
    }
}
