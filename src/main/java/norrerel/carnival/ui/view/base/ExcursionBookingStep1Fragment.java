/*
 * Runs the first step of an excursion booking: the user picks a tour date, a tour time, a cruise
 * date and a cruise length, and each value is written into the ExcursionBookingDetails held by the
 * host activity. The host is reached through OnFragmentInteractionListener, which onAttach sets
 * and onDetach clears, so the booking getters work only while the fragment is attached.
 * onCreateView reads the port, the cruise and the flow flag from the arguments before setUpView
 * uses them. The tour date is checked against the days the cruise's itinerary spends at that port.
 * fetchTimes and fetchAvailabilityCount send requests to the presenter, and setTourTimes,
 * onNoAvailableTimes, onNoAvailablePasses and onAvailabilityCountFetched show the outcomes;
 * subclasses supply complete() and requiresTourTime().
 */
package norrerel.carnival.ui.view.base;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.evernote.android.state.State;
import com.pushtorefresh.storio2.sqlite.queries.Query;

import java.util.ArrayList;
import java.util.List;

import nucleus.factory.RequiresPresenter;

import org.threeten.bp.LocalDate;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import norrerel.carnival.R;
import norrerel.carnival.analytics.ExcursionAnalytics;
import norrerel.carnival.cruiselinesdk.model.data.ExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreExExcursionEntity;
import norrerel.carnival.database.DatabaseModule;
import norrerel.carnival.databinding.ExcursionBookingStep1Binding;
import norrerel.carnival.model.ExcursionBookingDetails;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.ItineraryItem;
import norrerel.carnival.ui.adapter.UpcomingCruisesSpinnerAdapter;
import norrerel.carnival.ui.presenter.ExcursionBookingStep1Presenter;
import norrerel.carnival.utils.ExcursionUtils;
import norrerel.carnival.utils.ThreeTenUtils;

import timber.log.Timber;

/**
 * Nucleus creates an ExcursionBookingStep1Presenter for getPresenter(). The fragment also acts as
 * the item listener for the upcoming-cruise spinner.
 */
@RequiresPresenter(ExcursionBookingStep1Presenter.class)
public abstract class ExcursionBookingStep1Fragment extends BaseFragment<ExcursionBookingStep1Presenter> implements AdapterView.OnItemSelectedListener {

    /**
     * These argument keys are read in onCreateView. CRUISE_ARG holds a Parcelable Cruise,
     * FROM_CRUISE_FLOW_ARG defaults to false, and PORT_NAME_ARG defaults to an empty string, which
     * hides the port row.
     */
    public static final String CRUISE_ARG = "cruise_arg";
    public static final String FROM_CRUISE_FLOW_ARG = "from_cruise_flow_arg";
    public static final String PORT_NAME_ARG = "port_name_arg";

    /**
     * Position chosen in the tour time spinner, where 0 is the "select time" placeholder. The
     * generated StateSaver keeps it across recreation, and clearTime resets it to 0.
     */
    @State
    int timeSpinnerIndex;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    protected ExcursionBookingStep1Binding binding;
    protected OnFragmentInteractionListener fragmentInteractionListener;

