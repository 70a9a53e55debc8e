/*
 * Supplies a grid with one image cell per PhotoListItem. Each cell loads the photo's file path
 * through GlideUtil and reports taps to the callback by position. The adapter keeps the list it is
 * given rather than a copy.
 */
package norrerel.carnival.ui.view.writecruisereview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import norrerel.carnival.databinding.PhotosListItemBinding;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.utils.glide.GlideUtil;

/**
 * BaseAdapter for photos list
 */
public class ReviewPhotoGridAdapter extends BaseAdapter {
    private final ArrayList<PhotoListItem> photos;
    private final LayoutInflater mInflater;
    private final ReviewPhotoCallback callback;

    ReviewPhotoGridAdapter(Context context, ArrayList<PhotoListItem> photos, ReviewPhotoCallback callback) {
        this.photos = photos;
        this.callback = callback;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed. getItemId is the position, and taps report positions as well.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new binding is inflated on every call and convertView is not used, so each cell is
        // built fresh.
        PhotosListItemBinding binding = PhotosListItemBinding.inflate(mInflater, parent, false);
        GlideUtil.loadImageUri(photos.get(position).getPhoto().getPhotoFilePath(), binding.photoListItemPhoto);
        // The lambda captures this call's position, which the callback uses as an index into the
        // same list.
        binding.photoListItemPhoto.setOnClickListener(view -> callback.onPhotoClicked(position));
        return binding.getRoot();
    }

    public interface ReviewPhotoCallback {
        void onPhotoClicked(int position);
    }
}
