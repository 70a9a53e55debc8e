/*
 * Shows reviews for a single cabin number passed in the start intent, titled with the review title
 * format wrapped around the cabin_num_x text. onCreate reads the cabin number back under the key
 * used by getActivityStartIntent. It asks the presenter for the reviews only when there is no
 * saved state.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.evernote.android.state.State;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.model.CabinNumber;
import norrerel.carnival.ui.presenter.CabinNumberReviewListActivityPresenter;
import norrerel.carnival.ui.view.base.CabinReviewListActivity;

@RequiresPresenter(CabinNumberReviewListActivityPresenter.class)
public class CabinNumberReviewListActivity extends CabinReviewListActivity<CabinNumberReviewListActivityPresenter>
{
    private static final String CABIN_NUMBER_ARG = "CABIN_NUMBER_ARG";

    public static Intent getActivityStartIntent(Context context, CabinNumber cabinNumber)
    {
        Intent intent = new Intent(context, CabinNumberReviewListActivity.class);
        intent.putExtra(CABIN_NUMBER_ARG, cabinNumber);
        return intent;
    }

    @State Parcelable savedLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        CabinNumber cabinNumber = getIntent().getParcelableExtra(CABIN_NUMBER_ARG);
        // Two-step title: cabin_num_x formats the number, and that string becomes the argument of
        // review_activity_title.
        setTitle(getString(R.string.review_activity_title, getString(R.string.cabin_num_x, cabinNumber.getNumber())));

        if (savedInstanceState == null)
        {
            getPresenter().fetchReviews(cabinNumber);
        }
    }
}
