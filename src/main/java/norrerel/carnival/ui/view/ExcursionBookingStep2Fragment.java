/*
 * Runs the second step of excursion booking. It collects the guest's name, email, phone, country
 * and cruise ship, and keeps them in an ExcursionBookingDetails object that the host activity owns
 * and exposes through OnFragmentInteractionListener. onCreateView hides the form behind a progress
 * bar and wires the click listeners. The presenter later calls setUpView with the user, the
 * country list and a default index; that call reveals the form, fills it from the stored details
 * and starts the subscriptions that write edits back. The ship comes back from
 * SelectCruiseShipActivity through onActivityResult, and complete() validates everything before
 * calling onStep2Completed.
 */
package norrerel.carnival.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;

import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.model.data.ExcursionEntity;
import norrerel.carnival.databinding.ExcursionBookingStep2Binding;
import norrerel.carnival.model.ExcursionBookingDetails;
import norrerel.carnival.model.database.Country;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.ExcursionBookingStep2FragmentPresenter;
import norrerel.carnival.ui.view.base.BaseFragment;

@RequiresPresenter(ExcursionBookingStep2FragmentPresenter.class)
public class ExcursionBookingStep2Fragment extends BaseFragment<ExcursionBookingStep2FragmentPresenter> {
    /**
     * Request code passed to startActivityForResult in chooseShip and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_CRUISE_SHIP = 1;

    /**
     * Assigned in onCreateView, and every view access goes through it, so methods that touch views
     * must run after onCreateView.
     */
    ExcursionBookingStep2Binding binding;

    /**
     * Set in onAttach and cleared in onDetach; getBookingDetails and getExcursion dereference it,
     * so booking data is reachable only while the fragment is attached.
     */
    private OnFragmentInteractionListener fragmentInteractionListener;

