/*
 * Shows photos in a three-column grid, with the progress bar hidden from the start. The list must
 * be supplied through setPhotos before onCreateView runs, because the adapter copies it there
 * once. Setting it later does not change a grid that is already built. Taps reach onPhotoClicked
 * through the adapter's interactor.
 */
package norrerel.carnival.ui.view.writecruisereview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;

import norrerel.carnival.databinding.BasicRecyclerWhiteBackgroundBinding;
import norrerel.carnival.model.database.Photo;
import norrerel.carnival.ui.presenter.WriteCruiseReviewPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;

public class ReviewPhotosFragment extends BaseFragment<WriteCruiseReviewPresenter> implements ReviewPhotosListAdapter.PhotoAdapterInteractor {
    public static final int REQUEST_CODE_PHOTO_DETAIL = 123;
    public static final String TAG = "ReviewPhotosFragment";

    /**
     * Starts empty, so a fragment created without setPhotos shows only the adapter's extra
     * trailing cell.
     */
    private ArrayList<Photo> photos = new ArrayList<>();
    BasicRecyclerWhiteBackgroundBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BasicRecyclerWhiteBackgroundBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        ReviewPhotosListAdapter reviewPhotosListAdapter = new ReviewPhotosListAdapter(this);
        reviewPhotosListAdapter.setPhotos(photos);
        // Three columns. The adapter adds one extra cell after the photos.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
        binding.recyclerView.setAdapter(reviewPhotosListAdapter);

        // The data is already in hand when the view is built, so the loading indicator is hidden
        // straight away.
        binding.progressBar.setVisibility(View.GONE);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropping the binding lets the destroyed view hierarchy go while the fragment itself
        // lives on.
        binding = null;
    }

    /**
     * Stores the reference only. It is read the next time onCreateView builds the adapter.
     */
    public void setPhotos(ArrayList<Photo> photos) {
        this.photos = photos;
    }

    @Override
    public void onPhotoClicked(int position) {

    }

}
