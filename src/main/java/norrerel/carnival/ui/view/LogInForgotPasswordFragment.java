/*
 * Shows a single email field that can be pre-filled from the argument the host passes in,
 * validates it, and asks the presenter to send a password-reset request. The host activity must
 * implement OnFragmentInteractionListener; the reference is taken in onAttach and dropped in
 * onDetach. A progress dialog is shown while the request is pending and closed by showEmailError
 * when the input is rejected.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.LoginForgotPasswordFragmentBinding;
import norrerel.carnival.ui.presenter.LogInForgotPasswordFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;

@RequiresPresenter(LogInForgotPasswordFragmentPresenter.class)
public class LogInForgotPasswordFragment extends BaseFragment<LogInForgotPasswordFragmentPresenter> {

    private static final String EMAIL_KEY = "EMAIL_KEY";

    private LoginForgotPasswordFragmentBinding binding;
    private OnFragmentInteractionListener fragmentInteractionListener;

    /**
     * The email is stored in the arguments bundle, so it survives the fragment being recreated by
     * the system.
     */
    public static LogInForgotPasswordFragment newInstance(String email) {
        LogInForgotPasswordFragment logInForgotPasswordFragment = new LogInForgotPasswordFragment();
        Bundle arguments = new Bundle();
        arguments.putString(EMAIL_KEY, email);
        logInForgotPasswordFragment.setArguments(arguments);
        return logInForgotPasswordFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LoginForgotPasswordFragmentBinding.inflate(inflater, container, false);
        View rootView = binding.getRoot();

        // The argument is applied only on first creation; after recreation the field keeps
        // whatever the user typed instead of being reset to the original email.
        if (getArguments() != null && savedInstanceState == null) {
            String email = getArguments().getString(EMAIL_KEY);
            if (email != null) {
                binding.loginForgotPasswordEmail.setText(email);
            }
        }

        binding.loginForgotPasswordSend.setOnClickListener(v -> {
            String email = binding.loginForgotPasswordEmail.getText().toString();
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                showEmailError(getString(R.string.email_empty));
            } else {
                showProgressDialog();
                getPresenter().sendForgotPasswordRequest(binding.loginForgotPasswordEmail.getText().toString());
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding holds the view tree, so it is released with the views; code must not touch
        // binding after this.
        binding = null;
    }

    public void showEmailError(String error) {
        // Any progress dialog left from an earlier send is closed before the error is shown.
        hideDialog();

        binding.loginForgotPasswordEmail.requestFocus();
        binding.loginForgotPasswordEmail.setError(error);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof Activity) {
            try {
                // The cast fails fast with a message naming the missing interface, rather than
                // failing later at the first callback.
                fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
            } catch (ClassCastException e) {
                throw new ClassCastException(context + " must implement " + OnFragmentInteractionListener.class.getName());
            }
        }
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

    /**
     * Implemented by the host so it can switch to the confirmation screen.
     */
    public interface OnFragmentInteractionListener {
        void showForgotPasswordConfirmationFragment();
    }
}
