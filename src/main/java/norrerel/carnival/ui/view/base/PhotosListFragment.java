/*
 * Abstract base fragment that shows photo items in a three-column grid, with paging,
 * pull-to-refresh and an add button. Data moves through the presenter: requestMorePhotos asks for
 * the next page, a swipe calls requestReset, and the results come back through setPhotos or
 * setReviewPhotos. The add button opens an image picker, and the chosen Uri is passed to the
 * subclass's startAddPhotoActivity. Scroll position is captured in onSaveInstanceState, kept
 * across recreation by the state saver, and applied once on the next setPhotos. The binding exists
 * only between onCreateView and onDestroyView, and most methods dereference it.
 */
package norrerel.carnival.ui.view.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evernote.android.state.State;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import norrerel.carnival.R;
import norrerel.carnival.databinding.MainPhotosListFragmentBinding;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.adapter.PhotoListAdapter;
import norrerel.carnival.ui.presenter.base.PhotosListPresenter;

import timber.log.Timber;

public abstract class PhotosListFragment<PresenterType extends PhotosListPresenter>
    extends BaseFragment<PresenterType>
    implements PhotoListAdapter.PhotoAdapterInteractor {

  /**
   * Each photo takes one of these spans. Every other row type takes all three, so it fills the
   * whole width.
   */
  public static final int PHOTO_LIST_SPAN_SIZE = 3;
  protected static final int REQUEST_CODE_PHOTO_DETAIL = 2;
  protected static final String PHOTO_LIST_ID_ARG = "PHOTO_LIST_ID_ARG";
  protected static final String REVIEW_ARG = "REVIEW_ARG";
  protected static final String SHOW_BUTTONS_ARG = "SHOW_BUTTONS_ARG";
  protected static final String SHOULD_REFRESH_ARG = "SHOULD_REFRESH_ARG";
  /**
   * The picker result is matched on this code in onActivityResult.
   */
  private static final int REQUEST_CODE_PHOTO_LIBRARY = 1;

  public MainPhotosListFragmentBinding binding;
  public SwipeRefreshLayout.OnRefreshListener swipeListener;

  // Saved scroll state of the list, restored once the photos are set again.
  @State
  Parcelable savedLayoutManager;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Logging runs only on first creation, not when the fragment is recreated from saved state.
    if (savedInstanceState == null) {
      logViewPhotoList();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = MainPhotosListFragmentBinding.inflate(inflater, container, false);
    View root = binding.getRoot();
    binding.coordinatorLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_gray));
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), PHOTO_LIST_SPAN_SIZE);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // Until an adapter is attached, every position spans the full row.
        if (binding.recyclerView != null && getAdapter() != null) {
          switch (getAdapter().getItemViewType(position)) {
            case PhotoListAdapter.PHOTO_VIEW_TYPE:
              // photo is 1/3 width
              return 1;
            // The loading footer, view types 2 and 3, and any unknown type all span the full row.
            case PhotoListAdapter.LOADING_FOOTER_VIEW_TYPE:
            case 2:
            case 3:
              return PHOTO_LIST_SPAN_SIZE;
            default:
              return PHOTO_LIST_SPAN_SIZE;
          }
        } else {
          return PHOTO_LIST_SPAN_SIZE;
        }
      }
    });
    binding.recyclerView.setLayoutManager(layoutManager);

    swipeListener = () -> getPresenter().requestReset();

    // Only the key's presence counts, not its value. getArguments must be non-null here. In review
    // mode there is no pull-to-refresh and no add button.
    if (getArguments().containsKey(REVIEW_ARG)) {
      binding.swipeRefreshLayout.setRefreshing(false);
      binding.fabAdd.setVisibility(View.GONE);
    } else {
      binding.swipeRefreshLayout.setOnRefreshListener(swipeListener);
      binding.fabAdd.setOnClickListener(v -> {

        // The user must accept the agreement once. Accepting records it and opens the picker.
        // Declining closes the dialog without picking anything.
        if (!User.CurrentUser.hasAcceptedUgcAgreement()) {
          View confirmView = getLayoutInflater().inflate(R.layout.ugc_confirm_dialog, null);

          AlertDialog alert = new AlertDialog.Builder(getContext())
              .setView(confirmView)
              .setPositiveButton(R.string.ugc_accept, (dialogInterface, i) -> {
                User.CurrentUser.setUgcAccepted(requireActivity());

                Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                // The result comes back to onActivityResult under REQUEST_CODE_PHOTO_LIBRARY.
                startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_photo)), REQUEST_CODE_PHOTO_LIBRARY);
              })
              .setNegativeButton(R.string.ugc_decline, (dialogInterface, i) -> dialogInterface.cancel())
              .create();
          alert.show();
        } else {
          Intent intent = new Intent(Intent.ACTION_PICK,
              MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
          intent.setType("image/*");
          startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_photo)), REQUEST_CODE_PHOTO_LIBRARY);
        }
      });

      // Don't show progress bar on rotation.
      if (savedInstanceState == null && isOnline()) {
        showProgressBar();
      }
    }

    return root;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The binding is null once the view is gone, for example while on the back stack. In that case
    // the last captured state is kept. The capture must happen before super so the state saver
    // writes the fresh value.
    if (binding != null) {
      savedLayoutManager = binding.recyclerView.getLayoutManager().onSaveInstanceState();
    }
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled picks, or picks with no data, are ignored.
    if (resultCode != Activity.RESULT_OK || data == null) {
      return;
    }
    switch (requestCode) {
      case REQUEST_CODE_PHOTO_LIBRARY:
        startAddPhotoActivity(data.getData());
        break;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    //noinspection ConstantConditions
    binding = null;
  }

  @Override
  public void requestMorePhotos() {
    // The full spinner appears only while the list is empty. Later pages load without it.
    if (!isAdapterPopulated()) {
      showProgressBar();
    }
    getPresenter().requestNextPage();
  }

  public void setPhotosListAdapter() {
    binding.recyclerView.setAdapter(new PhotoListAdapter(this));
  }

  public void setPhotosListAdapter(ArrayList<PhotoListItem> photosList) {
    Timber.d("<<<>>> set adapter from base PhotosListFragment2");
    binding.recyclerView.setAdapter(new PhotoListAdapter(this, photosList));
  }

  /**
   * An adapter that already has data receives the list unsorted. Otherwise the list is sorted in
   * place, newest first, and a new adapter is created. For example, uploads at 100 and 200 seconds
   * give 200 - 100 = 100, a positive result, so the one at 200 comes first. An empty list leaves
   * the empty-state view as it was.
   */
  public void setPhotos(ArrayList<PhotoListItem> photos) {
    if (isAdapterPopulated()) {
      getAdapter().setPhotos(photos);
    } else {
      // Newest uploads first.
      Collections.sort(photos, (item1, item2) -> (int) (item2.getPhoto().getUploadedDateEpochSecond() - item1.getPhoto().getUploadedDateEpochSecond()));
      binding.recyclerView.setAdapter(new PhotoListAdapter(this, photos));
    }
    // Runs after the data is set, so the saved scroll offset has rows to land on.
    restorePageIfNecessary();
    hideProgressBar();
    if (photos.size() > 0) {
      hideEmptyStateView();
    }
  }

  /**
   * Needs an adapter that is already attached. getAdapter returns null before one is set. No
   * sorting is done here.
   */
  public void setReviewPhotos(List<PhotoListItem> photos) {
    getAdapter().setPhotos(photos);
    hideProgressBar();
    if (photos.size() > 0) {
      hideEmptyStateView();
    }
  }

  private void restorePageIfNecessary() {
    if (savedLayoutManager != null) {
      binding.recyclerView.getLayoutManager().onRestoreInstanceState(savedLayoutManager);
      // Cleared so that later pages don't jump back to the saved position.
      savedLayoutManager = null;
    }
  }

  public PhotoListAdapter getAdapter() {
    // Null until setPhotos or setPhotosListAdapter attaches an adapter.
    return (PhotoListAdapter) binding.recyclerView.getAdapter();
  }

  public boolean isAdapterPopulated() {
    // The binding itself must be non-null. Only the recycler view and the adapter are checked.
    return (binding.recyclerView != null && getAdapter() != null && getAdapter().isPopulated());
  }

  public void showProgressBar() {
    binding.progressBar.setVisibility(View.VISIBLE);
    // Drives both the centre spinner and the swipe indicator, so they stay in step.
    binding.swipeRefreshLayout.setRefreshing(true);
  }

  public void hideProgressBar() {
    binding.progressBar.setVisibility(View.GONE);
    binding.swipeRefreshLayout.setRefreshing(false);
  }

  public void showEmptyStateView() {
    showEmptyStateView(R.string.photos_empty_state_title, R.string.photos_empty_state_description);
  }

  public void hideEmptyStateView() {
    binding.emptyStateViewLayout.getRoot().setVisibility(View.GONE);
  }

  public void showEmptyStateView(@StringRes int title, @StringRes int description) {
    // The spinner is hidden so it doesn't sit over the empty-state message.
    hideProgressBar();
    binding.emptyStateViewLayout.emptyStateIcon.setImageResource(R.drawable.icon_circle_photos);
    binding.emptyStateViewLayout.emptyStateTitle.setText(title);
    binding.emptyStateViewLayout.emptyStateDescription.setText(description);

    binding.emptyStateViewLayout.getRoot().setVisibility(View.VISIBLE);
  }

  public void hideAddButton() {
    binding.fabAdd.setVisibility(View.GONE);
  }

  @Override
  public boolean canLoadMore() {
    return getPresenter().canLoadMore();
  }

  public String getPhotoListId() {
    return getArguments().getString(PHOTO_LIST_ID_ARG);
  }

  /**
   * Receives data.getData() from the picker result.
   */
  protected abstract void startAddPhotoActivity(Uri uri);

  protected abstract void logViewPhotoList();

}
