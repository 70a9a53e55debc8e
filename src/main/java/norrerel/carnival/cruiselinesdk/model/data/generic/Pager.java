/*
 * Carries the paging figures that come with a SearchCollection page, each read by Gson from the
 * snake_case key named in its annotation.
 */
package norrerel.carnival.cruiselinesdk.model.data.generic;

import com.google.gson.annotations.SerializedName;

public class Pager {

    @SerializedName("count")
    private int totalCount;

    @SerializedName("total_pages")
    private int totalPageCount;

    @SerializedName("per_page")
    private int perPageCount;

    @SerializedName("cur_page")
    private int currentPageNumber;

    @SerializedName("last_page")
    private int lastPageNumber;

    /**
     * Start and end numbers of the items on the current page; any key absent from the JSON leaves
     * its int at 0, so a zero here can mean missing rather than empty.
     */
    @SerializedName("cur_start_num")
    private int startIndex;

    @SerializedName("cur_end_num")
    private int lastIndex;

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public int getPerPageCount() {
        return perPageCount;
    }

    public int getCurrentPageNumber() {
        return currentPageNumber;
    }

    public int getLastPageNumber() {
        return lastPageNumber;
    }

    public int getCurrentPageStartIndex() {
        return startIndex;
    }

    public int getCurrentPageLastIndex() {
        return lastIndex;
    }
}
