package norrerel.carnival.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.adapter.viewholder.PhotoViewHolder;

/**
 * An adapter for a recycler view of photos for the detail view.
 *
 */
public class DetailViewPhotoListAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives only the row position, so the listener must index the same list it gave to the
     * factory.
     */
    public interface Interactor {

        /**
         * Called when a photo is clicked with the photo position.
         *
         * @param position The photo position.
         */
        void onPhotoClicked(int position);
    }

    /**
     * The factories set exactly one of these lists. When more than one is non-null,
     * onBindViewHolder and getItemCount prefer photoListItems, then photoUrls, then photoFiles;
     * both methods must keep that order.
     */
    private List<File> photoFiles;
    private List<String> photoUrls;
    private List<PhotoListItem> photoListItems;
    private final Interactor interactor;

    /**
     * Create an adapter with views representing PhotoListItems. Clicks will be forwarded to
     * the interactor with the adapter position as the photo position.
     */
    public static DetailViewPhotoListAdapter newPhotoListItemsAdapter(
            final List<PhotoListItem> photoListItems,
            final Interactor interactor) {

        final DetailViewPhotoListAdapter adapter = new DetailViewPhotoListAdapter(interactor);
        adapter.setPhotoListItems(photoListItems);
        return adapter;
    }

    /**
     * Create an adapter with views representing Strings of photo URLs. Clicks will be
     * forwarded to the interactor with the adapter position as the photo position.
     */
    public static DetailViewPhotoListAdapter newPhotoUrlsAdapter(
            final List<String> photoUrls,
            final Interactor interactor) {

        final DetailViewPhotoListAdapter adapter = new DetailViewPhotoListAdapter(interactor);
        adapter.setPhotoUrls(photoUrls);
        return adapter;
    }

    /**
     * Create an adapter with views representing photo Files. Clicks will be  forwarded
     * to the interactor with the adapter position as the photo position.
     */
    public static DetailViewPhotoListAdapter newPhotoFilesAdapter(
            final List<File> files,
            final Interactor interactor) {

        final DetailViewPhotoListAdapter adapter = new DetailViewPhotoListAdapter(interactor);
        adapter.setPhotoFiles(files);
        return adapter;
    }

    /**
     * Private so adapters come only from the factories, each of which fills one list.
     */
    private DetailViewPhotoListAdapter(final Interactor interactor) {
        this.interactor = interactor;
    }

    private void setPhotoListItems(final List<PhotoListItem> photoListItems) {
        this.photoListItems = photoListItems;
    }

    private void setPhotoUrls(final List<String> photoUrls) {
        this.photoUrls = photoUrls;
    }

    /**
     * Does not notify the adapter, so the caller has to. It also has no visible effect while
     * photoListItems or photoUrls is set, because those take precedence.
     */
    public void setPhotoFiles(final List<File> photoFiles) {
        this.photoFiles = photoFiles;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull final ViewGroup parent,
            final int viewType) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.detail_item_photo_list_item, parent, false);
        final PhotoViewHolder holder = new PhotoViewHolder(view);
        holder.itemView.setOnClickListener(v -> {
            final int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                interactor.onPhotoClicked(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(
            @NonNull final RecyclerView.ViewHolder viewHolder,
            final int position) {

        // The cast holds because onCreateViewHolder only ever creates PhotoViewHolder.
        final PhotoViewHolder holder = (PhotoViewHolder) viewHolder;

        if (photoListItems != null) {
            final PhotoListItem item = photoListItems.get(position);
            // List items show the thumbnail URL, not the full photo.
            holder.bind(item.getPhoto().getThumbnailUrl());

        } else if (photoUrls != null) {
            holder.bind(photoUrls.get(position));

        } else if (photoFiles != null) {
            holder.bind(photoFiles.get(position));
        }
    }

    @Override
    public int getItemCount() {

        if (photoListItems != null) {
            return photoListItems.size();

        } else if (photoUrls != null) {
            return photoUrls.size();

        } else if (photoFiles != null) {
            return photoFiles.size();

        } else {
            // With no list set, the adapter shows nothing instead of throwing.
            return 0;
        }
    }
}
