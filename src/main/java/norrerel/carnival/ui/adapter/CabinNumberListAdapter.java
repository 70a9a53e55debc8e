/*
 * Shows cabin numbers as white-backed rows and passes the tapped CabinNumber to the Interactor.
 * The list is held by reference and returned unchanged by getCabinNumbers, so a caller that edits
 * it must notify the adapter itself.
 */
package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import norrerel.carnival.R;
import norrerel.carnival.model.CabinNumber;
import norrerel.carnival.ui.adapter.viewholder.ImageTextSubTextItem;

public class CabinNumberListAdapter extends RecyclerView.Adapter<ImageTextSubTextItem> {
    public interface Interactor {
        void onCabinNumberSelected(CabinNumber cabinNumber);
    }

    private final Interactor interactor;
    private final ArrayList<CabinNumber> cabinNumbers;

    public CabinNumberListAdapter(Interactor interactor, ArrayList<CabinNumber> cabinNumberList) {
        this.interactor = interactor;
        this.cabinNumbers = cabinNumberList;
    }

    @NonNull
    @Override
    public ImageTextSubTextItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_text_sub_text_list_item, parent, false);
        // The white background is set in code on every created row, replacing whatever background
        // the layout inflated with.
        view.setBackgroundColor(ContextCompat.getColor(parent.getContext(), R.color.white));
        ImageTextSubTextItem viewHolder = new ImageTextSubTextItem(view, true);
        viewHolder.itemView.setOnClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // The position is checked against NO_POSITION, because a tap can arrive while a
                // data change is still pending layout.
                interactor.onCabinNumberSelected(cabinNumbers.get(position));
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageTextSubTextItem holder, int position) {
        holder.bind(cabinNumbers.get(position));
    }

    @Override
    public int getItemCount() {
        return cabinNumbers.size();
    }

    public ArrayList<CabinNumber> getCabinNumbers() {
        return cabinNumbers;
    }

    public boolean isPopulated() {
        // The list is assumed non-null here; an empty list reports false.
        return !cabinNumbers.isEmpty();
    }
}
