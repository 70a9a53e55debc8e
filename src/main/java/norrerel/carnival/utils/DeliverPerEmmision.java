package norrerel.carnival.utils;

import nucleus.presenter.delivery.Delivery;
import rx.Observable;

/**
 * Delivers every emission of the source once, to the view attached when it arrives, or to the
 * next view attached if none is. Unlike DeliverLatestCache nothing is kept for a later view, and
 * unlike DeliverFirst every value, not only the first, is delivered; an error is delivered the
 * same way. Order is kept: a value waits until the ones before it are delivered.
 */
public class DeliverPerEmmision<View, T> implements Observable.Transformer<T, Delivery<View, T>> {

    private final Observable<View> view;

    public DeliverPerEmmision(Observable<View> view) {
        this.view = view;
    }

    @Override
    public Observable<Delivery<View, T>> call(Observable<T> observable) {
        return observable
                .materialize()
                .filter(notification -> !notification.isOnCompleted())
                .concatMap(notification -> view
                        .filter(v -> v != null)
                        .take(1)
                        .map(v -> new Delivery<>(v, notification)));
    }
}
