/*
 * Holds the sign-up form values and sends them to the user service, then logs in the returned
 * user. Callers fill the @State fields through the setters, and these fields survive recreation.
 * signup then starts the single restartable, whose factory reads the fields when it runs, so they
 * must be set before signup. The request is multipart with a JPEG body when a local photo file
 * exists, and otherwise it passes the photo URL. On success the local photo is deleted, the dialog
 * is hidden and the confirmation screen is shown.
 */
package norrerel.carnival.ui.presenter;

import android.os.Bundle;

import com.evernote.android.state.State;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.cruiselinesdk.model.response.APIResponse;
import norrerel.carnival.cruiselinesdk.model.response.UserResponse;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.SignUpActivity;
import norrerel.carnival.utils.FileUtils;

public class SignUpActivityPresenter extends NetworkingPresenter<SignUpActivity> {

    private static final int CL_SIGNUP_RESTARTABLE_ID = 1;

    @State
    String email;
    @State
    String password;
    @State
    String username;
    @State
    File userPhotoFile;
    @State
    String userPhotoURL;
    @State
    String facebookId;
    @State
    String facebookToken;
    @State
    String facebookPermissions;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registered on every creation so that signup can start it by id.
        registerSignUpRestartable();
    }

    @Override
    protected void onDestroy() {
        // Removes the photo file whenever the presenter is destroyed, including when signup never
        // succeeded.
        if (userPhotoFile != null) {
            FileUtils.deleteFile(userPhotoFile);
        }
        super.onDestroy();
    }

    /**
     * Runs with whatever field values are set when the factory executes.
     */
    public void signup() {
        start(CL_SIGNUP_RESTARTABLE_ID);
    }

    /**
     * A restored path whose file no longer exists falls through to the URL branch.
     */
    private Observable<APIResponse<UserResponse>> getSignUpObservable() {
        //if a userPhotoFile was selected by the user then send the API a multipart form request, else send the url as form param
        if (userPhotoFile != null && userPhotoFile.exists()) {
            // The media type is fixed to image/jpeg, whatever the file's real format.
            RequestBody userPhotoFileRequestBody = RequestBody.create(MediaType.parse("image/jpeg"), userPhotoFile);
            return ApiClient.getUserService().signup(email, password, username, userPhotoFileRequestBody,
                    facebookToken, facebookId, facebookPermissions);
        } else {
            return ApiClient.getUserService().signup(email, password, username, userPhotoURL,
                    facebookToken, facebookId, facebookPermissions);
        }
    }

    private void registerSignUpRestartable() {
        // restartableFirst delivers the first result only. The response is mapped through
        // User.CurrentUser::logIn, so success means both the sign-up and the login completed.
        restartableFirst(CL_SIGNUP_RESTARTABLE_ID,
                () -> getSignUpObservable()
                        .flatMap(User.CurrentUser::logIn)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                (activity, user) -> {
                    // The uploaded photo is removed once signup succeeds, and onDestroy repeats
                    // the deletion while the field is still set.
                    if (userPhotoFile != null && userPhotoFile.exists()) {
                        userPhotoFile.delete();
                    }
                    activity.hideDialog();
                    activity.showSignUpConfirmationFragment();
                },
                getOnNetworkErrorAction(null));
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public File getUserPhotoFile() {
        return userPhotoFile;
    }

    /**
     * The presenter takes over this file: it is deleted after a successful signup and again in
     * onDestroy, so callers should not pass a file they need later.
     */
    public void setUserPhotoFile(File userPhotoFile) {
        this.userPhotoFile = userPhotoFile;
    }

    public String getUserPhotoURL() {
        return userPhotoURL;
    }

    public void setUserPhotoURL(String userPhotoURL) {
        this.userPhotoURL = userPhotoURL;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getFacebookToken() {
        return facebookToken;
    }

    public void setFacebookToken(String facebookToken) {
        this.facebookToken = facebookToken;
    }

    public String getFacebookPermissions() {
        return facebookPermissions;
    }

    public void setFacebookPermissions(String facebookPermissions) {
        this.facebookPermissions = facebookPermissions;
    }
}
