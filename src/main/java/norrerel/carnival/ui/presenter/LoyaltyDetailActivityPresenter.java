/*
 * Loads the current user for LoyaltyDetailActivity. onCreate only registers the query, so nothing
 * loads until fetchCurrentUser is called. User.CurrentUser.getAndObserve is subscribed on the io
 * scheduler, each result reaches setUpViews on the main thread, and errors go to
 * showGenericErrorDialog.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.BasePresenter;
import norrerel.carnival.ui.view.LoyaltyDetailActivity;
import norrerel.carnival.ui.view.base.BaseActivity;

public class LoyaltyDetailActivityPresenter extends BasePresenter<LoyaltyDetailActivity> {

    private final static int FETCH_LOGGED_IN_USER_FROM_DB_RESTARTABLE_ID = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        registerFetchLoggedInUserRestartable();
    }

    private void registerFetchLoggedInUserRestartable() {
       restartableLatestCache(FETCH_LOGGED_IN_USER_FROM_DB_RESTARTABLE_ID, () ->
            User.CurrentUser.getAndObserve()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()), LoyaltyDetailActivity::setUpViews,
                BaseActivity::showGenericErrorDialog);
    }

    public void fetchCurrentUser() {
        start(FETCH_LOGGED_IN_USER_FROM_DB_RESTARTABLE_ID);
    }
}
