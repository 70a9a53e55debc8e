/*
 * Asks the user whether to add a photo or skip, and forwards the choice to a listener. onAttach
 * looks for the listener on the parent fragment first, falls back to the hosting activity, and
 * throws ClassCastException if neither implements OnFragmentInteractionListener. onDetach clears
 * the listener. The positive button calls onAddPic and the negative button calls onSkip.
 */
package norrerel.carnival.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import norrerel.carnival.R;

public class SignUpPhotoNotUploadedDialogFragment extends DialogFragment {
    public static final String TAG = "SIGN_UP_PHOTO_NOT_UPLOADED_DIALOG_TAG";
    /**
     * Resolved in onAttach and used only by the two button handlers.
     */
    private OnFragmentInteractionListener fragmentInteractionListener;

    public interface OnFragmentInteractionListener {
        void onAddPic();
        void onSkip();
    }

    /**
     * Takes no parameters; the bundle stays empty.
     */
    public static SignUpPhotoNotUploadedDialogFragment newInstance() {
        Bundle args = new Bundle();
        SignUpPhotoNotUploadedDialogFragment fragment = new SignUpPhotoNotUploadedDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // There are 2 options - using a parent fragment or an activity -
        if ( getParentFragment() != null && getParentFragment() instanceof OnFragmentInteractionListener ) {
            fragmentInteractionListener = (OnFragmentInteractionListener) getParentFragment();
        } else {
            // This fallback requires an activity context that implements the interface; anything
            // else throws.
            if ( !(context instanceof Activity) ) {
                throw new ClassCastException(context
                        + " or the parent fragment must implement "
                        + AddReviewDialogFragment.OnFragmentInteractionListener.class.getName());
            } else {
                if (requireActivity() instanceof OnFragmentInteractionListener) {
                    fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
                } else {
                    throw new ClassCastException(context
                            + " or the parent fragment must implement "
                            + AddReviewDialogFragment.OnFragmentInteractionListener.class.getName());
                }
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.add_photo)
                .setMessage(R.string.signup_photo_not_uploaded_dialog_message)
                .setPositiveButton(R.string.add_photo, (dialog, which) -> {
                    fragmentInteractionListener.onAddPic();
                })
                .setNegativeButton(R.string.skip, ((dialog, which) -> {
                    fragmentInteractionListener.onSkip();
                }))
                .create();
    }

    @Override
    public void onDetach() {
        // Cleared so that a detached fragment does not keep a reference to its former host.
        fragmentInteractionListener = null;
        super.onDetach();
    }

}
