package norrerel.carnival.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import norrerel.carnival.databinding.LoginForgotPasswordConfirmationFragmentBinding;
import norrerel.carnival.ui.view.base.BaseFragment;

/**
 * Shown after a password reset email has been requested. Its button acts as Back, which in
 * LogInActivity pops the forgot-password steps and returns to the log in form.
 */
public class LogInForgotPasswordConfirmationFragment extends BaseFragment {

    LoginForgotPasswordConfirmationFragmentBinding binding;

    public static LogInForgotPasswordConfirmationFragment newInstance() {
        return new LogInForgotPasswordConfirmationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LoginForgotPasswordConfirmationFragmentBinding.inflate(inflater, container, false);
        binding.loginForgotPasswordConfirmationOkay.setOnClickListener(v -> requireActivity().onBackPressed());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
