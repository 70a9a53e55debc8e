/*
 * Runs the first booking step for RFAD excursions: choosing a tour date and the number of adults
 * and children, with a running total and deposit. Counts live as strings in the booking details
 * options under ADULT_COUNT_KEY and CHILD_COUNT_KEY; the pickers write them, getAdultCount and
 * getChildCount parse them, and updateTotalCost turns them into cost and deposit. Choosing a date
 * triggers an availability fetch. complete checks the date, the group size and the known
 * availability in that order before it sets the tour time and calls onStep1Completed.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.math.BigDecimal;

import org.threeten.bp.LocalDate;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.model.data.RFADExcursionEntity;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.view.base.ExcursionBookingStep1Fragment;
import norrerel.carnival.ui.view.custom.ExcursionBookingNumberPicker;
import norrerel.carnival.ui.view.dialog.SimpleAlertDialogFragment;
import norrerel.carnival.utils.ExcursionUtils;

public class RFADExcursionBookingStep1Fragment extends ExcursionBookingStep1Fragment {

    private static final String CHILD_AGE_DIALOG_TAG = "CHILD_AGE_DIALOG_TAG";

    /**
     * The flow flag, the non-null port name and the cruise are stored under fixed argument keys
     * for the base class to read.
     */
    public static RFADExcursionBookingStep1Fragment newInstance(boolean fromCruiseFlow, @NonNull String portName, Cruise cruise) {
        Bundle args = new Bundle();
        args.putBoolean("from_cruise_flow_arg", fromCruiseFlow);
        args.putString("port_name_arg", portName);
        args.putParcelable("cruise_arg", cruise);

        RFADExcursionBookingStep1Fragment fragment = new RFADExcursionBookingStep1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUpView() {
        super.setUpView();

        // Availability is fetched here only when a date is already chosen but no count is known,
        // as when the view is rebuilt after a date was picked.
        if (!TextUtils.isEmpty(getBookingDetails().getTourDate()) && getPresenter().getAvailabilityCount() == null) {
            fetchAvailabilityCount();
        }

        // A category gets a picker only when its price is non-null and non-zero; signum tests for
        // zero regardless of scale.
        if (getExcursion().getAdultPrice() != null && getExcursion().getAdultPrice().signum() != 0)
            addAdultPicker();

        if (getExcursion().getChildPrice() != null && getExcursion().getChildPrice().signum() != 0)
            addChildPicker();
    }

    @Override
    public void onTourDateSet(int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, so monthOfYear 0 becomes month 1.
        LocalDate tourDate = LocalDate.of(year, monthOfYear + 1, dayOfMonth);
        binding.tourDate.setText(ExcursionUtils.getDisplayDate(tourDate));
        getBookingDetails().setTourDate(ExcursionUtils.getSaveDate(tourDate));
        // Availability depends on the day, so every new date requests a fresh count.
        fetchAvailabilityCount();
    }

    /**
     * For example, an adult price of 80 with a deposit of 20 for 2 adults, plus a child price of
     * 40 with a deposit of 10 for 1 child, gives a cost of 200 and a deposit of 50. A category
     * whose price is null or zero is skipped, and its deposit price is not read; when the price is
     * set, the deposit price must be non-null.
     */
    @Override
    protected void updateTotalCost() {
        BigDecimal totalCost = BigDecimal.ZERO;
        BigDecimal totalDeposit = BigDecimal.ZERO;

        if (getExcursion().getAdultPrice() != null && getExcursion().getAdultPrice().signum() != 0) {
            totalCost = totalCost.add(getExcursion().getAdultPrice().multiply(BigDecimal.valueOf(getAdultCount())));
            totalDeposit = totalDeposit.add(getExcursion().getAdultDepositPrice().multiply(BigDecimal.valueOf(getAdultCount())));
        }

        if (getExcursion().getChildPrice() != null && getExcursion().getChildPrice().signum() != 0) {
            totalCost = totalCost.add(getExcursion().getChildPrice().multiply(BigDecimal.valueOf(getChildCount())));
            totalDeposit = totalDeposit.add(getExcursion().getChildDepositPrice().multiply(BigDecimal.valueOf(getChildCount())));
        }

        // Totals are stored in booking details before the base implementation runs.
        getBookingDetails().setTotalCostAndAmountUserHasToPay(totalCost, totalDeposit);
        super.updateTotalCost();
    }

    @Override
    protected void complete() {
        // The checks run in order: date chosen, at least one person, availability known, group
        // fits; only the first failing check reacts.
        if (TextUtils.isEmpty(getBookingDetails().getTourDate())) {
            shakeOnError(binding.tourDate, getString(R.string.empty_tour_date_excursion_step_1), true);
        }
        else if (getAdultCount() < 1 && getChildCount() < 1) {
            // The message is formatted for a minimum group of 1.
            showSnackBar(getResources().getQuantityString(R.plurals.min_group_size_message, 1, 1));
        }
        else if (getPresenter().getAvailabilityCount() == null) {
            // Availability is not known yet, so it is requested again before continuing.
            fetchAvailabilityCount();
        }
        else if ((getAdultCount() + getChildCount()) > getPresenter().getAvailabilityCount()) {
            // For example, 3 adults and 2 children with 4 places left fail here, and the message
            // reports 4.
            showSnackBar(getResources().getQuantityString(R.plurals.sorry_day_passes_left, getPresenter().getAvailabilityCount(), getPresenter().getAvailabilityCount()));
        }
        else {
            // There is no tour time to pick, so the excursion's duration is stored as the tour
            // time.
            getBookingDetails().setTourTime(getExcursion().getDuration());
            fragmentInteractionListener.onStep1Completed();
        }
    }

    @Override
    public boolean requiresTourTime() {
        // Returns false; complete fills the tour time from the duration instead.
        return false;
    }

    public void addAdultPicker() {
        ExcursionBookingNumberPicker adultPicker = new ExcursionBookingNumberPicker(getContext());
        adultPicker.setDescription(getString(R.string.adults));

        // The adult label starts one year above the oldest child age, so a maximum child age of 11
        // gives "(12+)".
        if (getExcursion().hasValidMinMaxChildAges())
            adultPicker.setAgeClarificationText("(" + (getExcursion().getMaxChildAge() + 1) + "+)");

        adultPicker.hideAdditionalInfo();

        // Initial state
        if (getBookingDetails().getOption("ADULT_COUNT_KEY") != null) {
            // A saved count is shown again with its row total; without one, the count and the
            // total both show "0".
            adultPicker.setCount(getBookingDetails().getOption("ADULT_COUNT_KEY"));
            int count = Integer.parseInt(getBookingDetails().getOption("ADULT_COUNT_KEY"));
            adultPicker.setTotal(ExcursionUtils.getPriceString(getExcursion().getAdultPrice().multiply(BigDecimal.valueOf(count))));
        }
        else {
            adultPicker.setCount("0");
            adultPicker.setTotal("0");
        }
        adultPicker.setPrice(ExcursionUtils.getPriceString(getExcursion().getAdultPrice()));

        // Each change stores the new count first, so getAdultCount reads it back for the row total
        // before the booking totals are recomputed.
        adultPicker.setOnCountChangedListener((count) -> {
            getBookingDetails().putOption("ADULT_COUNT_KEY", count);
            adultPicker.setTotal(ExcursionUtils.getPriceString(getExcursion().getAdultPrice().multiply(BigDecimal.valueOf(getAdultCount()))));
            updateTotalCost();
        });

        getOptionsContainer().addView(adultPicker);
    }

    public void addChildPicker() {
        ExcursionBookingNumberPicker childPicker = new ExcursionBookingNumberPicker(getContext());
        childPicker.setDescription(getString(R.string.children));

        if (getExcursion().hasValidMinMaxChildAges()) {
            // Ages 3 and 11 give "(3 - 11)"; the learn-more dialog repeats the same range under
            // CHILD_AGE_DIALOG_TAG.
            childPicker.setAgeClarificationText("(" + getExcursion().getMinChildAge() + " - " + getExcursion().getMaxChildAge() + ")");
            childPicker.setLearnMoreClickListener(() -> showDialogFragment(SimpleAlertDialogFragment.newInstance(getString(R.string.child_pass_dialog_title),
                    getString(R.string.child_pass_dialog_message, getExcursion().getMinChildAge(), getExcursion().getMaxChildAge()), getString(R.string.okay)), CHILD_AGE_DIALOG_TAG));
        }

        childPicker.hideAdditionalInfo();

        // Initial state
        if (getBookingDetails().getOption("CHILD_COUNT_KEY") != null) {
            childPicker.setCount(getBookingDetails().getOption("CHILD_COUNT_KEY"));
            int count = Integer.parseInt(getBookingDetails().getOption("CHILD_COUNT_KEY"));
            childPicker.setTotal(ExcursionUtils.getPriceString(getExcursion().getChildPrice().multiply(BigDecimal.valueOf(count))));
        }
        else {
            childPicker.setCount("0");
            childPicker.setTotal("0");
        }
        childPicker.setPrice(ExcursionUtils.getPriceString(getExcursion().getChildPrice()));

        // Same order as the adult picker: store the count, then refresh the row total and the
        // booking totals.
        childPicker.setOnCountChangedListener((count) -> {
            getBookingDetails().putOption("CHILD_COUNT_KEY", count);
            childPicker.setTotal(ExcursionUtils.getPriceString(getExcursion().getChildPrice().multiply(BigDecimal.valueOf(getChildCount()))));
            updateTotalCost();
        });

        getOptionsContainer().addView(childPicker);
    }

    /**
     * A missing option counts as 0; otherwise the stored string must parse as an int.
     */
    private int getAdultCount() {
        if (getBookingDetails().getOption("ADULT_COUNT_KEY") != null) {
            return Integer.parseInt(getBookingDetails().getOption("ADULT_COUNT_KEY"));
        }
        else {
            return 0;
        }
    }

    private int getChildCount() {
        if (getBookingDetails().getOption("CHILD_COUNT_KEY") != null) {
            return Integer.parseInt(getBookingDetails().getOption("CHILD_COUNT_KEY"));
        }
        else {
            return 0;
        }
    }

    /**
     * Throws ClassCastException if the listener supplies a different excursion type.
     */
    private RFADExcursionEntity getExcursion() {
        return (RFADExcursionEntity) fragmentInteractionListener.getExcursion();
    }
}
