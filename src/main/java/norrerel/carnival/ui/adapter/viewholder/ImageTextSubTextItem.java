/*
 * Fills one image, title and subtitle list row from a cruise line, a cabin category or a cabin
 * number, with one bind overload per model. Each overload writes the title, sets or hides the
 * subtitle, and passes an image URL to GlideUtil. The constructor binds the layout once and, when
 * asked, makes the whole row clickable.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.R;
import norrerel.carnival.databinding.ImageTextSubTextListItemBinding;
import norrerel.carnival.model.CabinCategory;
import norrerel.carnival.model.CabinNumber;
import norrerel.carnival.model.database.CruiseLine;
import norrerel.carnival.utils.glide.GlideUtil;

public class ImageTextSubTextItem extends RecyclerView.ViewHolder
{
    public ImageTextSubTextListItemBinding binding;

    public ImageTextSubTextItem(View itemView, boolean shouldBeClickable)
    {
        super(itemView);

        binding = ImageTextSubTextListItemBinding.bind(itemView);

        // Clickability and the gray pressed-state background are fixed at construction, so a
        // recycled holder keeps them whatever model it is later bound to.
        if (shouldBeClickable)
        {
            itemView.setClickable(true);
            itemView.setBackgroundResource(R.drawable.selector_transparent_to_gray);
        }

    }

    public void bind(CruiseLine cruiseLine, boolean displayShipCount)
    {
        binding.text.setText(cruiseLine.getName());

        if (displayShipCount)
        {
            // The ship count both selects the plural form and fills the format argument, so counts
            // of 1 and 3 pick different ship_plural strings; intValue() supplies the int quantity
            // that getQuantityString requires.
            binding.subText.setText(binding.subText.getContext().getResources().getQuantityString(R.plurals.ship_plural, cruiseLine.getShipCount().intValue(), cruiseLine.getShipCount()));
        }
        else
        {
            binding.subText.setVisibility(View.GONE);
        }

        GlideUtil.loadCruiseLineIcon(cruiseLine.getIconURL(), binding.image);
    }

    public void bind(CabinCategory cabinCategory)
    {
        binding.text.setText(cabinCategory.getName());
        binding.subText.setText(binding.subText.getContext().getString(R.string.category_descriptor, cabinCategory.getCategoryCode()));

        // Prefers the thumbnail and falls back to the full-size image URL only when the thumbnail
        // is null or empty.
        if(!TextUtils.isEmpty(cabinCategory.getImageUrlThumb()))
        {
            GlideUtil.loadImageUrl(cabinCategory.getImageUrlThumb(), binding.image);
        }
        else
        {
            GlideUtil.loadImageUrl(cabinCategory.getImageUrl(), binding.image);
        }
    }

    public void bind(CabinNumber cabinNumber)
    {
        binding.text.setText(cabinNumber.getNumber());
        // The subtitle appears only for a positive review count, and it is set VISIBLE explicitly
        // because an earlier bind on this recycled row may have hidden it.
        if(cabinNumber.getReviewCount() > 0)
        {
            binding.subText.setText(binding.subText.getContext().getResources().getQuantityString(R.plurals.review_plural, cabinNumber.getReviewCount(), cabinNumber.getReviewCount()));
            binding.subText.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.subText.setVisibility(View.GONE);
        }

        GlideUtil.loadImageUrl(cabinNumber.getImageUrlThumb(), binding.image);
    }
}
