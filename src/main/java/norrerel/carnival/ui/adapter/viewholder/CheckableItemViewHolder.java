/*
 * Holds a checkable row that shows either a cruise line name or a ship carried by a map marker.
 * The public bind stores the position, then picks one of two private binders by the object's
 * runtime type. Each binder sets the text, the checkbox state and a background color that tells
 * the two kinds apart.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.airbnb.android.airmapview.AirMapMarker;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.model.data.ShipLocationEntity;
import norrerel.carnival.databinding.CheckableListItemBinding;

/**
 * A plain holder, not a RecyclerView.ViewHolder, so position is tracked by hand in bind.
 */
public class CheckableItemViewHolder {
    public CheckableListItemBinding binding;
    public int position;

    public CheckableItemViewHolder(View view) {
        binding = CheckableListItemBinding.bind(view);
    }

    private void bind(ShipLocationEntity bookableShip, boolean isChecked) {
        binding.text.setText(bookableShip.getShipName());

        binding.subText.setText(bookableShip.getCruiselineName());
        binding.subText.setVisibility(View.VISIBLE);
        binding.checkbox.setCheckedSilently(isChecked);
        binding.container.setBackgroundColor(ContextCompat.getColor(binding.container.getContext(), R.color.white));
    }

    private void bind(String cruiselineName, boolean isChecked) {
        binding.text.setText(cruiselineName);
        binding.subText.setVisibility(View.GONE);
        binding.checkbox.setCheckedSilently(isChecked);
        binding.container.setBackgroundColor(ContextCompat.getColor(binding.container.getContext(), R.color.bg_gray));
    }

    public void bind(int position, Object object, boolean isChecked) {
        this.position = position;

        // Any other object type is ignored, which leaves the row's previous content in place.
        if (object instanceof String) {
            bind((String) object, isChecked);
        } else if (object instanceof AirMapMarker) {
            // Assumes the marker's payload is a ShipLocationEntity; any other payload fails with
            // ClassCastException when the payload is read.
            AirMapMarker<ShipLocationEntity> marker = (AirMapMarker<ShipLocationEntity>) object;
            ShipLocationEntity item = marker.object();
            bind(item, isChecked);
        }
    }
}
