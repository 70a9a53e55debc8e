/*
 * Supplies spinner rows for upcoming cruises. The closed spinner and its drop-down use the same
 * layout, so both show the ship name in bold, the sail date and the cruise name. Both view methods
 * pass to getCustomView, which inflates a new binding on every call and does not reuse
 * convertView.
 */
package norrerel.carnival.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.threeten.bp.format.DateTimeFormatter;

import norrerel.carnival.databinding.UpcomingCruisesSpinnerLayoutBinding;
import norrerel.carnival.model.database.Cruise;

/**
 * Used by Spinner to show upcoming cruises
 */
public class UpcomingCruisesSpinnerAdapter extends ArrayAdapter<Cruise> {
    private final List<Cruise> cruises;

    private Cruise selectedCruise;

    public UpcomingCruisesSpinnerAdapter(Context context, List<Cruise> cruises) {
        // The layout resource is 0 because both view methods are overridden, so the base class
        // never inflates a layout of its own.
        super(context, 0, cruises);

        this.cruises = cruises;
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    private View getCustomView(int position, View convertView, ViewGroup parent) {
        final Cruise item = cruises.get(position);

        UpcomingCruisesSpinnerLayoutBinding binding = UpcomingCruisesSpinnerLayoutBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );

        TextView sailDate = binding.sailDate;
        TextView shipName = binding.shipName;
        TextView sailDescription = binding.sailDescription;

        shipName.setTypeface(null, Typeface.BOLD);
        shipName.setText(item.getShipName());

        // Formats the departure date with an abbreviated month name, a two-digit day and a
        // four-digit year.
        sailDate.setText(DateTimeFormatter.ofPattern("MMM dd, yyyy").format(item.getDepartureDate()));

        sailDescription.setText(item.getCruiseName());

        return binding.getRoot();
   }
}
