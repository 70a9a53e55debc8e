/*
 * Fills an excursion review row from an ExcursionReviewEntity: the name, a relative time derived
 * from the review's date string, an optional title, the rating and the text.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import norrerel.carnival.cruiselinesdk.model.data.ExcursionReviewEntity;
import norrerel.carnival.databinding.ExcursionReviewItemBinding;
import norrerel.carnival.utils.ThreeTenUtils;

public class ExcursionReviewViewHolder extends RecyclerView.ViewHolder {
    public ExcursionReviewItemBinding binding;

    public ExcursionReviewViewHolder(View view) {
        super(view);
        binding = ExcursionReviewItemBinding.bind(view);
    }

    public void bind(ExcursionReviewEntity review) {
        binding.username.setText(review.getReviewerName());
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        // The date must have a four-digit year and a two-digit month and day joined by dashes; any
        // other form makes LocalDate.parse throw DateTimeParseException.
        LocalDate reviewDate = LocalDate.parse(review.getDate(), formatter);
        // The source has no time of day, so the review counts as posted at midnight in the device
        // zone.
        ZonedDateTime dateTime = reviewDate.atStartOfDay(ZoneId.systemDefault());

        // date difference
        binding.sinceSubmittedTime.setText(ThreeTenUtils.getDateDifferenceText(dateTime));

        // TextUtils.isEmpty treats a null title like an empty one, and GONE frees the title's
        // space.
        if (!TextUtils.isEmpty(review.getTitle())) {
            binding.title.setText(review.getTitle());
            binding.title.setVisibility(View.VISIBLE);
        } else {
            binding.title.setVisibility(View.GONE);
        }

        binding.ratingBar.setRating(review.getRating());
        binding.comment.setText(review.getReview());
    }
}
