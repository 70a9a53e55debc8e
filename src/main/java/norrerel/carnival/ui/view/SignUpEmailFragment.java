/*
 * First email step of sign up. It either takes a typed email, which is checked against the Android
 * email pattern and then sent to the presenter for validation, or starts Facebook sign up through
 * the presenter. The listener interface also covers the Facebook result and a direct login. A
 * lazily created Facebook CallbackManager receives every activity result the fragment gets, which
 * is how the Facebook SDK hands back its login outcome. Errors hide the loading dialog that each
 * attempt shows, mark the field and move focus to it.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.CallbackManager;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.SignupEmailFragmentBinding;
import norrerel.carnival.ui.presenter.SignUpEmailFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;

@RequiresPresenter(SignUpEmailFragmentPresenter.class)
public class SignUpEmailFragment extends BaseFragment<SignUpEmailFragmentPresenter> {
    private static final String EMAIL_ARG = "EMAIL_ARG";

    /**
     * Created on first use by getFacebookCallbackManager and kept for the fragment's lifetime, so
     * the same manager receives the result.
     */
    private CallbackManager facebookCallbackManager;

    SignupEmailFragmentBinding binding;

    private OnFragmentInteractionListener fragmentInteractionListener;

    public static SignUpEmailFragment newInstance() {
        return new SignUpEmailFragment();
    }

    public static SignUpEmailFragment newInstance(String email) {
        SignUpEmailFragment fragment = new SignUpEmailFragment();

        Bundle args = new Bundle();
        args.putString(EMAIL_ARG, email);
        fragment.setArguments(args);

        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SignupEmailFragmentBinding.inflate(inflater, container, false);

        ScrollView signUpView = binding.getRoot();

        if(getArguments() != null) {
            // Missing or null email becomes "", so the field is cleared rather than left with
            // stale text.
            setEmail(getArguments().getString(EMAIL_ARG, ""));
        }

        binding.signupFacebook.setOnClickListener(v -> {
            showProgressDialog();
            // The fragment itself is passed, so the Facebook login result comes back to this
            // fragment's onActivityResult.
            getPresenter().signupWithFacebook(this);
        });

        binding.signupAlreadyHaveAccountLogin.setOnClickListener(
            v -> requireActivity()
                .startActivityForResult(LogInActivity.getActivityStartIntent(requireActivity()),
                    LogInActivity.START_LOGIN_ACTIVITY_REQUEST));

        // The keyboard action and the continue button share continueSignUp, so both validate the
        // same way.
        binding.signupEmail.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) ->{  continueSignUp(); return true; });

        binding.signupContinue.setOnClickListener(v -> { continueSignUp(); });

        return signUpView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    void continueSignUp() {
        clearErrors();

        String emailAddr = binding.signupEmail.getText().toString();

        // The text is matched as typed, without trimming; an empty field fails here and gets the
        // email_empty message.
        if (!Patterns.EMAIL_ADDRESS.matcher(emailAddr).matches()) {
            showEmailError(getString(R.string.email_empty));
        } else {
            showProgressDialog();
            // The loading dialog stays up until the presenter's outcome; showEmailError is one
            // path that hides it.
            getPresenter().validateEmail(binding.signupEmail.getText().toString());
        }
    }

    public void setEmail(String email) {
        if (email != null) {
            binding.signupEmail.setText(email);
        }
    }

    public void showEmailError(String errorEmail) {
        // Hidden first because a validation attempt may have left the loading dialog open.
        hideDialog();
        binding.signupEmail.requestFocus();
        binding.signupEmail.setError(errorEmail);
    }

    private void clearErrors() {
        binding.signupEmail.setError(null);
    }

    //Facebook Login
    public CallbackManager getFacebookCallbackManager() {
        // Lazy creation means the manager exists even if a result arrives before the Facebook
        // button was ever tapped.
        if (facebookCallbackManager == null) {
            facebookCallbackManager = CallbackManager.Factory.create();
        }
        return facebookCallbackManager;
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, not only Facebook ones; the callback manager ignores request
        // codes it did not register.
        getFacebookCallbackManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            //This makes sure that the container activity has implemented the callback interface.
            //If not, it throws an exception
            try {
                // The listener is the hosting activity; a host that does not implement it fails
                // here with a clear message.
                fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
            } catch (ClassCastException e) {
                throw new ClassCastException(context + " must implement OnFragmentInteractionListener");
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no callbacks reach an activity this fragment is no longer attached to.
        fragmentInteractionListener = null;
    }

    public OnFragmentInteractionListener getFragmentInteractionListener() {
        return fragmentInteractionListener;
    }

    public void showProgressDialog() {
        showProgressDialogFragment(getResources().getString(R.string.loading));
    }

    public interface OnFragmentInteractionListener {
        void continueAfterEmailInput(String email);

        void continueAfterFacebookAuth(String email, String facebookId,
            String facebookToken, String permissions);

        void onSuccessfulLogin();
    }
}
