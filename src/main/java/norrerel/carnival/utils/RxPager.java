package norrerel.carnival.utils;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class RxPager<T> {

    private int page;
    private final PublishSubject<List<T>> results = PublishSubject.create();

    public RxPager() {
        page = 1;
    }

    /**
     * Set this with the first page version
     */
    public RxPager(int cachedPage) {
        page = cachedPage;
    }

    /**
     * Subscribe to this to get your list of things and the page number. IF results are successfully pushed to this pager,
     * please don't put the incorrect page number in!
     */
    public Observable<PageBundle<List<T>>> results() {
        // page advances once per list per subscriber, so two subscribers advance it twice for each
        // list.
        return results.map((timeline) -> new PageBundle<>(page++, timeline));
    }

    public Observable<List<T>> request(Func1<Integer, Observable<List<T>>> requestFunction) {
        // Requests the current page; page only advances when results are observed.
        return requestFunction.call(page)
                .doOnNext(results::onNext);
    }
}
