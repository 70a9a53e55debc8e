/*
 * Photo grid for one venue, built on PhotosListFragment. Its arguments carry the venue id, slug
 * and photo list id. On first view creation it asks the presenter to load photos for that venue
 * and list. The overridden hooks open AddPhotoActivity for a chosen image, log the list view, and
 * open VenuePhotosDetailActivity at a tapped position. The venue id and slug come from the
 * arguments, and the photo list id from the presenter.
 */
package norrerel.carnival.ui.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.analytics.PhotoAnalytics;
import norrerel.carnival.ui.presenter.VenuePhotosListFragmentPresenter;
import norrerel.carnival.ui.view.base.PhotosListFragment;

@RequiresPresenter(VenuePhotosListFragmentPresenter.class)
public class VenuePhotosListFragment
        extends PhotosListFragment<VenuePhotosListFragmentPresenter> {

    public static final String VENUE_ID_ARG = "VENUE_ID_ARG";
    public static final String VENUE_SLUG_ARG = "VENUE_SLUG_ARG";

    /**
     * The photo list id is stored under a literal key that onViewCreated reads back with the same
     * string.
     */
    public static VenuePhotosListFragment newInstance(long venueId, String venueSlug,
                                                      String photoListId) {
        VenuePhotosListFragment fragment = new VenuePhotosListFragment();
        Bundle args = new Bundle();
        args.putLong(VENUE_ID_ARG, venueId);
        args.putString(VENUE_SLUG_ARG, venueSlug);
        args.putString("PHOTO_LIST_ID_ARG", photoListId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loads only on first creation and only when arguments exist; a missing venue id would
        // read as 0.
        if (getArguments() != null && savedInstanceState == null) {
            long venueId = getArguments().getLong(VENUE_ID_ARG);
            getPresenter().fetchPhotos(venueId, getArguments().getString("PHOTO_LIST_ID_ARG"));
        }
    }

    @Override
    protected void startAddPhotoActivity(Uri uri) {
        // Started without a request code, so this fragment gets no result back from adding a
        // photo.
        startActivity(AddPhotoActivity.getAddVenuePhotoIntent(getContext(), uri,
                getArguments().getLong(VENUE_ID_ARG), getPresenter().getPhotoListId()));
    }

    @Override
    protected void logViewPhotoList() {
        PhotoAnalytics.logViewPhotoList(getContext(),
                getArguments().getString(VENUE_SLUG_ARG), "Venue Photo");
    }

    @Override
    public void onPhotoClicked(int position) {
        // Started for a result under the base class's REQUEST_CODE_PHOTO_DETAIL, so the base
        // fragment handles whatever the detail screen returns.
        startActivityForResult(VenuePhotosDetailActivity.getActivityStartIntent(getContext(), getPresenter().getPhotoListId(),
                getArguments().getLong(VENUE_ID_ARG),
                getArguments().getString(VENUE_SLUG_ARG), position), REQUEST_CODE_PHOTO_DETAIL);
    }
}
