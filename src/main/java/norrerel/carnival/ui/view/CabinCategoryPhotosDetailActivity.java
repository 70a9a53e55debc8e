/*
 * Shows the photos of a cabin category one at a time, starting at a given position. The start
 * intent carries the photo list id, the start position and the category. On first creation, the
 * presenter fetches the photos for that list and the start position is set. Photo views are logged
 * with the category id.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.analytics.PhotoAnalytics;
import norrerel.carnival.model.CabinCategory;
import norrerel.carnival.model.database.PhotoListItem;
import norrerel.carnival.ui.presenter.CabinCategoryPhotosDetailActivityPresenter;
import norrerel.carnival.ui.view.base.PhotoDetailActivity;

@RequiresPresenter(CabinCategoryPhotosDetailActivityPresenter.class)
public class CabinCategoryPhotosDetailActivity
    extends PhotoDetailActivity<CabinCategoryPhotosDetailActivityPresenter> {

  private static final String CABIN_CATEGORY_ARG = "CABIN_CATEGORY_ARG";

  public static Intent getActivityStartIntent(Context context, String photoListId,
      CabinCategory cabinCategory, int position) {
    Intent intent = new Intent(context, CabinCategoryPhotosDetailActivity.class);
    intent.putExtra("PHOTO_LIST_ID_ARG", photoListId);
    intent.putExtra("CURR_POS_ARG", position);
    intent.putExtra(CABIN_CATEGORY_ARG, cabinCategory);
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // On recreation, neither the fetch nor the start position is repeated here.
    if (savedInstanceState == null) {
      CabinCategory cabinCategory = getIntent().getParcelableExtra(CABIN_CATEGORY_ARG);
      getPresenter().fetchPhotos(cabinCategory, getIntent().getStringExtra("PHOTO_LIST_ID_ARG"));

      // If the intent has no position, the viewer starts at the first photo (0).
      setCurrentPos(getIntent().getIntExtra("CURR_POS_ARG", 0));
    }
  }

  @Override
  protected void logViewPhoto(PhotoListItem photoListItem) {
    PhotoAnalytics.logViewPhoto(this, photoListItem,
        Long.toString(getPresenter().getCabinCategory().getId()), "Cabin Category Photo");
  }

  @Override
  protected String getPhotoListCategory() {
    // The same label is used in logViewPhoto and by the list fragment's analytics.
    return "Cabin Category Photo";
  }
}
