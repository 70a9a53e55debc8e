/*
 * Holds one category row showing an icon, a type name and a shop count. bind takes the icon as a
 * drawable resource id and formats the count into the localized parenthesised-total string. The
 * row view is made clickable when the holder is created.
 */
package norrerel.carnival.ui.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.R;
import norrerel.carnival.databinding.TypeListItemBinding;

public class TypeItemViewHolder  extends RecyclerView.ViewHolder {
    TypeListItemBinding binding;

    public TypeItemViewHolder(View v) {
        super(v);

        binding = TypeListItemBinding.bind(v);

        v.setClickable(true);
    }

    public void bind(int iconResource, String type, int numberOfShops) {
        binding.typeIcon.setImageDrawable(ContextCompat.getDrawable(binding.typeIcon.getContext(), iconResource));
        binding.typeName.setText(type);
        binding.typeCount.setText(
                String.format(
                        binding.typeCount.getContext().getString(R.string.total_count_in_parentheses),
                        numberOfShops
                )
        );
    }
}
