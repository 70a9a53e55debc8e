/*
 * Fills a sponsored newsfeed card. The logo and main image are loaded with Glide using each view's
 * own context, and the sponsor name, description, title and button label are copied as text.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import norrerel.carnival.databinding.NewsfeedAdItemBinding;
import norrerel.carnival.model.NewsfeedAdItem;

public class NewsfeedAdViewHolder extends RecyclerView.ViewHolder
{
    public NewsfeedAdItemBinding binding;

    public NewsfeedAdViewHolder(View itemView)
    {
        super(itemView);
        binding = NewsfeedAdItemBinding.bind(itemView);
    }

    /**
     * No click listener is attached here; the button only receives its label.
     */
    public void bind(NewsfeedAdItem newsfeedAdItem)
    {
        Glide.with(binding.sponsorLogo.getContext()).load(newsfeedAdItem.getCompanyLogoUrl()).into(binding.sponsorLogo);
        binding.sponsorName.setText(newsfeedAdItem.getCompanyName());
        binding.adText.setText(newsfeedAdItem.getDescription());
        Glide.with(binding.adImage.getContext()).load(newsfeedAdItem.getImageUrl()).into(binding.adImage);
        binding.adTitle.setText(newsfeedAdItem.getTitle());
        binding.adButton.setText(newsfeedAdItem.getButtonText());
    }
}
