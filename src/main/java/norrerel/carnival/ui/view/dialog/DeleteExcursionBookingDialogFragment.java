/*
 * Asks for confirmation before deleting an excursion booking. On the delete button it hands the
 * booking from its arguments to the host listener. The host is found in onAttach, parent fragment
 * before activity, and released in onDetach.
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
import norrerel.carnival.model.database.ExcursionBooking;

public class DeleteExcursionBookingDialogFragment extends DialogFragment {
    public static final String TAG = "DeleteExcursionBookingDialogFragment";
    private static final String EXCURSION_BOOKING_ARG = "EXCURSION_BOOKING_ARG";

    private OnFragmentInteractionListener fragmentInteractionListener;

    public static DeleteExcursionBookingDialogFragment newInstance(ExcursionBooking excursionBooking) {
        Bundle args = new Bundle();
        // The booking travels as a Parcelable argument, so it survives recreation of the fragment;
        // it is read only when delete is tapped.
        args.putParcelable(EXCURSION_BOOKING_ARG, excursionBooking);
        DeleteExcursionBookingDialogFragment fragment = new DeleteExcursionBookingDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws at attach time when neither the parent fragment nor the activity implements the
        // listener, so a wrong host fails before any button is pressed.
        if (getParentFragment() != null && getParentFragment() instanceof OnFragmentInteractionListener) {
            fragmentInteractionListener = (OnFragmentInteractionListener) getParentFragment();
        } else if (context instanceof Activity && requireActivity() instanceof OnFragmentInteractionListener) {
            fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
        } else {
            throw new ClassCastException(context + " or the parent fragment must implement " + OnFragmentInteractionListener.class.getName());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.delete_excursion_booking_dialog_title)
                .setMessage(R.string.delete_excursion_booking_dialog_message)
                .setPositiveButton(R.string.delete, (dialog, which) -> fragmentInteractionListener.deleteExcursionBooking(getArguments().getParcelable(EXCURSION_BOOKING_ARG)))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.cancel())
                .create();
    }

    @Override
    public void onDetach() {
        // Drops the host reference so the listener cannot be reached after the fragment detaches.
        fragmentInteractionListener = null;
        super.onDetach();
    }

    public interface OnFragmentInteractionListener {
        void deleteExcursionBooking(ExcursionBooking excursionBooking);
    }
}
