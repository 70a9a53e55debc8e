/*
 * Holds the binding for a large image-and-text row and makes the whole row clickable as soon as it
 * is created.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.databinding.BasicLargeImageAndTextItemBinding;

public class LargeImageAndTextViewHolder extends RecyclerView.ViewHolder
{
    public BasicLargeImageAndTextItemBinding binding;

    public LargeImageAndTextViewHolder(View view)
    {
        super(view);
        binding = BasicLargeImageAndTextItemBinding.bind(view);
        view.setClickable(true);
    }
}
