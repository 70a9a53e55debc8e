/*
 * Holds a clickable friend row and fills it from a User, choosing the relationship controls from a
 * nullable status before setting the name and photo.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.databinding.FriendItemBinding;
import norrerel.carnival.model.database.User;
import norrerel.carnival.utils.glide.GlideUtil;

public class FriendViewHolder extends RecyclerView.ViewHolder {
    public FriendItemBinding binding;

    public FriendViewHolder(View view) {
        super(view);
        binding = FriendItemBinding.bind(view);
        view.setClickable(true); // We will allow the entire item to be clicked
    }

    public void bind(User user) {
        // status 0: show request buttons, status 1: show requested label
        if (user.getRelationshipStatus() != null && user.getRelationshipStatus() == 0) {
            binding.buttonsContainer.setVisibility(View.VISIBLE);
            binding.requestedLabel.setVisibility(View.GONE);
        } else {
            // Any status but 0, null included, hides the request buttons; only 1 then shows the
            // requested label, so for example 2 or null shows neither.
            binding.buttonsContainer.setVisibility(View.GONE);
            if (user.getRelationshipStatus() != null && user.getRelationshipStatus() == 1) {
                binding.requestedLabel.setVisibility(View.VISIBLE);
            } else {
                binding.requestedLabel.setVisibility(View.GONE);
            }
        }

        // The name and photo are set whatever the status.
        binding.username.setText(user.getUsername());
        GlideUtil.loadUserPhoto(user.getUserPhotoURL(), binding.userPhoto);
    }
}
