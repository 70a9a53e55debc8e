package norrerel.carnival.ui.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.ImageTextTwoSubTextListItemBinding;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.ExcursionBooking;
import norrerel.carnival.ui.view.CruiseDetailActivity;
import norrerel.carnival.utils.ExcursionUtils;
import norrerel.carnival.utils.glide.GlideUtil;

/**
 * A reusable viewholder for any object that uses an image, a title, a subtitle and another subtitle.
 *
 * To create a custom onclicklistener, set a new onclicklistener on the object in the bind method.
 * You can also enable long clicks on the whole view through the constructor.
 *
 */
public class ImageTextTwoSubTextViewHolder extends RecyclerView.ViewHolder
{
    public ImageTextTwoSubTextListItemBinding binding;

    /**
     * This constructor will not set any click events
     *
     * @param itemView
     */
    public ImageTextTwoSubTextViewHolder(View itemView)
    {
        super(itemView);
        binding = ImageTextTwoSubTextListItemBinding.bind(itemView);
    }

    /**
     * This constructor will set the long click event on the WholeView
     *
     * @param itemView
     * @param longClickListener is true if you want to have a long click event on the WholeView
     */
    public ImageTextTwoSubTextViewHolder(View itemView, boolean longClickListener)
    {
        super(itemView);
        binding = ImageTextTwoSubTextListItemBinding.bind(itemView);
        itemView.setLongClickable(longClickListener);
    }

    /**
     * handleClicks decides whether this method touches the click listener at all. When false, any listener
     * set elsewhere is left as it is.
     */
    public void bind(Cruise cruise, boolean handleClicks)
    {
        binding.text.setText(cruise.getShipName());

        ZonedDateTime zonedDateTime = cruise.getDepartureDate();
        // The month abbreviation follows the default locale, since the pattern is built without an
        // explicit locale.
        binding.subText.setText(zonedDateTime.format(DateTimeFormatter.ofPattern("MMM d, yyyy")));

        GlideUtil.loadCruiseImage(cruise, binding.image);

        // Requested cruises use the lighter gray and, with handleClicks, lose their click listener. Other
        // cruises use the darker gray and, with handleClicks, open the cruise detail screen.
        if (cruise.isRequested())
        {
            binding.text.setTextColor(ContextCompat.getColor(binding.text.getContext(), R.color.gray_text));
            binding.secondSubText.setText(cruise.getCruiseName());
            if (handleClicks)
            {
                itemView.setOnClickListener(null);
            }
        }
        else
        {
            binding.text.setTextColor(ContextCompat.getColor(binding.text.getContext(), R.color.dark_gray_text));
            binding.secondSubText.setText(cruise.getCruiseName());
            if (handleClicks)
            {
                itemView.setOnClickListener(v -> {
                    itemView.getContext().startActivity(CruiseDetailActivity.getActivityStartIntent(itemView.getContext(), cruise));
                });
            }
        }


    }

    public void bind(ExcursionBooking booking)
    {
        //This hides the image if no photo's are attached to the excursion
        if(booking.getExcursionPhotoURLs() != null && !booking.getExcursionPhotoURLs().isEmpty())
        {
            // Only the first photo URL is shown. Any further photos are ignored here.
            binding.image.setVisibility(View.VISIBLE);
            GlideUtil.loadImageUrl(booking.getExcursionPhotoURLs().get(0), binding.image);
        }
        else
        {
            binding.image.setVisibility(View.GONE);
        }

        binding.text.setText(booking.getExcursionName());

        //Hides the subtext view when there is no port name to display
        if (!TextUtils.isEmpty(booking.getPortName()))
        {
            binding.subText.setVisibility(View.VISIBLE);
            binding.subText.setText(booking.getPortName());
        }
        else
        {
            binding.subText.setVisibility(View.GONE);
        }

        // The second subtitle is always set, from the booking date as formatted by ExcursionUtils.
        binding.secondSubText.setText(ExcursionUtils.getDisplayDate(booking.getDate()));
    }
}
