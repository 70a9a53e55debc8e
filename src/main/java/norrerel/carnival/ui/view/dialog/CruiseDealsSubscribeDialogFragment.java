/*
 * Shows a notice about cruise deals that cannot be cancelled, with one button that reports back to
 * the host through onCheckEmailUnderstood. The host is found in onAttach, parent fragment first
 * and then the activity, and the reference is dropped in onDetach.
 */
package norrerel.carnival.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import norrerel.carnival.R;

public class CruiseDealsSubscribeDialogFragment extends DialogFragment {
    public static final String TAG = "CRUISE_DEALS_SUBSCRIBED_DIALOG_TAG";

    private OnFragmentInteractionListener fragmentInteractionListener;

    public static CruiseDealsSubscribeDialogFragment newInstance() {
        Bundle args = new Bundle();
        CruiseDealsSubscribeDialogFragment fragment = new CruiseDealsSubscribeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The parent fragment is checked before the activity, so a fragment host that implements
        // the interface wins even when its activity implements it too. A host with neither fails
        // here, at attach time, rather than at the button tap.
        if (getParentFragment() != null && getParentFragment() instanceof OnFragmentInteractionListener) {
            fragmentInteractionListener = (OnFragmentInteractionListener) getParentFragment();
        } else if (context instanceof Activity && requireActivity() instanceof OnFragmentInteractionListener) {
            fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
        } else {
            throw new ClassCastException(context + " or the parent fragment must implement " + AddReviewDialogFragment.OnFragmentInteractionListener.class.getName());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // With cancelling off, back presses and outside taps do nothing, so the button is the
        // user's only way to close the dialog.
        setCancelable(false);

        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.cruise_deals)
                .setMessage(R.string.cruise_deals_dialog_message)
                .setPositiveButton(getString(R.string.will_do), (dialog, which) -> fragmentInteractionListener.onCheckEmailUnderstood())
                .create();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host reference so the fragment holds nothing from a host it has left.
        fragmentInteractionListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onCheckEmailUnderstood();
    }
}
