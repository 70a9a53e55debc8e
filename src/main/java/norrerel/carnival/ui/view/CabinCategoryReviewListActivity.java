/*
 * Shows the review list for one cabin category passed in the start intent, using the presenter
 * named in the annotation. getActivityStartIntent stores the category as a Parcelable extra, and
 * onCreate reads it back under the same key to build the title. Reviews are requested only on a
 * fresh start, since a recreated activity has saved state to restore instead.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.evernote.android.state.State;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.model.CabinCategory;
import norrerel.carnival.ui.presenter.CabinCategoryReviewListActivityPresenter;
import norrerel.carnival.ui.view.base.CabinReviewListActivity;

@RequiresPresenter(CabinCategoryReviewListActivityPresenter.class)
public class CabinCategoryReviewListActivity extends CabinReviewListActivity<CabinCategoryReviewListActivityPresenter>
{
    private static final String CABIN_CATEGORY_ARG = "CABIN_CATEGORY_ARG";

    public static Intent getActivityStartIntent(Context context, CabinCategory cabinCategory)
    {
        Intent intent = new Intent(context, CabinCategoryReviewListActivity.class);
        intent.putExtra(CABIN_CATEGORY_ARG, cabinCategory);
        return intent;
    }

    /**
     * Written to and read from the Bundle by the matching state saver under the key
     * savedLayoutManager.
     */
    @State Parcelable savedLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        CabinCategory cabinCategory = getIntent().getParcelableExtra(CABIN_CATEGORY_ARG);
        setTitle(getString(R.string.review_activity_title, cabinCategory.getName()));

        if (savedInstanceState == null)
        {
            getPresenter().fetchReviews(cabinCategory);
        }
    }
}
