/*
 * Shows one rollcall member: the username, the photo, and a relative joined text that
 * ThreeTenUtils builds from the join time in epoch seconds.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.databinding.RollcallMemberItemBinding;
import norrerel.carnival.model.database.RollcallMember;
import norrerel.carnival.model.database.User;
import norrerel.carnival.utils.ThreeTenUtils;
import norrerel.carnival.utils.glide.GlideUtil;

public class RollcallMemberViewHolder extends RecyclerView.ViewHolder {

    public RollcallMemberItemBinding binding;

    public RollcallMemberViewHolder(View view) {
        super(view);
        binding = RollcallMemberItemBinding.bind(view);
    }

    public void bind(RollcallMember member) {
        // The member's user must be non-null, since getUsername and getUserPhotoURL are called on
        // it directly.
        User user = member.getUser();
        binding.username.setText(user.getUsername());
        String since = ThreeTenUtils.getDateDifferenceText(member.getJoinedEpochSeconds());
        binding.sinceJoined.setText(since);
        GlideUtil.loadUserPhoto(user.getUserPhotoURL(), binding.userPhoto);
    }
}
