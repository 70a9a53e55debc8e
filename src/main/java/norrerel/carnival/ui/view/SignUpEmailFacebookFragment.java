/*
 * Email step shown when sign up was reached with a Facebook id. The field is pre-filled from the
 * email argument, the entry is trimmed and checked against the Android email pattern, and a valid
 * address is passed to the presenter to validate while a loading dialog is shown. The field's
 * keyboard action goes through the continue button's click handler, so both inputs take the same
 * path. A login link opens the login screen for a result on the hosting activity, which handles
 * the outcome.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.SignupEmailFacebookFragmentBinding;
import norrerel.carnival.ui.presenter.SignUpEmailFacebookFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;

@RequiresPresenter(SignUpEmailFacebookFragmentPresenter.class)
public class SignUpEmailFacebookFragment extends BaseFragment<SignUpEmailFacebookFragmentPresenter> {
    private static final String EMAIL_ARG = "EMAIL_ARG";

    SignupEmailFacebookFragmentBinding binding;

    private OnFragmentInteractionListener fragmentInteractionListener;

    public static SignUpEmailFacebookFragment newInstance() {
        return new SignUpEmailFacebookFragment();
    }

    /**
     * A null email still creates the key; onCreateView then reads it back as an empty string.
     */
    public static SignUpEmailFacebookFragment newInstance(String email) {
        SignUpEmailFacebookFragment fragment = new SignUpEmailFacebookFragment();

        Bundle args = new Bundle();
        args.putString(EMAIL_ARG, email);
        fragment.setArguments(args);

        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SignupEmailFacebookFragmentBinding.inflate(inflater, container, false);

        ScrollView signUpView = binding.getRoot();

        if(getArguments() != null) {
            // getString with a default returns "" both when the key is missing and when it holds
            // null, so the field is always set when arguments exist.
            setEmail(getArguments().getString(EMAIL_ARG, ""));
        }

        binding.signupContinue.setOnClickListener(v -> {
            clearErrors();

            String emailAddr = binding.signupEmail.getText().toString().trim();

            // An empty field also fails the pattern, so it gets the same error text.
            if (!Patterns.EMAIL_ADDRESS.matcher(emailAddr).matches()) {
                showEmailError(getString(R.string.email_empty));
            } else {
                showProgressDialog();
                getPresenter().validateEmail(emailAddr);
            }
        });

        // Started on the activity rather than on the fragment, so SignUpActivity.onActivityResult
        // receives the login result and can finish the flow.
        binding.signupAlreadyHaveAccountLogin.setOnClickListener(
            v -> requireActivity().startActivityForResult(
                LogInActivity.getActivityStartIntent(requireActivity()), LogInActivity.START_LOGIN_ACTIVITY_REQUEST));

        // Any editor action, whatever its id, runs the continue click and is consumed.
        binding.signupEmail.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) ->{binding.signupContinue.callOnClick();return true;});

        return signUpView;
    }

    public void setEmail(String email) {
        // Null leaves the current text untouched instead of clearing it.
        if (email != null) {
            binding.signupEmail.setText(email);
        }
    }

    public void showEmailError(String errorEmail) {
        binding.signupEmail.requestFocus();
        binding.signupEmail.setError(errorEmail);
    }

    private void clearErrors() {
        // Run before each validation so an old error is not shown next to a corrected entry.
        binding.signupEmail.setError(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails fast with a ClassCastException if the host does not implement the
        // listener; a non-Activity context skips the check.
        if (context instanceof Activity){
            //This makes sure that the container activity has implemented the callback interface.
            //If not, it throws an exception
            try {
                fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
            } catch (ClassCastException e) {
                throw new ClassCastException(context + " must implement OnFragmentInteractionListener");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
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
    }
}
