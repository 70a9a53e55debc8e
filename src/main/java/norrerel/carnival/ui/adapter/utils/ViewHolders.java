/*
 * Groups static view holder types under a class that cannot be instantiated; ReplyViewHolder binds
 * a reply row's generated binding once, when it is constructed.
 */
package norrerel.carnival.ui.adapter.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.databinding.ChatCommentReplyItemBinding;

public class ViewHolders {

    /**
     * Prevent instantiation
     */
    private ViewHolders() {
        // Throwing also blocks creation through reflection.
        throw new IllegalStateException("No instances please");
    }

    public static class ReplyViewHolder extends RecyclerView.ViewHolder {
        public ChatCommentReplyItemBinding binding;

        public ReplyViewHolder(View view) {
            super(view);
            binding = ChatCommentReplyItemBinding.bind(view);
        }
    }
}
