/*
 * Switches a list footer between a progress spinner, an error layout and neither. Each method sets
 * both views, so at most one is visible at a time.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.databinding.BasicRecyclerViewProgressBarFooterBinding;

public class LoadingFooterViewHolder extends RecyclerView.ViewHolder
{

    public BasicRecyclerViewProgressBarFooterBinding binding;

    public LoadingFooterViewHolder(View itemView)
    {
        super(itemView);
        binding = BasicRecyclerViewProgressBarFooterBinding.bind(itemView);
    }

    public void showErrorView()
    {
        binding.basicFooterProgressBar.setVisibility(View.GONE);
        binding.errorLayout.setVisibility(View.VISIBLE);
    }

    public void hide()
    {
        binding.basicFooterProgressBar.setVisibility(View.GONE);
        binding.errorLayout.setVisibility(View.GONE);
    }

    public void showProgressBar()
    {
        binding.basicFooterProgressBar.setVisibility(View.VISIBLE);
        binding.errorLayout.setVisibility(View.GONE);
    }

    /**
     * errorText is a string resource id. When shouldShowRetry is false the retry button is hidden;
     * when it is true, the button's visibility is left as it was.
     */
    public void showErrorView(int errorText, boolean shouldShowRetry)
    {
        showErrorView();
        binding.errorText.setText(errorText);

        if (!shouldShowRetry)
        {
            binding.retryButton.setVisibility(View.GONE);
        }
    }
}
