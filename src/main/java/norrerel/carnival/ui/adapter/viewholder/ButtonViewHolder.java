/*
 * Holds a single-button row whose label is fixed when the holder is created; the three-argument
 * constructor also fills the container's background.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.databinding.ButtonItemBinding;

public class ButtonViewHolder extends RecyclerView.ViewHolder {
    public ButtonItemBinding binding;

    public ButtonViewHolder(View view, int buttonTextResId) {
        super(view);
        binding = ButtonItemBinding.bind(view);
        binding.button.setText(buttonTextResId);
    }

    public ButtonViewHolder(View view, int buttonTextResId, int bgResId) {
        this(view, buttonTextResId);
        // bgResId is a color resource id, resolved to a color through the container's context
        // before it is applied.
        binding.buttonContainer.setBackgroundColor(ContextCompat.getColor(binding.buttonContainer.getContext(), bgResId));
    }
}
