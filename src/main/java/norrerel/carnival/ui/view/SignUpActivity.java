/*
 * Drives a multi-step account creation flow inside one container, going from email (or Facebook
 * email) to password, then username, then photo, then the sign up call, with a confirmation screen
 * at the end. Each step fragment reports back through its listener interface, which this activity
 * implements. The activity stores each value in its presenter and then swaps in the next fragment.
 * When a fragment is built it is seeded from the presenter, so going back to a step shows what was
 * already entered. The activity finishes with RESULT_OK after a confirmed sign up or a successful
 * login started from one of the steps.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.analytics.LoginSignUpAnalytics;
import norrerel.carnival.ui.presenter.SignUpActivityPresenter;
import norrerel.carnival.ui.view.base.PermisoBaseActivity;
import norrerel.carnival.utils.FacebookUtils;

@RequiresPresenter(SignUpActivityPresenter.class)
public class SignUpActivity extends PermisoBaseActivity<SignUpActivityPresenter> implements
    SignUpEmailFragment.OnFragmentInteractionListener,
    SignUpEmailFacebookFragment.OnFragmentInteractionListener,
    SignUpPasswordFragment.OnFragmentInteractionListener,
    SignUpUsernameFragment.OnFragmentInteractionListener,
    SignUpPhotoFragment.OnFragmentInteractionListener,
    SignUpConfirmationFragment.OnFragmentInteractionListener {

    /**
     * Request code for starting this activity for a result; onActivityResult treats an OK result
     * for it the same as one from the login screen.
     */
    public static final int START_SIGNUP_ACTIVITY_REQUEST = 1;
    /**
     * Extra keys written by getActivityStartIntent and read back in onCreate, so both sides must
     * keep using these constants.
     */
    public static final String FACEBOOK_PERMISSIONS_ARG = "FACEBOOK_PERMISSIONS_ARG";
    public static final String FACEBOOK_TOKEN_ARG = "FACEBOOK_TOKEN_ARG";
    public static final String FACEBOOK_ID_ARG = "FACEBOOK_ID_ARG";
    public static final String EMAIL_ARG = "EMAIL_ARG";

    public static Intent getActivityStartIntent(Context context) {
        return new Intent(context, SignUpActivity.class);
    }

    /**
     * Builds the start intent used when data is obtained from a different source (e.g.
     * Facebook). The email address and the Facebook auth result are passed as extras and
     * decide which view is shown first.
     */
    public static Intent getActivityStartIntent(Context context, String emailAddress, String facebookId, String facebookToken, String facebookPermissions) {
        // Any of the values may be null; getStringExtra then returns null in onCreate, and the
        // flow falls back to the plain email step.
        Intent intent = getActivityStartIntent(context);
        intent.putExtra(EMAIL_ARG, emailAddress);
        intent.putExtra(FACEBOOK_ID_ARG, facebookId);
        intent.putExtra(FACEBOOK_TOKEN_ARG, facebookToken);
        intent.putExtra(FACEBOOK_PERMISSIONS_ARG, facebookPermissions);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_activity);
        setTitle(getString(R.string.create_account));

        // Only on first creation: after recreation the fragment manager restores the current step
        // itself, so a second fragment is not stacked on top of it.
        if(savedInstanceState == null) {
            //Save all info passed by intent in the presenter for later use when sign up is
            // executed
            saveInfoFromFacebookAuth(
                getIntent().getStringExtra(EMAIL_ARG),
                getIntent().getStringExtra(FACEBOOK_ID_ARG),
                getIntent().getStringExtra(FACEBOOK_TOKEN_ARG),
                getIntent().getStringExtra(FACEBOOK_PERMISSIONS_ARG)
            );

            //Check which frag to show!
            if(!TextUtils.isEmpty(getPresenter().getFacebookId())) {
                //If a Facebook id is present then show SignUpEmailFacebookFragment
                showSignUpEmailFacebookFragment();
            } else {
                //If no Facebook id is present then
                //show SignUpEmailFragment, this is useful when sign up screen is loaded with
                // a previously set email
                showSignUpEmailFragment();

            }
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Login is started from the email fragments through requireActivity(), so its result
        // arrives here; a cancelled or failed result leaves the user on the current step.
        if (resultCode == RESULT_OK
            && (requestCode == LogInActivity.START_LOGIN_ACTIVITY_REQUEST
            || requestCode == START_SIGNUP_ACTIVITY_REQUEST)) {
            finishWithResult(RESULT_OK);
        }
    }

    //region Fragment Interaction Listeners
    @Override public void onSuccessfulLogin() {
        // Ends this screen with RESULT_OK so the caller can treat the user as signed in.
        finishWithResult(RESULT_OK);
    }

    @Override public void continueAfterEmailInput(String email) {
        getPresenter().setEmail(email);

        //show signup pass
        showSignUpPasswordFragment();
    }

    @Override public void continueAfterFacebookAuth(String email, String id, String token,
        String permissions) {
        // Overwrites every Facebook field, including with nulls, before the Facebook email step
        // reads the email back out of the presenter.
        saveInfoFromFacebookAuth(email, id, token, permissions);

        //Show facebook email fragment
        showSignUpEmailFacebookFragment();
    }

    @Override public void savePassword(String pass) {
        // Called on its own by SignUpPasswordFragment.onPause, so the presenter holds the typed
        // text even when the user backs out of the step without continuing.
        getPresenter().setPassword(pass);
    }

    @Override public void continueAfterPasswordInput(String pass) {
        //save pass
        savePassword(pass);

        //show username
        showSignUpUsernameFragment();
    }

    @Override public void saveUsername(String username) {
        getPresenter().setUsername(username);
    }

    @Override public void continueAfterUsernameInput(String username) {
        saveUsername(username);

        showSignUpPhotoFragment();
    }

    @Override public void savePhoto(File photo) {
        getPresenter().setUserPhotoFile(photo);
    }

    /**
     * The photo is the last input, so it triggers the sign up; signUp shows a loading dialog
     * before calling the presenter.
     */
    @Override public void continueAfterPhotoInput(File photo) {
        //save photo
        savePhoto(photo);

        //signup
        signUp();
    }

    @Override public void continueAfterConfirmation() {
        onSuccessfulLogin();
    }
    //endregion

    //region Back Pressed
    @Override public void onBackPressed() {
        // On the confirmation step Back acts like the finish button and closes with RESULT_OK,
        // instead of popping back to the photo step after the account exists.
        if (getSupportFragmentManager().findFragmentById(
            getFragmentViewId()) instanceof SignUpConfirmationFragment) {
            continueAfterConfirmation();
        } else {
            super.onBackPressed();
        }
    }
    //endregion

    //region Show Fragments
    public void showSignUpEmailFragment() {
        // Logged each time the email step is shown, including when the user goes through it again.
        LoginSignUpAnalytics.logBeginSignUp(this);
        changeToThisFragment(SignUpEmailFragment.newInstance(getPresenter().getEmail()));
    }

    public void showSignUpEmailFacebookFragment() {
        // Unlike changeToThisFragment, this replace is never added to the back stack, so Back from
        // the Facebook email step does not return to the plain email step.
        getSupportFragmentManager().beginTransaction().setTransition(
            FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(getFragmentViewId(),
                SignUpEmailFacebookFragment.newInstance(getPresenter().getEmail()))
            .commit();
    }

    public void showSignUpPasswordFragment() {
        // The progress numbers mark the step (1 password, 2 username, 3 photo), and the flag is
        // true when a Facebook token is stored, for example after continueAfterFacebookAuth.
        LoginSignUpAnalytics.logSignUpProgress(this, 1, !TextUtils.isEmpty(getPresenter().getFacebookToken()));    //1 --> Password panel
        changeToThisFragment(SignUpPasswordFragment.newInstance(getPresenter().getPassword()));
    }

    public void showSignUpUsernameFragment() {
        LoginSignUpAnalytics.logSignUpProgress(this, 2, !TextUtils.isEmpty(getPresenter().getFacebookToken()));    //2 --> Username panel
        changeToThisFragment(SignUpUsernameFragment.newInstance(getPresenter().getUsername()));
    }

    public void showSignUpPhotoFragment() {
        LoginSignUpAnalytics.logSignUpProgress(this, 3, !TextUtils.isEmpty(getPresenter().getFacebookToken()));    //3 --> Picture panel
        // Closes the keyboard left open by the username field, because the photo step has no text
        // input.
        hideKeyboard();
        // A URL is present only when a Facebook id was saved, so Facebook users see their profile
        // picture by default.
        if (getPresenter().getUserPhotoURL() != null) {
            changeToThisFragment(
                SignUpPhotoFragment.newInstance(getPresenter().getUserPhotoURL()));
        } else {
            changeToThisFragment(SignUpPhotoFragment.newInstance());
        }
    }

    public void showSignUpConfirmationFragment() {
        // The success event is chosen by whether a Facebook token was stored during this flow.
        if(!TextUtils.isEmpty(getPresenter().getFacebookToken())) {
            LoginSignUpAnalytics.logSuccessfulFacebookSignUp(this);
        } else {
            LoginSignUpAnalytics.logSuccessfulNorreRelSignUp(this);
        }

        changeToThisFragment(SignUpConfirmationFragment.newInstance());
    }
    //endregion

    public void finishWithResult(int result) {
        // The result is set before finish so that the calling activity receives it.
        setResult(result);
        finish();
    }

    //region Private Methods

    private void changeToThisFragment(Fragment fragmentToShow) {
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        // The first fragment is added without a back stack entry, so Back from the first step
        // leaves the activity; every later step is pushed so Back returns to the step before it.
        if (getSupportFragmentManager().getFragments() != null
            && !getSupportFragmentManager().getFragments().isEmpty()) {
            tx.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(getFragmentViewId(), fragmentToShow)
                .addToBackStack(null);
        } else {
            tx.replace(getFragmentViewId(), fragmentToShow);
        }
        tx.commit();
    }

    private void saveInfoFromFacebookAuth(String email, String facebookId, String facebookToken,
        String facebookPermissions) {
        getPresenter().setEmail(email);
        getPresenter().setFacebookId(facebookId);
        getPresenter().setFacebookToken(facebookToken);
        getPresenter().setFacebookPermissions(facebookPermissions);

        // With an empty or null id, any earlier photo URL in the presenter is left as it was.
        if (!TextUtils.isEmpty(facebookId)) {
            //Save profile picture to presenter
            getPresenter().setUserPhotoURL(FacebookUtils.getProfilePictureUrl(facebookId));
        }
    }

    //SignUp
    private void signUp() {
        //show user dialog
        showProgressDialogFragment(getString(R.string.loading));

        //sign user up
        getPresenter().signup();
    }
    //endregion

    public int getFragmentViewId() {
        // Container used by every fragment transaction and by the current step lookup in
        // onBackPressed.
        return R.id.signup_fragment_container;
    }
}
