/*
 * Stand-in for StorIO2's PreparedOperation (StorIO2 is not served): what prepare() gives back. executeAsBlocking
 * runs the get, put or delete on the calling thread; asRxObservable and asRxSingle (RxJava 1) run it on
 * subscription, once. PreparedGet overrides asRxObservable to emit again on changes.
 */
package com.pushtorefresh.storio2.operations;

import rx.Observable;
import rx.Single;

public abstract class PreparedOperation<Result> {

    public abstract Result executeAsBlocking();

    public Observable<Result> asRxObservable() {
        return Observable.fromCallable(this::executeAsBlocking);
    }

    public Single<Result> asRxSingle() {
        return Single.fromCallable(this::executeAsBlocking);
    }
}
