/*
 * Loads a deck's cams from the server and hands the list to the view. fetchDeckCams records the
 * slug, which StateSaver keeps across saved state, and starts a restartable. The restartable
 * subscribes on the io scheduler and delivers the latest result on the main thread, so a
 * reattached view receives the cached list again.
 */
package norrerel.carnival.ui.presenter.base;

import android.os.Bundle;

import com.evernote.android.state.State;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.model.database.Cam;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.base.CamsActivity;

public abstract class CamsActivityPresenter<V extends CamsActivity> extends NetworkingPresenter<V> {

    private static final int FETCH_FROM_SERVER_RESTARTABLE_ID = 1;

    @State
    String slug;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        registerFetchCamsFromServerRestartable();
    }

    public void fetchDeckCams(String slug) {
        this.slug = slug;
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    public String getSlug() {
        return this.slug;
    }

    private void registerFetchCamsFromServerRestartable() {
        // Errors go straight to the generic error dialog rather than through the network-aware
        // handlers of NetworkingPresenter.
        restartableLatestCache(FETCH_FROM_SERVER_RESTARTABLE_ID,
                () -> getCamsFromServer()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                CamsActivity::setCamsListAdapter,
                BaseActivity::showGenericErrorDialog);
    }

    public void restartFetchCamsFromServerRestartable(){
        // Reruns the request with the slug currently stored.
        start(FETCH_FROM_SERVER_RESTARTABLE_ID);
    }

    public abstract Observable<ArrayList<Cam>> getCamsFromServer();
}
