/*
 * Presents the email step of sign-up. validateEmail stores the address and starts one validation
 * request. On success the address goes to the fragment's listener, and server errors become a
 * field message or a generic error. The email field is saved state, so a request restarted after
 * recreation reads the same address. onCreate must register the request before validateEmail can
 * start it.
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
import norrerel.carnival.ui.view.SignUpEmailFacebookFragment;

public class SignUpEmailFacebookFragmentPresenter extends NetworkingPresenter<SignUpEmailFacebookFragment> {

    private static final int VALIDATE_EMAIL_RESTARTABLE_ID = 0;

    @State String email;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        registerValidateEmailRestartable();
    }

    /**
     * Sets email before starting, because the registered factory reads the field only when the
     * request is built.
     */
    public void validateEmail(String email) {
        this.email = email;
        start(VALIDATE_EMAIL_RESTARTABLE_ID);
    }

    private void registerValidateEmailRestartable() {
        restartableFirst(VALIDATE_EMAIL_RESTARTABLE_ID,
                () -> ApiClient.getUserService()
                        .validateEmail(email)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (signUpEmailFacebookFragment, s) -> {
                    signUpEmailFacebookFragment.hideDialog();
                    signUpEmailFacebookFragment.getFragmentInteractionListener().continueAfterEmailInput(email);
                },
                getOnNetworkErrorAction((signUpEmailFacebookFragment, throwable) -> {
                    try {
                        JSONObject errorBody = new JSONObject(throwable.response().errorBody().string());
                        HashMap<String, String> errors = ApiClient.getErrors(errorBody);
                        if (errors.isEmpty()) {
                            handleHttpExceptionGenerically(signUpEmailFacebookFragment, throwable, errorBody, errors);
                        } else {
                            // Shows only one message; when there are several field errors, the
                            // HashMap's iteration order decides which one.
                            signUpEmailFacebookFragment.showEmailError(errors.get(errors.keySet().iterator().next()));
                        }
                    } catch (Exception e) {
                        // Reached when reading or parsing the error body throws; the dialog then
                        // shows the original network error.
                        signUpEmailFacebookFragment.showGenericErrorDialog(throwable);
                    }
                }));
    }
}
