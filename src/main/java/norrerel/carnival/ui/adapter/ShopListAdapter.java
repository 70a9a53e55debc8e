package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.model.database.Shop;
import norrerel.carnival.ui.adapter.viewholder.ShopItemViewHolder;

/**
 * One row per shop with no header or footer, so an adapter position is the same as a list index.
 */
public class ShopListAdapter extends RecyclerView.Adapter<ShopItemViewHolder> {

    public interface Interactor {
        void onShopSelected(Shop shop);
    }

    private final Interactor interactor;
    /**
     * Held by reference. Changes made to it elsewhere appear only after the owner calls a notify
     * method.
     */
    private final List<Shop> shops;

    public ShopListAdapter(Interactor interactor, List<Shop> shops) {
        this.interactor = interactor;
        this.shops = shops;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ShopItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_list_item, parent, false);
        ShopItemViewHolder vh = new ShopItemViewHolder(v);

        vh.itemView.setOnClickListener((clickedView) -> {
            // Read at click time because holders are recycled. A click on a row with no position
            // is ignored.
            int position = vh.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                interactor.onShopSelected(shops.get(position));
            }
        });

        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ShopItemViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.bind(shops.get(position));
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return shops.size();
    }

}
