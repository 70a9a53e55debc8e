/*
 * Password step of sign up. It checks that the entry is present and at least six characters long
 * before passing it to the presenter behind a loading dialog. A tap on the field's trailing icon
 * switches between masked and plain text and swaps the icon to match. The password argument
 * pre-fills the field only on first creation. On each pause the current text is handed to the
 * activity, so the entry is kept when the user leaves the step without continuing.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.SignupPasswordFragmentBinding;
import norrerel.carnival.ui.presenter.SignUpPasswordFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;

@RequiresPresenter(SignUpPasswordFragmentPresenter.class)
public class SignUpPasswordFragment extends BaseFragment<SignUpPasswordFragmentPresenter> {
    private static final String PASSWORD_ARG = "PASSWORD_ARG";
    /**
     * Lengths below this fail locally before the presenter is called: "abc12" (5 characters) is
     * rejected and "abc123" (6) is sent on.
     */
    private static final int PASSWORD_MIN_CHARACTER_COUNT = 6;

    SignupPasswordFragmentBinding binding;

    /**
     * Tracks whether the field currently shows plain text; the touch handler flips it and picks
     * the icon from the new value.
     */
    boolean shouldShowPassword = false;

    private OnFragmentInteractionListener fragmentInteractionListener;

    public static SignUpPasswordFragment newInstance() {
        return new SignUpPasswordFragment();
    }

    public static SignUpPasswordFragment newInstance(String password) {
        // Reuses the no-argument factory and then attaches the password, which may be null;
        // setPassword ignores null.
        SignUpPasswordFragment fragment = SignUpPasswordFragment.newInstance();

        Bundle args = new Bundle();
        args.putString(PASSWORD_ARG, password);
        fragment.setArguments(args);

        return fragment;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SignupPasswordFragmentBinding.inflate(inflater, container, false);

        ScrollView signUpView = binding.getRoot();

        // A freshly inflated field starts masked, so the flag starts from the same state.
        shouldShowPassword = false;

        binding.signupContinue.setOnClickListener(v -> {
            clearErrors();

            String passwordStr = binding.signupPassword.getText().toString();

            // Empty is tested first so it gets its own message rather than the
            // shorter-than-minimum one.
            if (passwordStr.isEmpty()) {
                showPasswordError(getString(R.string.password_empty));
            } else if (passwordStr.length() < PASSWORD_MIN_CHARACTER_COUNT) {
                showPasswordError(getString(R.string.password_not_enough_chars));
            } else {
                showProgressDialog();
                getPresenter().validatePassword(binding.signupPassword.getText().toString());
            }
        });

        // Focus is placed here on every view creation so the user can type at once.
        binding.signupPassword.requestFocus();
        // Every editor action goes through the continue click, so the keyboard and the button
        // follow the same checks.
        binding.signupPassword.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) ->{  binding.signupContinue.callOnClick(); return true; });

        binding.signupPassword.setOnTouchListener((v, event) -> {
            // Index of the end drawable in getCompoundDrawables, which is ordered left, top,
            // right, bottom.
            final int RIGHT = 2;

            if(event.getAction() == MotionEvent.ACTION_UP) {
                // Only a release inside the icon's width from the field's right edge toggles; with
                // right at 1000 and a 48-pixel icon, raw x 952 or more counts.
                if(event.getRawX() >= (binding.signupPassword.getRight() - binding.signupPassword.getCompoundDrawables()[RIGHT].getBounds().width())) {
                    //Visibility
                    shouldShowPassword = !shouldShowPassword;

                    if(shouldShowPassword) {
                        // A null transformation shows the characters as typed; the icon changes to
                        // the hide version to offer masking again.
                        binding.signupPassword.setTransformationMethod(null);

                        binding.signupPassword.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_hide_password,0);
                    } else {
                        binding.signupPassword.setTransformationMethod(new PasswordTransformationMethod());

                        binding.signupPassword.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.icon_view_password,0);
                    }

                    // Consuming the touch keeps the icon tap from also moving the cursor; every
                    // other touch returns false and reaches the EditText as usual.
                    return true;
                }
            }
            return false;
        });

        // Skipped on recreation so the text restored with the view state is not replaced by the
        // argument value.
        if (getArguments() != null && savedInstanceState == null) {
            setPassword(getArguments().getString(PASSWORD_ARG));
        }

        return signUpView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    public void setPassword(String password) {
        if (password != null) {
            binding.signupPassword.setText(password);
        }
    }

    public void showPasswordError(String errorPassword) {
        // Clears the loading dialog that a previous attempt may have left open before showing the
        // error on the field.
        hideDialog();
        binding.signupPassword.requestFocus();
        binding.signupPassword.setError(errorPassword);
    }

    private void clearErrors() {
        binding.signupPassword.setError(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
    public void onDetach() {
        super.onDetach();
        fragmentInteractionListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pushes the current text into the activity's presenter on every pause, so a password
        // typed but not confirmed is passed back in when the step is shown again.
        getFragmentInteractionListener().savePassword(binding.signupPassword.getText().toString());
    }

    public OnFragmentInteractionListener getFragmentInteractionListener() {
        return fragmentInteractionListener;
    }

    public void showProgressDialog() {
        showProgressDialogFragment(getResources().getString(R.string.loading));
    }

    public interface OnFragmentInteractionListener {
        void continueAfterPasswordInput(String pass);

        void savePassword(String password);
    }
}
