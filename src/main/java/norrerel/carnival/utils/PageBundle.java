package norrerel.carnival.utils;

/**
 * One page of results from {@link RxPager}, with the page number it was fetched as.
 */
public class PageBundle<T> {
    public final int page;
    public final T data;

    public PageBundle(int page, T data) {
        this.page = page;
        this.data = data;
    }
}
