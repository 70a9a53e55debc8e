package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.model.data.ExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreExExcursionEntity;
import norrerel.carnival.databinding.ExcursionsListItemBinding;
import norrerel.carnival.utils.ExcursionUtils;
import norrerel.carnival.utils.glide.GlideUtil;

public class ExcursionViewHolder extends RecyclerView.ViewHolder {
  ExcursionsListItemBinding binding;

  public ExcursionViewHolder(View view) {
    super(view);
    binding = ExcursionsListItemBinding.bind(view);
    view.setClickable(true); // We will allow the entire item to be clicked
  }

  public void bind(ExcursionEntity excursion) {
    // excursion name
    binding.name.setText(excursion.getName());

    // Only the first image URL is shown. A null or empty list uses the explore placeholder
    // instead.
    if (excursion.getImageUrls() != null && !excursion.getImageUrls().isEmpty()) {
      GlideUtil.loadImageUrlWithExplorePlaceholderOnError(excursion.getImageUrls().get(0), binding.image);
    } else {
      GlideUtil.loadExplorePlaceholder(binding.image);
    }

    // show 'as low as' icon if enabled
    if (excursion instanceof ShoreExExcursionEntity && ((ShoreExExcursionEntity) excursion).getPriceAsLowAsFlag()) {
      binding.asLowAsText.setVisibility(View.VISIBLE);
    } else {
      binding.asLowAsText.setVisibility(View.GONE);
    }

    // excursion rating (hide if rating is zero)
    if (excursion.getRating() != null && excursion.getRating() > 0) {
      binding.ratingBar.setRating(excursion.getRating());
      binding.ratingBar.setVisibility(View.VISIBLE);

      // review count
      if (excursion.getExcursionReviewEntities() != null && excursion.getExcursionReviewEntities().size() > 0) {
        binding.reviewCount.setVisibility(View.VISIBLE);
        // The size is passed twice, once to choose the plural form and once to fill the format
        // placeholder.
        binding.reviewCount.setText(binding.reviewCount.getContext().getResources().getQuantityString(R.plurals.review_count_in_parentheses, excursion.getExcursionReviewEntities().size(), excursion.getExcursionReviewEntities().size()));
      } else { // if no reviews, hide review count
        binding.reviewCount.setVisibility(View.GONE);
      }
    } else { // hide excursion rating and count if rating is missing or not greater than zero
      binding.ratingBar.setVisibility(View.GONE);
      binding.reviewCount.setVisibility(View.GONE);
    }

    // Excursion price (hide if group, adult, and child are all null) - we need a price to show
    binding.price.setVisibility(View.VISIBLE);
    binding.perText.setVisibility(View.VISIBLE);
    if (excursion.getGroupPrice() != null) { // show 'group' pricing - highest priority
      binding.price.setText(ExcursionUtils.getPriceString(excursion.getGroupPrice()));
      binding.perText.setText(R.string.per_group);
    } else if (excursion.getAdultPrice() != null) { // show 'adult' pricing - next priority
      binding.price.setText(ExcursionUtils.getPriceString(excursion.getAdultPrice()));
      binding.perText.setText(R.string.per_adult);
    } else if (excursion.getChildPrice() != null) { // show 'child' pricing - next priority
      binding.price.setText(ExcursionUtils.getPriceString(excursion.getChildPrice()));
      binding.perText.setText(R.string.per_child);
    } else { // no pricing provided, so hide pricing views
      binding.price.setVisibility(View.GONE);
      binding.perText.setVisibility(View.GONE);
    }
  }
}
