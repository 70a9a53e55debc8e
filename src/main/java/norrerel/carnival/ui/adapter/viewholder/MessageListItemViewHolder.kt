package norrerel.carnival.ui.adapter.viewholder

import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import norrerel.carnival.R
import norrerel.carnival.databinding.MessageListItemBinding
import norrerel.carnival.model.database.Message
import norrerel.carnival.model.database.User
import norrerel.carnival.utils.ThreeTenUtils
import norrerel.carnival.utils.glide.GlideUtil

/**
 * A null itemView throws at construction.
 */
class MessageListItemViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

    var binding: MessageListItemBinding = MessageListItemBinding.bind(itemView!!)

    fun bind(message: Message?) {
        // Show the other participant of the conversation
        val userData = if (message != null && message.toUser != null && message.fromUser != null) if (message.toUser.id == User.CurrentUser.getUserId()) message.fromUser else message.toUser else null
        // A null message throws here. The unread dot is shown only for unread incoming messages;
        // INVISIBLE keeps its layout space.
        if (!message!!.isRead && !message.isFromCurrentUser){
            binding.unreadIndicator.visibility = View.VISIBLE
        }else{
            binding.unreadIndicator.visibility = View.INVISIBLE
        }
        // With no participant, the username and photo are left as they were.
        if (userData != null) {
            binding.username.text = userData.username
            GlideUtil.loadUserPhoto(userData.userPhotoURL, binding.userPhoto)
        }
        binding.sinceSubmittedTime.text = ThreeTenUtils.getDateDifferenceText(message.createdSeconds)
        // A message with no text is shown as an image.
        if (TextUtils.isEmpty(message.text)) {
            binding.commentText.text = binding.commentText.context.getString(R.string.image)
        } else {
            binding.commentText.text = message.text
        }
    }

}
