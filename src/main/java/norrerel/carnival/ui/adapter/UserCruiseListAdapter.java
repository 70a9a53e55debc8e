/*
 * Shows a user's cruises in two sections, upcoming and then past, each under a header with its
 * count, plus a loading footer. Position 0 is the upcoming header, 1 to U are upcoming cruises,
 * U+1 is the past header, the past cruises follow and the footer is last, so the count is U + P +
 * 3. Every method converts between positions and list indexes with this layout. addCruise and
 * removeCruise refresh both headers, because the counts change and the past header moves. Paging
 * goes through the Interactor.
 */
package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pushtorefresh.storio2.sqlite.StorIOSQLite;
import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

import norrerel.carnival.R;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.adapter.viewholder.ImageTextTwoSubTextViewHolder;
import norrerel.carnival.ui.adapter.viewholder.LoadingFooterViewHolder;
import norrerel.carnival.ui.adapter.viewholder.SectionHeaderViewHolder;

public class UserCruiseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Private copies are made in the constructor and in setCruises, but the getters return these
     * same instances.
     */
    private ArrayList<Cruise> upcomingCruises;
    private ArrayList<Cruise> pastCruises;

    public static final int CRUISE_VIEW_TYPE = 2;

    private static final int UPCOMING_SECTION_HEADER_VIEW_TYPE = 0;
    private static final int PAST_SECTION_HEADER_VIEW_TYPE = 1;
    private static final int LOADING_FOOTER_VIEW_TYPE = 3;

    public interface Interactor {
        boolean canLoadMore();

        void requestNextPage();

        boolean isOnline();
    }

    private final Interactor interactor;

    public UserCruiseListAdapter(
            Interactor interactor,
            List<Cruise> upcomingCruises,
            List<Cruise> pastCruises
    ) {
        this.interactor = interactor;

        // Copies the lists so that later appends and removals leave the caller's lists unchanged.
        this.upcomingCruises = new ArrayList<>(upcomingCruises);
        this.pastCruises = new ArrayList<>(pastCruises);
    }

    /**
     * Appends a page to each section and redraws everything, since items can land in both sections
     * and move the past header.
     */
    public void addCruises(List<Cruise> upcomingCruises, List<Cruise> pastCruises) {
        this.upcomingCruises.addAll(upcomingCruises);
        this.pastCruises.addAll(pastCruises);

        notifyDataSetChanged();
    }

    public void setCruises(List<Cruise> upcomingCruises, List<Cruise> pastCruises) {
        this.upcomingCruises = new ArrayList<>(upcomingCruises);
        this.pastCruises = new ArrayList<>(pastCruises);

        notifyDataSetChanged();
    }

    public void addCruise(int position, Cruise cruise) {
        // Status 2 marks a past cruise
        if (cruise.getCruiseStatus() == Cruise.PAST) {
            // Skips the upcoming header, the U upcoming cruises and the past header. With 2
            // upcoming cruises, position 5 becomes past index 1.
            int positionInList = position - 2 - upcomingCruises.size();
            pastCruises.add(positionInList, cruise);
        } else {
            // Position 1 is the first upcoming cruise, so one is subtracted for the header.
            upcomingCruises.add(position - 1, cruise);
        }

        notifyItemInserted(position);

        notifyItemChanged(0); // Update number of upcoming cruises in header
        // Computed after the insert, so this is the past header's new position.
        notifyItemChanged(upcomingCruises.size() + 1); // Update number of past cruises in header
    }

    public Cruise removeCruise(int position) {
        Cruise cruise;
        // Positions after the past header at U+1 belong to the past section. Here the section is
        // chosen by position, not by cruise status as in addCruise.
        if (position > upcomingCruises.size() + 1) {
            int positionInList = position - 2 - upcomingCruises.size();
            cruise = pastCruises.remove(positionInList);
        } else {
            cruise = upcomingCruises.remove(position - 1);
        }

        // Delete the rollcall from the local database
        StorIOSQLite stor = DatabaseModule.getStorIOSQLite();

        // The row leaves the adapter at once. The database delete runs on the io scheduler, and
        // its result is not used.
        stor.delete()
                .byQuery(DeleteQuery.builder()
                        .table("cruise_user_sailing_table")
                        .where("rollcall_id = ?")
                        .whereArgs(cruise.getId())
                        .build())
                .prepare()
                .asRxObservable()
                .subscribeOn(Schedulers.io())
                .subscribe((deleteResult) -> {
                }, (error) -> {
                });



        notifyItemRemoved(position);
        notifyItemChanged(0); // Update number of upcoming cruises in header
        // Uses the upcoming size after the removal, which is where the past header now sits.
        notifyItemChanged(upcomingCruises.size() + 1); // Update number of past cruises in header

        return cruise;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return UPCOMING_SECTION_HEADER_VIEW_TYPE;
        }

        // With U=2 and P=3 the count is 8: position 3 is the past header, 4 to 6 are past cruises
        // and 7 is the footer.
        if ((position == (upcomingCruises.size() + 1))) {
            return PAST_SECTION_HEADER_VIEW_TYPE;
        }

        if ((position == (getItemCount() - 1))) {
            return LOADING_FOOTER_VIEW_TYPE;
        }

        return CRUISE_VIEW_TYPE;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == UPCOMING_SECTION_HEADER_VIEW_TYPE || viewType == PAST_SECTION_HEADER_VIEW_TYPE
                ) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_recycler_view_section_header_with_padding, parent, false);

            return new SectionHeaderViewHolder(v);
        } else if (viewType == CRUISE_VIEW_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_text_two_sub_text_list_item, parent, false);

            return new ImageTextTwoSubTextViewHolder(v, true);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_recycler_view_progress_bar_footer, parent, false);

            return new LoadingFooterViewHolder(v);
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if (getItemViewType(position) == UPCOMING_SECTION_HEADER_VIEW_TYPE) {
            SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;

            // An empty section keeps its header row but hides the text. Otherwise the plural
            // string is chosen by the section size and filled with it.
            if (upcomingCruises.isEmpty()) {
                sectionHeaderViewHolder.binding.basicSectionHeaderText.setVisibility(View.GONE);
            } else {
                sectionHeaderViewHolder.bind(sectionHeaderViewHolder.itemView.getContext().getResources().getQuantityString(R.plurals.upcoming_cruises_section_header, upcomingCruises.size(), upcomingCruises.size()));
                sectionHeaderViewHolder.binding.basicSectionHeaderText.setVisibility(View.VISIBLE);
            }
        } else if (getItemViewType(position) == PAST_SECTION_HEADER_VIEW_TYPE) {
            SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;

            if (pastCruises.isEmpty()) {
                sectionHeaderViewHolder.binding.basicSectionHeaderText.setVisibility(View.GONE);
            } else {
                sectionHeaderViewHolder.bind(sectionHeaderViewHolder.itemView.getContext().getResources().getQuantityString(R.plurals.past_cruises_section_header, pastCruises.size(), pastCruises.size()));
                sectionHeaderViewHolder.binding.basicSectionHeaderText.setVisibility(View.VISIBLE);
            }
        } else if (getItemViewType(position) == CRUISE_VIEW_TYPE) {
            ImageTextTwoSubTextViewHolder cruiseViewHolder = (ImageTextTwoSubTextViewHolder) holder;

            // Same mapping as removeCruise. With U=2, position 4 binds past index 0 and position 2
            // binds upcoming index 1.
            if (position > upcomingCruises.size() + 1) {
                int positionInList = position - 2 - upcomingCruises.size();
                cruiseViewHolder.bind(pastCruises.get(positionInList), true);
            } else {
                cruiseViewHolder.bind(upcomingCruises.get(position - 1), true);
            }
        } else { // Loading footer
            LoadingFooterViewHolder loadingFooterViewHolder = (LoadingFooterViewHolder) holder;

            // isPopulated needs at least one cruise in either section, so an empty list never
            // shows the spinner.
            if (interactor.canLoadMore() && isPopulated()) {
                loadingFooterViewHolder.binding.basicFooterProgressBar.setVisibility(View.VISIBLE);
            } else {
                loadingFooterViewHolder.binding.basicFooterProgressBar.setVisibility(View.GONE);
            }
        }

        // A page is requested only when the bound row is exactly ten from the end. With a count of
        // 30, binding position 20 triggers it while the device is online and more pages exist.
        int loadMoreItemPosition = getItemCount() - 10;
        if (interactor.isOnline() && interactor.canLoadMore() && holder.getAdapterPosition() == loadMoreItemPosition) {
            interactor.requestNextPage();
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The two headers and the footer are always present, hence the extra 3.
        return upcomingCruises.size() + pastCruises.size() + 3;
    }

    public boolean isPopulated() {
        return getItemCount() > 3;
    }

    /**
     * Returns the internal list itself, so a caller that changes it must notify the adapter.
     */
    public ArrayList<Cruise> getUpcomingCruises() {
        return upcomingCruises;
    }

    public ArrayList<Cruise> getPastCruises() {
        return pastCruises;
    }
}
