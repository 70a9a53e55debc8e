/*
 * Screen listing the likes on one photo, driven by a Nucleus presenter. onCreate sets up the list
 * and, only on a fresh start, asks the presenter to fetch likes for the photo id from the intent.
 * setPhotoLikesAdapter builds the list and hooks up endless scrolling, which asks the presenter
 * for the next page; addLikes appends later pages. The scroll position is captured into a @State
 * field on save and applied once, when the adapter is next rebuilt.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evernote.android.state.State;

import java.util.List;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicRecyclerViewBinding;
import norrerel.carnival.model.Like;
import norrerel.carnival.ui.adapter.LikesListAdapter;
import norrerel.carnival.ui.presenter.PhotoLikesActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.utils.SimplePaddingItemDecoration;
import norrerel.carnival.utils.EndlessScrollListener;

@RequiresPresenter(PhotoLikesActivityPresenter.class)
public class PhotoLikesActivity extends BaseActivity<PhotoLikesActivityPresenter> {

    public static final String PHOTO_ID_ARG = "PHOTO_ID_ARG";

    BasicRecyclerViewBinding binding;

    
    private LinearLayoutManager likesListLayoutManager;
    private LikesListAdapter likesListAdapter;
    /**
     * Filled in onSaveInstanceState and by the generated state saver on restore. It is consumed
     * and cleared by restorePageIfNecessary, so a later adapter rebuild does not jump back to an
     * old position.
     */
    @State Parcelable savedLayoutManager;


    public static Intent getActivityStartIntent(Context context, long photoId) {
        Intent intent = new Intent(context, PhotoLikesActivity.class);
        intent.putExtra(PHOTO_ID_ARG, photoId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = BasicRecyclerViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle(R.string.likes);

        binding.coordinatorLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_gray));

        likesListLayoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(likesListLayoutManager);
        binding.recyclerView.addItemDecoration(new SimplePaddingItemDecoration(R.dimen.double_margin, true));

        // On recreation no new fetch is started here. A missing photo id reads as -1.
        if (savedInstanceState == null) {
            getPresenter().fetchLikes(getIntent().getLongExtra(PHOTO_ID_ARG, -1));
        }
    }

    @Override
    public void onPause() {
        getPresenter().resetTryAttempts();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Set before calling super so the value is in place when the saved state is written.
        savedLayoutManager = binding.recyclerView.getLayoutManager().onSaveInstanceState();
        super.onSaveInstanceState(outState);
    }

    public void addLikes(List<Like> likes) {
        hideProgressBar();
        // Needs setPhotoLikesAdapter to have run first, because the adapter field is only created
        // there.
        likesListAdapter.addLikes(likes, getPresenter().canLoadMore());
    }

    private void restorePageIfNecessary() {
        if (savedLayoutManager != null) {
            binding.recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutManager);
            savedLayoutManager = null;
        }
    }

    public void setPhotoLikesAdapter(List<Like> likes) {
        // An empty first page leaves the progress bar showing.
        if (!likes.isEmpty()) {
            hideProgressBar();
        }
        likesListAdapter = new LikesListAdapter(this, likes, getPresenter().canLoadMore());
        binding.recyclerView.setAdapter(likesListAdapter);
        restorePageIfNecessary();
        // Old listeners are removed first, so rebuilding the adapter does not stack several
        // endless-scroll listeners, each of which would request the next page.
        binding.recyclerView.clearOnScrollListeners();
        binding.recyclerView.addOnScrollListener(new EndlessScrollListener(likesListLayoutManager, 5, () -> {
            getPresenter().requestNextPage();
        }));
    }

    public boolean isAdapterPopulated() {
        // Counts as populated when the adapter exists and its item count is anything but one, zero
        // included. A null adapter or a count of exactly one counts as not populated.
        return likesListAdapter != null && likesListAdapter.getItemCount() != 1;
    }

    public void showProgressBar() {
        // Shown only while the list is not populated, so loading later pages leaves the progress
        // bar hidden.
        if (!isAdapterPopulated()) {
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        binding.progressBar.setVisibility(View.GONE);
    }

}