    private boolean fromCruiseFlow;
    private String port;
    private Cruise cruise;
    /**
     * Set by updateUpcomingCruiseSelector; onItemSelected indexes it by spinner position, so it
     * must match the spinner's adapter.
     */
    private List<Cruise> upcomingCruises;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The begin-checkout event is logged only on first creation, so recreating the fragment
        // does not log it again.
        if(savedInstanceState == null){
            ExcursionAnalytics.logBeginCheckOut(getContext(), getExcursion());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ExcursionBookingStep1Binding.inflate(inflater, container, false);
        View view = binding.getRoot();

        // setUpView and the date checks depend on fromCruiseFlow, port and cruise, so these are
        // read before setUpView runs.
        fromCruiseFlow = getArguments().getBoolean(FROM_CRUISE_FLOW_ARG, false);
        port = getArguments().getString(PORT_NAME_ARG, "");
        cruise = getArguments().getParcelable(CRUISE_ARG);

        getPresenter().fetchUpcomingCruisesFromDb();

        requireActivity().setTitle(R.string.excursion_booking_step_1);

        setUpView();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops the reference to the destroyed view hierarchy; any later use of binding before the
        // next onCreateView throws.
        binding = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; otherwise the cast fails and is rethrown
        // with a message that names the context.
        if (context instanceof Activity) {
            try {
                fragmentInteractionListener = (OnFragmentInteractionListener) requireActivity();
            } catch (ClassCastException e) {
                throw new ClassCastException(context
                        + " must implement OnFragmentInteractionListener");
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentInteractionListener = null;
    }

    /**
     * Wires the listeners first, then fills the fields from the booking details held by the
     * activity. The entered values therefore show again whenever the view is rebuilt.
     */
    public void setUpView() {
        binding.complete.setOnClickListener(v -> complete());

        binding.cruiseLength.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            @SuppressWarnings("ConstantConditions")
            public void afterTextChanged(Editable s) {
                // A positive number is stored as the cruise length. Non-empty text that parses to
                // zero or less (e.g. "0") is cleared, which runs this watcher again with empty
                // text and stores "".
                if (!s.toString().isEmpty() && Integer.parseInt(s.toString()) > 0) {
                    getBookingDetails().setCruiseLength(s.toString());
                }
                else if (!s.toString().isEmpty()) {
                    binding.cruiseLength.setText("");
                }
                else {
                    getBookingDetails().setCruiseLength("");
                }
            }
        });

        // With no port name there is nothing to show, so the port value and its header are both
        // hidden.
        if (TextUtils.isEmpty(port)) {
            binding.excursionPort.setVisibility(View.GONE);
            binding.excursionPortHeader.setVisibility(View.GONE);
        }
        else {
            binding.excursionPort.setText(port);
        }

        binding.dateMismatchIcon.setOnClickListener(v -> showDateMismatchDialog());

        // When the itinerary is known, the multiple-day notice appears as soon as the view opens
        // if the port occurs on more than one day.
        if(cruise != null && cruise.getItinerary() != null) {
            List<String> daysInPort = checkForMultipleDaysInPort();
            if (daysInPort.size() > 1) {
                showMultipleDayDialog(daysInPort);
            }
        }

        binding.tourDate.setOnClickListener(v -> {
            LocalDate localDate;

            // The picker opens on the stored tour date, parsed with the save format, or on today
            // when none is stored.
            if (!TextUtils.isEmpty(getBookingDetails().getTourDate())) {
                localDate = LocalDate.parse(getBookingDetails().getTourDate(), ExcursionUtils.getSaveFormat());
            }
            else {
                localDate = LocalDate.now();
            }

            int year = localDate.getYear();
            // DatePickerDialog months are zero-based, so March (3) is passed as 2, and
            // onTourDateSet adds the 1 back.
            int month = localDate.getMonthValue() - 1;
            int day = localDate.getDayOfMonth();

            DatePickerDialog datePickerDialog = new DatePickerDialog(requireActivity(), (view1, year1, monthOfYear, dayOfMonth) -> onTourDateSet(year1, monthOfYear, dayOfMonth), year, month, day);
            showDialog(datePickerDialog);
        });

        binding.cruiseDate.setOnClickListener(v -> {
            LocalDate localDate;

            if (!TextUtils.isEmpty(getBookingDetails().getCruiseDate())) {
                localDate = LocalDate.parse(getBookingDetails().getCruiseDate(), ExcursionUtils.getSaveFormat());
            }
            else {
                localDate = LocalDate.now();
            }

            int year = localDate.getYear();
            int month = localDate.getMonthValue() - 1;
            int day = localDate.getDayOfMonth();

            DatePickerDialog datePickerDialog = new DatePickerDialog(requireActivity(), (view1, year1, monthOfYear, dayOfMonth) -> onCruiseDateSet(year1, monthOfYear, dayOfMonth), year, month, day);
            showDialog(datePickerDialog);
        });

        // Subclasses that do not need a time get no time controls. The SEG options appear only for
        // a ShoreExExcursionEntity.
        if (!requiresTourTime()) {
            hideTourTime();
        }
        if (!(getExcursion() instanceof ShoreExExcursionEntity)) {
            hideSEGOptions();
        }

        // A stored tour date is shown with its arrive/depart header. Times are fetched again only
        // when a time is required and none has been chosen yet.
        if (!TextUtils.isEmpty(getBookingDetails().getTourDate())) {
            binding.tourDate.setText(ExcursionUtils.getDisplayDate(getBookingDetails().getTourDate()));
            setArriveAndDepartText(LocalDate.parse(getBookingDetails().getTourDate(), ExcursionUtils.getSaveFormat()));
            if (requiresTourTime() && TextUtils.isEmpty(getBookingDetails().getTourTime())) {
                fetchTimes();
            }
        }

        if (!TextUtils.isEmpty(getBookingDetails().getCruiseDate())) {
            binding.cruiseDate.setText(ExcursionUtils.getDisplayDate(getBookingDetails().getCruiseDate()));
        }

        if (!TextUtils.isEmpty(getBookingDetails().getCruiseLength())) {
            binding.cruiseLength.setText(getBookingDetails().getCruiseLength());
        }

        updateTotalCost();
    }

