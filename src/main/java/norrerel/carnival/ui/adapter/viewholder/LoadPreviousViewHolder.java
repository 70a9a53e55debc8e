/*
 * Drives a "load previous" row through four display states: hidden, prompt text, progress spinner
 * and no-internet message. Each state method sets all three child views and clickability together,
 * so callers switch state with one call. Of the four, only the prompt state accepts clicks.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.databinding.BasicRecyclerViewLoadPreviousItemBinding;

public class LoadPreviousViewHolder extends RecyclerView.ViewHolder
{
    public BasicRecyclerViewLoadPreviousItemBinding binding;

    public LoadPreviousViewHolder(View itemView)
    {
        super(itemView);
        binding = BasicRecyclerViewLoadPreviousItemBinding.bind(itemView);
    }

    /**
     * Replaces the prompt label from the layout with the given text.
     */
    public LoadPreviousViewHolder(View itemview, String text)
    {
        super(itemview);
        binding = BasicRecyclerViewLoadPreviousItemBinding.bind(itemview);
        binding.loadPreviousText.setText(text);
    }

    public void hideAll()
    {
        binding.loadPreviousText.setVisibility(View.GONE);
        binding.loadPreviousProgressBar.setVisibility(View.GONE);
        binding.noInternetErrorText.setVisibility(View.GONE);
        itemView.setClickable(false);
    }

    public void showLoadPreviousText()
    {
        binding.loadPreviousText.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the spinner's space in the layout. showProgressBar does
        // the same for the text, so switching between prompt and spinner does not move the other
        // views.
        binding.loadPreviousProgressBar.setVisibility(View.INVISIBLE);
        binding.noInternetErrorText.setVisibility(View.GONE);
        itemView.setClickable(true);
    }

    public void showProgressBar()
    {
        binding.loadPreviousText.setVisibility(View.INVISIBLE);
        binding.loadPreviousProgressBar.setVisibility(View.VISIBLE);
        binding.noInternetErrorText.setVisibility(View.GONE);
        itemView.setClickable(false);
    }

    public void showNoInternetText()
    {
        binding.loadPreviousText.setVisibility(View.GONE);
        binding.loadPreviousProgressBar.setVisibility(View.GONE);
        binding.noInternetErrorText.setVisibility(View.VISIBLE);
        itemView.setClickable(false);
    }

}
