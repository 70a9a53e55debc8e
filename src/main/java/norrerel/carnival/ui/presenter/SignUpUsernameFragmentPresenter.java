/*
 * Presents the username step of sign-up: validateUsername stores the name and starts a server
 * validation request registered in onCreate. Success hands the name to the fragment's listener. A
 * server error with field messages shows the first one as a username error; an error without them
 * goes to generic HTTP handling; an unreadable error body shows a generic dialog. The username is
 * saved state, so a restarted request reads the same value.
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
import norrerel.carnival.ui.view.SignUpUsernameFragment;

public class SignUpUsernameFragmentPresenter extends NetworkingPresenter<SignUpUsernameFragment> {

    private static final int VALIDATE_USERNAME_RESTARTABLE_ID = 1;
    @State String username;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        registerValidateUsernameRestartable();
    }

    public void validateUsername(String username) {
        // Stores the name first, because the request factory reads the field only when the request
        // is built.
        this.username = username;
        start(VALIDATE_USERNAME_RESTARTABLE_ID);
    }

    private void registerValidateUsernameRestartable() {
        // Registers the username check under ID 1; validateUsername can only start it once this
        // has run.
        restartableFirst(VALIDATE_USERNAME_RESTARTABLE_ID,
                () -> ApiClient.getUserService()
                        .validateUsername(username)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (signUpUsernameFragment, s) -> {
                    signUpUsernameFragment.hideDialog();
                    signUpUsernameFragment.getFragmentInteractionListener().continueAfterUsernameInput(username);
                },
                getOnNetworkErrorAction((signUpUsernameFragment, throwable) -> {
                    try {
                        JSONObject errorBody = new JSONObject(throwable.response().errorBody().string());
                        HashMap<String, String> errors = ApiClient.getErrors(errorBody);
                        if (errors.isEmpty()) {
                            handleHttpExceptionGenerically(signUpUsernameFragment, throwable, errorBody, errors);
                        } else {
                            signUpUsernameFragment.showUsernameError(errors.get(errors.keySet().iterator().next()));
                        }
                    } catch (Exception e) {
                        signUpUsernameFragment.showGenericErrorDialog(throwable);
                    }
                }));
    }
}
