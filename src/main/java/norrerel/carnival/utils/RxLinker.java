/*
 * Merges list updates from several sources into one stream of (position, list) pairs, where
 * position is PREPEND or APPEND, so one subscriber can add items at the head or tail of a
 * displayed list. Requests emit their lists as they pass through, and lists or single items can
 * also be pushed directly.
 */
package norrerel.carnival.utils;

import androidx.annotation.IntDef;
import androidx.core.util.Pair;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.PublishSubject;

public class RxLinker<T> {

    /**
     * A PublishSubject does not replay, so lists pushed before results() is subscribed are lost.
     */
    private final PublishSubject<Pair<Integer, List<T>>> results = PublishSubject.create();

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PREPEND, APPEND})
    public @interface Pend {
    }

    public static final int PREPEND = 0;
    public static final int APPEND = 1;

    public Observable<Pair<Integer, List<T>>> results() {
        return results;
    }

    public Observable<List<T>> prependRequest(Func0<Observable<List<T>>> requestFunction) {
        // The request function runs as soon as this method is called, but its lists reach results
        // only once the returned observable is subscribed.
        return requestFunction.call()
                .doOnNext(timeline -> results.onNext(new Pair<>(PREPEND, timeline)));
    }

    public Observable<List<T>> appendRequest(Func0<Observable<List<T>>> requestFunction) {
        return requestFunction.call()
                .doOnNext(timeline -> results.onNext(new Pair<>(APPEND, timeline)));
    }

    public void prependList(List<T> list) {
        results.onNext(new Pair<>(PREPEND, list));
    }

    public void appendList(List<T> list) {
        results.onNext(new Pair<>(APPEND, list));
    }

    public void prependItem(T item) {
        List<T> list = new ArrayList<>(1);
        list.add(item);
        prependList(list);
    }

    public void appendItem(T item) {
        List<T> list = new ArrayList<>(1);
        list.add(item);
        appendList(list);
    }
}
