/*
 * Drives a RecyclerView of ports with a name filter, paged loading and a trailing status footer.
 * The full list from setPorts runs through PortFilter, and its result becomes filteredData, the
 * list actually shown, plus one footer row that always comes last. Binding rows near the end asks
 * the fragment's presenter for the next page while it reports canLoadMore. The footer shows a
 * spinner, a no-matches message or nothing, based on that flag and the two list sizes. Tapping a
 * port row passes the filtered port to the fragment's onPortSelected.
 */
package norrerel.carnival.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.ui.adapter.viewholder.LargeImageAndTextViewHolder;
import norrerel.carnival.ui.adapter.viewholder.LoadingFooterViewHolder;
import norrerel.carnival.ui.view.PortListFragment;
import norrerel.carnival.utils.glide.GlideUtil;

/**
 * A {@link RecyclerView} adapter for {@link Port} items.
 */
public class PortListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements Filterable {

    private static final int PORT_VIEW_TYPE = 0;
    private static final int LOADING_FOOTER_VIEW_TYPE = 1;

    private final PortListFragment portListFragment;
    private final PortFilter filter;
    /**
     * The full unfiltered list from the constructor or the last setPorts call. The filter reads
     * its matches from here.
     */
    private List<Port> originalData;
    /**
     * The list actually shown: indexes 0 to size - 1 are adapter positions, and the footer sits at
     * position size. It starts as the same object as originalData.
     */
    private List<Port> filteredData;

    public PortListAdapter(@NonNull PortListFragment portListFragment,
                           @NonNull List<Port> data) {
        this.portListFragment = portListFragment;
        this.originalData = data;
        this.filteredData = data;
        this.filter = new PortFilter();
    }

    /**
     * Sets the list of {@link Port}s to display and passes the filter query text
     * to the list so the filtered data list matches the filter query.
     */
    public void setPorts(@NonNull List<Port> data, @Nullable String filterQueryText) {
        this.originalData = data;
        // Filter.filter runs performFiltering on a worker thread, so filteredData and the rows
        // change only when publishResults runs later. Until then the old filtered list stays on
        // screen.
        getFilter().filter(filterQueryText);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == PORT_VIEW_TYPE) {
            // Port item
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.basic_large_image_and_text_item, parent, false);
            final LargeImageAndTextViewHolder holder = new LargeImageAndTextViewHolder(view);
            // manual on click handling
            holder.itemView.setOnClickListener(view1 -> {
                // The position is read at click time because the holder may have been rebound.
                // NO_POSITION while a data change is pending means the click is ignored.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    portListFragment.onPortSelected(filteredData.get(position));
                }
            });
            return holder;
        } else {
            // Footer item
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.basic_recycler_view_progress_bar_footer, parent, false);
            return new LoadingFooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == PORT_VIEW_TYPE) {
            // Port item
            final Port port = filteredData.get(position);
            final LargeImageAndTextViewHolder itemHolder = (LargeImageAndTextViewHolder) holder;
            itemHolder.binding.itemText.setText(port.getName());
            GlideUtil.loadPortImage(port, itemHolder.binding.itemImage);
        } else {
            // Footer item
            final LoadingFooterViewHolder footerHolder = (LoadingFooterViewHolder) holder;
            // The footer shows a spinner while more pages can load or while nothing has been
            // loaded yet. It shows a no-matches message when loading is done, data exists and the
            // filter matched nothing. Otherwise it is hidden.
            if (portListFragment.getPresenter().canLoadMore()
                    || originalData.size() == 0) {
                footerHolder.showProgressBar();
            } else if (!portListFragment.getPresenter().canLoadMore()
                    && originalData.size() > 0
                    && filteredData.size() == 0) {
                footerHolder.showErrorView(R.string.no_matching_ports, false);
            } else {
                footerHolder.hide();
            }
        }

        // Load more if we are sufficiently close to the end of the list.
        final int visibleThreshold = 5;
        // Example: 20 filtered ports give a count of 21 and a threshold of 16, so binding any of
        // positions 16 to 20, footer included, asks for the next page. Each such bind while
        // canLoadMore is true calls requestNextPage again.
        int lastVisibleItem = getItemCount() - visibleThreshold;
        if (portListFragment.getPresenter().canLoadMore() && position >= lastVisibleItem) {
            portListFragment.getPresenter().requestNextPage();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is always the last position. With no filtered ports the count is 1, so
        // position 0 is the footer.
        return (position == getItemCount() - 1) ? LOADING_FOOTER_VIEW_TYPE : PORT_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return filteredData.size() + 1; // +1 for footer view
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Performs filtering of {@link Port}s by name field.
     */
    private class PortFilter extends Filter {

        /**
         * Matches ports whose lower-cased name contains the lower-cased query.
         */
        @Override
        protected FilterResults performFiltering(CharSequence query) {
            FilterResults filterResults = new FilterResults();
            if (TextUtils.isEmpty(query)) {
                // A null or empty query returns originalData itself, not a copy, so filteredData
                // again aliases it.
                filterResults.values = originalData;
                filterResults.count = originalData.size();
            } else {
                // Matches case-insensitively on a substring, lower-casing in the default locale.
                // For example, the query "bar" keeps a port named "Barcelona".
                String filterString = query.toString().toLowerCase();
                final List<Port> data = originalData;
                int size = data.size();
                final List<Port> filterList = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    if (data.get(i).getName().toLowerCase().contains(filterString)) {
                        filterList.add(data.get(i));
                    }
                }
                filterResults.values = filterList;
                filterResults.count = filterList.size();
            }
            return filterResults;
        }

        /**
         * Notify the data changed after filtering based on the ports name.
         */
        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering. Swapping the list and notifying
            // together keeps the row count and the data in step.
            filteredData = (List<Port>) results.values;
            notifyDataSetChanged();
        }
    }
}