    /**
     * monthOfYear is zero-based, as DatePickerDialog delivers it. The date is shown and checked
     * against the itinerary, then stored in save format. clearTime runs before fetchTimes, so the
     * old time list and index are gone before new times arrive.
     */
    public void onTourDateSet(int year, int monthOfYear, int dayOfMonth) {
        LocalDate date = LocalDate.of(year, monthOfYear + 1, dayOfMonth);
        binding.tourDate.setText(ExcursionUtils.getDisplayDate(date));

        try {
            // The mismatch icon can show only for a cruise with a non-empty itinerary. Any
            // exception during the check logs an error and hides the icon.
            if (cruise != null && cruise.getItinerary() != null && !cruise.getItinerary().isEmpty()) {
                if (isDateMismatch(date)) {
                    binding.dateMismatchIcon.setVisibility(View.VISIBLE);
                }
                else {
                    binding.dateMismatchIcon.setVisibility(View.GONE);
                }
            }
            else {
                binding.dateMismatchIcon.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            Timber.e("Unable to determine itinerary");
            binding.dateMismatchIcon.setVisibility(View.GONE);
        }

        setArriveAndDepartText(date);

        if(cruise != null && cruise.getItinerary() != null) {
            List<String> daysInPort = checkForMultipleDaysInPort();
            if (daysInPort.size() > 1) {
                showMultipleDayDialog(daysInPort);
            }
        }

        getBookingDetails().setTourDate(ExcursionUtils.getSaveDate(date));

        clearTime();

        fetchTimes();
    }

    /**
     * Finds the first itinerary item whose arrival or departure falls on tourDate and stops there.
     * The header stays hidden unless that item is at this port and the date is a port day. It then
     * shows both times, only the arrival or only the departure, formatted as "hh:mm a" (e.g. 02:30
     * PM).
     */
    public void setArriveAndDepartText(LocalDate tourDate) {
        binding.arriveAndDepartHeader.setVisibility(View.GONE);

        if(cruise != null && cruise.getItinerary() != null) {
            DateTimeFormatter timePattern = DateTimeFormatter.ofPattern("hh:mm a");
            for (ItineraryItem item : cruise.getItinerary()) {
                ZonedDateTime arrivalTime = item.getArrivalDate();
                ZonedDateTime departureTime = item.getDepartureDate();
                if (ThreeTenUtils.isSameDay(arrivalTime, tourDate) || ThreeTenUtils.isSameDay(departureTime, tourDate)) {
                    if (!item.getPort().getName().equals(port) || isDateMismatch(tourDate)) {
                        binding.arriveAndDepartHeader.setVisibility(View.GONE);
                    } else if(arrivalTime != null && departureTime != null) {
                        binding.arriveAndDepartHeader.setVisibility(View.VISIBLE);
                        binding.arriveAndDepartHeader.setText(getString(R.string.arrive_depart_header_text, arrivalTime.format(timePattern), departureTime.format(timePattern)));
                        return;
                    } else if (arrivalTime != null) {
                        binding.arriveAndDepartHeader.setVisibility(View.VISIBLE);
                        binding.arriveAndDepartHeader.setText(getString(R.string.arrives_header_text, arrivalTime.format(timePattern)));
                        return;
                    }
                    else if (departureTime != null) {
                        binding.arriveAndDepartHeader.setVisibility(View.VISIBLE);
                        binding.arriveAndDepartHeader.setText(getString(R.string.departs_header_text, departureTime.format(timePattern)));
                        return;
                    }
                    // Only the first itinerary item on the tour date is considered
                    return;
                }
            }
        }
    }

    /**
     * The cruise selector appears only when the list is non-empty, the fragment was not opened
     * from the cruise flow, and a cruise with an itinerary was passed in. In every case the list
     * is stored for onItemSelected.
     */
    public void updateUpcomingCruiseSelector(List<Cruise> upcomingCruises) {
        this.upcomingCruises = upcomingCruises;
        if (!upcomingCruises.isEmpty() && !fromCruiseFlow && cruise != null && cruise.getItinerary() != null) {
            binding.cruiseSelectorLayout.setVisibility(View.VISIBLE);
            binding.upcomingCruisesSpinner.setPrompt(getString(R.string.select_your_cruise));
            binding.upcomingCruisesSpinner.setOnItemSelectedListener(this);
            UpcomingCruisesSpinnerAdapter adapter = new UpcomingCruisesSpinnerAdapter(requireActivity(), upcomingCruises);
            adapter.setDropDownViewResource(R.layout.upcoming_cruises_spinner_layout);
            binding.upcomingCruisesSpinner.setAdapter(adapter);

            binding.clearSelectionButton.setVisibility(View.VISIBLE);
            // Re-setting the same adapter resets the spinner. The tour date, time, cruise date
            // text and header are cleared, and clearing cruiseLength runs its watcher so the
            // stored length becomes "" too.
            binding.clearSelectionButton.setOnClickListener(v -> {
                binding.upcomingCruisesSpinner.setAdapter(adapter);
                clearTourDate();
                clearTime();
                binding.cruiseDate.setText(R.string.pick_date);
                binding.cruiseLength.setText("");
                binding.arriveAndDepartHeader.setVisibility(View.GONE);
                binding.upcomingCruisesSpinner.setHint(R.string.select_your_cruise);
            });
        }
    }

    /**
     * Turns each port day into display text; callers treat more than one entry as a multi-day
     * stay.
     */
    private List<String> checkForMultipleDaysInPort() {
        List<String> daysInPort = new ArrayList<>();
        List<ZonedDateTime> portDays = getDaysInPort();

        for (ZonedDateTime date : portDays) {
            daysInPort.add(ExcursionUtils.getDisplayDate(date));
        }

        return daysInPort;
    }

    /**
     * Returns true unless the date falls on the same day as one of the port days; with no port
     * days it is always true.
     */
    private boolean isDateMismatch(LocalDate date) {
        boolean isDateMismatch = true;
        List<ZonedDateTime> portDays = getDaysInPort();

        for (ZonedDateTime zonedDateTime : portDays) {
            if (ThreeTenUtils.isSameDay(zonedDateTime, date)) {
                isDateMismatch = false;
                break;
            }
        }
        return isDateMismatch;
    }

    /**
     * Needs a non-null cruise with an itinerary. Each item at this port adds its arrival, or its
     * departure when there is no arrival. An item with neither continues the stay: the last added
     * day plus one (a port arrival, then a timeless item, gives that day and the next). Such an
     * item is skipped if nothing has been added yet.
     */
    private List<ZonedDateTime> getDaysInPort() {
        List<ZonedDateTime> daysInPort = new ArrayList<>();
        for (ItineraryItem item : cruise.getItinerary()) {
            if (item.getPort() != null && item.getPort().getName().equals(port)) {
                if (item.getArrivalDate() != null) {
                    daysInPort.add(item.getArrivalDate());
                }
                else if (item.getDepartureDate() != null) {
                    daysInPort.add(item.getDepartureDate());
                }
                else if (item.getArrivalDate() == null && item.getDepartureDate() == null) {
                    if (!daysInPort.isEmpty()) {
                        ZonedDateTime date = daysInPort.get(daysInPort.size() - 1);
                        ZonedDateTime nextDay = date.plusDays(1);
                        daysInPort.add(nextDay);
                    }
                }
            }
        }
        return daysInPort;
    }

    private void showDateMismatchDialog() {
        new AlertDialog.Builder(requireActivity(), android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(R.string.potential_date_mismatch_title)
                .setMessage(R.string.potential_date_mismatch_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .setIcon(R.drawable.icon_error_circle)
                .create().show();
    }

    /**
     * Each date is followed by a newline, so two dates give "A\nB\n", which is inserted into the
     * message resource.
     */
    private void showMultipleDayDialog(List<String> daysInPort) {
        String displayDatesForDialog = "";
        for (String date : daysInPort) {
            displayDatesForDialog = displayDatesForDialog.concat(date).concat("\n");
        }

        String multipleDatesMessage = getString(R.string.multiple_dates_message, displayDatesForDialog);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setTitle(R.string.multiple_dates_title)
                .setMessage(multipleDatesMessage)
                .setNegativeButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .create();

        builder.show();
    }

    /**
     * Uses the first item at this port that has an arrival or a departure. Through onTourDateSet
     * it also stores that date, clears the time and fetches times. With no match it returns the
     * "pick date" text and changes nothing.
     */
    private String getTourDateForCruise(Cruise cruise) {
        if (cruise.getItinerary() != null) {
            for (ItineraryItem item : cruise.getItinerary()) {
                if (item.getPort() != null && item.getPort().getName().equals(port)) {
                    if (item.getArrivalDate() != null) {
                        onTourDateSet(item.getArrivalDate().getYear(),
                                item.getArrivalDate().getMonthValue() - 1,
                                item.getArrivalDate().getDayOfMonth());
                        return ExcursionUtils.getDisplayDate(item.getArrivalDate());
                    }
                    else if (item.getDepartureDate() != null) {
                        onTourDateSet(item.getDepartureDate().getYear(),
                                item.getDepartureDate().getMonthValue() - 1,
                                item.getDepartureDate().getDayOfMonth());
                        return ExcursionUtils.getDisplayDate(item.getDepartureDate());
                    }
                }
            }
        }
        return getString(R.string.pick_date);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // If the chosen cruise's itinerary is an empty list, its items are loaded from the
        // itinerary_items table by cruise id, blocking until the query returns.
        if (position >= 0) {
            cruise = upcomingCruises.get(position);
            if (cruise != null && cruise.getItinerary() != null && cruise.getItinerary().isEmpty()) {
                cruise.setItinerary(DatabaseModule
                        .getStorIOSQLite()
                        .get()
                        .listOfObjects(ItineraryItem.class)
                        .withQuery(Query.builder()
                        .table("itinerary_items")
                        .where("cruise_id = ?")
                        .whereArgs(cruise.getId())
                        .build()).prepare().executeAsBlocking());
            }

            DateTimeFormatter datePattern = DateTimeFormatter.ofPattern("MMM dd, yyyy");
            // The pattern gives an abbreviated month, a two-digit day and a four-digit year. The
            // tour date text comes from getTourDateForCruise, which can also set the stored tour
            // date. Setting cruiseLength runs its watcher, which stores the nights, while
            // cruiseDate gets only display text here.
            String sailDate = datePattern.format(cruise.getDepartureDate());
            binding.tourDate.setText(getTourDateForCruise(cruise));
            binding.cruiseDate.setText(sailDate);
            binding.cruiseLength.setText(String.valueOf(cruise.getNights()));
            binding.upcomingCruisesSpinner.setHint(cruise.getShipName() + " - " + sailDate);

            // A fresh adapter over the same list is set, and the hint keeps showing the chosen
            // ship and sail date.
            UpcomingCruisesSpinnerAdapter adapter = new UpcomingCruisesSpinnerAdapter(requireActivity(), upcomingCruises);
            adapter.setDropDownViewResource(R.layout.upcoming_cruises_spinner_layout);
            binding.upcomingCruisesSpinner.setAdapter(adapter);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * The month is zero-based from the picker. The date is shown in display format and stored in
     * save format.
     */
    private void onCruiseDateSet(int year, int monthOfYear, int dayOfMonth) {
        LocalDate date = LocalDate.of(year, monthOfYear + 1, dayOfMonth);
        binding.cruiseDate.setText(ExcursionUtils.getDisplayDate(date));
        getBookingDetails().setCruiseDate(ExcursionUtils.getSaveDate(date));
    }

    /**
     * The placeholder is inserted into the caller's list only if it is not already first, so
     * passing the same list again does not add a second one. Index 0 therefore always means "no
     * time".
     */
    public void setTourTimes(final ArrayList<String> times) {
        hideDialog();

        String defaultTimeOption = getString(R.string.select_time);
        if (!times.get(0).equals(defaultTimeOption)) {
            times.add(0, defaultTimeOption);
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.basic_spinner_item, times);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.tourTime.setAdapter(adapter);

        // The saved index is selected again, e.g. after recreation, before the listener that
        // writes the booking time is attached.
        binding.tourTime.setSelection(timeSpinnerIndex);
        binding.tourTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View selectedItem, int position, long id) {
                timeSpinnerIndex = position;
                if (position != 0) {
                    getBookingDetails().setTourTime(times.get(position));
                }
                else {
                    // Choosing the placeholder clears any stored time.
                    getBookingDetails().setTourTime(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Uses the excursion id and the stored tour date, so a tour date must be set first. A progress
     * dialog covers the wait until setTourTimes hides it.
     */
    private void fetchTimes() {
        showFetchingTimesProgressDialog();
        getPresenter().fetchTimes(getExcursion().getId(), getBookingDetails().getTourDate());
    }

    /**
     * Protected so subclasses can request the count; onAvailabilityCountFetched hides the progress
     * dialog and shows the result.
     */
    protected void fetchAvailabilityCount() {
        showFetchingAvailabilityProgressDialog();
        getPresenter().fetchAvailabilityCount(getExcursion().getId(), getBookingDetails().getTourDate());
    }

    /**
     * Besides the dialog, the count text is hidden and the tour date is cleared, so the user has
     * to pick another date.
     */
    public void onNoAvailableTimes() {
        showDialog(new AlertDialog.Builder(getContext())
            .setTitle(getString(R.string.no_available_times_title))
            .setMessage(getString(R.string.no_available_times_message))
            .setPositiveButton(R.string.okay, (dialog, which) -> dialog.dismiss())
            .create());

        hideAvailabilityCountText();
        clearTourDate();
    }

    public void onNoAvailablePasses() {
        showDialog(new AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.no_available_passes_title))
                .setMessage(getString(R.string.no_available_passes_message))
                .setPositiveButton(R.string.okay, (dialog, which) -> dialog.dismiss())
                .create());

        hideAvailabilityCountText();
        clearTourDate();
    }

    /**
     * Resets the visible date and the mismatch icon, removes the stored date, then clears the time
     * that depended on it.
     */
    public void clearTourDate() {
        binding.tourDate.setText(R.string.pick_date);
        binding.dateMismatchIcon.setVisibility(View.GONE);
        getBookingDetails().setTourDate(null);
        clearTime();
    }

    /**
     * The listener is removed before the empty adapter is set, so the swap cannot write a time;
     * the index goes back to 0 and the stored time to null.
     */
    private void clearTime() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.basic_spinner_item, new ArrayList<String>(0));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.tourTime.setOnItemSelectedListener(null);
        binding.tourTime.setAdapter(adapter);
        timeSpinnerIndex = 0;
        getBookingDetails().setTourTime(null);
    }

    /**
     * Protected so subclasses can refresh the total after changing the booking details.
     */
    protected void updateTotalCost() {
        binding.totalCost.setText(ExcursionUtils.getPriceString(getBookingDetails().getTotalCostOfExcursion()));
    }

    private void showFetchingTimesProgressDialog() {
        String displayText = getString(R.string.fetching_times);
        showProgressDialogFragment(displayText);
    }

    private void showFetchingAvailabilityProgressDialog() {
        String displayText = getString(R.string.fetching_availability);
        showProgressDialogFragment(displayText);
    }

    //**Abstract Methods**//

    protected abstract void complete();

    public abstract boolean requiresTourTime();

    public LinearLayout getOptionsContainer() {
        return binding.optionsContainer;
    }

    /**
     * The same object is shared with the host activity through the listener, and every field on
     * this screen reads and writes it.
     */
    protected ExcursionBookingDetails getBookingDetails() {
        return fragmentInteractionListener.getBookingDetails();
    }

    private ExcursionEntity getExcursion() {
        return fragmentInteractionListener.getExcursion();
    }

    public void showSnackBar(String message) {
        showSnackBar(binding.coordinatorLayout, message);
    }

    /**
     * The snackbar shows at once; the shake, and the optional scroll to the view's bottom, are
     * posted to this thread's looper and run after the current work.
     */
    public void shakeOnError(final View view, String errorMessage, final boolean scrollToBottom) {
        showSnackBar(binding.coordinatorLayout, errorMessage);

        new Handler().post(() -> {
            Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.error_shake);
            view.startAnimation(shake);

            if (scrollToBottom) {
                binding.body.smoothScrollTo(0, view.getBottom());
            }
        });
    }

    //**Helper Methods*//

    private void hideSEGOptions() {
        binding.segOptionsContainer.setVisibility(View.GONE);
    }

    private void hideTourTime() {
        binding.tourTimeDescription.setVisibility(View.GONE);
        binding.tourTime.setVisibility(View.GONE);
    }

    /**
     * Up to 20 shows a plural count, e.g. 5 gives the quantity string for 5. From 21 up it shows
     * the generic limited-availability text.
     */
    public void onAvailabilityCountFetched(Integer count) {
        hideDialog();
        binding.availabilityCountText.setVisibility(View.VISIBLE);
        if (count <= 20) {
            binding.availabilityCountText.setText(getResources().getQuantityString(R.plurals.day_passes_left, count, count));
        }
        else {
            binding.availabilityCountText.setText(R.string.limited_availability_exists);
        }
    }

    private void hideAvailabilityCountText() {
        binding.availabilityCountText.setVisibility(View.GONE);
    }

    /**
     * The host activity must implement this; onAttach enforces it with a cast.
     */
    public interface OnFragmentInteractionListener{
        void onStep1Completed();
        ExcursionEntity getExcursion();
        ExcursionBookingDetails getBookingDetails();
    }
}
