/*
 * Runs the excursion booking as a chain of fragments in one container. The presenter holds the
 * excursion, port, cruise and booking details, and each step fragment reads and fills them through
 * the getters below. Each step reports its end through onStepNCompleted, and the next fragment is
 * picked by the excursion's subclass. With a cruise, onCreate asks the presenter for the cruise
 * details and waits for onCruiseExcursionDetailsFetched before showing step 1.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.threeten.bp.ZonedDateTime;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.analytics.ExcursionAnalytics;
import norrerel.carnival.cruiselinesdk.model.data.ExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.RFADExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreFoxExcursionEntity;
import norrerel.carnival.databinding.SingleFragmentViewBinding;
import norrerel.carnival.model.ExcursionBookingDetails;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.ExcursionBooking;
import norrerel.carnival.model.database.ItineraryItem;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.ui.presenter.ExcursionBookingActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.base.ExcursionBookingReviewFragment;
import norrerel.carnival.ui.view.base.ExcursionBookingStep1Fragment;
import norrerel.carnival.ui.view.base.ExcursionBookingStep3BaseFragment;
import norrerel.carnival.utils.ExcursionUtils;

/**
 * Books an excursion in four steps: date and guests, contact details, payment, then review and
 * purchase. The vendor decides the step 1 and review screens; RFAD pays through Authorize.net, the
 * others through Stripe. Started with a cruise, the cruise's ship and itinerary are fetched first
 * and its dates are filled in. After a booking the booking's detail is shown with a thank you.
 */
