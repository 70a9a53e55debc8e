/*
 * Fills one venue list row from a Venue: the image through the Glide helper, a white type icon
 * chosen by venue type, the name, and a counts area for photos and reviews. The two-argument bind
 * runs the full bind first and can then hide the type icon, so callers pick whichever overload
 * fits their list.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.databinding.VenuesListItemBinding;
import norrerel.carnival.model.database.Venue;
import norrerel.carnival.utils.VenueTypeEnum;
import norrerel.carnival.utils.glide.GlideUtil;

public class VenueViewHolder extends RecyclerView.ViewHolder {

    VenuesListItemBinding binding;

    public VenueViewHolder(View view) {
        super(view);
        // Binds the views once here so each later bind reuses the same view references instead of
        // looking them up again.
        binding = VenuesListItemBinding.bind(view);
        view.setClickable(true);
    }

    public void bind(Venue venue, boolean showTypeIcon) {
        bind(venue);
        if (!showTypeIcon) {
            binding.venueItemTypeIcon.setVisibility(View.GONE);
        }
    }

    public void bind(Venue venue) {

        GlideUtil.loadVenueImage(venue, binding.venueItemImage);

        binding.venueItemTypeIcon.setImageDrawable(ContextCompat.getDrawable(
                binding.venueItemTypeIcon.getContext(),
                VenueTypeEnum.getVenueTypeIconWhiteResource(venue.getType())
        ));

        binding.venueItemName.setText(venue.getName());

        // With no photos and no reviews the counts area is made INVISIBLE rather than GONE, so it
        // still takes its space and the row keeps its height.
        if (venue.getPhotoCount() < 1 && venue.getReviewCount() < 1) {
            binding.countContainer.setVisibility(View.INVISIBLE);
        } else {
            binding.countContainer.setVisibility(View.VISIBLE);
            // Each count is shown or removed on its own. For example, 3 photos and 0 reviews shows
            // the plural photo text for 3 and removes the review text.
            if (venue.getPhotoCount() > 0) {
                binding.venueItemPhotoCount.setVisibility(View.VISIBLE);
                // getQuantityString picks the plural form that fits the count and also formats the
                // count into the text.
                binding.venueItemPhotoCount.setText(
                        NorreRelApp.getAppContext().getResources().getQuantityString(
                                R.plurals.photo_plural,
                                venue.getPhotoCount(),
                                venue.getPhotoCount()
                        )
                );
            } else {
                binding.venueItemPhotoCount.setVisibility(View.GONE);
            }

            if (venue.getReviewCount() > 0) {
                binding.venueItemReviewCount.setVisibility(View.VISIBLE);
                binding.venueItemReviewCount.setText(
                        binding.venueItemReviewCount.getContext().getResources().getQuantityString(
                                R.plurals.review_plural,
                                venue.getReviewCount(),
                                venue.getReviewCount()
                        )
                );
            } else {
                binding.venueItemReviewCount.setVisibility(View.GONE);
            }
        }
    }
}
