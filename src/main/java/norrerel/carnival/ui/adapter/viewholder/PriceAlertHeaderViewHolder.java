/*
 * Shows the header above a cruise's price alerts: the cruise name and a departing line built from
 * a string resource and the formatted departure date.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.threeten.bp.format.DateTimeFormatter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.PriceAlertHeaderBinding;
import norrerel.carnival.model.database.Cruise;

public class PriceAlertHeaderViewHolder extends RecyclerView.ViewHolder {

    public PriceAlertHeaderBinding binding;

    public PriceAlertHeaderViewHolder(View view) {
        super(view);
        binding = PriceAlertHeaderBinding.bind(view);
    }

    public void bind(Cruise cruise) {
        binding.cruiseName.setText(cruise.getCruiseName());
        // The pattern gives a short month name, a two-digit day and a four-digit year; the month
        // text follows the default locale used by DateTimeFormatter.ofPattern. A new formatter is
        // built on each bind.
        String pattern = "MMM dd, yyyy";
        DateTimeFormatter df = DateTimeFormatter.ofPattern(pattern);
        binding.departingText.setText(binding.departingText.getContext().getString(R.string.departing_at_date, df.format(cruise.getDepartureDate())));
    }
}
