/*
 * Presents the password step of sign-up: validatePassword stores the password and starts a server
 * validation request registered in onCreate. Success passes the password to the fragment's
 * listener. A server error carrying field messages shows the first one as a password error; an
 * error without them goes to the generic HTTP handling; an unreadable error body shows a generic
 * dialog. Because the password is saved state, a restarted request reads the same value.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.State;

import java.util.HashMap;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.SignUpPasswordFragment;

public class SignUpPasswordFragmentPresenter extends NetworkingPresenter<SignUpPasswordFragment> {

    private static final int VALIDATE_PASSWORD_RESTARTABLE_ID = 1;

    @State String password;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        registerValidateUsernameRestartable();
    }

    public void validatePassword(String password) {
        // Stores the value first, because the request factory reads the field only when the
        // request is built.
        this.password = password;
        start(VALIDATE_PASSWORD_RESTARTABLE_ID);
    }

    private void registerValidateUsernameRestartable() {
        // Registers the password check under ID 1; validatePassword can only start it after this
        // has run.
        restartableFirst(VALIDATE_PASSWORD_RESTARTABLE_ID,
                () -> ApiClient.getUserService()
                        .validatePassword(password)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (signUpPasswordFragment, s) -> {
                    signUpPasswordFragment.hideDialog();
                    signUpPasswordFragment.getFragmentInteractionListener().continueAfterPasswordInput(password);
                },
                getOnNetworkErrorAction((signUpPasswordFragment, throwable) -> {
                    try {
                        JSONObject errorBody = new JSONObject(throwable.response().errorBody().string());
                        HashMap<String, String> errors = ApiClient.getErrors(errorBody);
                        if (errors.isEmpty()) {
                            handleHttpExceptionGenerically(signUpPasswordFragment, throwable, errorBody, errors);
                        } else {
                            signUpPasswordFragment.showPasswordError(errors.get(errors.keySet().iterator().next()));
                        }
                    } catch (Exception e) {
                        signUpPasswordFragment.showGenericErrorDialog(throwable);
                    }
                }));
    }
}
