/*
 * Shows one packing checklist entry with its name and packed state, and swaps the checkbox for a
 * delete control while the list is in delete mode.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.databinding.PackingChecklistItemBinding;
import norrerel.carnival.model.PackingItem;

public class PackingItemViewHolder extends RecyclerView.ViewHolder {

    public PackingChecklistItemBinding binding;

    public PackingItemViewHolder(View view) {
        super(view);
        binding = PackingChecklistItemBinding.bind(view);
    }

    public void bind(PackingItem item, boolean inDeleteMode) {
        // The checked state is set on every bind, even in delete mode when the checkbox is hidden,
        // so it is already correct when delete mode ends.
        binding.checkbox.setChecked(item.isPacked());
        binding.text.setText(item.getName());
        if (inDeleteMode) {
            binding.delete.setVisibility(View.VISIBLE);
            binding.checkbox.setVisibility(View.GONE);
        } else {
            binding.delete.setVisibility(View.GONE);
            binding.checkbox.setVisibility(View.VISIBLE);
        }
    }
}
