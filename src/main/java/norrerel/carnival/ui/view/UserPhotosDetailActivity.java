/*
 * Pages through one user's photo list, built on PhotoDetailActivity. getActivityStartIntent packs
 * the list id, the starting position and the user id. On first creation only, onCreate reads them
 * to have the presenter fetch by user and list, then sets the pager position. Analytics log these
 * views under "User Photo".
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.analytics.PhotoAnalytics;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.presenter.UserPhotosDetailActivityPresenter;
import norrerel.carnival.ui.view.base.PhotoDetailActivity;

@RequiresPresenter(UserPhotosDetailActivityPresenter.class)
public class UserPhotosDetailActivity extends PhotoDetailActivity<UserPhotosDetailActivityPresenter> {
    /**
     * Holds the user id as a long; if it is missing, getLongExtra falls back to -1.
     */
    public static final String USER_ID_ARG = "USER_ARG";

    public static Intent getActivityStartIntent(Context context, String photoId, long userId, int currentPos) {
        Intent intent = new Intent(context, UserPhotosDetailActivity.class);
        intent.putExtra("PHOTO_LIST_ID_ARG", photoId);
        intent.putExtra("CURR_POS_ARG", currentPos);
        intent.putExtra(USER_ID_ARG, userId);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Recreation skips this, so neither the fetch nor the position reset repeats.
        if (savedInstanceState == null) {
            getPresenter().fetchPhotos(getIntent().getLongExtra(USER_ID_ARG, -1L),
                    getIntent().getStringExtra("PHOTO_LIST_ID_ARG"));
            setCurrentPos(getIntent().getIntExtra("CURR_POS_ARG", 0));
        }
    }

    @Override
    protected String getPhotoListCategory() {
        return "User Photo";
    }

    @Override
    protected void logViewPhoto(PhotoListItem photo) {
        PhotoAnalytics.logViewPhoto(this, photo, null, "User Photo");
    }
}
