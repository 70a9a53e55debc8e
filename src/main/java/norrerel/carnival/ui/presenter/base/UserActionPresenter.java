/*
 * Gates user actions on connectivity and login. canPerformUserAction returns true only when the
 * device is online and a user is logged in. Otherwise it returns false and starts a one-off
 * restartable that asks the view for a no-network notice or a log-in dialog.
 */
package norrerel.carnival.ui.presenter.base;

import rx.Observable;
import rx.functions.Action2;
import rx.functions.Func0;

import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.view.base.BaseView;

public class UserActionPresenter<View extends UserActionPresenter.Contract> extends NetworkingPresenter<View> {

    /**
     * Offline is checked before login, so an offline user never sees the log-in dialog. Each
     * refusal registers a restartable under a new ID from getDisposableId and starts it, so the
     * view callback is delivered through the restartable mechanism rather than called directly.
     */
    public boolean canPerformUserAction() {
        if (!isOnline()) {
            int disposableId = getDisposableId();
            restartableFirst(disposableId,
                    new Func0<Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call() {
                            return Observable.just(Boolean.valueOf(true));
                        }
                    },
                    new Action2<View, Boolean>() {
                        @Override
                        public void call(View view, Boolean aBoolean) {
                            view.onNoNetwork();
                        }
                    });
            start(disposableId);
            return false;
        } else if (!User.CurrentUser.isLoggedIn()) {
            int disposableId = getDisposableId();
            restartableFirst(disposableId,
                    () -> Observable.just(Boolean.valueOf(true)),
                    (view, aBoolean) -> view.showLogInDialog());
            start(disposableId);
            return false;
        }
        return true;
    }

    /**
     * Views must provide showLogInDialog, which canPerformUserAction triggers when no user is
     * logged in.
     */
    public interface Contract extends BaseView {
        @Override
        void showLogInDialog();
    }

}
