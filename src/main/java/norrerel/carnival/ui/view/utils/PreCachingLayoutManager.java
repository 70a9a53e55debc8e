package norrerel.carnival.ui.view.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LayoutManager for RecyclerView which caches views not initially visible for a smoother scroll experience.
 */

public class PreCachingLayoutManager extends LinearLayoutManager {

    // a LinearLayoutManager that prefetches 5 items initially
    public PreCachingLayoutManager(Context context) {
        super(context);
        // The count only matters when this manager's RecyclerView is nested inside another
        // RecyclerView that prefetches it.
        setInitialPrefetchItemCount(5);
    }

    /**
     * Every constructor repeats the call, so a new constructor needs it too.
     */
    public PreCachingLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setInitialPrefetchItemCount(5);
    }

    /**
     * This is the constructor used when the manager is named in XML.
     */
    public PreCachingLayoutManager(Context context, AttributeSet attrs,
                                   int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setInitialPrefetchItemCount(5);
    }
}
