/*
 * Grid fragment listing the photos of one ship photo list. Its arguments carry the ship slug and
 * list id. On first view creation it asks the presenter for the photos. Taps open
 * ShipPhotosDetailActivity at the tapped position, and new photos go to AddPhotoActivity. Both use
 * the list id the presenter holds, together with the slug from the arguments.
 */
package norrerel.carnival.ui.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.analytics.PhotoAnalytics;
import norrerel.carnival.ui.presenter.ShipPhotosListFragmentPresenter;
import norrerel.carnival.ui.view.base.PhotosListFragment;

@RequiresPresenter(ShipPhotosListFragmentPresenter.class)
public class ShipPhotosListFragment extends PhotosListFragment<ShipPhotosListFragmentPresenter> {
    public static final String CRUISE_SHIP_SLUG_ARG = "CRUISE_SHIP_SLUG_ARG";

    /**
     * The factory is the way to supply the arguments that every later method reads; a fragment
     * built without it has null arguments.
     */
    public static ShipPhotosListFragment newInstance(String cruiseShipSlug, String photoListId) {
        ShipPhotosListFragment fragment = new ShipPhotosListFragment();
        Bundle args = new Bundle();
        args.putString(CRUISE_SHIP_SLUG_ARG, cruiseShipSlug);
        args.putString("PHOTO_LIST_ID_ARG", photoListId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fetch runs only when arguments exist and the view is created for the first time, so
        // recreation does not request the photos again.
        if (getArguments() != null && savedInstanceState == null) {
            String cruiseShipSlug = getArguments().getString(CRUISE_SHIP_SLUG_ARG);
            getPresenter().fetchPhotos(cruiseShipSlug, getArguments().getString("PHOTO_LIST_ID_ARG"));
        }
    }

    @Override
    public void onPhotoClicked(int position) {
        // The position is the index in this list and becomes the detail screen's starting photo.
        startActivity(ShipPhotosDetailActivity.getActivityStartIntent(getContext(), getPresenter().getPhotoListId(), getArguments().getString(CRUISE_SHIP_SLUG_ARG), position));
    }

    @Override
    protected void startAddPhotoActivity(Uri imageUri) {
        startActivity(AddPhotoActivity.getAddShipPhotoIntent(getContext(), imageUri, getArguments().getString(CRUISE_SHIP_SLUG_ARG), getPresenter().getPhotoListId()));
    }

    @Override
    protected void logViewPhotoList() {
        // Uses the same "Ship Photo" label as the detail screen, so list and photo views fall
        // under one category.
        PhotoAnalytics.logViewPhotoList(getContext(), getArguments().getString(CRUISE_SHIP_SLUG_ARG), "Ship Photo");
    }
}
