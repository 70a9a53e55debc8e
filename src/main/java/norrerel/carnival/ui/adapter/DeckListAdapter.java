/*
 * Shows one row per deck with its name and hands each click back to the owning DeckListFragment,
 * together with the whole deck list and the clicked index. setDecks swaps in the caller's list
 * reference without copying it and redraws every row, so later changes to that list appear on the
 * next bind.
 */
package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import norrerel.carnival.R;
import norrerel.carnival.databinding.DeckListItemBinding;
import norrerel.carnival.model.database.Deck;
import norrerel.carnival.ui.view.DeckListFragment;

public class DeckListAdapter extends RecyclerView.Adapter<DeckListAdapter.DeckNameViewHolder> {

    private final DeckListFragment deckListFragment;
    private ArrayList<Deck> decks;

    public DeckListAdapter(DeckListFragment deckListFragment, ArrayList<Deck> decks) {
        this.deckListFragment = deckListFragment;
        this.decks = decks;
    }

    public void setDecks(ArrayList<Deck> decks) {
        this.decks = decks;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DeckNameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deck_list_item, parent, false);
        DeckNameViewHolder holder = new DeckNameViewHolder(view);
        // The listener is set once per created holder and reads the holder's current adapter
        // position at click time, so a recycled row reports the deck it now shows.
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {      // NO_POSITION = -1, Use this value for invalid positions
                deckListFragment.onDeckSelected(decks, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(DeckNameViewHolder holder, int position) {
        // The bound position is used, so the deck comes from the same index shown in the
        // row.
        Deck deck = decks.get(position);
        holder.binding.deckName.setText(deck.getName());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so no click can reach onDeckSelected.
        return decks.size();
    }

    static class DeckNameViewHolder extends RecyclerView.ViewHolder {

        DeckListItemBinding binding;

        public DeckNameViewHolder(View itemView) {
            super(itemView);
            binding = DeckListItemBinding.bind(itemView);
            itemView.setClickable(true);
        }
    }
}
