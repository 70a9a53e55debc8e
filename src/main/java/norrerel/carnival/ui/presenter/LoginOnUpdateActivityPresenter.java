/*
 * Logs the user in again using a stored object id and reports completion to LoginOnUpdateActivity.
 * onCreate registers the pipeline and then calls login straight away, so the request runs whenever
 * the presenter is created. On success it starts message fetching (a job on API 26 and above,
 * otherwise MessagesFetchService), starts the friends and blocked-users job, and calls
 * onUpdateComplete. On any error it logs through Timber and calls the activity's onError.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.NorreRelApp;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.LoginOnUpdateActivity;
import norrerel.carnival.utils.DeviceUtil;
import norrerel.carnival.utils.LoginOnUpdateUtil;
import norrerel.carnival.utils.MessagesFetchService;
import norrerel.carnival.utils.jobs.FetchFriendsAndBlockedUsersJob;

import timber.log.Timber;

public class LoginOnUpdateActivityPresenter extends NetworkingPresenter<LoginOnUpdateActivity> {

    private final static int LOGIN_RESTARTABLE_ID = 1;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        registerLoginRestartable();

        login();
    }

    public void login() {
        start(LOGIN_RESTARTABLE_ID);
    }

    private void registerLoginRestartable() {
        // The object id is read from LoginOnUpdateUtil each time the factory runs. The response
        // passes through User.CurrentUser.logIn before results are delivered on the main thread.
        restartableFirst(LOGIN_RESTARTABLE_ID,
                () -> ApiClient.getUserService()
                        .login(LoginOnUpdateUtil.getUserParseObjectId())
                        .flatMap(User.CurrentUser::logIn)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()), (activity, response) -> {
                    if (DeviceUtil.is26OreoOrAbove()) {
                        NorreRelApp.messagesFetchJob();
                    } else {
                        activity.startService(MessagesFetchService.getMessageFetchIntent(activity));
                    }
                    FetchFriendsAndBlockedUsersJob.Companion.startJob();
                    activity.onUpdateComplete();
                }, (activity, error) -> {
                    Timber.e(error);
                    activity.onError();
                });
    }
}
