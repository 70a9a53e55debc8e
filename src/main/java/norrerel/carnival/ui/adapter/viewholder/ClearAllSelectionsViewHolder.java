/*
 * Plain holder, not a RecyclerView view holder, that only keeps the binding of a
 * clear-all-selections row.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;

import norrerel.carnival.databinding.ClearAllSelectionsListItemBinding;

public class ClearAllSelectionsViewHolder {
    public ClearAllSelectionsListItemBinding binding;

    public ClearAllSelectionsViewHolder(View view) {
        binding = ClearAllSelectionsListItemBinding.bind(view);
    }
}
