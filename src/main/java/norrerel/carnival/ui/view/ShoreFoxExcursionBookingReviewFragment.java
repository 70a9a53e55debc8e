/*
 * Review step for a ShoreFox booking. setUpView adds adult and child rows only for positive stored
 * counts and sets the ShoreFox no-risk text. complete() shows a progress dialog and then asks the
 * presenter to book with the excursion, booking details, port and cruise.
 */
package norrerel.carnival.ui.view;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.model.data.ShoreFoxExcursionEntity;
import norrerel.carnival.ui.presenter.ShoreFoxExcursionBookingReviewFragmentPresenter;
import norrerel.carnival.ui.view.base.ExcursionBookingReviewFragment;

@RequiresPresenter(ShoreFoxExcursionBookingReviewFragmentPresenter.class)
public class ShoreFoxExcursionBookingReviewFragment extends ExcursionBookingReviewFragment<ShoreFoxExcursionBookingReviewFragmentPresenter> {

    public static ShoreFoxExcursionBookingReviewFragment newInstance() {
        return new ShoreFoxExcursionBookingReviewFragment();
    }

    @Override
    protected void complete() {
        // The progress dialog is shown before the booking request is handed to the presenter.
        showBookingProgressDialog();
        getPresenter().bookExcursion(getExcursion(), getBookingDetails(), getPort(), getCruise());
    }

    @Override
    public void setUpView() {
        super.setUpView();
        final String adultCount = getBookingDetails().getOption("ADULT_COUNT_KEY");
        // A missing count or a count of 0 adds no row, and a non-integer value makes parseInt
        // throw.
        if(adultCount != null && Integer.parseInt(adultCount) > 0) {
            addInfoItem(getString(R.string.adults), adultCount);
        }
        final String childCount = getBookingDetails().getOption("CHILD_COUNT_KEY");
        if(childCount != null && Integer.parseInt(childCount) > 0) {
            addInfoItem(getString(R.string.children), childCount);
        }

        setNoRiskText(R.string.no_risk_for_shore_fox);
    }

    /**
     * The cast requires the listener to supply a ShoreFoxExcursionEntity.
     */
    private ShoreFoxExcursionEntity getExcursion() {
        return (ShoreFoxExcursionEntity) fragmentInteractionListener.getExcursion();
    }
}
