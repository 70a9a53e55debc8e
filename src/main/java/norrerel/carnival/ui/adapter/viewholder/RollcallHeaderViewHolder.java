/*
 * Holds the view binding for a rollcall list header; there is no bind method, so callers set its
 * views through the public binding field.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.databinding.RollcallHeaderItemBinding;

public class RollcallHeaderViewHolder extends RecyclerView.ViewHolder {

    public RollcallHeaderItemBinding binding;

    public RollcallHeaderViewHolder(View view) {
        super(view);
        binding = RollcallHeaderItemBinding.bind(view);
    }
}
