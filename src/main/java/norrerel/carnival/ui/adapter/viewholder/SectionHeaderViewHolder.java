/*
 * Sets the text of a plain section header from either a string resource id or a literal string.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.databinding.BasicRecyclerViewSectionHeaderBinding;

public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

    public BasicRecyclerViewSectionHeaderBinding binding;

    public SectionHeaderViewHolder(View view) {
        super(view);
        binding = BasicRecyclerViewSectionHeaderBinding.bind(view);
    }

    /**
     * TextView.setText(int) treats the value as a string resource id, so a number meant to be
     * shown as text has to go through the String overload instead.
     */
    public void bind(int textResourceId) {
        binding.basicSectionHeaderText.setText(textResourceId);
    }

    public void bind(String text) { binding.basicSectionHeaderText.setText(text); }
}
