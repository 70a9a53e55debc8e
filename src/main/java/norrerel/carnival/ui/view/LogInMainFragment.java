/*
 * Drives the main login screen: username and password login, an optional biometric prompt in front
 * of it, Facebook login, and routes to sign-up and forgot-password. Credentials for biometric
 * login are kept through User.CurrentUser; when biometric login is on, the stored values pre-fill
 * the fields and the password, Facebook, create-account and divider views are hidden. The
 * presenter does the actual login, and the host activity, through OnFragmentInteractionListener,
 * receives navigation requests. Sign-up and Facebook results are started from the activity, so
 * their results arrive in LogInActivity, while Facebook SDK results handed to this fragment go to
 * the lazily made CallbackManager.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.autofill.AutofillManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;

import com.facebook.CallbackManager;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.analytics.LoginSignUpAnalytics;
import norrerel.carnival.databinding.LoginMainFragmentBinding;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.LogInMainFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.dialog.BannedAccountDialog;
import norrerel.carnival.utils.BiometricUtils;
import norrerel.carnival.utils.DeviceUtil;

import timber.log.Timber;

@RequiresPresenter(LogInMainFragmentPresenter.class)
public class LogInMainFragment extends BaseFragment<LogInMainFragmentPresenter> {

    LoginMainFragmentBinding binding;
    private OnFragmentInteractionListener fragmentInteractionListener;
    private CallbackManager facebookCallbackManager;

    public static LogInMainFragment newInstance() {
        return new LogInMainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LoginMainFragmentBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();

        // Asks the system autofill service to offer saved credentials for the fields in the new
        // view tree.
        AutofillManager autofillManager = getActivity().getSystemService(AutofillManager.class);
        if (autofillManager != null) {
            autofillManager.requestAutofill(rootView);
        }

        // This will be visible if they have biometrics enabled
        if (User.CurrentUser.isBiometricLoginEnabled()) {
            binding.useFingerprintCheckbox.setCheckedSilently(true);
            binding.loginPassword.setVisibility(View.GONE);
            binding.loginFacebook.setVisibility(View.GONE);
            binding.loginCreateAccount.setVisibility(View.GONE);
            binding.orLayout.setVisibility(View.GONE);

            // The stored password is placed into the hidden password field so the login button can
            // submit it without the user typing it.
            binding.loginPassword.setText(User.CurrentUser.getUserPassForBiometrics());
            binding.usernameEditText.setText(User.CurrentUser.getUserNameForBiometrics());

            // The username is locked so the stored credentials stay paired with the account they
            // belong to.
            binding.usernameEditText.setEnabled(false);
        }

        binding.loginButton.setOnClickListener(v -> {
            clearErrors();

            String username = binding.usernameEditText.getText().toString().trim();
            String password = binding.loginPassword.getText().toString();

            // The username is always saved, but the password is kept only when the biometric box
            // is ticked and is stored as an empty string otherwise; a failed validation below
            // clears both again through the error helpers.
            User.CurrentUser.setPrefsBiometricUsername(username);
            User.CurrentUser.setPrefsBiometricPass(binding.useFingerprintCheckbox.isChecked() ? password : "");

            if (username.isEmpty()) {
                setUsernameError(getString(R.string.username_empty));
            } else if (password.isEmpty()) {
                setPasswordError(getString(R.string.password_empty));
            } else {
                // The prompt guards login only when biometric login is already on and the device
                // is Pie or newer; every other case logs in straight from the fields.
                if (User.CurrentUser.isBiometricLoginEnabled() && DeviceUtil.is28PieOrAbove()) {
                    // android biometric authentication is available on api 28 and on
                    BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                            .setTitle(getString(R.string.biometric_auth_title))
                            .setNegativeButtonText(getString(R.string.biometric_auth_cancel))
                            .setSubtitle(getString(R.string.biometric_auth_subtitle))
                            .build();


                    BiometricPrompt biometricPrompt = new BiometricPrompt(requireActivity(), requireActivity().getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                            super.onAuthenticationError(errorCode, errString);
                        }

                        @Override
                        public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                            super.onAuthenticationSucceeded(result);

                            // The progress dialog appears only after the fingerprint is accepted,
                            // and the fields are read again at that moment; the last login
                            // argument is false here and true on the plain path.
                            showProgressDialog();
                            getPresenter().login(binding.usernameEditText.getText().toString(), binding.loginPassword.getText().toString(), binding.useFingerprintCheckbox.isChecked(), false);
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            // A rejected fingerprint only shows a toast; login is not attempted.
                            showToast("Biometric authentication failed, please try again.");
                            super.onAuthenticationFailed();
                        }
                    });
                    biometricPrompt.authenticate(promptInfo);
                } else {
                    showProgressDialog();
                    getPresenter().login(binding.usernameEditText.getText().toString(), binding.loginPassword.getText().toString(), binding.useFingerprintCheckbox.isChecked(), true);
                }
            }
        });

        // Runs after the pre-fill block above, so on a device without fingerprint support or below
        // Pie it undoes that block: all fields return, they are emptied, the stored credentials
        // are wiped and the biometric flag is turned off.
        if (BiometricUtils.isFingerprintAvailable(requireActivity()) && DeviceUtil.is28PieOrAbove()) {
            binding.biometricLayout.setVisibility(View.VISIBLE);
        } else {
            binding.biometricLayout.setVisibility(View.GONE);
            binding.loginPassword.setVisibility(View.VISIBLE);
            binding.loginFacebook.setVisibility(View.VISIBLE);
            binding.loginCreateAccount.setVisibility(View.VISIBLE);
            binding.orLayout.setVisibility(View.VISIBLE);

            binding.loginPassword.setText("");
            binding.usernameEditText.setText("");

            binding.usernameEditText.setEnabled(true);
            User.CurrentUser.setPrefsBiometricUsername("");
            User.CurrentUser.setPrefsBiometricPass("");

            User.CurrentUser.setBiometricLogonFlag(false);
        }
        binding.useFingerprintCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unticking while biometric login is on asks for confirmation; the dialog can't be
            // dismissed without choosing Yes or No.
            if (!isChecked && User.CurrentUser.isBiometricLoginEnabled()) {
                new AlertDialog.Builder(
                        requireActivity(), android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setTitle(R.string.turn_off_biometric_title)
                        .setMessage(R.string.turn_off_biometric_message)
                        .setPositiveButton(R.string.yes, (dialog, which) -> {
                            // Yes turns biometric login off, records the un-enrolment and wipes
                            // both the fields and the stored credentials so the user must type
                            // them.
                            User.CurrentUser.setBiometricLogonFlag(false);
                            LoginSignUpAnalytics.logBioUnenroll(requireActivity());
                            binding.loginPassword.setText("");
                            binding.usernameEditText.setText("");

                            binding.usernameEditText.setEnabled(true);
                            User.CurrentUser.setPrefsBiometricUsername("");
                            User.CurrentUser.setPrefsBiometricPass("");

                            dialog.dismiss();
                        })
                        .setNegativeButton(R.string.no, (dialog, id) -> {
                            dialog.dismiss();

                            // No restores the biometric-only layout, reversing the views that the
                            // unticked branch below made visible before the dialog was answered.
                            binding.useFingerprintCheckbox.setCheckedSilently(true);
                            binding.loginPassword.setVisibility(View.GONE);
                            binding.loginFacebook.setVisibility(View.GONE);
                            binding.loginCreateAccount.setVisibility(View.GONE);
                            binding.orLayout.setVisibility(View.GONE);
                            binding.usernameEditText.setEnabled(false);
                        })
                        .setCancelable(false)
                        .create()
                        .show();
            } 

            // This runs on every untick, without waiting for the dialog, so the hidden views
            // appear at once.
            if (!isChecked) {
                binding.loginPassword.setVisibility(View.VISIBLE);
                binding.loginFacebook.setVisibility(View.VISIBLE);
                binding.loginCreateAccount.setVisibility(View.VISIBLE);
                binding.orLayout.setVisibility(View.VISIBLE);
            }
        });

        binding.loginFacebook.setOnClickListener(v -> {
            clearErrors();
            showProgressDialog();
            getPresenter().loginWithFacebook(LogInMainFragment.this);
        });

        // Started from the activity, so the sign-up result reaches LogInActivity.onActivityResult,
        // which finishes login on RESULT_OK.
        binding.loginCreateAccount.setOnClickListener(v -> requireActivity().startActivityForResult(SignUpActivity.getActivityStartIntent(requireActivity()), SignUpActivity.START_SIGNUP_ACTIVITY_REQUEST));

        binding.loginForgotPassword.setOnClickListener(view -> {
            String email = binding.usernameEditText.getText().toString();
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                fragmentInteractionListener.showForgotPasswordFragment(email);
            } else {
                fragmentInteractionListener.showForgotPasswordFragment("");
            }
        });

        binding.usernameEditText.setOnEditorActionListener((v, actionId, event) -> {
            // Returning true consumes the keyboard action, so the username's action key just moves
            // focus to the password.
            binding.loginPassword.requestFocus();
            return true;
        });

        binding.loginPassword.setOnEditorActionListener((v, actionId, event) -> {
            // The password's action key submits through the same listener as the login button.
            binding.loginButton.callOnClick();
            return true;
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Helper methods that show an input error and clear the stored biometric credentials.
     */
    public void setUsernameError(String error) {
        hideDialog();

        binding.usernameEditText.setError(error);
        binding.usernameEditText.requestFocus();
        User.CurrentUser.setPrefsBiometricPass("");
        User.CurrentUser.setPrefsBiometricUsername("");
    }

    public void setPasswordError(String error) {
        hideDialog();

        binding.loginPassword.setError(error);
        binding.loginPassword.requestFocus();
        User.CurrentUser.setPrefsBiometricPass("");
        User.CurrentUser.setPrefsBiometricUsername("");
    }

    public void showBlockedAccountDialog() {
        showDialogFragment(BannedAccountDialog.Companion.newInstance(), "BannedAccountDialog");
    }

    public void clearErrors() {
        binding.usernameEditText.setError(null);
        binding.loginPassword.setError(null);
    }

    /**
     * Created lazily on first use and then reused, so the instance that registered the Facebook
     * callback also receives its activity result.
     */
    public CallbackManager getFacebookCallbackManager() {
        if (facebookCallbackManager == null) {
            facebookCallbackManager = CallbackManager.Factory.create();
        }
        return facebookCallbackManager;
    }

    public void startSignUpActivityWithFacebookAuthData(String firstName, String lastName, String email, String facebookId) {
        // Opens sign-up pre-filled with the Facebook profile data; the result goes to the
        // activity, as with the create-account button.
        requireActivity().startActivityForResult(SignUpActivity.getActivityStartIntent(requireActivity(), firstName, lastName, email, facebookId), SignUpActivity.START_SIGNUP_ACTIVITY_REQUEST);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            try {
                // The host activity must implement the listener; otherwise attaching fails here
                // with a message naming the interface.
                fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
            } catch (ClassCastException e) {
                throw new ClassCastException(context + " must implement OnFragmentInteractionListener");
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentInteractionListener = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reaching this fragment are passed to the Facebook callback manager so the SDK
        // can finish its login flow.
        getFacebookCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    public OnFragmentInteractionListener getFragmentInteractionListener() {
        return fragmentInteractionListener;
    }

    public void showProgressDialog() {
        // Failures are only logged; getResources throws when the fragment is no longer attached,
        // and a missing spinner must not crash login.
        try {
            showProgressDialogFragment(getResources().getString(R.string.loading));
        } catch (Exception e) {
            Timber.e("Failed to show loading spinner on logIn");
        }
    }

    public interface OnFragmentInteractionListener {
        void showForgotPasswordFragment(String email);

        /**
         * Called once the login succeeds; the host decides whether to offer biometric login before
         * finishing.
         */
        void onSuccessfulLogin(boolean shouldTurnOnBiometricLogin, boolean canOfferBiometricLogin);
    }
}
