/*
 * Collects a username during sign-up, optionally prefilled from the fragment arguments, and hands
 * it to the presenter for validation. The host activity must implement
 * OnFragmentInteractionListener. onAttach captures the host as the listener and onDetach drops it,
 * and in between onPause sends the current text to saveUsername. The continue button and the
 * keyboard action both go through continueToNextStep. That method either shows a local empty-name
 * error or opens a progress dialog and asks the presenter to validate; showUsernameError closes
 * that dialog again.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.SignupUsernameFragmentBinding;
import norrerel.carnival.ui.presenter.SignUpUsernameFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;

@RequiresPresenter(SignUpUsernameFragmentPresenter.class)
public class SignUpUsernameFragment extends BaseFragment<SignUpUsernameFragmentPresenter> {
    /**
     * Bundle key for the prefill value set by newInstance(String).
     */
    private static final String USERNAME_ARG = "USERNAME_ARG";

    private OnFragmentInteractionListener fragmentInteractionListener;
    /**
     * Non-null only between onCreateView and onDestroyView, so every method that touches the field
     * must run while the view exists.
     */
    SignupUsernameFragmentBinding binding;

    public static SignUpUsernameFragment newInstance() {
        return new SignUpUsernameFragment();
    }

    /**
     * The name is applied in onCreateView only on first creation, so a recreated fragment keeps
     * whatever text it restored.
     */
    public static SignUpUsernameFragment newInstance(String username) {
        SignUpUsernameFragment frag = newInstance();
        Bundle arg = new Bundle();
        arg.putString(USERNAME_ARG, username);
        frag.setArguments(arg);
        return frag;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is cast, and the host activity itself becomes the listener.
        if (context instanceof Activity) {
            try {
                fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
            } catch (ClassCastException e) {
                // Rethrows with a message that names the context lacking the interface.
                throw new ClassCastException(context + " must implement OnFragmentInteractionListener");
            }
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SignupUsernameFragmentBinding.inflate(inflater, container, false);
        final View view = binding.getRoot();

        // Prefill the username passed in the arguments on first creation
        if (getArguments() != null && savedInstanceState == null) {
            setUsername(getArguments().getString(USERNAME_ARG));
        }

        binding.signupContinue.setOnClickListener(v -> continueToNextStep());
        binding.signupUsername.requestFocus();
        // Any editor action, not just a specific action id, triggers continue; returning true
        // marks the event as handled.
        binding.signupUsername.setOnEditorActionListener((v, actionId, event) -> {
            continueToNextStep();
            return true;
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override public void onPause() {
        super.onPause();
        // Pushes the text on every pause so the host holds the latest input even if this view is
        // destroyed.
        fragmentInteractionListener.saveUsername(binding.signupUsername.getText().toString());
    }

    @Override public void onDetach() {
        super.onDetach();
        fragmentInteractionListener = null;
    }

    public void continueToNextStep() {
        clearErrors();
        // The check trims, so "  " gets the username_empty error without reaching the presenter,
        // but the untrimmed text is what gets validated.
        if (binding.signupUsername.getText().toString().trim().isEmpty()) {
            showUsernameError(getString(R.string.username_empty));
        } else {
            showProgressDialog();
            getPresenter().validateUsername(binding.signupUsername.getText().toString());
        }
    }

    public void setUsername(String username) {
        // A null name leaves the field as it is.
        if (username != null) binding.signupUsername.setText(username);
    }

    public void showUsernameError(String message) {
        // Closes the progress dialog opened by continueToNextStep so the error is not hidden
        // behind it.
        hideDialog();
        binding.signupUsername.requestFocus();
        binding.signupUsername.setError(message);
    }

    private void clearErrors() {
        binding.signupUsername.setError(null);
    }

    public OnFragmentInteractionListener getFragmentInteractionListener() {
        return fragmentInteractionListener;
    }

    public void showProgressDialog() {
        showProgressDialogFragment(getString(R.string.loading));
    }

    /**
     * Callbacks the host activity must provide; onAttach enforces this by casting.
     */
    public interface OnFragmentInteractionListener {
        void saveUsername(String username);
        void continueAfterUsernameInput(String username);
    }
}
