/*
 * Drives the edit-profile screen. It loads the current user, tracks a pending Facebook link or
 * unlink and a newly picked profile photo, and then uploads the changes. onCreate registers the
 * fetch-user and reset-password restartables and starts the fetch, which stores the loaded user as
 * initailUser and seeds facebookId from it. saveUserData registers the save restartable first and
 * then compares facebookId with the loaded user's id. Depending on the result it runs link, unlink
 * or the save directly, and link or unlink starts the save once it succeeds. The photo, user and
 * Facebook fields are @State, so the generated StateSaver carries them across presenter
 * recreation.
 */
package norrerel.carnival.ui.presenter;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.evernote.android.state.State;
import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

import norrerel.carnival.NorreRelApp;
import norrerel.carnival.cruiselinesdk.api.ApiClient;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.base.NetworkingPresenter;
import norrerel.carnival.ui.view.EditProfileActivity;
import norrerel.carnival.utils.FacebookUtils;
import norrerel.carnival.utils.FileUtils;

import timber.log.Timber;

public class EditProfileActivityPresenter extends NetworkingPresenter<EditProfileActivity> {

    /**
     * Ids that tell the restartables apart; each must be unique within this presenter, because
     * start looks a restartable up by its id.
     */
    private static final int FETCH_USER_RESTARTABLE_ID = 1;
    private static final int CREATE_AND_DISPLAY_USER_PHOTO_RESTARTABLE_ID = 3;
    private static final int RESET_PASSWORD_RESTARTABLE_ID = 4;
    private static final int FACEBOOK_LINK_RESTARTABLE = 5;
    private static final int FACEBOOK_UNLINK_RESTARTABLE = 6;
    private static final int SAVE_USER_DATA_RESTARTABLE = 7;

