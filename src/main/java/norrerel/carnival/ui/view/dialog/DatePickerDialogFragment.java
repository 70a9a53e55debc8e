/*
 * Wraps the platform date picker in a fragment. The picker starts at a date from the arguments, or
 * at today, and the chosen date goes to the host found in onAttach as a LocalDate. LocalDate
 * months run from 1 and the picker's from 0, so the month is shifted down when opening and back up
 * when reporting.
 */
package norrerel.carnival.ui.view.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import org.threeten.bp.LocalDate;

import norrerel.carnival.ui.view.AddCruiseInputDateFragment;

public class DatePickerDialogFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {
    public static final String TAG = "DATE_PICKER_DIALOG_TAG";
    private static final String YEAR_ARG = "YEAR_ARG";
    private static final String MONTH_ARG = "MONTH_ARG";
    private static final String DAY_ARG = "DAY_ARG";

    private OnFragmentInteractionListener fragmentInteractionListener;

    /**
     * No date arguments are set, so onCreateDialog falls back to today for the year, month and
     * day.
     */
    public static DatePickerDialogFragment newInstance() {
        Bundle args = new Bundle();
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static DatePickerDialogFragment newInstance(LocalDate date) {
        Bundle args = new Bundle();
        // Stored as plain ints rather than as the LocalDate; the month here is in the range 1 to
        // 12.
        args.putInt(YEAR_ARG, date.getYear());
        args.putInt(MONTH_ARG, date.getMonthValue());
        args.putInt(DAY_ARG, date.getDayOfMonth());

        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Looks for the listener on the parent fragment before the activity, and throws at attach
        // time when neither implements it.
        if (getParentFragment() != null && getParentFragment() instanceof OnFragmentInteractionListener) {
            fragmentInteractionListener = (OnFragmentInteractionListener) getParentFragment();
        } else if (context instanceof Activity && requireActivity() instanceof OnFragmentInteractionListener) {
            fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
        } else {
            throw new ClassCastException(context + " or the parent fragment must implement " + AddCruiseInputDateFragment.OnFragmentInteractionListener.class.getName());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LocalDate now = LocalDate.now();
        int year = getArguments().getInt(YEAR_ARG, now.getYear());
        // Example: a stored March gives 3, which is passed to the picker as 2. With no argument,
        // today's month is shifted the same way.
        int month = getArguments().getInt(MONTH_ARG, now.getMonthValue()) - 1;
        int day = getArguments().getInt(DAY_ARG, now.getDayOfMonth());

        return new DatePickerDialog(getContext(), this, year, month, day);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentInteractionListener = null;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // One is added to the picker's 0-based month, so index 2 becomes March. The fragment tag
        // is passed along so a host that shows more than one picker under different tags can tell
        // which one answered.
        fragmentInteractionListener.onDatePicked(getTag(), LocalDate.of(year, month + 1, day));
    }

    public interface OnFragmentInteractionListener {
        void onDatePicked(String tag, LocalDate date);
    }
}
