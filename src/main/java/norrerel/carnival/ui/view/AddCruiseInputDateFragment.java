/*
 * Collects the start date and length for a cruise the user enters by hand, after the line and ship
 * steps, and asks the presenter to save it. Line and ship names and ids arrive as arguments and go
 * to the presenter through setShipInfo each time the view is created. The presenter also receives
 * the date from DatePickerDialogFragment and every edit of the length field, so it holds the form
 * state. saveCruise reads that state back and either flags the first missing field with an error
 * and a shake, or shows a progress dialog and starts the save. The presenter reports success
 * through onCruiseSaved, which forwards the cruise to the host activity.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ScrollView;
import android.widget.TextView;

import nucleus.factory.RequiresPresenter;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import norrerel.carnival.R;
import norrerel.carnival.databinding.AddCruiseSubmitDateViewBinding;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.presenter.AddCruiseInputDateFragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;
import norrerel.carnival.ui.view.dialog.DatePickerDialogFragment;

@RequiresPresenter(AddCruiseInputDateFragmentPresenter.class)
public class AddCruiseInputDateFragment extends BaseFragment<AddCruiseInputDateFragmentPresenter> implements DatePickerDialogFragment.OnFragmentInteractionListener {

    /**
     * Valid only between onCreateView and onDestroyView; onDatePicked and shakeOnError dereference
     * it.
     */
    AddCruiseSubmitDateViewBinding binding;
    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    private static final String CRUISE_LINE_NAME_ARG = "CRUISE_LINE_NAME_ARG";
    private static final String CRUISE_SHIP_NAME_ARG = "CRUISE_SHIP_NAME_ARG";
    private static final String CRUISE_SHIP_ID_ARG = "CRUISE_SHIP_ID_ARG";
    private static final String CRUISE_LINE_ID_ARG = "CRUISE_LINE_ID_ARG";

    private OnFragmentInteractionListener fragmentInteractionListener;

    public AddCruiseInputDateFragment() {
    }

    public static AddCruiseInputDateFragment newInstance(String cruiseLineName, String cruiseShipName, Long cruiseShipId, Long cruiseLineId) {
        AddCruiseInputDateFragment fragment = new AddCruiseInputDateFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CRUISE_LINE_NAME_ARG, cruiseLineName);
        bundle.putString(CRUISE_SHIP_NAME_ARG, cruiseShipName);
        // Bundle longs cannot hold null, so a missing id is stored as 0 and reaches the presenter
        // as 0.
        bundle.putLong(CRUISE_LINE_ID_ARG, cruiseLineId == null ? 0L : cruiseLineId);
        bundle.putLong(CRUISE_SHIP_ID_ARG, cruiseShipId == null ? 0L : cruiseShipId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            try {
                fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
            } catch (ClassCastException e) {
                throw new ClassCastException(context + " must implement " + OnFragmentInteractionListener.class.getName());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = AddCruiseSubmitDateViewBinding.inflate(inflater, container, false);
        ScrollView root = binding.getRoot();

        requireActivity().setTitle(R.string.cruise_not_shown);

        String cruiseLineName = getArguments().getString(CRUISE_LINE_NAME_ARG);
        String cruiseShipName = getArguments().getString(CRUISE_SHIP_NAME_ARG);
        long cruiseLineId = getArguments().getLong(CRUISE_LINE_ID_ARG);
        long cruiseShipId = getArguments().getLong(CRUISE_SHIP_ID_ARG);
        // Runs on every view creation, so after recreation the presenter receives the same
        // arguments again.
        getPresenter().setShipInfo(cruiseLineName, cruiseShipName, cruiseLineId, cruiseShipId);

        binding.cruiseLength.setOnEditorActionListener((v, actionId, event) -> {
            // DONE on the length field hides the keyboard and then runs the same checks as the
            // save button.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard();
                saveCruise();
                return true;
            }
            return false;
        });

        binding.saveButton.setOnClickListener(v -> saveCruise());

        binding.cruiseDate.setOnClickListener(v -> selectCruiseDate());

        binding.cruiseLength.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends the raw text. saveCruise treats a null getCruiseLength as no
                // length entered.
                getPresenter().setCruiseLength(s.toString());
            }
        });

        return root;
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

    void selectCruiseDate() {
        // The picker opens at the date already stored in the presenter; without one, the picker's
        // own default is used.
        if (getPresenter().getCruiseDate() != null) {
            showDialogFragment(DatePickerDialogFragment.newInstance(getPresenter().getCruiseDate()), "DATE_PICKER_DIALOG_TAG");
        } else {
            showDialogFragment(DatePickerDialogFragment.newInstance(), "DATE_PICKER_DIALOG_TAG");
        }
    }

    @Override
    public void onDatePicked(String eventName, LocalDate localDate) {
        // Short month name in the default locale, then a two-digit day and a four-digit year, so
        // day 5 prints as 05.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("MMM dd, yyyy");
        String formattedDate = formatter.format(localDate);
        binding.cruiseDate.setText(formattedDate);
        // eventName is not used; the stored date is what selectCruiseDate and saveCruise read
        // back.
        getPresenter().setCruiseDate(localDate);
    }

    void saveCruise() {
        // Checks run in order and stop at the first failure, date before length, so only one field
        // shows an error at a time.
        if (getPresenter().getCruiseDate() == null) {
            shakeOnError(binding.cruiseDate, R.string.enter_cruise_date);
        } else if (getPresenter().getCruiseLength() == null) {
            shakeOnError(binding.cruiseLength, R.string.enter_cruise_length);
        } else if (canPerformUserAction()) {
            showProgressDialogFragment(getString(R.string.adding_cruise));
            getPresenter().saveCruise();
        }
    }

    private void shakeOnError(TextView view, int errorMessageId) {
        view.setError(getString(errorMessageId));
        // setError runs at once, while the shake and scroll are posted to the current thread's
        // looper so they run after work already queued. view.getBottom is read at that point, as
        // an offset within the view's parent.
        new Handler().post(() -> {
            view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.error_shake));
            binding.scrollView.smoothScrollTo(0, view.getBottom());
        });
    }

    /**
     * Returns the attached host, which is null before onAttach and after onDetach.
     */
    public OnFragmentInteractionListener getFragmentInteractionListener() {
        return fragmentInteractionListener;
    }

    public void onCruiseSaved(Cruise cruise) {
        // Closes the progress dialog opened in saveCruise before handing the saved cruise to the
        // host.
        hideDialog();
        fragmentInteractionListener.onCustomCruiseSaved(cruise);
    }

    public interface OnFragmentInteractionListener {
        void onCustomCruiseSaved(Cruise cruise);
    }
}
