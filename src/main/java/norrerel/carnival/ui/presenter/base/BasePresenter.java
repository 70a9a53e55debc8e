/*
 * Base for the app's Nucleus RxPresenter subclasses. It saves and restores annotated fields
 * through StateSaver alongside the presenter's own bundle, checks connectivity, and hands out
 * descending restartable ids. It also wraps the view stream so a subscriber can wait for the first
 * attached view. It registers restartables that pass each emission to the view through
 * DeliverPerEmmision and split it into next and error handlers.
 */
package norrerel.carnival.ui.presenter.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.evernote.android.state.StateSaver;

import java.util.Objects;

import nucleus.presenter.RxPresenter;

import rx.Observable;
import rx.functions.Action2;
import rx.functions.Func0;

import norrerel.carnival.NorreRelApp;
import norrerel.carnival.utils.DeliverPerEmmision;

public abstract class BasePresenter<View> extends RxPresenter<View>
{
    /**
     * Counts down from Integer.MAX_VALUE, so ids handed out at runtime stay far from the small
     * constant ids the subclasses declare (1 and 2).
     */
    private int DISPOSABLE_RESTARTABLE_ID = Integer.MAX_VALUE;

    @Override
    protected void onCreate(Bundle savedState)
    {
        super.onCreate(savedState);
        StateSaver.restoreInstanceState(this, savedState);
    }

    @Override
    protected void onSave(Bundle state)
    {
        super.onSave(state);
        StateSaver.saveInstanceState(this, state);
    }


    /**
     * Returns false when there is no active network or it is not connected; it relies on
     * NorreRelApp.getAppContext() returning a context.
     */
    protected boolean isOnline()
    {

        ConnectivityManager connectivityManager = (ConnectivityManager) NorreRelApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }


    protected int getDisposableId()
    {
        // Post-decrement: the first call returns Integer.MAX_VALUE, the next Integer.MAX_VALUE -
        // 1, and so on; the counter belongs to this instance and carries no @State, so it is not
        // saved.
        return DISPOSABLE_RESTARTABLE_ID--;
    }

    public Observable<View> getNonNullView()
    {
        // Emits the first non-null view and then completes, so a subscriber acts once a view is
        // attached.
        return view().filter(view -> Objects.nonNull(view)).take(1);
    }

    public <T> DeliverPerEmmision<View, T> deliverPerEmmision()
    {
        return new DeliverPerEmmision<>(view());
    }

    public <T> void restartablePerEmission(
        int id, Func0<Observable<T>> observableFactory, Action2<View, T> onNext,
        Action2<View, Throwable> onError)
    {

        // The factory is called again each time the restartable starts, and the given onError,
        // possibly null, is handed straight to split.
        restartable(id, () -> observableFactory.call()
                .compose(deliverPerEmmision())
                .subscribe(split(onNext, onError)));
    }

    public <T> void restartablePerEmission(
        int id, Func0<Observable<T>> observableFactory, Action2<View, T> onNext)
    {
        // Passes null as the error handler.
        restartablePerEmission(id, observableFactory, onNext, null);
    }



}
