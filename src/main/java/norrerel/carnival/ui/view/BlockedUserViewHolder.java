/*
 * Binds one blocked-user row for a RecyclerView: the constructor attaches the generated view
 * binding to the item view once, and bind fills in the username and loads the user's photo through
 * GlideUtil.
 */
package norrerel.carnival.ui.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.databinding.BlockedUserItemBinding;
import norrerel.carnival.model.database.User;
import norrerel.carnival.utils.glide.GlideUtil;

public class BlockedUserViewHolder extends RecyclerView.ViewHolder {

  @SuppressWarnings("WeakerAccess") BlockedUserItemBinding binding;

  public BlockedUserViewHolder(View itemView) {
    super(itemView);
    // The binding is created once per holder and reused every time bind is called for a recycled
    // row.
    binding = BlockedUserItemBinding.bind(itemView);

    itemView.setClickable(true);
  }

  public void bind(User user) {
    binding.username.setText(user.getUsername());
    GlideUtil.loadUserPhoto(user.getUserPhotoURL(), binding.userPhoto);
  }
}
