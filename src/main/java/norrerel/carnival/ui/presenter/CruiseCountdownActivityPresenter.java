/*
 * Loads the current user when the presenter is created and hands each emission to the activity's
 * setUserViews on the main thread. Errors go to the activity's generic error dialog.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import rx.android.schedulers.AndroidSchedulers;

import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.BasePresenter;
import norrerel.carnival.ui.view.CruiseCountdownActivity;
import norrerel.carnival.ui.view.base.BaseActivity;

public class CruiseCountdownActivityPresenter extends BasePresenter<CruiseCountdownActivity> {

  private static final int FETCH_USER_FROM_SERVER_RESTARTABLE_ID = 1;

  @Override protected void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    registerFetchUserRestartable();
    // Started right after registration, so loading begins without any call from the view.
    start(FETCH_USER_FROM_SERVER_RESTARTABLE_ID);
  }

  private void registerFetchUserRestartable() {
    restartableLatestCache(FETCH_USER_FROM_SERVER_RESTARTABLE_ID,
        () -> User.CurrentUser.get().observeOn(AndroidSchedulers.mainThread()),
        CruiseCountdownActivity::setUserViews,
        BaseActivity::showGenericErrorDialog
    );
  }
}