    public static ExcursionBookingStep2Fragment newInstance() {
        // The bundle stays empty; this fragment reads no arguments.
        Bundle args = new Bundle();
        ExcursionBookingStep2Fragment fragment = new ExcursionBookingStep2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ExcursionBookingStep2Binding.inflate(inflater, container, false);
        View rootView = binding.getRoot();
        requireActivity().setTitle(R.string.excursion_booking_step_2);

        // The form stays hidden until setUpView calls hideProgressBar once the presenter has its
        // data.
        showProgressBar();

        setListeners();

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or data-less result leaves the current ship selection as it is.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_CRUISE_SHIP:
                // The extra key must match the one SelectCruiseShipActivity puts in its result
                // intent.
                onShipSelected(data.getParcelableExtra("CRUISE_SHIP_RESULT_ARG"));
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast only happens for Activity contexts, and a failed cast is rethrown with a
        // message naming the context.
        if (context instanceof Activity) {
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
        // Dropping the reference keeps the fragment from holding a detached activity.
        fragmentInteractionListener = null;
    }

    private void setListeners() {
        binding.complete.setOnClickListener(view -> complete());
        binding.ship.setOnClickListener(view -> chooseShip());

        // PhoneNumberFormattingTextWatcher reformats the digits as they are typed, following the
        // locale's phone number conventions.
        binding.phoneNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
    }

    /**
     * Checks the fields from top to bottom and stops at the first failure, so only one error shows
     * at a time; text fields get an inline error and the form scrolls to them, while a missing
     * ship gets a snackbar and a shake. For example, first name "Ann" with an empty last name
     * flags only the last name, and the email is never checked.
     */
    void complete() {
        if (binding.firstName.getText().toString().isEmpty()) {
            binding.firstName.setError(getString(R.string.first_name_empty));
            binding.body.smoothScrollTo(0, binding.firstName.getTop());
        } else if (binding.lastName.getText().toString().isEmpty()) {
            binding.lastName.setError(getString(R.string.last_name_empty));
            binding.body.smoothScrollTo(0, binding.lastName.getTop());
        } else if (binding.email.getText().toString().isEmpty()) {
            binding.email.setError(getString(R.string.email_empty));
            binding.body.smoothScrollTo(0, binding.email.getTop());
        } else if (!Patterns.EMAIL_ADDRESS.matcher(binding.email.getText().toString()).matches()) {
            binding.email.setError(getString(R.string.email_invalid));
            binding.body.smoothScrollTo(0, binding.email.getTop());
        } else if (binding.phoneNumber.getText().toString().isEmpty()) {
            binding.phoneNumber.setError(getString(R.string.phone_number_empty));
            binding.body.smoothScrollTo(0, binding.phoneNumber.getTop());
        } else if (getBookingDetails().getCruiseShip() == null) {
            shakeOnError(binding.ship, getString(R.string.pick_ship_for_excursion));
        } else {
            // The values are written again here because the save subscriptions debounce for 200
            // ms, so the last keystrokes may not have reached the booking details yet.
            getBookingDetails().setGuestName(binding.firstName.getText().toString(), binding.lastName.getText().toString());
            getBookingDetails().setGuestEmail(binding.email.getText().toString());
            getBookingDetails().setGuestPhoneNumber(binding.phoneNumber.getText().toString());
            fragmentInteractionListener.onStep2Completed();
        }
    }

    void chooseShip() {
        startActivityForResult(SelectCruiseShipActivity.getActivityStartIntent(getContext()), REQUEST_CODE_CRUISE_SHIP);
    }

    /**
     * Details already stored in the booking take precedence over user and default values, so
     * returning to this step restores earlier input; position is the default index into countries.
     */
    public void setUpView(User currentUser, List<Country> countries, int position) {
        hideProgressBar();

        // The user's email is copied only when none is stored, so an address the guest already
        // edited is not overwritten.
        if (currentUser != null && TextUtils.isEmpty(getBookingDetails().getGuestEmail())) {
            getBookingDetails().setGuestEmail(currentUser.getEmail());
        }

        ArrayAdapter<Country> countryCodeAdapter =
                new ArrayAdapter<>(getContext(), R.layout.basic_spinner_item, countries);
        countryCodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.country.setAdapter(countryCodeAdapter);

        if (!TextUtils.isEmpty(getBookingDetails().getGuestFirstName())) {
            binding.firstName.setText(getBookingDetails().getGuestFirstName());
        }
        if (!TextUtils.isEmpty(getBookingDetails().getGuestLastName())) {
            binding.lastName.setText(getBookingDetails().getGuestLastName());
        }
        if (!TextUtils.isEmpty(getBookingDetails().getGuestEmail())) {
            binding.email.setText(getBookingDetails().getGuestEmail());
        } else if (User.CurrentUser.isLoggedIn()) {
            getPresenter().getCurrentUserEmail();
        }
        if (!TextUtils.isEmpty(getBookingDetails().getGuestCountry())) {
            binding.country.setSelection(getBookingDetails().getGuestCountryIndex());
            binding.phoneCountryCode.setText(getBookingDetails().getGuestPhoneCountryCode());
        } else {
            // With no stored country, the default is applied and its code, index and calling code
            // are all written, so the details are complete even if the spinner is never touched;
            // position 3, for example, stores countries.get(3)'s code and calling code with index
            // 3, which requires position to be within countries.
            binding.country.setSelection(position);
            getBookingDetails().setGuestCountry(countries.get(position).getCode());
            getBookingDetails().setGuestCountryIndex(position);
            getBookingDetails().setGuestPhoneCountryCode(countries.get(position).getCallingCode());
        }

        if (!TextUtils.isEmpty(getBookingDetails().getGuestPhoneNumber())) {
            binding.phoneNumber.setText(getBookingDetails().getGuestPhoneNumber());
        }

        if (getBookingDetails().getCruiseShip() != null) {
            binding.ship.setText(getBookingDetails().getCruiseShip().getName());
        }
        // The subscriptions start after the fields are filled because RxBinding emits the current
        // text or selection on subscribe, so the first emissions carry the restored values.
        addFirstNameSaveSubscription();
        addLastNameSaveSubscription();
        addEmailSaveSubscription();
        addPhoneNumberSaveSubscription();
        addCountrySaveSubscription();
        // Focus and the keyboard go to the first name only while it is still blank.
        if (TextUtils.isEmpty(binding.firstName.getText().toString())) {
            binding.firstName.requestFocus();
            showKeyboard(binding.firstName);
        }
    }

    public void onEmailFetched(String email) {
        // Storing before setText means the email subscription's later emission writes the same
        // value again.
        getBookingDetails().setGuestEmail(email);
        binding.email.setText(email);
    }

    private void onShipSelected(CruiseShip cruiseShip) {
        binding.ship.setText(cruiseShip.getName());
        getBookingDetails().setCruiseShip(cruiseShip);
    }

    private ExcursionEntity getExcursion() {
        return fragmentInteractionListener.getExcursion();
    }

    /**
     * Every read and write of booking data goes through the host, so the values persist across
     * booking steps.
     */
    private ExcursionBookingDetails getBookingDetails() {
        return fragmentInteractionListener.getBookingDetails();
    }

    public void showProgressBar() {
        binding.body.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        binding.body.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.GONE);
    }

