/*
 * Renders a sent chat message as text or as an image clipped to the sent-bubble shape, and shows
 * an error button when the message carries the adapter's send-error id. The image comes from a URL
 * when one is set, otherwise from the message's image file.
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
import norrerel.carnival.databinding.MessageThreadSentItemBinding;
import norrerel.carnival.model.database.Message;
import norrerel.carnival.ui.adapter.MessageThreadAdapter;

public class SentMessageViewHolder extends RecyclerView.ViewHolder {

   public MessageThreadSentItemBinding binding;

    public SentMessageViewHolder(View view) {
        super(view);
        binding = MessageThreadSentItemBinding.bind(view);
    }

    public void bind(Message message) {
        // The error button depends only on the id matching MessageThreadAdapter.SEND_ERROR_ID. It
        // is set on every bind, so a recycled row does not keep an earlier error state.
        if (message.getId() == MessageThreadAdapter.SEND_ERROR_ID) {
            binding.errorButton.setVisibility(View.VISIBLE);
        } else {
            binding.errorButton.setVisibility(View.GONE);
        }
        // Non-empty text wins over any image. Otherwise a non-null image URL is used, and only
        // when both are absent is the image file loaded.
        if (!TextUtils.isEmpty(message.getText())) {
            binding.text.setText(message.getText());
            binding.text.setVisibility(View.VISIBLE);
            binding.image.setVisibility(View.GONE);
        } else if (message.getImageUrl() != null){
            // The bubble drawable is both placeholder and error image. The center crop runs before
            // the mask, so the image fills the bubble area before being clipped to its outline.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.sent_bubble)
                    .error(R.drawable.sent_bubble)
                    .centerCrop();
            Glide.with(binding.image.getContext()).load(message.getImageUrl())
                    .apply(options.transform(new MultiTransformation<>(new CenterCrop(),
                            new MaskTransformation(R.drawable.sent_bubble))))
                    .into(binding.image);
            binding.text.setVisibility(View.GONE);
            binding.image.setVisibility(View.VISIBLE);
        } else {
            RequestOptions options =  new RequestOptions()
                    .placeholder(R.drawable.sent_bubble)
                    .error(R.drawable.sent_bubble)
                    .centerCrop();
            // This branch runs whenever the text is empty and the image URL is null, loading from
            // getImageFile with the same bubble options.
            Glide.with(binding.image.getContext()).load(message.getImageFile())
                    .apply(options.transform(new MultiTransformation<>(new CenterCrop(),
                            new MaskTransformation(R.drawable.sent_bubble))))
                    .into(binding.image);
            binding.text.setVisibility(View.GONE);
            binding.image.setVisibility(View.VISIBLE);
        }
    }
}
