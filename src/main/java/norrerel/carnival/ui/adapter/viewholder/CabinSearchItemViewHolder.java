/*
 * Holds a cabin search row's generated binding and makes the whole row clickable.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.databinding.CabinSearchItemBinding;

public class CabinSearchItemViewHolder extends RecyclerView.ViewHolder {
  public CabinSearchItemBinding binding;

  public CabinSearchItemViewHolder(View view) {
    super(view);
    binding = CabinSearchItemBinding.bind(view);
    view.setClickable(true);
  }
}
