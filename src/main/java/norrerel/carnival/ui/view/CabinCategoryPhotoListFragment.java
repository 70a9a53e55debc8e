/*
 * Shows a cabin category's photos in the shared photo list fragment, with the add button hidden
 * and adding photos disabled. The category and the photo list id come from the fragment arguments.
 * The presenter fetches the photos on first creation, and a tapped photo opens the category's
 * photo detail screen with the same list id.
 */
package norrerel.carnival.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.analytics.PhotoAnalytics;
import norrerel.carnival.model.CabinCategory;
import norrerel.carnival.ui.presenter.CabinCategoryPhotoListFragmentPresenter;
import norrerel.carnival.ui.view.base.PhotosListFragment;

@RequiresPresenter(CabinCategoryPhotoListFragmentPresenter.class)
public class CabinCategoryPhotoListFragment
    extends PhotosListFragment<CabinCategoryPhotoListFragmentPresenter> {

  private static final String CABIN_CATEGORY_ARG = "CABIN_CATEGORY_ARG";

  public static CabinCategoryPhotoListFragment newInstance(CabinCategory cabinCategory,
      String photoListId) {
    CabinCategoryPhotoListFragment cabinCategoryPhotoListFragment =
        new CabinCategoryPhotoListFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable(CABIN_CATEGORY_ARG, cabinCategory);
    // The id key is a plain string and must match the one read back in onViewCreated.
    bundle.putString("PHOTO_LIST_ID_ARG", photoListId);
    cabinCategoryPhotoListFragment.setArguments(bundle);
    return cabinCategoryPhotoListFragment;
  }

  @Override
  protected void startAddPhotoActivity(Uri photoUri) {
    // No-op
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    hideAddButton();

    // Photos are fetched only on first creation, and only when arguments were supplied.
    if (getArguments() != null && savedInstanceState == null) {
      CabinCategory cabinCategory = getArguments().getParcelable(CABIN_CATEGORY_ARG);
      getPresenter().fetchPhotos(cabinCategory, getArguments().getString("PHOTO_LIST_ID_ARG"));
    }
  }

  @Override
  public void onPhotoClicked(int position) {
    Intent intent = CabinCategoryPhotosDetailActivity.getActivityStartIntent(getContext(),
        getPresenter().getPhotoListId(), getPresenter().getCabinCategory(), position);
    startActivity(intent);
  }

  @Override
  protected void logViewPhotoList() {
    // The category id is logged as a string together with the fixed "Cabin Category Photo" list
    // label.
    CabinCategory cabinCategory = getArguments().getParcelable(CABIN_CATEGORY_ARG);
    PhotoAnalytics.logViewPhotoList(getContext(),
        Long.toString(cabinCategory.getId()), "Cabin Category Photo");
  }
}
