/*
 * Full-screen photo viewer for a venue's photo list, built on PhotoDetailActivity. The start
 * intent carries the photo list id, start position, venue id and slug. On first creation it asks
 * the presenter to fetch the photos and jumps to the start position. It supplies the analytics
 * logging and category label as "Venue Photo".
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.analytics.PhotoAnalytics;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.presenter.VenuePhotosDetailActivityPresenter;
import norrerel.carnival.ui.view.base.PhotoDetailActivity;

@RequiresPresenter(VenuePhotosDetailActivityPresenter.class)
public class VenuePhotosDetailActivity
        extends PhotoDetailActivity<VenuePhotosDetailActivityPresenter> {

    private static final String VENUE_ID_ARG = "VENUE_ID_ARG";
    private static final String VENUE_SLUG_ARG = "VENUE_SLUG_ARG";

    public static Intent getActivityStartIntent(Context context, String photoListId, long venueId,
                                                String venueSlug, int position) {
        Intent intent = new Intent(context, VenuePhotosDetailActivity.class);
        // These two keys are literal strings rather than constants, and onCreate reads them back
        // with the same literals.
        intent.putExtra("PHOTO_LIST_ID_ARG", photoListId);
        intent.putExtra("CURR_POS_ARG", position);
        intent.putExtra(VENUE_ID_ARG, venueId);
        intent.putExtra(VENUE_SLUG_ARG, venueSlug);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both the fetch and the position are skipped on recreation; an absent position defaults
        // to 0, the first photo.
        if (savedInstanceState == null) {
            getPresenter().fetchPhotos(getIntent().getLongExtra(VENUE_ID_ARG, 0),
                    getIntent().getStringExtra("PHOTO_LIST_ID_ARG"));
            setCurrentPos(getIntent().getIntExtra("CURR_POS_ARG", 0));
        }
    }

    @Override
    protected void logViewPhoto(PhotoListItem photo) {
        // The slug comes from the start intent, not from the photo itself.
        PhotoAnalytics.logViewPhoto(this, photo,
                getIntent().getStringExtra(VENUE_SLUG_ARG),
                "Venue Photo");
    }

    @Override
    protected String getPhotoListCategory() {
        return "Venue Photo";
    }
}
