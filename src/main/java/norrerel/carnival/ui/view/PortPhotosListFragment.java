/*
 * Grid of a port's photos, built on the shared photo-list base. The port slug and photo list id
 * arrive as arguments and drive a one-time presenter fetch. Tapping a photo opens
 * PortPhotosDetailActivity at that position, and adding a photo opens the add-photo screen for the
 * same port and list. Both take the list id from the presenter, not from the arguments. The slug
 * is re-read from the arguments each time it is needed.
 */
package norrerel.carnival.ui.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.analytics.PhotoAnalytics;
import norrerel.carnival.ui.presenter.PortPhotosListFragmentPresenter;
import norrerel.carnival.ui.view.base.PhotosListFragment;

@RequiresPresenter(PortPhotosListFragmentPresenter.class)
public class PortPhotosListFragment extends PhotosListFragment<PortPhotosListFragmentPresenter> {

    /**
     * Public, unlike the photo list id key, which is written here as a literal.
     */
    public static final String PORT_SLUG_ARG = "PORT_SLUG_ARG";

    public static PortPhotosListFragment newInstance(final String portSlug, final String photoListId) {
        final Bundle args = new Bundle();
        args.putString(PORT_SLUG_ARG, portSlug);
        args.putString("PHOTO_LIST_ID_ARG", photoListId);
        final PortPhotosListFragment fragment = new PortPhotosListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fetch is skipped when there are no arguments or when the fragment is being
        // recreated.
        if (getArguments() != null && savedInstanceState == null) {
            getPresenter().fetchPhotos(getArguments().getString(PORT_SLUG_ARG),
                                       getArguments().getString("PHOTO_LIST_ID_ARG"));
        }
    }

    @Override
    public void onPhotoClicked(int currPos) {
        // Passes the presenter's photo list id, the argument slug and the tapped index, so the
        // viewer opens on the same photo.
        startActivity(PortPhotosDetailActivity.getActivityStartIntent(getContext(), getPresenter().getPhotoListId(),
                                                                      getArguments().getString(PORT_SLUG_ARG),
                                                                      currPos));
    }

    @Override
    protected void startAddPhotoActivity(final Uri photoUri) {
        // The new photo is tied to this port's slug and the presenter's current list id.
        startActivity(AddPhotoActivity.getAddPortPhotoIntent(getContext(), photoUri,
                                                             getArguments().getString(PORT_SLUG_ARG),
                                                             getPresenter().getPhotoListId()));
    }

    @Override
    protected void logViewPhotoList() {
        // The list-view event uses the same "Port Photo" category as the detail screen.
        PhotoAnalytics.logViewPhotoList(getContext(), getArguments().getString(PORT_SLUG_ARG), "Port Photo");
    }
}
