package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pushtorefresh.storio2.sqlite.queries.DeleteQuery;

import java.util.ArrayList;
import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.CruiseCredit;
import norrerel.carnival.ui.adapter.viewholder.CruiseCreditItemViewHolder;
import norrerel.carnival.ui.adapter.viewholder.LoadingFooterViewHolder;
import norrerel.carnival.ui.adapter.viewholder.SectionHeaderViewHolder;

/**
 * Adapter for a list of Cruise Credits. The list consists of two section headers (upcoming and past cruise credits), the credits below each header and a
 * loading footer. Setting up the adapter involves providing a list for the upcoming cruise credits and a list for the past cruise credits.
 * The setCredits() method sets a list for both upcoming and past cruise credits. The removeCredit() method removes the credit at the selected index. The adapter
 * contains four view types: two section headers, cruise credits and a loading progress bar footer. An Interactor object provides communication
 * between the adapter and its containing activity.
 */
public class CruiseCreditsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // The interactor object provides communication between the adapter and the activity containing the adapter
    public interface Interactor {
        void startCruiseCreditDetailActivity(CruiseCredit cruiseCredit);
        void showRemoveCreditDialog(int position);
        void showNoCruiseCreditsView();
    }

    /**
     * Receives clicks, long-clicks and the empty-list signal; the adapter itself never changes
     * screens.
     */
    private final Interactor interactor;

    // Distinct view types
    private static final int UPCOMING_SECTION_HEADER_VIEW_TYPE = 0;   // inflates a section header view with padding on the top
    private static final int PAST_SECTION_HEADER_VIEW_TYPE = 1;       // inflates a section header view with padding on the top
    public static final int CREDIT_VIEW_TYPE = 2;                     // inflates a cruise credit card
    private static final int LOADING_FOOTER_VIEW_TYPE = 3;            // inflates a RecyclerView progress bar footer

    // Adapter helper lists
    private List<CruiseCredit> upcomingCredits = new ArrayList<>();   // upcoming CruiseCredits
    /**
     * Row layout: 0 upcoming header, 1..U upcoming credits, U+1 past header, then past credits,
     * then the footer as the last row.
     */
    private List<CruiseCredit> pastCredits = new ArrayList<>();       // past CruiseCredits

    // Constructor no cruise credits
    public CruiseCreditsAdapter(Interactor interactor) {
        this.interactor = interactor;
    }

    // Constructor with cruise credits
    public CruiseCreditsAdapter(Interactor interactor, List<CruiseCredit> upcomingCredits, List<CruiseCredit> pastCredits) {
        // The given lists are stored without copying, so addCruises and removeCredit also change
        // the caller's lists.
        this.interactor = interactor;
        this.upcomingCredits = upcomingCredits;
        this.pastCredits = pastCredits;
    }

    /**
     * Add cruise credits to the adapter.
     */
    public void addCruises(List<CruiseCredit> upcomingCredits, List<CruiseCredit> pastCredits) {
        // Appends without checking for duplicates; a credit already present is shown twice.
        this.upcomingCredits.addAll(upcomingCredits);
        this.pastCredits.addAll(pastCredits);
        notifyDataSetChanged();
    }

    /**
     * Replace the upcoming and past cruise credits shown by the adapter.
     */
    public void setCredits(List<CruiseCredit> allUpcomingCredits, List<CruiseCredit> allPastCredits) {
        // Copies the lists, so later edits by the caller don't reach the adapter and removals here
        // don't reach the caller.
        this.upcomingCredits = new ArrayList<>(allUpcomingCredits);
        this.pastCredits = new ArrayList<>(allPastCredits);
        notifyDataSetChanged();
    }

    /**
     * Remove the cruise credit at the selected adapter index, delete it from the database and update the list.
     *
     * After removing a cruise credit, the adapter also refreshes the past section header so that the number of credits it displays stays current.
     */
    public CruiseCredit removeCredit(int index) {
        // Precondition: index is a credit row, not a header or the footer. The credit leaves its
        // list first, then its id is deleted from cruise_credits with a blocking call on the
        // calling thread.
        CruiseCredit removedCredit;
        // Anything past the past header is a past credit. With 3 upcoming credits the past header
        // sits at 4, so index 5 maps to pastCredits index 0 (5 - 2 - 3).
        if (index > upcomingCredits.size() + 1) {                                   // removing from a past credit
            int pastCreditIndex = index - 2 - upcomingCredits.size();
            removedCredit = pastCredits.remove(pastCreditIndex);

        } else {                                                                    // removing from an upcoming credit
            removedCredit = upcomingCredits.remove(index - 1);                      // removing index 1 from adapter is getting index 0 data
        }

        // Delete credit from database
        DatabaseModule.getStorIOSQLite().delete()
                .byQuery(DeleteQuery.builder()
                        .table("cruise_credits")
                        .where("id = ?")
                        .whereArgs(removedCredit.getId())
                        .build())
                .prepare()
                .executeAsBlocking();

        // Update the adapter
        notifyItemRemoved(index);                                                   // notify adapter to remove item from RecyclerView
        // Uses the size after removal, so this is the past header's new position. With 3 upcoming
        // before removing one, the header moves to 3.
        notifyItemChanged(upcomingCredits.size() + 1);                              // update the number of credits displayed in the RecyclerView section header
        // Rebinds every row, which also refreshes the upcoming header count and the footer
        // spinner.
        notifyDataSetChanged();

        // False only when both lists are empty.
        if (!isPopulated()) {                                                       // if adapter has no cruise credits
            interactor.showNoCruiseCreditsView();
        }
        // Return the removed item to the caller
        return removedCredit;
    }

    /**
     * Inflate the appropriate view holder layout according to the selected view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both header types share one layout; which count they show is decided in
        // onBindViewHolder.
        View view;
        switch (viewType) {
            case UPCOMING_SECTION_HEADER_VIEW_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_recycler_view_section_header_with_padding, parent, false);
                return new SectionHeaderViewHolder(view);

            case PAST_SECTION_HEADER_VIEW_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_recycler_view_section_header_with_padding, parent, false);
                return new SectionHeaderViewHolder(view);

            case CREDIT_VIEW_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cruise_credit_item_card, parent, false);
                return new CruiseCreditItemViewHolder(view);

            // Any view type not listed above also gets the footer layout.
            default:    // LOADING_FOOTER_VIEW_TYPE
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_recycler_view_progress_bar_footer, parent, false);
                return new LoadingFooterViewHolder(view);
        }
    }

    /**
     * Bind view holders to distinct views depending on their view type, which is determined by the getItemViewType() method.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // An empty section keeps its header row but hides the text, so the row positions don't
        // shift.
        if (getItemViewType(position) == UPCOMING_SECTION_HEADER_VIEW_TYPE) {
            SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
            if (upcomingCredits.isEmpty()) {                     // if there aren't any upcoming cruise credits, hide the section header
                sectionHeaderViewHolder.binding.basicSectionHeaderText.setVisibility(View.GONE);

            } else {                                            // else if user has upcoming cruise credits, display the section header and number of upcoming credits
                // The count is passed twice: once to pick the plural form and once as the format
                // argument.
                String headerText = sectionHeaderViewHolder.itemView.getContext().getResources().getQuantityString(R.plurals.upcoming_credits_section_header, upcomingCredits.size(), upcomingCredits.size());
                sectionHeaderViewHolder.bind(headerText);
                sectionHeaderViewHolder.binding.basicSectionHeaderText.setVisibility(View.VISIBLE);
            }

        } else if (getItemViewType(position) == PAST_SECTION_HEADER_VIEW_TYPE) {
            SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
            if (pastCredits.isEmpty()) {                        // if the user doesn't have any past credits
                sectionHeaderViewHolder.binding.basicSectionHeaderText.setVisibility(View.GONE);    // hide the section header

            } else {                                            // if the user has past credits
                // Display the section header and the number of past cruise credits
                String headerText = sectionHeaderViewHolder.itemView.getContext().getResources().getQuantityString(R.plurals.past_credits_section_header, pastCredits.size(), pastCredits.size());
                sectionHeaderViewHolder.bind(headerText);
                sectionHeaderViewHolder.binding.basicSectionHeaderText.setVisibility(View.VISIBLE);
            }

        } else if (getItemViewType(position) == CREDIT_VIEW_TYPE) {
            CruiseCreditItemViewHolder creditHolder = (CruiseCreditItemViewHolder) holder;
            // Grab the correct credit from the position index accounting for the position of the two section headers in the RecyclerView
            if (position > upcomingCredits.size() + 1) {                     // if viewing a past credit
                int pastCreditIndex = position - 2 - upcomingCredits.size();
                CruiseCredit credit = pastCredits.get(pastCreditIndex);
                creditHolder.bind(credit);
                creditHolder.itemView.setOnClickListener(view -> interactor.startCruiseCreditDetailActivity(credit));
                creditHolder.itemView.setOnLongClickListener(v -> {
                    // The dialog receives this row's position, the adapter index that removeCredit
                    // expects.
                    interactor.showRemoveCreditDialog(position);
                    return true;
                });

            } else {                                                            // if viewing an upcoming credit
                CruiseCredit credit = upcomingCredits.get(position - 1);
                creditHolder.bind(credit);
                creditHolder.itemView.setOnClickListener(view -> interactor.startCruiseCreditDetailActivity(credit));
                creditHolder.itemView.setOnLongClickListener(v -> {
                    interactor.showRemoveCreditDialog(position);
                    return true;
                });
            }

        } else {                                                                // if view type is LoadingFooterViewHolder
            LoadingFooterViewHolder footerHolder = (LoadingFooterViewHolder) holder;
            // The spinner shows only while neither list has a credit.
            if (isPopulated()) {
                footerHolder.binding.basicFooterProgressBar.setVisibility(View.GONE);       // hide the footer progress bar after the adapter is populated with cruise credits
            } else {
                footerHolder.binding.basicFooterProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With 2 upcoming and 1 past credit there are 6 rows: headers at 0 and 3, the footer at 5.
        return upcomingCredits.size() + pastCredits.size() + 3;     // +3 accounts for two section headers and one footer
    }

    @Override
    public int getItemViewType(int position) {
        // With both lists empty the count is 3: upcoming header at 0, past header at 1, footer at
        // 2. The past header check runs before the footer check, so U+1 is never taken for the
        // footer.
        if (position == 0) {
            // Position 0 is always the upcoming section header
            return UPCOMING_SECTION_HEADER_VIEW_TYPE;

        } else if (position == upcomingCredits.size() + 1) {
            // Past section header is displayed after all the upcoming cruise credits
            return PAST_SECTION_HEADER_VIEW_TYPE;

        } else if (position == getItemCount() - 1) {
            // Footer is displayed at the end of the list
            return LOADING_FOOTER_VIEW_TYPE;

        } else {
            return CREDIT_VIEW_TYPE;
        }
    }

    /** Helper method for the Fragment to determine whether the adapter is populated with cruise credits. */
    public boolean isPopulated() {
        // True when at least one credit is held in either list.
        return getItemCount() > 3;
    }
}
