/*
 * Shows one photo at a time from a cabin number's photo list, taking the list id, the start
 * position and the cabin number from its start intent. On a fresh start only, onCreate asks the
 * presenter to fetch the photos and moves to the given position, defaulting to 0 when no position
 * extra exists. The analytics call reads the cabin number back from the presenter and logs its id
 * as a string.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.analytics.PhotoAnalytics;
import norrerel.carnival.model.CabinNumber;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.presenter.CabinNumberPhotoDetailActivityPresenter;
import norrerel.carnival.ui.view.base.PhotoDetailActivity;

@RequiresPresenter(CabinNumberPhotoDetailActivityPresenter.class)
public class CabinNumberPhotoDetailActivity extends PhotoDetailActivity<CabinNumberPhotoDetailActivityPresenter>
{
    private static final String CABIN_NUMBER_ARG = "CABIN_NUMBER_ARG";

    public static Intent getActivityStartIntent(Context context, String photoListId, CabinNumber cabinNumber, int currPos)
    {
        Intent intent = new Intent(context, CabinNumberPhotoDetailActivity.class);
        // onCreate reads these two extras back under the same literal keys.
        intent.putExtra("PHOTO_LIST_ID_ARG", photoListId);
        intent.putExtra("CURR_POS_ARG", currPos);
        intent.putExtra(CABIN_NUMBER_ARG, cabinNumber);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null)
        {
            getPresenter().fetchPhotos(getIntent().getParcelableExtra(CABIN_NUMBER_ARG), getIntent().getStringExtra("PHOTO_LIST_ID_ARG"));
            setCurrentPos(getIntent().getIntExtra("CURR_POS_ARG", 0));
        }
    }

    @Override
    protected void logViewPhoto(PhotoListItem photo)
    {
        PhotoAnalytics.logViewPhoto(this, photo, Long.toString(getPresenter().getCabinNumber().getId()), "Cabin Number Photo");
    }

    @Override
    protected String getPhotoListCategory()
    {
        return "Cabin Number Photo";
    }
}
