/*
 * Runs either an email-password login or a Facebook login against the server and reports the
 * outcome to LogInMainFragment. The public entry points login and loginWithFacebook store their
 * inputs in @State fields and then start a restartable id. The factory lambdas registered in
 * onCreate read those fields when they run, so the fields must be set before start is called. Both
 * paths end in onSuccesfulLogin, which starts message fetching and passes the biometric and dialog
 * flags to the fragment's listener. Facebook data that cannot log in is sent to the sign-up screen
 * instead.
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

import java.util.HashMap;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.NorreRelApp;
import norrerel.carnival.analytics.LoginSignUpAnalytics;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.LogInMainFragment;
import norrerel.carnival.ui.view.SignUpActivity;
import norrerel.carnival.utils.DeviceUtil;
import norrerel.carnival.utils.FacebookUtils;
import norrerel.carnival.utils.MessagesFetchService;

public class LogInMainFragmentPresenter extends NetworkingPresenter<LogInMainFragment> {

    /**
     * The ids must differ so that each pipeline registered in onCreate can be started on its own
     * by number.
     */
    private final static int CL_LOGIN_RESTARTABLE_ID = 1 ;
    private final static int FB_LOGIN_RESTARTABLE_ID = 2 ;
    
    /**
     * Saved into the Bundle through LogInMainFragmentPresenter$$StateSaver, so the inputs are
     * still available to the factories and callbacks after the presenter is recreated.
     */
    @State String username;
    @State String password;
    @State boolean biometricEnabled;
    @State boolean shouldShowDialog;
    @State String email;
    @State String facebookToken;
    @State String facebookId;
    @State String facebookPermissions;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        registerLoginRestartable();
        registerFacebookLoginRestartable();
    }

    public void login(final String username, final String password, final boolean biometricEnabled, final boolean shouldShowDialog) {
        this.username = username;
        this.password = password;
        this.biometricEnabled = biometricEnabled;
        this.shouldShowDialog = shouldShowDialog;
        // Start comes after the assignments because the registered factory reads username and
        // password only when it builds the request.
        start(CL_LOGIN_RESTARTABLE_ID);
    }

    /**
     * After a successful login with the Facebook SDK, a request is issued on
     * Facebook's Graph API (/me) for the user's email. With an email the user
     * is logged in on our server, otherwise the sign up screen is opened.
     */
    public void loginWithFacebook(LogInMainFragment fragment) {
        // Logging out of the Facebook SDK first drops the previous access token, so the login
        // below asks again instead of reusing the old session.
        LoginManager.getInstance().logOut();

        // The callback is tied to the fragment's CallbackManager, so the fragment has to forward
        // its activity results to that manager for these methods to fire.
        LoginManager.getInstance().registerCallback(fragment.getFacebookCallbackManager(),
                new FacebookCallback<LoginResult>() {

                    @Override public void onSuccess(LoginResult result) {

                        GraphRequest request = GraphRequest.newMeRequest(
                                AccessToken.getCurrentAccessToken(),
                                (object, response) -> {
                                    // A null object means the Graph request returned no user data.
                                    // The dialog is hidden and the flow stops here.
                                    if (object == null) {
                                        fragment.hideDialog();
                                        return;
                                    }
                                    String userEmail = object.optString("email");
                                    String userId =
                                            AccessToken.getCurrentAccessToken().getUserId();
                                    String token =
                                            AccessToken.getCurrentAccessToken().getToken();

                                    // Gson turns the granted permission set into a JSON string so
                                    // it fits a String field and can be passed to the server or to
                                    // the sign-up screen.
                                    String json = new Gson().toJson(
                                            AccessToken.getCurrentAccessToken()
                                                    .getPermissions());

                                    // optString returns an empty string when the field is missing
                                    if (userEmail != null && !userEmail.isEmpty()) {
                                        LogInMainFragmentPresenter.this.email = userEmail;
                                        LogInMainFragmentPresenter.this.facebookId = userId;
                                        LogInMainFragmentPresenter.this.facebookToken = token;
                                        LogInMainFragmentPresenter.this.facebookPermissions = json;
                                        // All four fields are filled before start because the
                                        // Facebook factory reads them, and its fallback request
                                        // also reads email and permissions.
                                        start(FB_LOGIN_RESTARTABLE_ID);

                                    } else {
                                        fragment.hideDialog();
                                        // Without an email the user is sent to SignUpActivity with
                                        // the Facebook data. userEmail is the empty string here,
                                        // and the result comes back under request code 1.
                                        fragment.requireActivity()
                                                .startActivityForResult(
                                                        SignUpActivity
                                                                .getActivityStartIntent(
                                                                        fragment
                                                                                .requireActivity(),
                                                                        userEmail,
                                                                        userId, token,
                                                                        json),
                                                        1);
                                    }
                                });

                        request.setParameters(FacebookUtils.getSignupParameters());

                        request.executeAsync();
                    }

                    @Override public void onCancel() {
                        fragment.hideDialog();
                    }

                    @Override public void onError(FacebookException error) {
                        // Without a network connection the fragment shows its offline state.
                        // Otherwise the SDK error goes to the generic error dialog.
                        if (!isOnline()) {
                            fragment.onNoNetwork();
                        } else {
                            fragment.showGenericErrorDialog(error);
                        }
                    }
                });

        // The outcome of this Facebook login arrives through the callback registered above.
        LoginManager.getInstance().logInWithReadPermissions(fragment,
                FacebookUtils.getFacebookLoginPermissionsList());
    }

    private void registerLoginRestartable() {
        // Registers a factory that logs in with the stored credentials on the io scheduler, hands
        // the response to User.CurrentUser.logIn, and delivers the result on the main thread.
        restartableFirst(CL_LOGIN_RESTARTABLE_ID,
                        () -> ApiClient.getUserService()
                                .login(username, password)
                                .subscribeOn(Schedulers.io())
                                .flatMap(User.CurrentUser::logIn)
                                .observeOn(AndroidSchedulers.mainThread()), (fragment, putResults) -> {
                  // The biometricEnabled value stored by login decides which success event is
                  // logged: fingerprint login or ordinary login.
                  if (biometricEnabled) {
                    LoginSignUpAnalytics.logSuccessfulFingerprintLogin(fragment.getContext());
                  } else {
                    LoginSignUpAnalytics.logSuccessfulNorreRelLogin(fragment.getContext());
                  }
                  onSuccesfulLogin(fragment);
                },
                getOnNetworkErrorAction((fragment, error) -> {
                    try {
                        // The server's error body is parsed as JSON and reduced to a map from code
                        // to message. If reading or parsing throws, the catch block shows the
                        // generic dialog instead.
                        JSONObject errorJson = new JSONObject(error.response().errorBody().string());
                        HashMap<String, String> errors = ApiClient.getErrors(errorJson);

                        // Only the first matching code is shown. If both "1001" and "1009" are
                        // present, only the username error appears.
                        if (errors.containsKey("1001")) {
                            fragment.setUsernameError(errors.get("1001"));
                        } else if (errors.containsKey("1009")) {
                            fragment.setPasswordError(errors.get("1009"));
                        } else if (errors.containsKey("1115")) {
                            fragment.showBlockedAccountDialog();
                        } else {
                            fragment.showGenericErrorDialog(error, errorJson, errors);
                        }
                    } catch (Exception e) {
                        fragment.showGenericErrorDialog(error);
                    }
                }));
    }

    private void registerFacebookLoginRestartable() {
        // The first request sends only the token and the id. On any error, onErrorResumeNext
        // retries with the four-argument call, which also sends email and permissions. Whichever
        // request succeeds is passed to User.CurrentUser.logIn.
        restartableFirst(FB_LOGIN_RESTARTABLE_ID,
                    () -> ApiClient.getUserService()
                            .loginWithFacebook(facebookToken, facebookId).
                                    onErrorResumeNext(throwable -> ApiClient.getUserService()
                                            .loginWithFacebook(email, facebookToken, facebookId,
                                                    facebookPermissions))
                            .flatMap(User.CurrentUser::logIn)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()), (fragment, putResults) -> {
                            LoginSignUpAnalytics.logSuccessfulFacebookLogin(fragment.getContext());
                            onSuccesfulLogin(fragment);
                        }, getOnNetworkErrorAction((fragment, error) -> {
                        // If both requests fail, the fragment opens sign-up with the stored
                        // Facebook data rather than showing an error.
                        fragment.hideDialog();
                        fragment.startSignUpActivityWithFacebookAuthData(email, facebookId,
                                facebookToken, facebookPermissions);
                }));
    }

    private void onSuccesfulLogin(LogInMainFragment fragment) {
        // On API 26 and above, fetching goes through NorreRelApp.messagesFetchJob(). Older
        // versions start MessagesFetchService directly.
        if (DeviceUtil.is26OreoOrAbove()) {
            NorreRelApp.messagesFetchJob();
        } else {
            fragment.getContext().startService(MessagesFetchService.getMessageFetchIntent(fragment.getContext()));
        }

        fragment.hideDialog();
        // The listener receives the biometricEnabled and shouldShowDialog values last stored by
        // login. If login never ran, it gets the restored or default values.
        fragment.getFragmentInteractionListener().onSuccessfulLogin(biometricEnabled, shouldShowDialog);
    }

}
