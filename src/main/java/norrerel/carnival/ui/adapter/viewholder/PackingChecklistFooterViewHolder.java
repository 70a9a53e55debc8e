/*
 * Switches the packing checklist footer between three states: a delete-all button, the add-item
 * view, or a max-reached notice. After each bind exactly one of the three is visible.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.databinding.PackingChecklistFooterItemBinding;

public class PackingChecklistFooterViewHolder extends RecyclerView.ViewHolder {

    public PackingChecklistFooterItemBinding binding;

    public PackingChecklistFooterViewHolder(View view) {
        super(view);
        binding = PackingChecklistFooterItemBinding.bind(view);
    }

    public void bind(boolean inDeleteMode, boolean maxReached) {
        // Delete mode is checked first, so with inDeleteMode true the delete-all button shows even
        // when maxReached is also true. Every branch sets all three views, so a recycled footer
        // keeps no visibility from an earlier state.
        if (inDeleteMode) {
            binding.deleteAllButton.setVisibility(View.VISIBLE);
            binding.addView.setVisibility(View.GONE);
            binding.maxReachedButton.setVisibility(View.GONE);
        } else {
            if (maxReached) {
                binding.deleteAllButton.setVisibility(View.GONE);
                binding.addView.setVisibility(View.GONE);
                binding.maxReachedButton.setVisibility(View.VISIBLE);
            } else {
                binding.deleteAllButton.setVisibility(View.GONE);
                binding.addView.setVisibility(View.VISIBLE);
                binding.maxReachedButton.setVisibility(View.GONE);
            }
        }
    }
}
