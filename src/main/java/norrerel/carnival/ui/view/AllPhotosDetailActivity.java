/*
 * Full-screen photo viewer for the All Photo list, built on a shared photo detail activity. It is
 * started either with a photo-list id or with a review id, plus the position to open at. On a
 * first creation it applies that position and asks the presenter to load photos by whichever key
 * the intent carries. Analytics and the list category both use the fixed label All Photo.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.analytics.PhotoAnalytics;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.presenter.AllPhotosDetailActivityPresenter;
import norrerel.carnival.ui.view.base.PhotoDetailActivity;

@RequiresPresenter(AllPhotosDetailActivityPresenter.class)
public class AllPhotosDetailActivity extends PhotoDetailActivity<AllPhotosDetailActivityPresenter> {

  public static Intent getActivityStartIntent(Context context, String photoListId, int currentPos) {
    Intent intent = new Intent(context, AllPhotosDetailActivity.class);
    intent.putExtra("PHOTO_LIST_ID_ARG", photoListId);
    intent.putExtra("CURR_POS_ARG", currentPos);
    return intent;
  }


  public static Intent getActivityStartIntent(Context context, long reviewId, int currentPos) {
    Intent intent = new Intent(context, AllPhotosDetailActivity.class);
    intent.putExtra("REVIEW_ARG", reviewId);
    intent.putExtra("CURR_POS_ARG", currentPos);
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Position and fetch run only on a fresh start, so a recreated screen does not reset to the
    // starting photo.
    if (savedInstanceState == null) {
      setCurrentPos(
          getIntent().getIntExtra("CURR_POS_ARG", 0));

      // The review id takes precedence; if an intent carried both keys, the photo-list id would be
      // ignored.
      if(getIntent().hasExtra("REVIEW_ARG"))
        getPresenter()
            .fetchPhotos(getIntent().getLongExtra("REVIEW_ARG", -1L));
      else
        getPresenter().fetchPhotos(
            getIntent().getStringExtra("PHOTO_LIST_ID_ARG"));
    }
  }

  @Override
  protected void logViewPhoto(PhotoListItem item) {
    PhotoAnalytics.logViewPhoto(this, item,null, "All Photo");
  }

  @Override
  protected String getPhotoListCategory() {
    return "All Photo";
  }

}
