/*
 * Shows the final confirmation screen with a picture and a finish button, and passes the finish
 * tap up to the hosting activity as continueAfterConfirmation. The listener is taken from the
 * activity on attach and dropped on detach, and the view binding is held only between onCreateView
 * and onDestroyView.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import norrerel.carnival.R;
import norrerel.carnival.databinding.SignupEmailComfirmationBinding;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.utils.glide.GlideUtil;

public class SignUpConfirmationFragment extends BaseFragment {

    SignupEmailComfirmationBinding binding;

    private OnFragmentInteractionListener fragmentInteractionListener;

    public static SignUpConfirmationFragment newInstance() {
        return new SignUpConfirmationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SignupEmailComfirmationBinding.inflate(inflater, container, false);

        ScrollView signUpView = binding.getRoot();

        // In SignUpActivity this leads to onSuccessfulLogin, which finishes with RESULT_OK.
        binding.signupFinish.setOnClickListener(view ->
            getFragmentInteractionListener().continueAfterConfirmation());

        GlideUtil.loadDrawable(R.drawable.graphic_dirty_pirate, binding.signupPiratePic);

        return signUpView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment object does not hold the old view tree after its view is
        // destroyed.
        binding = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity context is cast; with any other context the listener stays null.
        if (context instanceof Activity){
            //This makes sure that the container activity has implemented the callback interface.
            //If not, it throws an exception
            try {
                fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
            } catch (ClassCastException e) {
                throw new ClassCastException(context + " must implement " +
                    OnFragmentInteractionListener.class.getName());
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the reference to the activity so it is not kept after detaching.
        fragmentInteractionListener = null;
    }

    public OnFragmentInteractionListener getFragmentInteractionListener() {
        return fragmentInteractionListener;
    }

    public interface OnFragmentInteractionListener {
        void continueAfterConfirmation();
    }

}
