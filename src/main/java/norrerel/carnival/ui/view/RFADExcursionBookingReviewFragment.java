/*
 * Shows the review step of the RFAD excursion booking: setUpView lists the adult and child counts,
 * the total and, when the amount paid now differs from the total, the deposit and the remaining
 * balance. complete shows a progress dialog and passes the excursion, booking details, port and
 * cruise to the presenter's bookExcursion. The excursion comes from fragmentInteractionListener,
 * cast to RFADExcursionEntity.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Objects;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.model.data.RFADExcursionEntity;
import norrerel.carnival.ui.presenter.RFADExcursionBookingReviewFragmentPresenter;
import norrerel.carnival.ui.view.base.ExcursionBookingReviewFragment;
import norrerel.carnival.utils.ExcursionUtils;

@RequiresPresenter(RFADExcursionBookingReviewFragmentPresenter.class)
public class RFADExcursionBookingReviewFragment extends ExcursionBookingReviewFragment<RFADExcursionBookingReviewFragmentPresenter> {

    public static RFADExcursionBookingReviewFragment newInstance() {
        // No arguments are stored; everything the fragment needs comes from the base class and the
        // interaction listener.
        Bundle args = new Bundle();
        RFADExcursionBookingReviewFragment fragment = new RFADExcursionBookingReviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void complete() {
        showBookingProgressDialog();
        getPresenter().bookExcursion(getExcursion(), getBookingDetails(), getPort(), getCruise());
    }

    @Override
    public void setUpView() {
        super.setUpView();

        // Counts are kept as strings under option keys; a missing or "0" count adds no row, and a
        // non-numeric string would throw NumberFormatException in parseInt.
        String numAdults = getBookingDetails().getOption("ADULT_COUNT_KEY");
        if (numAdults != null && Integer.parseInt(numAdults) > 0) {
            addInfoItem(getString(R.string.adults), numAdults);
        }

        String numChildren = getBookingDetails().getOption("CHILD_COUNT_KEY");
        if (numChildren != null && Integer.parseInt(numChildren) > 0) {
            addInfoItem(getString(R.string.children), numChildren);
        }

        addInfoItem(getString(R.string.total), ExcursionUtils.getPriceString(getBookingDetails().getTotalCostOfExcursion()));

        // BigDecimal equality also compares scale, so 100.0 and 100.00 count as different here;
        // for example, a total of 150.00 with 50.00 to pay now shows a deposit of 50.00 and a
        // balance of 100.00.
        if (!Objects.equals(getBookingDetails().getTotalCostOfExcursion(), getBookingDetails().getTotalUserHasToPay())) {
            addInfoItem(getString(R.string.deposit_booking_review), ExcursionUtils.getPriceString(getBookingDetails().getTotalUserHasToPay()), R.color.green);
            BigDecimal totalBalance = getBookingDetails().getTotalCostOfExcursion().subtract(getBookingDetails().getTotalUserHasToPay());
            addInfoItem(getString(R.string.balance_booking_review), ExcursionUtils.getPriceString(totalBalance));

            showDepositText();
        }
        else {
            // When the full price is paid now, there is no deposit or balance to explain.
            hideAdditionalInfo();
        }

        setPurchaseButtonText(getString(R.string.purchase_now));
    }

    /**
     * Throws ClassCastException if the listener supplies a different excursion type.
     */
    private RFADExcursionEntity getExcursion() {
        return (RFADExcursionEntity) fragmentInteractionListener.getExcursion();
    }
}
