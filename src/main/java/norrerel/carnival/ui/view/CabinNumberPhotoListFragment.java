/*
 * Lists a cabin number's photos through the base photo list fragment, with the add-photo button
 * hidden. newInstance puts the cabin number and photo list id into the arguments, and
 * onViewCreated reads them to start the fetch. Tapping a photo opens
 * CabinNumberPhotoDetailActivity at that position, using the id and cabin number the presenter now
 * holds.
 */
package norrerel.carnival.ui.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.analytics.PhotoAnalytics;
import norrerel.carnival.model.CabinNumber;
import norrerel.carnival.ui.presenter.CabinNumberPhotoListFragmentPresenter;
import norrerel.carnival.ui.view.base.PhotosListFragment;

@RequiresPresenter(CabinNumberPhotoListFragmentPresenter.class)
public class CabinNumberPhotoListFragment extends PhotosListFragment<CabinNumberPhotoListFragmentPresenter>
{
    private static final String CABIN_NUMBER_ARG = "CABIN_NUMBER_ARG";

    public static CabinNumberPhotoListFragment newInstance(CabinNumber cabinNumber, String photoListId)
    {
        CabinNumberPhotoListFragment fragment = new CabinNumberPhotoListFragment();
        Bundle args = new Bundle();
        args.putParcelable(CABIN_NUMBER_ARG, cabinNumber);
        args.putString("PHOTO_LIST_ID_ARG", photoListId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        hideAddButton();

        // Arguments are null if the fragment was made without newInstance; a recreated fragment
        // skips the fetch.
        if (getArguments() != null && savedInstanceState == null)
        {
            CabinNumber cabinNumber = getArguments().getParcelable(CABIN_NUMBER_ARG);
            getPresenter().fetchPhotos(cabinNumber, getArguments().getString("PHOTO_LIST_ID_ARG"));
        }
    }

    @Override
    public void onPhotoClicked(int currPos)
    {
        startActivity(CabinNumberPhotoDetailActivity.getActivityStartIntent(getContext(),
                getPresenter().getPhotoListId(), getPresenter().getCabinNumber(), currPos));
    }

    @Override
    protected void startAddPhotoActivity(Uri fileUri)
    {

    }

    @Override
    protected void logViewPhotoList()
    {
        // Reads the cabin number from the arguments rather than the presenter, and logs its id
        // under the same category label the detail activity uses.
        CabinNumber cabinNumber = getArguments().getParcelable(CABIN_NUMBER_ARG);
        PhotoAnalytics.logViewPhotoList(getContext(), Long.toString(cabinNumber.getId()), "Cabin Number Photo");
    }

    @Override
    public void showEmptyStateView()
    {
        // Supplies the cabin-specific empty-state title and description strings to the base view.
        super.showEmptyStateView(R.string.cabin_photos_empty_state_title, R.string.cabin_photos_empty_state_description);
    }
}
