/*
 * Fills one notification row with its title, body, a relative time text from the creation date,
 * the sender's photo, and an icon picked from the notification's type string. The binding is
 * created once per inflated view in the constructor and reused each time bind is called for a new
 * item.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import norrerel.carnival.R;
import norrerel.carnival.databinding.NotificationItemBinding;
import norrerel.carnival.model.database.Notification;
import norrerel.carnival.utils.ThreeTenUtils;
import norrerel.carnival.utils.glide.GlideUtil;

public class NotificationViewHolder extends RecyclerView.ViewHolder {

    public NotificationItemBinding binding;

    public NotificationViewHolder(View view) {
        super(view);
        binding = NotificationItemBinding.bind(view);
    }

    public void bind(Notification notification, boolean isPremium) {
        binding.title.setText(notification.getTitle());
        binding.body.setText(notification.getBody());
        String date = ThreeTenUtils.getDateDifferenceText(notification.getCreatedDate());
        binding.sinceTime.setText(date);
        GlideUtil.loadUserPhoto(notification.getUserPhotoUrl(), binding.userPhoto);
        // Several type strings fall through to a shared case, so "port_comment", "ship_comment"
        // and "rollcall_comment" all get the chat icon. Only "pic" loads a remote image, from the
        // notification's photo URL rather than a bundled drawable. Other type values load nothing
        // into the icon in this method.
        switch (notification.getType()) {
            case "port_comment":
            case "ship_comment":
            case "rollcall_comment":
                GlideUtil.loadDrawable(R.drawable.icon_notification_chat, binding.notificationIcon);
                break;
            case "user_friends":
                GlideUtil.loadDrawable(R.drawable.icon_notification_add_user, binding.notificationIcon);
                break;
            case "user_message":
                GlideUtil.loadDrawable(R.drawable.icon_notification_message, binding.notificationIcon);
                break;
            case "review_port":
            case "review_ship":
            case "review_venue":
                GlideUtil.loadDrawable(R.drawable.icon_notification_review, binding.notificationIcon);
                break;
            case "pic":
                GlideUtil.loadImageUrl(notification.getPhotoUrl(), binding.notificationIcon);
                break;
        }
    }
}
