/*
 * Presents the first sign-up step, which either validates a typed email with the server or signs
 * up through Facebook. The Facebook path runs in stages. signupWithFacebook logs in with the
 * Facebook SDK, and a profile request then stores the returned email and starts a login request.
 * That request tries a plain login before falling back to a call that also sends the email and
 * permissions. A successful login ends the flow; a failed one passes the Facebook token, user ID
 * and permissions on so sign-up can continue. Both paths share the email field, which is kept in
 * saved state.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.State;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.pushtorefresh.storio2.sqlite.operations.put.PutResult;

import java.util.HashMap;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.analytics.LoginSignUpAnalytics;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.SignUpEmailFragment;
import norrerel.carnival.utils.FacebookUtils;

public class SignUpEmailFragmentPresenter extends NetworkingPresenter<SignUpEmailFragment> {
    /**
     * IDs under which the two requests are registered and started; they must differ within this
     * presenter.
     */
    private static final int VALIDATE_EMAIL_RESTARTABLE_ID = 0;
    private static final int FB_LOGIN_RESTARTABLE_ID = 2;

    @State String email;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Both requests are registered on creation, so the start calls from validateEmail and from
        // the Facebook profile callback find them.
        registerFacebookLoginRestartable();
        registerValidateEmailRestartable();
    }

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
                (signUpEmailFragment, s) -> {
                    signUpEmailFragment.hideDialog();
                    signUpEmailFragment.getFragmentInteractionListener().continueAfterEmailInput(email);
                },
                getOnNetworkErrorAction((signUpEmailFragment, throwable) -> {
                    try {
                        JSONObject errorBody = new JSONObject(throwable.response().errorBody().string());
                        HashMap<String, String> errors = ApiClient.getErrors(errorBody);
                        if (errors.isEmpty()) {
                            handleHttpExceptionGenerically(signUpEmailFragment, throwable, errorBody, errors);
                        } else {
                            // Shows the first entry's message only; which entry comes first
                            // depends on HashMap order.
                            signUpEmailFragment.showEmailError(errors.get(errors.keySet().iterator().next()));
                        }
                    } catch (Exception e) {
                        signUpEmailFragment.showGenericErrorDialog(throwable);
                    }
                }));
    }

    public void signupWithFacebook(SignUpEmailFragment signUpEmailFragment) {
        // Ends any existing Facebook session first, so the login below asks for a new one.
        LoginManager.getInstance().logOut();
        // The callback must be registered with the fragment's callback manager before the login
        // starts, since login results are delivered through that manager.
        LoginManager.getInstance().registerCallback(signUpEmailFragment.getFacebookCallbackManager(),
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        GraphRequest request = GraphRequest.newMeRequest(
                                AccessToken.getCurrentAccessToken(),
                                (object, response) -> {
                                    try {
                                        // optString does not throw when the profile lacks an
                                        // email; a null profile object does throw here and lands
                                        // in the catch.
                                        email = object.optString("email");
                                        start(FB_LOGIN_RESTARTABLE_ID);
                                    } catch (Exception e) {
                                        signUpEmailFragment.showGenericErrorDialog(e);
                                    }
                                });
                        Bundle parameters = FacebookUtils.getSignupParameters();
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        signUpEmailFragment.hideDialog();
                    }

                    @Override
                    public void onError(FacebookException error) {
                        // Splits SDK errors into a no-network message when offline and a generic
                        // dialog otherwise.
                        if (!isOnline()) {
                            signUpEmailFragment.onNoNetwork();
                        } else {
                            signUpEmailFragment.showGenericErrorDialog(error);
                        }
                    }
                });
        LoginManager.getInstance().logInWithReadPermissions(signUpEmailFragment, FacebookUtils.getFacebookLoginPermissionsList());
    }

    private void registerFacebookLoginRestartable() {
        restartableFirst(FB_LOGIN_RESTARTABLE_ID,
                () -> getFacebookLoginObservable()
                        .observeOn(AndroidSchedulers.mainThread()),
                (signInFragment, responseBody) -> {
                    // On a successful server login, records the analytics event, hides the dialog
                    // and tells the listener the user is logged in.
                    LoginSignUpAnalytics.logSuccessfulFacebookLogin(signInFragment.getContext());
                    signInFragment.hideDialog();
                    signInFragment.getFragmentInteractionListener().onSuccessfulLogin();
                },
                getOnNetworkErrorAction((signUpEmailFragment, throwable) -> {
                    // Any error reaching here, after both login attempts have failed, continues
                    // sign-up. The listener receives the stored email, the Facebook user ID and
                    // token, and the permissions encoded as JSON.
                    signUpEmailFragment.hideDialog();
                    signUpEmailFragment.getFragmentInteractionListener().continueAfterFacebookAuth(email,
                            AccessToken.getCurrentAccessToken().getUserId(),
                            AccessToken.getCurrentAccessToken().getToken(),
                            new Gson().toJson(AccessToken.getCurrentAccessToken().getPermissions()));

                }));
    }

    /**
     * Builds the server login. It first sends the current Facebook token and user ID; if that
     * errors, a second call also sends the stored email and the permissions as JSON. Either
     * response passes through User.CurrentUser.logIn, whose PutResult becomes the stream's value,
     * and the whole chain runs on the io scheduler. The first call's arguments are read when this
     * method runs; the fallback's are read only when the first call fails.
     */
    private Observable<PutResult> getFacebookLoginObservable() {
        return ApiClient.getUserService()
                .loginWithFacebook(AccessToken.getCurrentAccessToken().getToken(), AccessToken.getCurrentAccessToken().getUserId())
                .onErrorResumeNext(throwable -> {
                    return ApiClient.getUserService()
                            .loginWithFacebook(email,
                                    AccessToken.getCurrentAccessToken().getToken(),
                                    AccessToken.getCurrentAccessToken().getUserId(),
                                    new Gson().toJson(AccessToken.getCurrentAccessToken().getPermissions()));
                })
                .flatMap(User.CurrentUser::logIn)
                .subscribeOn(Schedulers.io());
    }
}
