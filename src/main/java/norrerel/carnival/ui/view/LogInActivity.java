/*
 * Hosts the login flow, swapping LogInMainFragment, LogInForgotPasswordFragment and
 * LogInForgotPasswordConfirmationFragment in one container and acting as the listener that both
 * fragments call. A successful login, either from the main fragment's callback or from an OK
 * result of this activity's or the sign-up activity's request code, funnels into completeLogin.
 * completeLogin either restarts MainActivity in a fresh task or returns RESULT_OK to whoever
 * started this activity, depending on the RESTART_AFTER_LOGIN_ARG extra.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import norrerel.carnival.R;
import norrerel.carnival.databinding.LoginActivityBinding;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.view.base.BaseActivity;

public class LogInActivity extends BaseActivity
        implements LogInMainFragment.OnFragmentInteractionListener,
        LogInForgotPasswordFragment.OnFragmentInteractionListener {

    /**
     * Intent extra read by completeLogin; when true the app is restarted at MainActivity instead
     * of returning a result.
     */
    public static final String RESTART_AFTER_LOGIN_ARG = "RESTART_AFTER_LOGIN_ARG";
    public static final String BIOMETRIC_ENABLED_ARG = "BIOMETRIC_ENABLED_ARG";

    private static final String FORGOT_PASSWORD_FRAGMENT_TAG = "FORGOT_PASSWORD_FRAGMENT_TAG";

    /**
     * Request code accepted by onActivityResult together with the sign-up request code; a
     * RESULT_OK for either finishes the login.
     */
    public static final int START_LOGIN_ACTIVITY_REQUEST = 0;

    LoginActivityBinding binding;

    public static Intent getActivityStartIntent(Context context) {
        return new Intent(context, LogInActivity.class);
    }

    /**
     * An intent from the one-argument overload has no restart extra, so completeLogin treats it as
     * false.
     */
    public static Intent getActivityStartIntent(Context context, boolean restartAppAfterLogin) {
        Intent intent = new Intent(context, LogInActivity.class);
        intent.putExtra(RESTART_AFTER_LOGIN_ARG, restartAppAfterLogin);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoginActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setTitle(getString(R.string.log_in));

        // After recreation the fragment manager restores the existing fragments, so adding the
        // main fragment again would stack a duplicate on top.
        if (savedInstanceState == null) {
            showMainFragment();
        }
    }

    /**
     * Uses add rather than replace and no back stack entry, so the main fragment is the base that
     * back presses return to.
     */
    public void showMainFragment() {
        LogInMainFragment mainFragment = LogInMainFragment.newInstance();
        getSupportFragmentManager()
            .beginTransaction()
            .add(getFragmentViewId(), mainFragment)
            .commit();
    }

    @Override
    public void showForgotPasswordFragment(String email) {
        // The email passed in, possibly empty, becomes the forgot-password fragment's pre-filled
        // field.
        LogInForgotPasswordFragment forgotPasswordFragment = LogInForgotPasswordFragment.newInstance(email);
        getSupportFragmentManager()
            .beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(getFragmentViewId(), forgotPasswordFragment)
            .addToBackStack(FORGOT_PASSWORD_FRAGMENT_TAG)
            .commit();
    }

    @Override
    public void showForgotPasswordConfirmationFragment() {
        LogInForgotPasswordConfirmationFragment forgotPasswordConfirmationFragment = LogInForgotPasswordConfirmationFragment.newInstance();
        getSupportFragmentManager()
            .beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(getFragmentViewId(), forgotPasswordConfirmationFragment)
            .addToBackStack(FORGOT_PASSWORD_FRAGMENT_TAG)
            .commit();
    }

    /**
     * Return to the previous fragment when the user presses the back button if there is a fragment on the backstack.
     */
    @Override
    public void onBackPressed() {
        boolean fragmentPopped = false;

        // If a forgot password fragment exists in the backstack, pop it.
        if (getSupportFragmentManager().popBackStackImmediate(FORGOT_PASSWORD_FRAGMENT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
            fragmentPopped = true;
        }

        // If the fragment was not popped from the backstack, we can safely do the default of exiting the activity
        if(!fragmentPopped) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is used for the sign up activity
        if (resultCode == RESULT_OK && (requestCode == START_LOGIN_ACTIVITY_REQUEST || requestCode == SignUpActivity.START_SIGNUP_ACTIVITY_REQUEST)) {
            completeLogin();
        }
    }

    @Override
    public void onSuccessfulLogin(boolean shouldTurnOnBiometricLogin, boolean canOfferBiometricLogin) {
        // Biometric login is switched on only when the user asked for it and the device allows it;
        // otherwise login completes at once.
        if (shouldTurnOnBiometricLogin && canOfferBiometricLogin) {
            // The flag is stored before the dialog appears, so it is set whether or not the user
            // reaches the OK button.
            User.CurrentUser.setBiometricLogonFlag(shouldTurnOnBiometricLogin);

            new AlertDialog.Builder(this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setTitle(R.string.enable_biometric_title)
                    .setMessage(R.string.enable_biometric_message)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                        // Login is finished only from the OK button, so the result is held back
                        // until the user has read the message.
                        completeLogin();
                    })
                    .create()
                    .show();
        } else {
            completeLogin();
        }
    }

    //Finishing up this activity, bringing user back to where they were
    private void completeLogin() {
        if (getIntent().getBooleanExtra(RESTART_AFTER_LOGIN_ARG, false)) {
            Intent intent = MainActivity.getActivityStartIntent(this);

            // CLEAR_TOP with NEW_TASK brings MainActivity up as a fresh start of the app, and
            // finish removes this screen from the stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            finish();
        } else {
            // The caller sees RESULT_OK in its own onActivityResult; this is the path when no
            // restart was requested.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Container view id shared by every fragment transaction in this activity.
     */
    public int getFragmentViewId() {
        return R.id.login_fragment;
    }
}
