/*
 * Photo grid with filter tabs for all photos, ships and ports. It loads from a photo-list id or,
 * when a positive review id is given, from that review; in that case the add button and
 * pull-to-refresh are turned off. The Ships tab clears the list and opens a ship picker. Its
 * result opens a tag dialog, and the chosen tag either filters that ship's photos or opens a venue
 * picker, whose result loads the venue's photos. The Ports tab clears the list and opens a port
 * picker that filters by port. The ship, port and venue fields carry the latest choice between
 * these steps. A click opens the detail screen on the presenter's list or on a cached copy of the
 * filtered list.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.analytics.PhotoAnalytics;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.model.database.Venue;
import norrerel.carnival.ui.presenter.AllPhotosListFragmentPresenter;
import norrerel.carnival.ui.view.base.PhotosListFragment;
import norrerel.carnival.ui.view.base.TitledFragment;
import norrerel.carnival.ui.view.dialog.PhotoTagSelectorDialogFragment;
import norrerel.carnival.utils.DatabaseUtils;
import norrerel.carnival.utils.IdGenerator;

@RequiresPresenter(AllPhotosListFragmentPresenter.class)
public class AllPhotosListFragment extends PhotosListFragment<AllPhotosListFragmentPresenter>
    implements TitledFragment, TabLayout.OnTabSelectedListener,
    PhotoTagSelectorDialogFragment.OnFragmentInteractionListener {

  // ===========================================================
  // Constants
  // ===========================================================

  public static final int SHIP_PHOTOS_REQUEST_CODE = 198;
  public static final int PORT_PHOTOS_REQUEST_CODE = 298;
  public static final int VENUE_SELECTION_REQUEST_CODE = 398;

  // ===========================================================
  // Fields
  // ===========================================================

  private boolean showButtonsOnDetail;

  /**
   * onTagSelected reads this ship's slug, or passes it to the venue picker, so it must already be
   * set from the ship picker's result when the tag dialog answers.
   */
  private CruiseShip ship = null;
  private Port port = null;
  private Venue venue = null;

  // ===========================================================
  // Activity / Fragment Lifecycle
  // ===========================================================

  public static AllPhotosListFragment newInstance(String photoListId) {
    AllPhotosListFragment fragment = new AllPhotosListFragment();
    Bundle args = new Bundle();
    args.putString("PHOTO_LIST_ID_ARG", photoListId);
    fragment.setArguments(args);
    return fragment;
  }

  public static AllPhotosListFragment newInstance(String photoListId, boolean showButtons,
      boolean shouldRefresh) {
    AllPhotosListFragment fragment = new AllPhotosListFragment();
    Bundle args = new Bundle();
    args.putString("PHOTO_LIST_ID_ARG", photoListId);
    args.putBoolean("SHOW_BUTTONS_ARG", showButtons);
    args.putBoolean("SHOULD_REFRESH_ARG", shouldRefresh);
    fragment.setArguments(args);
    return fragment;
  }

  public static AllPhotosListFragment newInstance(long reviewId, boolean showButtons,
      boolean shouldRefresh) {
    AllPhotosListFragment fragment = new AllPhotosListFragment();
    Bundle args = new Bundle();
    args.putLong("REVIEW_ARG", reviewId);
    args.putBoolean("SHOW_BUTTONS_ARG", showButtons);
    args.putBoolean("SHOULD_REFRESH_ARG", shouldRefresh);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      if (data != null) {
        if (requestCode == SHIP_PHOTOS_REQUEST_CODE) {
          // A ship result does not fetch yet; photos load only after a tag is picked in the dialog
          // shown next.
          ship = data.getParcelableExtra("CRUISE_SHIP_RESULT_ARG");
          port = null;
          showDialogFragment(new PhotoTagSelectorDialogFragment(), "PHOTO_TAG_DIALOG_FRAGMENT");
        }
        if (requestCode == PORT_PHOTOS_REQUEST_CODE) {
          port = data.getParcelableExtra("PORT_RESULT_ARG");
          ship = null;
          binding.recyclerView.scrollToPosition(0);
          showProgressBar();
          // The port result is fetched at once by slug; the recycler is scrolled to the top first
          // so the new list starts at its first item.
          getPresenter().fetchFilteredPortPhotos(port.getSlug());
        }
        if (requestCode == VENUE_SELECTION_REQUEST_CODE) {
          // The venue result is applied only when the extra is present. Ship and port are cleared
          // so that only the venue filter is held.
          if (data.hasExtra("VENUE_RESULT_ARG")) {
            venue = data.getParcelableExtra("VENUE_RESULT_ARG");
            ship = null;
            port = null;
            showProgressBar();
            getPresenter().fetchVenuePhotos(venue.getId());
          }
        }
      }
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (savedInstanceState == null) {
      // getLong returns 0 when the key is absent, so instances built with a photo-list id take the
      // else branch below.
      long reviewId = getArguments().getLong("REVIEW_ARG");
      showButtonsOnDetail = getArguments().getBoolean("SHOW_BUTTONS_ARG", true);

      // The listener is registered before the tabs are added, so the first tab, which is selected
      // automatically when added, reaches onTabSelected as position 0. Tab order must match the
      // positions handled there: 0 all, 1 ships, 2 ports.
      binding.filterTabLayout.setVisibility(View.VISIBLE);
      binding.filterTabLayout.addOnTabSelectedListener(this);
      binding.filterTabLayout
          .addTab(binding.filterTabLayout.newTab().setText(R.string.all));
      binding.filterTabLayout
          .addTab(binding.filterTabLayout.newTab().setText(R.string.ships));
      binding.filterTabLayout
          .addTab(binding.filterTabLayout.newTab().setText(R.string.ports));
      // Only a positive id counts as a review; its photos are fixed, so adding and pull-to-refresh
      // are turned off.
      if (reviewId > 0) {
        getPresenter().fetchPhotos(reviewId);
        binding.fabAdd.setVisibility(View.GONE);
        binding.swipeRefreshLayout.setEnabled(false);
      } else {
        getPresenter().fetchPhotos(getArguments().getString("PHOTO_LIST_ID_ARG"));
      }
    }
  }

  // ===========================================================
  // Methods
  // ===========================================================

  @Override
  protected void startAddPhotoActivity(Uri uri) {
    // A new upload is tied to the presenter's current photo-list id.
    startActivity(
        AddPhotoActivity.getActivityStartIntent(getContext(), uri, getPresenter().getPhotoListId()));
  }

  @Override
  protected void logViewPhotoList() {
    PhotoAnalytics.logViewPhotoList(getContext(), null, "All Photo");
  }

  @Override
  public void onPhotoClicked(final int position) {
    // Show detail for All Photos
    if (binding.filterTabLayout.getSelectedTabPosition() == 0 || getAdapter() == null
        || getAdapter().getPhotos().isEmpty()) {
      // Detail view for a given review
      if (getPresenter().getReviewId() > 0) {
        // If starting the review-based detail throws, the same position is opened by photo-list id
        // instead.
        try {
          startActivityForResult(
              AllPhotosDetailActivity.getActivityStartIntent(getContext(), getPresenter().getReviewId(), position),
              REQUEST_CODE_PHOTO_DETAIL);
        } catch (Exception e) {
          startActivityForResult(
              AllPhotosDetailActivity.getActivityStartIntent(getContext(), getPresenter().getPhotoListId(), position),
              REQUEST_CODE_PHOTO_DETAIL);
        }
      } else {
        startActivityForResult(
            AllPhotosDetailActivity.getActivityStartIntent(getContext(), getPresenter().getPhotoListId(), position),
            REQUEST_CODE_PHOTO_DETAIL);
      }
    } else { // This will be a detailed view for the selected ship/port/venue etc.
      // A filtered list has no server list id, so its photos get a fresh random id, which the
      // detail screen will load by.
      final String photoListId = IdGenerator.getRandomId();
      for (final PhotoListItem photoListItem : getAdapter().getPhotos()) {
        photoListItem.setPhotoListId(photoListId);
      }
      // The clicked item is captured before sorting so its new index can be found afterwards. For
      // example, if the photo clicked at position 2 is the newest upload, it sorts to the front
      // and the detail opens at index 0.
      final PhotoListItem clickedItem = getAdapter().getPhotos().get(position);
      // Sorts newest upload first by comparing epoch seconds in descending order.
      Collections.sort(getAdapter().getPhotos(),
          (o1, o2) -> (int) (o2.getPhoto().getUploadedDateEpochSecond()
              - o1.getPhoto().getUploadedDateEpochSecond()));

      // Caching runs after the id is set and the sort is done, so the stored copy carries the new
      // list id in the same order the detail screen is opened with.
      DatabaseUtils.cacheItems(getAdapter().getPhotos());

      startActivity(
          AllPhotosDetailActivity.getActivityStartIntent(getContext(), photoListId,
              getAdapter().getPhotos().indexOf(clickedItem)));
    }
  }

  // ===========================================================
  // Interface Implementations
  // ===========================================================

  @Override
  public void onTabSelected(final TabLayout.Tab tab) {
    // Position 0 logs and reloads from the server. Positions 1 and 2 empty the visible list, then
    // open a picker whose answer arrives in onActivityResult.
    switch (tab.getPosition()) {
      case 0:
        PhotoAnalytics.logPhotoFilter(getActivity(), "all");
        getPresenter().refreshFromServer();
        break;
      case 1:
        if (getAdapter() != null) {
          getAdapter().setPhotos(new ArrayList<>()); //Clear current List
        }
        PhotoAnalytics.logPhotoFilter(getActivity(), "ships");
        startActivityForResult(SelectCruiseShipActivity.getActivityStartIntent(requireActivity()),
            SHIP_PHOTOS_REQUEST_CODE);
        break;
      case 2:
        if (getAdapter() != null) {
          getAdapter().setPhotos(new ArrayList<>()); //Clear current List
        }
        PhotoAnalytics.logPhotoFilter(getActivity(), "ports");
        startActivityForResult(
            SelectPortActivity.getActivityStartIntent(requireActivity(), false),
            PORT_PHOTOS_REQUEST_CODE);
        break;
      default:
        break;
    }
  }

  @Override
  public void onTabUnselected(final TabLayout.Tab tab) {

  }

  @Override
  public void onTabReselected(final TabLayout.Tab tab) {
    // Tapping the selected tab again repeats its action, for example to pick another ship or port
    // without switching tabs.
    onTabSelected(tab);
  }

  @Override
  public void onTagSelected(final String tag) {
    // The recycler is scrolled to the top and the progress bar shown before either branch,
    // including the venue picker branch, whose fetch starts only when the venue result returns.
    hideDialog();
    binding.recyclerView.scrollToPosition(0);
    showProgressBar();
    // The match is case-insensitive. Any tag other than venue filters the current ship's photos by
    // that tag.
    if (tag.equalsIgnoreCase("venue")) {
      startActivityForResult(
          AddPhotoTagVenueListActivity.getActivityStartIntent(getActivity(), ship),
          VENUE_SELECTION_REQUEST_CODE);
    } else {
      getPresenter().fetchFilteredShipPhotos(ship.getSlug(), tag);
    }
  }

  @Override
  public int getTitle() {
    // Used as this fragment's title through the TitledFragment interface.
    return R.string.photos;
  }

}
