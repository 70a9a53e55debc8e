/*
 * Binds one price alert row: the cabin type's name, the current price placed into a US dollar
 * string resource, and the switch showing whether the user watches this alert.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;

import norrerel.carnival.R;
import norrerel.carnival.databinding.PriceAlertItemBinding;
import norrerel.carnival.model.PriceAlert;

public class PriceAlertViewHolder extends RecyclerView.ViewHolder {

    public PriceAlertItemBinding binding;

    public PriceAlertViewHolder(View view) {
        super(view);
        binding = PriceAlertItemBinding.bind(view);
    }

    public void bind(PriceAlert priceAlert) {
        binding.cabinType.setText(priceAlert.getCabinType().name);
        // The pattern groups thousands and keeps at most one decimal digit, dropping it when zero:
        // 1234.56 becomes "1,234.6" and 1200.0 becomes "1,200". Rounding is DecimalFormat's
        // default half-even.
        DecimalFormat df = new DecimalFormat("#,###.#");
        binding.currentPrice.setText(binding.currentPrice.getContext().getString(R.string.us_dollar, df.format(priceAlert.getCurrentPrice())));
        binding.alertSwitch.setCheckedSilently(priceAlert.isUserWatching());
    }
}
