package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.model.database.CruiseLine;
import norrerel.carnival.ui.adapter.viewholder.ButtonViewHolder;
import norrerel.carnival.ui.adapter.viewholder.ImageTextSubTextItem;
import norrerel.carnival.ui.adapter.viewholder.SectionHeaderViewHolder;

/**
 * Rows: 'Popular' header at 0, the popular lines, the 'Other' header, the remaining lines, and an
 * optional button as the last row.
 */
public class CruiseLinesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The interactor object provides communication between the adapter and the activity containing the adapter
     */
    public interface Interactor {
        void onCruiseLineSelected(CruiseLine cruiseLine);
        boolean showShipCount();
        void onMoreCruiseLinesButtonClicked();
        boolean showMoreCruiseLinesButton();
    }

    private final Interactor interactor;

    // Distinct view types
    public static final int SECTION_HEADER_VIEW_TYPE = 0;   // inflates a section header view
    private static final int CRUISELINE_VIEW_TYPE = 1;             // inflates a cruise line list item
    private static final int MORE_CRUISELINES_BUTTON_VIEW_TYPE = 2;  // inflates the "more cruise lines" button

    // List of cruise lines
    private List<CruiseLine> cruiseLines;

    // Position of the 'Other Cruise Lines' header changes, depending on how many 'Popular Cruise Lines' there are
    private int otherCruiseLinesSectionHeaderPosition;

    // Constructor with cruise lines
    public CruiseLinesListAdapter(Interactor interactor, List<CruiseLine> cruiseLines, int numberOfPopularCruiseLines) {
        this.interactor = interactor;
        setCruiseLines(cruiseLines, numberOfPopularCruiseLines);
    }

    /**
     * cruiseLines holds the popular lines first; numberOfPopularCruiseLines marks where they end.
     * The list is stored without copying.
     */
    public void setCruiseLines(List<CruiseLine> cruiseLines, int numberOfPopularCruiseLines) {
        this.cruiseLines = cruiseLines;
        otherCruiseLinesSectionHeaderPosition = numberOfPopularCruiseLines + 1;   // 'Other Cruise Lines' header changes, depending on how many 'Popular Cruise Lines' there are
        notifyDataSetChanged();
    }

    /**
     * Inflate the appropriate view holder layout according to the selected view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == SECTION_HEADER_VIEW_TYPE) { // SectionHeaderViewHolder for labelling 'Popular Cruise Lines' and 'Other Cruise Lines'
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_recycler_view_section_header, parent, false);
            return new SectionHeaderViewHolder(view);

        } else if (viewType == MORE_CRUISELINES_BUTTON_VIEW_TYPE) {  // ButtonViewHolder for the 'more cruise lines' button
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.button_item, parent, false);
            // The button text is fixed when the holder is created, not on each bind.
            ButtonViewHolder buttonViewHolder = new ButtonViewHolder(view, R.string.more_cruise_lines);
            buttonViewHolder.binding.button.setOnClickListener(v -> interactor.onMoreCruiseLinesButtonClicked());
            return buttonViewHolder;

        } else {                                                    // CruiseLineViewHolder
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_text_sub_text_list_item, parent, false);
            ImageTextSubTextItem cruiseLineViewHolder = new ImageTextSubTextItem(view, true);
            cruiseLineViewHolder.itemView.setOnClickListener(v -> {
                // Read at click time; NO_POSITION means the row is no longer mapped, so the click
                // is dropped.
                int cruiseLineIndex = cruiseLineViewHolder.getAdapterPosition();
                if (cruiseLineIndex != RecyclerView.NO_POSITION) {
                    interactor.onCruiseLineSelected(getCruiseLine(cruiseLineIndex));
                }

            });
            return cruiseLineViewHolder;
        }
    }

    /**
     * Bind view holders to distinct views depending on their view type, which is determined by the getItemViewType() method.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Position 0 is always the 'Popular Cruise Lines' header
        if (position == 0) {                                                            // if viewing 'Popular Cruise Lines' header
            SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
            sectionHeaderViewHolder.bind(sectionHeaderViewHolder.itemView.getContext().getString(R.string.popular_cruise_lines));

        } else if (position == otherCruiseLinesSectionHeaderPosition) {                 // if viewing 'Other Cruise Lines' header
            // The location of the 'Other Cruise Lines' header position changes depending on how many cruise lines are in the 'Popular Cruise Lines' list
            SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
            sectionHeaderViewHolder.bind(sectionHeaderViewHolder.itemView.getContext().getString(R.string.other_cruise_lines));

        } else if (getItemViewType(position) == CRUISELINE_VIEW_TYPE) {                 // if viewing a cruise line item
            CruiseLine cruiseLine = getCruiseLine(position);
            ((ImageTextSubTextItem) holder).bind(cruiseLine, interactor.showShipCount());

        }
    }

    /**
     * The interactor is asked on every call, so the row count follows its current answer; the
     * adapter has to be notified when that answer changes.
     */
    @Override
    public int getItemCount() {
        // The size of the list depends on whether MORE_CRUISELINES_BUTTON_VIEW_TYPE should be displayed in the user interface or not
        if (interactor.showMoreCruiseLinesButton()) {
            return cruiseLines.size() + 3;      // +2 accounts for the two section header items and +1 accounts for the button item
        } else {
            return cruiseLines.size() + 2;      // +2 accounts for the two section header items
        }
    }

    /**
     * With 5 cruise lines the button row is position 7 (5 + 2), after both headers and all lines.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 || position == otherCruiseLinesSectionHeaderPosition) {       // section headers
            return SECTION_HEADER_VIEW_TYPE;

        } else if (position == cruiseLines.size() + 2) {                                   // 'more cruise lines' button
            return MORE_CRUISELINES_BUTTON_VIEW_TYPE;

        } else {
            return CRUISELINE_VIEW_TYPE;                                                    // popular cruise lines and other cruise lines
        }
    }

    /**
     * Retrieve the correct CruiseLine object from the cruise lines list, accounting for the two section headers.
     */
    private CruiseLine getCruiseLine(int itemPosition) {
        // With 3 popular lines the 'Other' header is at 4: position 2 maps to index 1 and position
        // 5 to index 3.
        if (itemPosition < otherCruiseLinesSectionHeaderPosition) {      // if item is a popular cruise line
            return cruiseLines.get(itemPosition - 1);
        } else {     // if item is an other cruise line, the CruiseLine object needs to account for the 'other cruise lines' header position
            return cruiseLines.get(itemPosition - 2);
        }
    }

    /** Helper method for the Fragment to determine whether the adapter is populated with cruise lines. */
    public boolean isPopulated() {
        // Header and button rows are not counted.
        return cruiseLines.size() > 0;
    }
}
