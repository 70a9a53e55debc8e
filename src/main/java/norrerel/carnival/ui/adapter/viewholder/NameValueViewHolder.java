/*
 * Shows a name and a value in one row. Clickability is fixed for each holder at construction, and
 * bind only sets the two texts.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.databinding.BasicNameValueItemBinding;

/**
 * A {@link RecyclerView.ViewHolder} that shows a name and a value
 */
public class NameValueViewHolder extends RecyclerView.ViewHolder
{
    BasicNameValueItemBinding binding;

    public NameValueViewHolder(View itemView, boolean shouldBeClickable)
    {
        super(itemView);
        binding = BasicNameValueItemBinding.bind(itemView);
        itemView.setClickable(shouldBeClickable);
    }

    public void bind(String name, String value)
    {
        binding.nameValueItemName.setText(name);
        binding.nameValueItemValue.setText(value);
    }
}
