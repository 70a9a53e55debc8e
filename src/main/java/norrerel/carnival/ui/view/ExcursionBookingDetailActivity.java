/*
 * Hosts an ExcursionBookingDetailFragment for the booking passed in the intent.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import norrerel.carnival.databinding.SingleFragmentViewBinding;
import norrerel.carnival.model.database.ExcursionBooking;
import norrerel.carnival.ui.view.base.BaseActivityNoPresenter;

/**
 * Shows one booked excursion.
 */
public class ExcursionBookingDetailActivity extends BaseActivityNoPresenter {

    private static final String EXCURSION_BOOKING_ARG = "EXCURSION_BOOKING_ARG";

    public static Intent getActivityStartIntent(Context context, ExcursionBooking excursionBooking) {
        Intent intent = new Intent(context, ExcursionBookingDetailActivity.class);
        intent.putExtra(EXCURSION_BOOKING_ARG, excursionBooking);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SingleFragmentViewBinding binding = SingleFragmentViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Nothing loads here; the fragment shows the booking it is given.
        binding.progressBar.setVisibility(View.GONE);

        // After recreation the fragment manager restores the fragment, so it is only added on
        // first creation.
        if (savedInstanceState == null) {
            ExcursionBooking excursionBooking = getIntent().getParcelableExtra(EXCURSION_BOOKING_ARG);
            showFragment(ExcursionBookingDetailFragment.newInstance(excursionBooking));
        }
    }
}
