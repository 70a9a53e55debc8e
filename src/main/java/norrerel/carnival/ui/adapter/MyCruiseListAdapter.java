/*
 * Extends the shared cruise-list adapter for the current user's own cruises and adds two
 * behaviours through a wider Interactor. A long press on a cruise row asks for the remove-cruise
 * dialog at that row's adapter position. Removing the last cruise asks the host to show its
 * no-cruise view.
 */
package norrerel.carnival.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.adapter.viewholder.ImageTextTwoSubTextViewHolder;

public class MyCruiseListAdapter extends UserCruiseListAdapter {

  private final Interactor interactor;


  public interface Interactor extends UserCruiseListAdapter.Interactor {

    void showNoCruiseView();

    void showRemoveCruiseDialog(int position);
  }

  public MyCruiseListAdapter(Interactor interactor) {
    super(interactor, new ArrayList<>(), new ArrayList<>());
    this.interactor = interactor;
  }

  public MyCruiseListAdapter(Interactor interactor, List<Cruise> cruises,
      List<Cruise> otherActiveCruises) {
    super(interactor, cruises, otherActiveCruises);
    this.interactor = interactor;
  }

  @Override
  public Cruise removeCruise(int position) {
    // The parent removes the cruise first, so isPopulated already reflects the list without it.
    Cruise removedCruise = super.removeCruise(position);
    if (!isPopulated()) {
      interactor.showNoCruiseView();
    }
    return removedCruise;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

    // view type 2 is the cruise item
    if (viewType == CRUISE_VIEW_TYPE) {
      // This cast holds only while the parent creates an ImageTextTwoSubTextViewHolder for
      // CRUISE_VIEW_TYPE.
      ImageTextTwoSubTextViewHolder viewHolder = (ImageTextTwoSubTextViewHolder) super
          .onCreateViewHolder(parent, viewType);

      viewHolder.itemView.setOnLongClickListener(v -> {
        int adapterPosition = viewHolder.getAdapterPosition();
        // A row that has left the data reports NO_POSITION and opens no dialog; returning true
        // below consumes the long press either way.
        if (adapterPosition != RecyclerView.NO_POSITION) {
          interactor.showRemoveCruiseDialog(adapterPosition);
        }
        return true;
      });

      return viewHolder;
    } else {
      return super.onCreateViewHolder(parent, viewType);
    }
  }

}
