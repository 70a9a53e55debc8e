/*
 * Renders a received chat message either as a text bubble or as an image clipped to the
 * received-bubble shape. After bind exactly one of the text and image views is visible.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.MaskTransformation;

import norrerel.carnival.R;
import norrerel.carnival.databinding.MessageThreadReceivedItemBinding;
import norrerel.carnival.model.database.Message;

public class ReceivedMessageViewHolder extends RecyclerView.ViewHolder {

    MessageThreadReceivedItemBinding binding;

    public ReceivedMessageViewHolder(View view) {
        super(view);
        binding = MessageThreadReceivedItemBinding.bind(view);
    }

    public void bind(Message message) {
        // Non-empty text wins, so a message with both text and an image URL shows only the text;
        // null or empty text falls through to the image branch.
        if (!TextUtils.isEmpty(message.getText())) {
            binding.text.setText(message.getText());
            binding.text.setVisibility(View.VISIBLE);
            binding.image.setVisibility(View.GONE);
        } else {
            // The bubble drawable is both placeholder and error image, so a loading or failed
            // image still shows the bubble. The image is center-cropped first and then masked by
            // the bubble drawable, giving the picture the bubble's outline.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.received_bubble)
                    .error(R.drawable.received_bubble)
                    .centerCrop();
            Glide.with(binding.image.getContext()).load(message.getImageUrl())
                    .apply(options.transform(new MultiTransformation<>(new CenterCrop(),
                            new MaskTransformation(R.drawable.received_bubble))))
                    .into(binding.image);
            binding.text.setVisibility(View.GONE);
            binding.image.setVisibility(View.VISIBLE);
        }
    }
}
