/*
 * Holds only the generated binding for a full-review child fragment layout, bound once from the
 * item view when the holder is made.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.databinding.FullReviewChildFragmentLayoutBinding;

public class FullReviewChildFragmentViewHolder extends RecyclerView.ViewHolder {
    public FullReviewChildFragmentLayoutBinding binding;

    public FullReviewChildFragmentViewHolder(View view) {
        super(view);
        binding = FullReviewChildFragmentLayoutBinding.bind(view);
    }
}
