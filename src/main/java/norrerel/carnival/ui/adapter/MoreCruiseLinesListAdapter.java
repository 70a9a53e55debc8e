/*
 * Lists cruise lines as image and text rows and ends with one button row for a cruise line that is
 * not in the list. Row type follows from position alone: indices below the list size are cruise
 * lines, and the one index equal to the size is the button. Taps are not handled here; they go to
 * the Interactor, which receives either the chosen CruiseLine or a notice that the user's line was
 * not shown.
 */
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

public class MoreCruiseLinesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final int CRUISELINE_VIEW_TYPE = 1;
  private static final int NOT_SHOWN_BUTTON_VIEW_TYPE = 2;

  private List<CruiseLine> cruiseLines;
  private final Interactor interactor;

  public interface Interactor {

    void onCruiseLineSelected(CruiseLine cruiseLine);


    void onCruiseLineNotShown();
  }

  public MoreCruiseLinesListAdapter(Interactor interactor, List<CruiseLine> cruiseLines) {
    this.interactor = interactor;
    this.cruiseLines = cruiseLines;
  }

  /**
   * Replaces the whole list reference and redraws every row; the button row stays because
   * getItemCount always adds one.
   */
  public void setCruiseLines(List<CruiseLine> cruiseLines) {
    this.cruiseLines = cruiseLines;
    notifyDataSetChanged();
  }


  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    if (viewType == CRUISELINE_VIEW_TYPE) {
      View image_text_sub_text_item = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.image_text_sub_text_list_item, parent, false);
      ImageTextSubTextItem imageTextSubTextViewHolder = new ImageTextSubTextItem(
          image_text_sub_text_item, true);

      imageTextSubTextViewHolder.itemView.setOnClickListener(v -> {
        int adapterPosition = imageTextSubTextViewHolder.getAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
          // Valid because cruise-line rows take exactly indices 0 to size-1, so the adapter
          // position is also the list index.
          interactor.onCruiseLineSelected(cruiseLines.get(adapterPosition));
        }
      });

      return imageTextSubTextViewHolder;
    } else {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.button_item, parent, false);
      ButtonViewHolder buttonViewHolder = new ButtonViewHolder(view,
          R.string.cruise_line_not_shown);

      // The button label is fixed when the holder is created, so onBindViewHolder has nothing to
      // set for this row.
      buttonViewHolder.binding.button.setOnClickListener(v -> {
        interactor.onCruiseLineNotShown();
      });

      return buttonViewHolder;
    }
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    if (getItemViewType(position) == CRUISELINE_VIEW_TYPE) {
      CruiseLine cruiseLine = cruiseLines.get(position);
      ImageTextSubTextItem imageTextSubTextViewHolder = (ImageTextSubTextItem) holder;
      imageTextSubTextViewHolder.bind(cruiseLine, false);
    }
  }

  @Override
  public int getItemCount() {
    return cruiseLines.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    // With 2 cruise lines, positions 0 and 1 are cruise lines and position 2 is the button; with
    // an empty list, position 0 is the button.
    if (position < cruiseLines.size()) {
      return CRUISELINE_VIEW_TYPE;
    } else {
      return NOT_SHOWN_BUTTON_VIEW_TYPE;
    }
  }

  /**
   * Check whether the Adapter contains the first page of cruise lines
   *
   * @return getItemCount > 1 // plus one because of the button
   */
  public boolean isPopulated() {
    return getItemCount() > 1;
  }
}
