/*
 * Lists photo thumbnails under a single view type, with one extra cell after the last photo.
 * onBindViewHolder binds a thumbnail URL at each photo position and clears the image at the extra
 * position. Clicks reach the interactor by adapter position. setPhotos replaces the data with a
 * copy and refreshes the whole list.
 */
package norrerel.carnival.ui.view.writecruisereview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.model.database.Photo;
import norrerel.carnival.ui.adapter.viewholder.PhotoViewHolder;

public class ReviewPhotosListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int PHOTO_VIEW_TYPE = 0;

    private final PhotoAdapterInteractor photoAdapterInteractor;
    /**
     * Never null: it starts empty, and setPhotos always assigns a new copy.
     */
    private ArrayList<Photo> photos;

    public ReviewPhotosListAdapter(PhotoAdapterInteractor photoAdapterInteractor) {
        this.photoAdapterInteractor = photoAdapterInteractor;
        photos = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.photos_list_item, parent, false);
        PhotoViewHolder holder = new PhotoViewHolder(v);

        holder.itemView.setOnClickListener(view -> {
            // The position is read at click time rather than bind time, so it stays correct after
            // items move. NO_POSITION means the holder is being removed, and the click is dropped.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                photoAdapterInteractor.onPhotoClicked(pos);
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The extra cell sits at position size. Example: with 4 photos, positions 0 to 3 bind
        // thumbnails and position 4 is cleared.
        if (position == photos.size()) {
            // the extra last item has no photo: clear what a recycled holder last showed
            Glide.with(holder.itemView).clear(((PhotoViewHolder) holder).imageView);
            return;
        }

        // Any position below size holds a photo.
        Photo photo = photos.get(position);
        ((PhotoViewHolder) holder).bind(photo.getThumbnailUrl());
    }

    @Override
    public int getItemCount() {
        // one extra item after the photos
        return photos.size() + 1;
    }

    /**
     * Returns the internal list itself, so callers share it with the adapter.
     */
    public ArrayList<Photo> getPhotos() {
        return photos;
    }

    @Override
    public int getItemViewType(int position) {
        // The extra cell uses the same type and layout as the photos.
        return PHOTO_VIEW_TYPE;
    }

    public void setPhotos(List<Photo> photos) {
        // Because of the copy, later changes to the caller's list are not seen until setPhotos is
        // called again.
        this.photos = new ArrayList<>(photos);
        notifyDataSetChanged();
    }

    public boolean isPopulated() {
        // The count is always one more than the number of photos, so this is true only when at
        // least one photo exists. 0 photos gives a count of 1, which returns false.
        return getItemCount() > 1;
    }

    public interface PhotoAdapterInteractor {
        void onPhotoClicked(int position);
    }
}
