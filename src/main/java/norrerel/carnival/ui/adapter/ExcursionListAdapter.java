/*
 * Shows a paged, filterable list of excursions for one port, with a footer row at the end that
 * shows a progress bar, a no-match message, or nothing. The full unfiltered list is kept in the
 * static ExcursionListHolder, keyed by port id, so every adapter for that port shares it;
 * filteredData holds only what this adapter displays. Pages arrive through addExcursions.
 * Filtering runs off the main thread in ExcursionListFilter, and its result replaces filteredData
 * on the main thread. Binding a row near the end asks the interactor for the next page while
 * canLoadMore returns true.
 */
package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Hashtable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.model.data.ExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.RFADExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreExExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreFoxExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.VentureAshoreExcursionEntity;
import norrerel.carnival.ui.adapter.viewholder.ExcursionViewHolder;
import norrerel.carnival.ui.adapter.viewholder.LoadingFooterViewHolder;
import norrerel.carnival.utils.ExcursionFilter;

public class ExcursionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ExcursionListFilter filter;
    /**
     * The footer uses 0 and each vendor kind has its own type. getItemViewType returns -1 for an
     * unrecognised vendor string, and onCreateViewHolder gives that the footer layout.
     */
    private static final int LOADING_FOOTER_VIEW_TYPE = 0;
    private static final int SHORE_FOX_EXCURSION_VIEW_TYPE = 1;
    private static final int SHORE_EX_EXCURSION_VIEW_TYPE = 2;
    private static final int RFAD_EXCURSION_VIEW_TYPE = 3;
    private static final int VENTURE_ASHORE_VIEW_TYPE = 4;

    public interface Interactor {

        /**
         * Start an excursion detail activity.
         *
         * @param excursion The excursion to show details for.
         */
        void startExcursionDetailActivity(ExcursionEntity excursion);

        /**
         * Called when ExcursionListAdapter is running out of data.
         */
        void requestNextPage();

        /**
         * @return true if more excursions can be loaded for the adapter to show.
         */
        boolean canLoadMore();

        /**
         * @return ExcursionFilter object containing the current excursion filter settings.
         */
        ExcursionFilter getExcursionFilter();
    }

    private final Interactor interactor;
    /**
     * The list actually shown. At construction it is the same list object stored in the holder;
     * after that, each completed filter run replaces it with a newly built list.
     */
    private ArrayList<ExcursionEntity> filteredData;
    private final long portId;

    public ExcursionListAdapter(
            final Interactor interactor,
            final long portId,
            final ArrayList<ExcursionEntity> excursions) {

        this.interactor = interactor;
        this.portId = portId;
        // The given list becomes the shared list for this port, replacing any list stored under
        // the same id. filteredData starts as that same object, so every excursion is shown until
        // filter() runs.
        ExcursionListHolder.put(portId, excursions);
        this.filteredData = excursions;
        filter = new ExcursionListFilter();
    }

    public void addExcursions(final ArrayList<ExcursionEntity> excursions) {

        // The page is appended to the shared list, or stored as the port's list if none exists.
        // While filteredData is still the shared list object, the new rows appear at once; after a
        // filter run they only show once filter() runs again.
        ExcursionListHolder.add(portId, excursions);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull final ViewGroup parent, final int viewType) {

        // All four vendor types share one layout and holder class; every other type, the footer
        // included, gets the footer layout.
        if (viewType == SHORE_EX_EXCURSION_VIEW_TYPE ||
                viewType == SHORE_FOX_EXCURSION_VIEW_TYPE ||
                viewType == VENTURE_ASHORE_VIEW_TYPE ||
                viewType == RFAD_EXCURSION_VIEW_TYPE) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.excursions_list_item, parent, false);
            final ExcursionViewHolder holder = new ExcursionViewHolder(view);
            // filteredData is read at tap time, so the tap opens the excursion shown at that row
            // now, even after a filter run has replaced the list.
            holder.itemView.setOnClickListener(v -> {
                final int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    interactor.startExcursionDetailActivity(
                            filteredData.get(position));
                }
            });
            return holder;

        } else {
            final View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.basic_recycler_view_progress_bar_footer, parent, false);

            return new LoadingFooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(
            @NonNull final RecyclerView.ViewHolder holder,
            final int position) {

        // Each vendor type is cast to its own entity class so that the holder's matching bind
        // overload is chosen. The view type comes from the vendor string, so the cast depends on
        // that string matching the entity's class.
        if (getItemViewType(position) == SHORE_FOX_EXCURSION_VIEW_TYPE) {
            final ShoreFoxExcursionEntity excursion =
                    (ShoreFoxExcursionEntity) filteredData.get(position);
            ((ExcursionViewHolder) holder).bind(excursion);

        } else if (getItemViewType(position) == SHORE_EX_EXCURSION_VIEW_TYPE) {
            final ShoreExExcursionEntity excursion =
                    (ShoreExExcursionEntity) filteredData.get(position);
            ((ExcursionViewHolder) holder).bind(excursion);

        } else if (getItemViewType(position) == VENTURE_ASHORE_VIEW_TYPE) {
            final VentureAshoreExcursionEntity excursion =
                    (VentureAshoreExcursionEntity) filteredData.get(position);
            ((ExcursionViewHolder) holder).bind(excursion);

        } else if (getItemViewType(position) == RFAD_EXCURSION_VIEW_TYPE) {
            final RFADExcursionEntity excursion =
                    (RFADExcursionEntity) filteredData.get(position);
            ((ExcursionViewHolder) holder).bind(excursion);

        } else {
            final LoadingFooterViewHolder loadingHolder = (LoadingFooterViewHolder) holder;
            // The footer shows a spinner while more pages can be loaded or a filter run is still
            // pending. The adapter reads subscriptionCount straight from its inner class.
            if (interactor.canLoadMore() || filter.subscriptionCount > 0) {
                loadingHolder.showProgressBar();

            } else if (!interactor.canLoadMore() && getExcursions().size() > 0 &&
                    filteredData.size() == 0) {

                loadingHolder.showErrorView(R.string.no_matching_excursions, false);

            } else if (interactor.canLoadMore() && getExcursions().size() != 0) {
                loadingHolder.hide();

            } else {
                // Reached when there are no further pages and either some excursions match or the
                // shared list is empty, so the footer is hidden.
                loadingHolder.hide();
            }
        }

        // Prefetch rule: with 20 filtered excursions, getItemCount is 21 and the threshold is 16,
        // so binding any position from 16 onward, the footer included, requests the next page.
        // This runs on every qualifying bind, so several requests can go out before the next page
        // arrives.
        final int threshold = getItemCount() - 5;
        if (interactor.canLoadMore() && holder.getAdapterPosition() >= threshold) {
            interactor.requestNextPage();
        }
    }

    @Override
    public int getItemViewType(final int position) {

        // The last position is always the footer. It is checked first so that filteredData is
        // never indexed past its end; every other position maps its vendor string to a view type.
        if (position == getItemCount() - 1) {
            return LOADING_FOOTER_VIEW_TYPE;

        } else if (filteredData.get(position).getVendor().equals("shorefox")) {
            return SHORE_FOX_EXCURSION_VIEW_TYPE;

        } else if (filteredData.get(position).getVendor().equals("shoreex")) {
            return SHORE_EX_EXCURSION_VIEW_TYPE;

        } else if (filteredData.get(position).getVendor().equals("ventureashore")) {
            return VENTURE_ASHORE_VIEW_TYPE;

        } else if (filteredData.get(position).getVendor().equals("rfad")) {
            return RFAD_EXCURSION_VIEW_TYPE;

        } else {
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so even an empty filtered list shows a single item.
        return filteredData.size() + 1;
    }

    public ArrayList<ExcursionEntity> getExcursions() {
        // Returns the list shared by all adapters for this port, which they may append to or
        // replace; null when the holder has nothing stored for the port.
        return ExcursionListHolder.get(portId);
    }

    public ExcursionListFilter getFilter() {
        return filter;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull final RecyclerView recyclerView) {
        // Cancels pending filter runs so their results are not delivered after the adapter leaves
        // the RecyclerView. unsubscribe also clears the composite, so a later filter() call builds
        // a new one and resets the count.
        filter.unsubscribe();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * A class for reactively filtering the shared list of ExcursionEntity objects
     * shown by the adapter.
     *
     */
    public class ExcursionListFilter {

        /**
         * Subscriptions for various observables of the class.
         */
        private CompositeSubscription compositeSubscription;

        /**
         * Number of active subscriptions.
         */
        private int subscriptionCount;

        /**
         * Requests the data to be filtered.
         */
        public void filter() {

            /*
             * Create the composite subscription on demand.
             *
             * A count of in progress subscriptions is required to be used in the
             * onBindViewHolder method to decide if the progress bar should be visible.
             */
            if (compositeSubscription == null) {
                compositeSubscription = new CompositeSubscription();
                subscriptionCount = 0;
            }
            // The count goes up before the work is queued, so a bind during the run already sees
            // it pending and shows the spinner. Each delivered result takes one off, so two
            // overlapping filter() calls keep it above zero until both have delivered.
            subscriptionCount++;
            // performFiltering runs on the computation scheduler, and the result is applied on the
            // main thread, where the RecyclerView reads filteredData. When runs overlap, each one
            // delivers, so the last to finish decides what is shown.
            compositeSubscription.add(
                    Observable.fromCallable(this::performFiltering)
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    data -> {
                                        filteredData = data;
                                        subscriptionCount--;
                                        notifyDataSetChanged();
                                    })
            );
        }

        /**
         * Filters the shared excursions; run on a background thread.
         *
         * @return Array list of excursion entities filtered by data stored in ExcursionFilter.
         */
        private synchronized ArrayList<ExcursionEntity> performFiltering() {

            // This local list shadows the field; the field itself is only replaced on the main
            // thread, in the subscriber.
            final ArrayList<ExcursionEntity> filteredData = new ArrayList<>();
            final ArrayList<ExcursionEntity> excursions = getExcursions();
            // Locking the shared list keeps ExcursionListHolder.add, which locks the same object,
            // from appending while the list is iterated. The method is also synchronized on this
            // filter, so two of its runs never overlap.
            synchronized (excursions) {
                for (int i=0; i<excursions.size(); i++) {
                    // The interactor's filter is fetched on the background thread as each
                    // excursion is checked, so the settings used are those at filtering time, not
                    // those when filter() was called.
                    if (interactor.getExcursionFilter().meetsFilterCriteria(excursions.get(i))) {
                        filteredData.add(excursions.get(i));
                    }
                }
            }
            return filteredData;
        }

        /**
         * Unsubscribe the composite subscription and set it to null.
         *
         */
        void unsubscribe() {
            if (compositeSubscription != null) {
                compositeSubscription.unsubscribe();
                compositeSubscription = null;
            }
        }
    }

    /**
     * A static class for creating a static shared instance of a hashmap of the excursions for
     * each port decorated by a particular adapter.
     *
     */
    public static class ExcursionListHolder {

        /**
         * Shared by every adapter in the process. put creates it lazily and remove sets it back to
         * null once it is empty, so get and add check for null first. Hashtable guards single map
         * calls, not the lists stored in it.
         */
        private static Hashtable<Long, ArrayList<ExcursionEntity>> excursionListSet;

        private ExcursionListHolder() {
            throw new IllegalStateException("No Instances Please");
        }

        /**
         * Places the excursions for a port into the shared map, replacing any list
         * already stored for that port.
         *
         */
        public static void put(
                final long portId,
                final ArrayList<ExcursionEntity> excursions) {

            if (excursionListSet == null) {
                excursionListSet = new Hashtable<>();
            }
            excursionListSet.put(portId, excursions);
        }

        public static void add(
                final long portId,
                final ArrayList<ExcursionEntity> excursions) {

            // An existing list is changed in place under its own lock, the same lock
            // performFiltering takes. With no list for the port yet, the page itself becomes the
            // port's list.
            if (excursionListSet != null && excursionListSet.containsKey(portId)) {
                final ArrayList<ExcursionEntity> list = excursionListSet.get(portId);
                synchronized (list) {
                    list.addAll(excursions);
                }
            } else {
                put(portId, excursions);
            }
        }

        public static ArrayList<ExcursionEntity> get(final long portId) {
            if (excursionListSet != null) {
                // Yields null both for an unknown port and when no map exists.
                return excursionListSet.get(portId);
            } else {
                return null;
            }
        }

        /**
         * Removes array of excursions for a particular port from the hash map.
         */
        public static void remove(final long portId) {

            if (excursionListSet != null) {
                excursionListSet.remove(portId);

                /*
                 * Reset the hash table to null once there are no more ports in the set.
                 */
                if (excursionListSet.isEmpty()) {
                    excursionListSet = null;
                }
            }
        }
    }
}