    private void addFirstNameSaveSubscription() {
        // debounce(200 ms) saves only after typing pauses; typing "Ann" quickly produces a single
        // write of "Ann".
        addSubscription(
                RxTextView.textChanges(binding.firstName).debounce(200, TimeUnit.MILLISECONDS).subscribe(firstName -> {
                            getBookingDetails().setGuestFirstName(firstName.toString());
                        },
                        error -> {
                        }));
    }

    private void addLastNameSaveSubscription() {
        addSubscription(
                RxTextView.textChanges(binding.lastName).debounce(200, TimeUnit.MILLISECONDS).subscribe(lastname -> {
                            getBookingDetails().setGuestLastName(lastname.toString());
                        },
                        error -> {
                        }));
    }


    private void addEmailSaveSubscription() {
        addSubscription(
                RxTextView.textChanges(binding.email).debounce(200, TimeUnit.MILLISECONDS).subscribe(email -> {
                            getBookingDetails().setGuestEmail(email.toString());
                        },
                        error -> {
                        }));
    }

    private void addPhoneNumberSaveSubscription() {
        addSubscription(
                RxTextView.textChanges(binding.phoneNumber).debounce(200, TimeUnit.MILLISECONDS).subscribe(phoneNumber -> {
                            getBookingDetails().setGuestPhoneNumber(phoneNumber.toString());
                        },
                        error -> {
                        }));
    }


    private void addCountrySaveSubscription() {
        addSubscription(
                RxAdapterView.itemSelections(binding.country).subscribe(position -> {
                            Country country = getPresenter().getCountries().get(position);
                            binding.phoneCountryCode.setText(country.getCallingCode());
                            getBookingDetails().setGuestCountry(country.getCode());
                            getBookingDetails().setGuestCountryIndex(position);
                            getBookingDetails().setGuestPhoneCountryCode(country.getCallingCode());
                        },
                        error -> {
                        }));
        addSubscription(
                RxTextView.textChanges(binding.phoneNumber).debounce(200, TimeUnit.MILLISECONDS).subscribe(phoneNumber -> {
                            getBookingDetails().setGuestPhoneNumber(phoneNumber.toString());
                        },
                        error -> {
                        }));
    }

    private void shakeOnError(View v, String error) {
        showSnackBar(binding.coordinatorLayout, error);
        // Handler() binds to the calling thread's looper, the main thread for click handling, and
        // the shake starts on a later pass of that loop after the snackbar is shown.
        new Handler().post(() -> v.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.error_shake)));
    }

    /**
     * The host activity owns the booking details and the excursion, and it advances the flow when
     * onStep2Completed is called.
     */
    public interface OnFragmentInteractionListener {
        ExcursionBookingDetails getBookingDetails();

        ExcursionEntity getExcursion();

        void onStep2Completed();
    }

}
