/*
 * Full-screen viewer for the photos in one ship photo list. On a fresh start it asks the presenter
 * for the photos of the given ship slug and list id, then jumps to the position that was tapped.
 * Analytics calls and the list category both use the "Ship Photo" label.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.analytics.PhotoAnalytics;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.presenter.ShipPhotosDetailActivityPresenter;
import norrerel.carnival.ui.view.base.PhotoDetailActivity;

@RequiresPresenter(ShipPhotosDetailActivityPresenter.class)
public class ShipPhotosDetailActivity extends PhotoDetailActivity<ShipPhotosDetailActivityPresenter> {
    private static final String CRUISE_SHIP_SLUG_ARG = "CRUISE_SHIP_SLUG_ARG";

    public static Intent getActivityStartIntent(Context context, String photoListId, String cruiseShipSlug, int pos) {
        Intent intent = new Intent(context, ShipPhotosDetailActivity.class);
        // These keys are literal strings rather than constants, so the reads in onCreate must
        // spell them exactly the same way.
        intent.putExtra("PHOTO_LIST_ID_ARG", photoListId);
        intent.putExtra("CURR_POS_ARG", pos);
        intent.putExtra(CRUISE_SHIP_SLUG_ARG, cruiseShipSlug);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetch and start position are only applied on the first create, so a rotation neither
        // refetches nor jumps back to the tapped photo. A missing position extra defaults to 0,
        // the first photo.
        if (savedInstanceState == null) {
            getPresenter().fetchPhotos(getIntent().getStringExtra(CRUISE_SHIP_SLUG_ARG), getIntent().getStringExtra("PHOTO_LIST_ID_ARG"));
            setCurrentPos(getIntent().getIntExtra("CURR_POS_ARG", 0));
        }
    }

    @Override
    protected void logViewPhoto(PhotoListItem photo) {
        PhotoAnalytics.logViewPhoto(this, photo, getIntent().getStringExtra(CRUISE_SHIP_SLUG_ARG), "Ship Photo");
    }

    @Override
    protected String getPhotoListCategory() {
        return "Ship Photo";
    }
}
