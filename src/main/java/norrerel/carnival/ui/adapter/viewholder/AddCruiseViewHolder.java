/*
 * Holds a cruise row and fills it from a Cruise: nights, name, departure date, and exactly one of
 * the add or remove buttons, depending on whether the cruise is already added.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import org.threeten.bp.format.DateTimeFormatter;

import norrerel.carnival.databinding.AddCruiseListItemBinding;
import norrerel.carnival.model.database.Cruise;

public class AddCruiseViewHolder extends RecyclerView.ViewHolder {
    public AddCruiseListItemBinding binding;

    public AddCruiseViewHolder(View view) {
        super(view);
        binding = AddCruiseListItemBinding.bind(view);
        view.setClickable(true); // We will allow the entire item to be clicked
    }

    /**
     * Unlike the one-argument form, this one relabels the add button with a string resource and
     * leaves the row's clickability unchanged.
     */
    public AddCruiseViewHolder(View view, int buttonTextResId) {
        super(view);
        binding = AddCruiseListItemBinding.bind(view);
        binding.cruiseAddButton.setText(buttonTextResId);
    }

    public void bind(Cruise cruise) {
        binding.cruiseNights.setText(String.format(Locale.getDefault(), "%d", cruise.getNights()));
        binding.cruiseName.setText(cruise.getCruiseName());
        // The pattern pads the day to two digits, so day 5 shows as 05; the month abbreviation
        // follows the default locale.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MMM dd, yyyy");
        String dateText = formatter.format(cruise.getDepartureDate());
        binding.cruiseDate.setText(dateText);

        if (cruise.isAdded()) {
            binding.cruiseAddButton.setVisibility(View.GONE);
            binding.cruiseRemoveButton.setVisibility(View.VISIBLE);
        } else {
            binding.cruiseAddButton.setVisibility(View.VISIBLE);
            binding.cruiseRemoveButton.setVisibility(View.GONE);
        }
    }
}
