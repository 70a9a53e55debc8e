/*
 * Shows a read-only list of excursion reviews that arrive whole in the start intent, with a title
 * built from the excursion name. getActivityStartIntent puts the name and the list under two keys,
 * and onCreate reads both back and hands the list straight to ExcursionReviewsAdapter. Nothing is
 * loaded, so the shared layout's progress bar is hidden at once.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.model.data.ExcursionReviewEntity;
import norrerel.carnival.databinding.BasicRecyclerViewBinding;
import norrerel.carnival.ui.adapter.ExcursionReviewsAdapter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.utils.MarginItemDecoration;
import norrerel.carnival.ui.view.utils.SimplePaddingItemDecoration;

public class ExcursionReviewsActivity extends BaseActivity {
    private static final String EXCURSION_NAME_ARG = "EXCURSION_NAME_ARG";
    private static final String REVIEWS_ARG = "REVIEW_ARG";

    BasicRecyclerViewBinding binding;

    public static Intent getActivityStartIntent(
            Context context,
            String excursionName,
            ArrayList<ExcursionReviewEntity> reviews
    ) {
        Intent intent = new Intent(context, ExcursionReviewsActivity.class);

        intent.putExtra(EXCURSION_NAME_ARG, excursionName);
        intent.putExtra(REVIEWS_ARG, reviews);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = BasicRecyclerViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.coordinatorLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_gray));
        // All data is already in the intent, so the spinner of the reused layout is never needed.
        binding.progressBar.setVisibility(View.GONE);

        setTitle(String.format(getResources().getString(R.string.review_activity_title), getIntent().getStringExtra(EXCURSION_NAME_ARG)));

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new SimplePaddingItemDecoration(R.dimen.double_margin));
        binding.recyclerView.addItemDecoration(new MarginItemDecoration(12, 0, 12, 0));
        // getParcelableArrayListExtra gives null when the reviews extra is absent, and that null
        // is what the adapter receives.
        binding.recyclerView.setAdapter(new ExcursionReviewsAdapter(getIntent().getParcelableArrayListExtra(REVIEWS_ARG)));
    }
}
