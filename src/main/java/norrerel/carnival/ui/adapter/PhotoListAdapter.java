/*
 * Shows photo thumbnails in a RecyclerView, followed by one footer row that shows a progress bar,
 * an offline error with retry, or nothing. Clicks and paging go through PhotoAdapterInteractor. A
 * tapped thumbnail reports its position, binding the row at the paging threshold requests more
 * photos, and the footer's retry requests them again when online or else asks for the no-network
 * dialog. setPhotos replaces the list with a copy sorted newest first by upload time.
 */
package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.model.database.Photo;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.adapter.viewholder.LoadingFooterViewHolder;
import norrerel.carnival.ui.adapter.viewholder.PhotoViewHolder;

import timber.log.Timber;

public class PhotoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public final static int PHOTO_VIEW_TYPE = 0;
	public final static int LOADING_FOOTER_VIEW_TYPE = 1;

	private final PhotoAdapterInteractor photoAdapterInteractor;
	/**
	 * Not final because setPhotos swaps in a new sorted copy.
	 */
	private List<PhotoListItem> photos;

	public PhotoListAdapter(final PhotoAdapterInteractor photoAdapterInteractor){
		this.photoAdapterInteractor = photoAdapterInteractor;
		this.photos = new ArrayList<>();
	}

	public PhotoListAdapter(final PhotoAdapterInteractor photoAdapterInteractor, final List<PhotoListItem> photos){
		this.photoAdapterInteractor = photoAdapterInteractor;
		// Unlike setPhotos, this keeps the caller's list itself rather than a copy.
		this.photos = photos;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		if(viewType == PHOTO_VIEW_TYPE) {
			final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.photos_list_item, parent, false);
			final PhotoViewHolder holder = new PhotoViewHolder(view);
			holder.itemView.setOnClickListener(v -> {
				final int position = holder.getAdapterPosition();
				if(position != RecyclerView.NO_POSITION){
					// The adapter position equals the index in photos, since the footer is the
					// last row.
					photoAdapterInteractor.onPhotoClicked(position);
				}
			});

			return holder;
		}
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.basic_recycler_view_progress_bar_footer, parent, false);
		final LoadingFooterViewHolder holder = new LoadingFooterViewHolder(view);
		holder.binding.retryButton.setOnClickListener(v -> {
			final int position = holder.getAdapterPosition();
			if(position != RecyclerView.NO_POSITION){
				if(photoAdapterInteractor.isOnline()) {
					photoAdapterInteractor.requestMorePhotos();
					// Rebinding the footer switches it from the error view to the progress bar.
					notifyItemChanged(position);
				}
				else {
					photoAdapterInteractor.showNoNetworkDialog();
				}
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		if(getItemViewType(position) == PHOTO_VIEW_TYPE) {
			final Photo photo = photos.get(position).getPhoto();
			final PhotoViewHolder cast = (PhotoViewHolder) holder;
			// Rows whose item has no photo skip bind.
			if(photo != null) {
				cast.bind(photo.getThumbnailUrl());
			}
		}
		else {
			final LoadingFooterViewHolder cast = (LoadingFooterViewHolder) holder;
			// Being offline takes priority; the progress bar shows only when more can load and at
			// least one photo is present, and otherwise the footer is hidden.
			if(!photoAdapterInteractor.isOnline()) {
				cast.showErrorView();
			}
			else if(photoAdapterInteractor.canLoadMore() && !photos.isEmpty()) {
				cast.showProgressBar();
			}
			else {
				cast.hide();
			}
		}

		// More photos are requested when the row 12 from the end is bound, or the first row when the
		// list is shorter. For example, 30 photos give a count of 31 and a threshold of 19.
		int threshold = Math.max(0, getItemCount() - 12);
		// The check is an exact match, so scrolling past the threshold row without binding it
		// sends no request.
		if(photoAdapterInteractor.canLoadMore() && holder.getAdapterPosition() == threshold){
			photoAdapterInteractor.requestMorePhotos();
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The last row is always the footer, so an empty list shows only the footer.
		if(position == getItemCount()-1) {
			return LOADING_FOOTER_VIEW_TYPE;
		}
		return PHOTO_VIEW_TYPE;
	}

	@Override
	public int getItemCount() {
		//Extra count for the footer item
		return photos.size()+1;
	}

	public List<PhotoListItem> getPhotos() {
		return photos;
	}

	public void setPhotos(final List<PhotoListItem> photos) {
		this.photos = new ArrayList<>(photos);
		try {
			// Sorts by descending upload time: photos uploaded at 100 and 200 compare as 200 - 100
			// = 100, placing 200 first. An exception while sorting, such as from an item without a
			// photo, is logged and the unsorted copy is kept.
			Collections.sort(this.photos, (o1, o2) -> (int) (o2.getPhoto().getUploadedDateEpochSecond() - o1.getPhoto().getUploadedDateEpochSecond()));
		}
		catch (Exception e){
			Timber.e(e, "Failed to sort photos");
		}

		notifyDataSetChanged();
	}

	public boolean isPopulated() {
		// The footer always counts as one row, so this is true once at least one photo is present.
		return getItemCount() > 1;
	}

	public interface PhotoAdapterInteractor {
		void requestMorePhotos();
		boolean canLoadMore();
		void onPhotoClicked(final int position);
		boolean isOnline();
		void showNoNetworkDialog();
	}
}