    /**
     * Temporary copy of the picked photo, or null if no photo was picked. It is uploaded by
     * saveUserData and deleted after a successful save and in onDestroy.
     */
    @State
    public File updatedProfilePic;
    /**
     * The Facebook id the user wants linked, where null means unlinked. saveUserData compares it
     * against initailUser to decide between link, unlink or a plain save.
     */
    @State
    Long facebookId;
    @State
    String facebookToken;
    @State
    String facebookPermissions;
    /**
     * The user as loaded by the fetch restartable. saveUserData and the reset-password request
     * dereference it, so it must be set before either runs.
     */
    @State
    User initailUser;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        registerFetchUserRestartable();
        registerResetPasswordRestartable();
        // The fetch is started only after both restartables are registered, since start needs a
        // registered id.
        start(FETCH_USER_RESTARTABLE_ID);
    }

    @Override
    protected void onDestroy() {
        FileUtils.deleteFile(updatedProfilePic);
        super.onDestroy();
    }

    public void onUserPhotoSelected(ContentResolver resolver, Uri uri) {
        // Registered on each pick, under the same id. The callable copies the content at uri into
        // the file from getNewPhotoFile, which also sets updatedProfilePic, so the returned value
        // is that same file.
        restartableFirst(CREATE_AND_DISPLAY_USER_PHOTO_RESTARTABLE_ID,
                () -> Observable.fromCallable(() -> {
                    FileUtils.copyFile(resolver, uri, getNewPhotoFile());
                    return updatedProfilePic;
                })
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread()),
                (activity, file) -> {
                    activity.displayUpdatedProfilePic();
                },
                (activity, throwable) -> {
                    // The uri is added to the error text so the failing source shows in the
                    // dialog.
                    activity.showGenericErrorDialog(throwable, "File: " + uri.toString());
                });
        start(CREATE_AND_DISPLAY_USER_PHOTO_RESTARTABLE_ID);
    }

    public void fetchFacebookLinkData(EditProfileActivity activity) {
        // The callback is registered before logInWithReadPermissions is called, so the login
        // result reaches it through the activity's callback manager.
        LoginManager.getInstance().registerCallback(activity.getFacebookCallbackManager(),
                new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest.newMeRequest(
                        AccessToken.getCurrentAccessToken(),
                        (object, response) -> {
                            // The values come from the current access token, not from the graph
                            // response object, which this lambda ignores.
                            facebookId = Long.parseLong(AccessToken.getCurrentAccessToken().getUserId());
                            facebookToken = AccessToken.getCurrentAccessToken().getToken();
                            // Permissions are serialized to a JSON string with Gson so they can be
                            // stored as a String field and sent to linkFacebook.
                            facebookPermissions = new Gson().toJson(AccessToken.getCurrentAccessToken().getPermissions());
                            activity.onFacebookLinked(facebookId);
                        });
                request.setParameters(FacebookUtils.getSignupParameters());
                request.executeAsync();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                if(!isOnline()) {
                    activity.onNoNetwork();
                }
                else {
                    activity.showGenericErrorDialog(error);
                }
            }

        });
        LoginManager.getInstance().logInWithReadPermissions(activity, FacebookUtils.getFacebookLoginPermissionsList());
    }

    public void clearFacebookLinkData(EditProfileActivity activity) {
        // Null, as saveUserData's unlink branch reads it.
        facebookId = null;
        facebookToken = null;
        facebookPermissions = null;
        // Passes the now-null id so the activity shows the unlinked state.
        activity.onFacebookLinked(facebookId);
    }

    private void registerFetchUserRestartable() {
        restartableFirst(FETCH_USER_RESTARTABLE_ID,
                () -> User.CurrentUser.get().observeOn(AndroidSchedulers.mainThread()),
                (activity, user) -> {
                    // Assigned even when user is null. facebookId is seeded only for a real user,
                    // so an unchanged link state leads straight to a plain save.
                    initailUser = user;
                    if(user != null) {
                        facebookId = user.getFacebookId();
                        activity.setUserInfo(user);
                    }
                },
                (activity, throwable) -> {
                    activity.showGenericErrorDialog(throwable);
                    Timber.e(throwable);
                });
    }

    /**
     * Registers the save restartable first, then picks which request runs first, so the link or
     * unlink success actions can start it.
     */
    public void saveUserData(String email, String username, String firstName, String lastName, boolean wantsDeals) {
        restartableFirst(SAVE_USER_DATA_RESTARTABLE,
                () -> Observable.just(updatedProfilePic)
                    .flatMap(userPhoto -> {
                        RequestBody userPhotoRequestBody = null;
                        if(userPhoto != null) {
                            try {
                                // Files over 4,000,000 bytes are compressed toward that limit. For
                                // example, a 5,200,000-byte photo is compressed, while one of
                                // exactly 4,000,000 bytes is sent as is.
                                if (userPhoto.length() > 4000000L) {
                                    FileUtils.compressBitmap(userPhoto, 4000000L);
                                }
                            } catch (IOException e) {
                                // Wraps the checked IOException so it can leave the lambda; it
                                // reaches the error action below.
                                throw Exceptions.propagate(e);
                            }
                            userPhotoRequestBody = RequestBody.create(MediaType.parse("image/jpeg"), userPhoto);
                        }
                        // wantsDeals is sent as 1 or 0.
                        return ApiClient.getUserService().updateProfile(initailUser.getId(), email, username, firstName, lastName, wantsDeals ? 1 : 0, userPhotoRequestBody);
                    })
                    .flatMap(loginResponse -> {
                        User user = User.newInstance(loginResponse.getResponseBody());
                        // Keeps the existing session token and unread count and swaps in the user
                        // built from the response before writing it to the database.
                        User.CurrentUser.saveUserData(User.CurrentUser.getSessionToken(),
                                user,
                                User.CurrentUser.getUnreadNotificationCount());
                        return DatabaseModule.getStorIOSQLite().put().object(user).prepare().asRxObservable();
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()),
                (activity, user) -> {
                    FileUtils.deleteFile(updatedProfilePic);
                    // Passes true only when the user newly opted in to deals, meaning the loaded
                    // user had it off and the form has it on.
                    activity.onUserDataSaved(!initailUser.wantsDeals() && wantsDeals);
                },
                getOnNetworkErrorAction((activity, throwable)  -> {
                    try {
                        // Any failure here, such as a missing response or a non-JSON body, falls
                        // to the generic dialog in the catch.
                        JSONObject err = new JSONObject(throwable.response().errorBody().string());
                        HashMap<String, String> errors = ApiClient.getErrors(err);
                        // Codes are checked in this order and the first match wins. 1001 and 1006
                        // go to the email field, and the other listed codes go to the username
                        // field.
                        if (errors.containsKey("1001")) {
                            activity.showEmailError(errors.get("1001"));
                        } else if (errors.containsKey("1002")) {
                            activity.showUsernameError(errors.get("1002"));
                        } else if (errors.containsKey("1003")) {
                            activity.showUsernameError(errors.get("1003"));
                        } else if (errors.containsKey("1004")) {
                            activity.showUsernameError(errors.get("1004"));
                        } else if (errors.containsKey("1005")) {
                            activity.showUsernameError(errors.get("1005"));
                        } else if (errors.containsKey("1006")) {
                            activity.showEmailError(errors.get("1006"));
                        } else if (errors.containsKey("1007")) {
                            activity.showUsernameError(errors.get("1007"));
                        } else {
                            handleHttpExceptionGenerically(activity, throwable, err, errors);
                        }
                    } catch (Exception e) {
                        activity.showGenericErrorDialog(throwable);
                    }
                }));
        // With a loaded Facebook id of 42: a facebookId of 99 links, a null facebookId unlinks,
        // and 42 saves directly. If both ids are null, the direct save also runs.
        if(facebookId != null && !facebookId.equals(initailUser.getFacebookId())) {
            linkFacebook();
        }
        else if(facebookId == null && initailUser.getFacebookId() != null) {
            unlinkFacebook();
        }
        else {
            start(SAVE_USER_DATA_RESTARTABLE);
        }
    }

    private void linkFacebook() {
        restartableFirst(FACEBOOK_LINK_RESTARTABLE,
                () -> ApiClient.getUserService().linkFacebook(facebookToken, facebookId, facebookPermissions)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()),
                (activity, apiResponse) -> start(SAVE_USER_DATA_RESTARTABLE),
                getOnNetworkErrorAction((activity, throwable) -> {
                    if(!isOnline()) {
                        activity.onNoNetwork();
                    }
                    else {
                        activity.onFacebookLinkError();
                    }
                }));
        start(FACEBOOK_LINK_RESTARTABLE);
    }

    private void unlinkFacebook() {
        restartableFirst(FACEBOOK_UNLINK_RESTARTABLE,
                () -> ApiClient.getUserService().unlinkFacebook()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()),
                (activity, apiResponse) -> start(SAVE_USER_DATA_RESTARTABLE),
                getOnNetworkErrorAction(null));
        start(FACEBOOK_UNLINK_RESTARTABLE);
    }

    public void registerResetPasswordRestartable() {
        restartableFirst(RESET_PASSWORD_RESTARTABLE_ID,
                () -> ApiClient.getUserService().resetPassword(initailUser.getEmail())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()),
                (activity, response) -> {
                    activity.onPasswordResetEmailSent();
                },
                getOnNetworkErrorAction(null));
    }

    public void updateUsername(String newUsername) {
        // Changes the loaded user in place, so later reads of initailUser see the new username.
        initailUser.setUsername(newUsername);
    }

    public User getInitialUser() {
        return initailUser;
    }

    public File getUpdatedProfilePic() {
        return updatedProfilePic;
    }

    public Long getFacebookId() {
        return facebookId;
    }

    public void resetPassword() {
        start(RESET_PASSWORD_RESTARTABLE_ID);
    }

    public File getNewPhotoFile() throws IOException {
        // Always the same file name in the app's external pictures directory. Any earlier copy is
        // deleted and an empty file is created, and updatedProfilePic is set as a side effect.
        updatedProfilePic = new File(NorreRelApp.getAppContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "profile_pic.jpg");
        FileUtils.deleteFile(updatedProfilePic);
        updatedProfilePic.createNewFile();
        return updatedProfilePic;
    }

}
