/*
 * Sends a password reset request for an email address and routes the outcome to
 * LogInForgotPasswordFragment. onCreate registers the request once under a fixed id.
 * sendForgotPasswordRequest stores the email and starts that id, and the factory reads email when
 * the request is built. On success the dialog is hidden and the confirmation fragment is shown.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.State;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.HttpException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.LogInForgotPasswordFragment;

public class LogInForgotPasswordFragmentPresenter extends NetworkingPresenter<LogInForgotPasswordFragment> {
    /**
     * Fixed id that both onCreate's registration and sendForgotPasswordRequest use.
     */
    private static final int RESET_PASSWORD_RESTARTABLE_ID = 1;

    /**
     * Saved by the generated state saver, so a restarted request after recreation still has the
     * address.
     */
    @State
    String email;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registration has to happen before start is called, because sendForgotPasswordRequest
        // only starts the id.
        registerResetPasswordRestartable();
    }

    public void sendForgotPasswordRequest(String email) {
        // Stored before starting, because the factory lambda reads this field rather than a
        // parameter.
        this.email = email;
        start(RESET_PASSWORD_RESTARTABLE_ID);
    }

    private void registerResetPasswordRestartable() {
        restartableFirst(RESET_PASSWORD_RESTARTABLE_ID,
                        () -> ApiClient.getUserService()
                                .resetPassword(email)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()),
                        (v, response) -> {
                            v.hideDialog();
                            v.getFragmentInteractionListener()
                                    .showForgotPasswordConfirmationFragment();
                        },
                        getOnNetworkErrorAction(
                                (v, t) -> {
                                    HttpException httpException = t;
                                    try {
                                        // The error body is parsed as JSON and turned into a map
                                        // from code to message. Code "1001" is shown on the email
                                        // field, and any other code goes to the generic HTTP
                                        // handler. If reading or parsing the body throws, a
                                        // generic error dialog is shown instead.
                                        JSONObject errorJson = new JSONObject(httpException.response()
                                                .errorBody()
                                                .string());
                                        HashMap<String, String> errors = ApiClient.getErrors(errorJson);
                                        if (errors.containsKey("1001")) {
                                            String errorMessage = errors.get("1001");
                                            v.showEmailError(errorMessage);
                                        } else {
                                            handleHttpExceptionGenerically(v, t, errorJson, errors);
                                        }
                                    } catch (Exception e) {
                                        // failed to parse error
                                        v.showGenericErrorDialog(t);
                                    }
                                }));
    }
}
