/*
 * Displays one photo in a list, either from a URL through loadPhotoThumbnail or from a local file
 * through loadPhoto, both into the same ImageView.
 */
package norrerel.carnival.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import norrerel.carnival.databinding.PhotosListItemBinding;
import norrerel.carnival.utils.glide.GlideUtil;

public class PhotoViewHolder extends RecyclerView.ViewHolder {

    PhotosListItemBinding binding;
    public ImageView imageView;

    public PhotoViewHolder(View view) {
        super(view);
        binding = PhotosListItemBinding.bind(view);
        imageView = binding.photoListItemPhoto;
        // Marks the whole item view clickable so touches register on the row.
        view.setClickable(true);
    }

    public void bind(String url) {
        GlideUtil.loadPhotoThumbnail(url, imageView);
    }

    public void bind(File file) {
        GlideUtil.loadPhoto(file, imageView);
    }

}
