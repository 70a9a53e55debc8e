/*
 * Asks for the next page of a RecyclerView when the user scrolls near the end of the list. It
 * compares the adapter's item count with the count seen when the last page arrived, and blocks
 * further requests until that count grows.
 */
package norrerel.carnival.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rx.functions.Action0;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private int previousTotalItemCount = 0;
    /**
     * Starts true, so the first growth in item count counts as a page arriving rather than
     * triggering a fetch.
     */
    private boolean isLoading = true;
    private final int fetchThreshold;

    private final LinearLayoutManager layoutManager;
    private final Action0 requestNextPage;

    public EndlessScrollListener(LinearLayoutManager layoutManager, int fetchThreshold, Action0 requestNextPage) {
        this.layoutManager = layoutManager;
        this.fetchThreshold = fetchThreshold;
        this.requestNextPage = requestNextPage;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int newItemsVisible = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // A shrinking list (for example, a reload) lowers the baseline. An empty list also waits
        // for the first page again.
        if (totalItemCount < previousTotalItemCount) {
            this.previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) {
                this.isLoading = true;
            }
        }

        if (isLoading && totalItemCount > previousTotalItemCount) {
            // Previous page has arrived
            isLoading = false;
            previousTotalItemCount = totalItemCount;
        }
        else if (!isLoading && (totalItemCount - lastVisibleItem - newItemsVisible) <= fetchThreshold) {
            // More items need to be loaded
            requestNextPage.call();
            isLoading = true;
        }
    }
}
