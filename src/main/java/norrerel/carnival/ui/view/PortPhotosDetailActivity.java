/*
 * Full-screen photo viewer for a port's photo list, built on the shared photo-detail base. On
 * first creation, it asks the presenter for the photos by port slug and list id, and it starts at
 * the position given in the intent. Photo-view analytics and the list category both use the fixed
 * label "Port Photo".
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.analytics.PhotoAnalytics;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.presenter.PortPhotosDetailActivityPresenter;
import norrerel.carnival.ui.view.base.PhotoDetailActivity;

@RequiresPresenter(PortPhotosDetailActivityPresenter.class)
public class PortPhotosDetailActivity extends PhotoDetailActivity<PortPhotosDetailActivityPresenter> {

    private static final String PORT_SLUG_ARG = "PORT_SLUG_ARG";

    public static Intent getActivityStartIntent(final Context context, final String photoListId,
                                                final String portSlug, final int currPos) {
        final Intent intent = new Intent(context, PortPhotosDetailActivity.class);
        // The list id and position use literal keys that onCreate reads back; only the slug key
        // has a constant.
        intent.putExtra("PHOTO_LIST_ID_ARG", photoListId);
        intent.putExtra("CURR_POS_ARG", currPos);
        intent.putExtra(PORT_SLUG_ARG, portSlug);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation, neither the fetch nor the start position is repeated.
        if (savedInstanceState == null) {
            getPresenter().fetchPhotos(getIntent().getStringExtra(PORT_SLUG_ARG),
                                       getIntent().getStringExtra("PHOTO_LIST_ID_ARG"));
            // Defaults to the first photo, position 0, when no position was passed.
            setCurrentPos(getIntent().getIntExtra("CURR_POS_ARG", 0));
        }
    }

    @Override
    protected void logViewPhoto(final PhotoListItem photoListItem) {
        // Each photo view is logged with the slug from the intent rather than from the photo item.
        PhotoAnalytics.logViewPhoto(this, photoListItem, getIntent().getStringExtra(PORT_SLUG_ARG),
                                    "Port Photo");
    }

    @Override
    protected String getPhotoListCategory() {
        return "Port Photo";
    }
}
