/*
 * Lists years, each with a pluralized cruise count, for a SelectCruiseYearFragment, optionally
 * followed by one "year not shown" button row. showNotFoundButton affects only getItemCount.
 * getItemViewType gives the button type to any position at or past the list size, so the button
 * exists only when the flag adds that extra row. Tapping a year passes its whole CruisesPerYear,
 * and the button calls onYearNotFound.
 */
package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import norrerel.carnival.R;
import norrerel.carnival.model.CruisesPerYear;
import norrerel.carnival.ui.adapter.viewholder.ButtonViewHolder;
import norrerel.carnival.ui.adapter.viewholder.NameValueViewHolder;
import norrerel.carnival.ui.view.base.SelectCruiseYearFragment;

public class AddCruisesYearListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int YEAR_VIEW_TYPE = 1;
    private static final int YEAR_NOT_FOUND_BUTTON_VIEW_TYPE = 2;

    private final SelectCruiseYearFragment selectCruiseYearFragment;
    private final ArrayList<CruisesPerYear> cruisesPerYearList;
    private final boolean showNotFoundButton;

    /**
     * This constructor never shows the trailing button.
     */
    public AddCruisesYearListAdapter(SelectCruiseYearFragment selectCruiseYearFragment, ArrayList<CruisesPerYear> cruisesPerYearList) {
        this.selectCruiseYearFragment = selectCruiseYearFragment;
        this.cruisesPerYearList = cruisesPerYearList;
        showNotFoundButton = false;
    }

    public AddCruisesYearListAdapter(SelectCruiseYearFragment selectCruiseYearFragment,
                                     ArrayList<CruisesPerYear> cruisesPerYearList, boolean showNotFoundButton) {
        this.selectCruiseYearFragment = selectCruiseYearFragment;
        this.cruisesPerYearList = cruisesPerYearList;
        this.showNotFoundButton = showNotFoundButton;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == YEAR_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_name_value_item, parent, false);
            NameValueViewHolder nameValueViewHolder = new NameValueViewHolder(view, true);
            nameValueViewHolder.itemView.setOnClickListener(v -> {
                int adapterPosition = nameValueViewHolder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    selectCruiseYearFragment.onYearSelected(cruisesPerYearList.get(adapterPosition));
                }
            });
            return nameValueViewHolder;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.button_item, parent, false);
        ButtonViewHolder buttonViewHolder = new ButtonViewHolder(view, R.string.year_not_shown);
        // Unlike year rows, the button needs no adapter position, because its action does not
        // depend on the row.
        buttonViewHolder.binding.button.setOnClickListener(v -> selectCruiseYearFragment.onYearNotFound());
        return buttonViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == YEAR_VIEW_TYPE) {
            // The year is shown with Integer.toString, so it has no grouping separator, and the
            // count goes through the same plural resource used for months.
            CruisesPerYear cruisesPerYear = cruisesPerYearList.get(position);
            ((NameValueViewHolder)holder).bind(Integer.toString(cruisesPerYear.getYear()), selectCruiseYearFragment.getResources().getQuantityString(R.plurals.cruise_plural, cruisesPerYear.getCruiseCount(), cruisesPerYear.getCruiseCount()));
        }
    }

    @Override
    public int getItemCount() {
        // With 4 years and the flag set, there are 5 rows and position 4 is the button.
        if (showNotFoundButton) {
            return cruisesPerYearList.size() + 1;
        }
        return cruisesPerYearList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Without the flag, positions never reach the list size, so every row is a year row.
        return position < cruisesPerYearList.size() ? YEAR_VIEW_TYPE : YEAR_NOT_FOUND_BUTTON_VIEW_TYPE;
    }
}