@RequiresPresenter(ExcursionBookingActivityPresenter.class)
public class ExcursionBookingActivity extends BaseActivity<ExcursionBookingActivityPresenter>
        implements ExcursionBookingStep1Fragment.OnFragmentInteractionListener,
        ExcursionBookingStep2Fragment.OnFragmentInteractionListener,
        ExcursionBookingStep3BaseFragment.OnFragmentInteractionListener,
        ExcursionBookingReviewFragment.OnFragmentInteractionListener {

    private static final String EXCURSION_ARG = "EXCURSION_ARG";
    private static final String PORT_ARG = "PORT_ARG";
    private static final String CRUISE_ARG = "CRUISE_ARG";

    SingleFragmentViewBinding binding;

    /**
     * Without a cruise, step 1 is shown at once and no fetch is made.
     */
    public static Intent getActivityStartIntent(Context context, ExcursionEntity excursion, Port port) {
        Intent intent = new Intent(context, ExcursionBookingActivity.class);
        intent.putExtra(EXCURSION_ARG, excursion);
        intent.putExtra(PORT_ARG, port);
        return intent;
    }

    /**
     * The presence of the cruise extra alone chooses the fetch path in onCreate.
     */
    public static Intent getActivityStartIntent(Context context, ExcursionEntity excursion, Port port, Cruise cruise) {
        Intent intent = getActivityStartIntent(context, excursion, port);
        intent.putExtra(CRUISE_ARG, cruise);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SingleFragmentViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Hidden by default and shown only while the cruise details are fetched.
        binding.progressBar.setVisibility(View.GONE);

        // After recreation the presenter and the fragment manager still hold the booking.
        if (savedInstanceState == null) {
            ExcursionEntity excursion = getIntent().getParcelableExtra(EXCURSION_ARG);
            Port port = getIntent().getParcelableExtra(PORT_ARG);
            if (getIntent().hasExtra(CRUISE_ARG)) {
                binding.progressBar.setVisibility(View.VISIBLE);
                // The presenter answers with onCruiseExcursionDetailsFetched, which hides the
                // progress bar again.
                getPresenter().fetchExcursionCruiseDetails(new ExcursionBookingDetails(), excursion, port,
                        getIntent().getParcelableExtra(CRUISE_ARG));
            } else {
                // New booking details with no cruise; step 1 starts outside the cruise flow.
                getPresenter().setExcursionBookingInfo(new ExcursionBookingDetails(), excursion, port, null);
                showFragment(getStep1Fragment(false, null));
            }
        }
    }

    /**
     * Fills in the cruise's sail date, length and ship, and the day it is at this port when there
     * is one; only then does step 1 count as started from the cruise.
     */
    public void onCruiseExcursionDetailsFetched(Cruise cruise, ItineraryItem itineraryItem) {
        binding.progressBar.setVisibility(View.GONE);

        ExcursionBookingDetails bookingDetails = getBookingDetails();
        bookingDetails.setCruiseDate(ExcursionUtils.getSaveDate(cruise.getDepartureDate()));
        bookingDetails.setCruiseLength(String.valueOf(cruise.getNights()));
        bookingDetails.setCruiseShip(cruise.getCruiseShip());
        if (itineraryItem != null) {
            // Arrival is preferred and departure is the fallback; an item with only a departure
            // time, such as the day the ship leaves port, still gives a tour date.
            ZonedDateTime tourDate = itineraryItem.getArrivalDate() != null ? itineraryItem.getArrivalDate() : itineraryItem.getDepartureDate();
            if (tourDate != null) {
                bookingDetails.setTourDate(ExcursionUtils.getSaveDate(tourDate));
            }
        }

        // The cruise is passed even when no itinerary item matched, but the flow flag is true only
        // with one.
        showFragment(getStep1Fragment(itineraryItem != null, cruise));
    }

    private Fragment getStep1Fragment(boolean fromCruiseFlow, Cruise cruise) {
        // Reads the port and excursion from the presenter, so they must be stored there before
        // this runs.
        String portName = getPort().getName();
        // RFAD and ShoreFox entities get their own screens; any other excursion type gets the
        // ShoreEx screen.
        if (getExcursion() instanceof RFADExcursionEntity) {
            return RFADExcursionBookingStep1Fragment.newInstance(fromCruiseFlow, portName, cruise);
        } else if (getExcursion() instanceof ShoreFoxExcursionEntity) {
            return ShoreFoxExcursionBookingStep1Fragment.newInstance(fromCruiseFlow, portName, cruise);
        }
        return ShoreExExcursionBookingStep1Fragment.newInstance(fromCruiseFlow, portName, cruise);
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first step goes in without a back stack entry, so Back from it leaves the activity;
        // later steps go on the back stack, so Back returns to the previous step.
        if (getSupportFragmentManager().getFragments().isEmpty()) {
            transaction.replace(R.id.fragment_container, fragment);
        } else {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(R.id.fragment_container, fragment)
                    .addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void onStep1Completed() {
        showFragment(ExcursionBookingStep2Fragment.newInstance());
    }

    @Override
    public void onStep2Completed() {
        // The payment step splits only on RFAD; ShoreFox and ShoreEx share the other payment
        // fragment.
        if (getExcursion() instanceof RFADExcursionEntity) {
            showFragment(ExcursionBookingStep3AuthorizeNetFragment.newInstance());
        } else {
            showFragment(ExcursionBookingStep3StripeFragment.newInstance());
        }
    }

    @Override
    public void onStep3Completed() {
        // Same three-way vendor split as step 1.
        if (getExcursion() instanceof RFADExcursionEntity) {
            showFragment(RFADExcursionBookingReviewFragment.newInstance());
        } else if (getExcursion() instanceof ShoreFoxExcursionEntity) {
            showFragment(ShoreFoxExcursionBookingReviewFragment.newInstance());
        } else {
            showFragment(ShoreExExcursionBookingReviewFragment.newInstance());
        }
    }

    /**
     * The steps are dropped, so Back from the booked excursion leaves the activity.
     */
    @Override
    public void onBookingSuccess(ExcursionBooking booking) {
        // Logged while the presenter still holds the excursion and the filled booking details.
        ExcursionAnalytics.logBookingSuccess(this, getExcursion(), getBookingDetails());

        // Popping to the null name inclusively empties the whole back stack.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        ExcursionBookingDetailFragment fragment = ExcursionBookingDetailFragment.newInstance(booking);
        // commitNow attaches the fragment at once, so its views exist when showThankYouView is
        // called next; a plain commit would run later.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitNow();
        fragment.showThankYouView();
    }

    @Override
    public ExcursionEntity getExcursion() {
        // These getters delegate to the presenter, so the booking state outlives activity
        // recreation and every step fragment reads the same objects.
        return getPresenter().getExcursion();
    }

    @Override
    public ExcursionBookingDetails getBookingDetails() {
        return getPresenter().getBookingDetails();
    }

    @Override
    public Port getPort() {
        return getPresenter().getPort();
    }

    @Override
    public Cruise getCruise() {
        return getPresenter().getCruise();
    }
}
