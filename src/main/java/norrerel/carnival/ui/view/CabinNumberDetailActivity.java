/*
 * Displays the detail screen for one cabin number carried in the start intent: a collapsing
 * toolbar titled with the number, a photo loaded through GlideUtil, and one row of two buttons
 * leading to the number's reviews and photos. onCreate inflates the binding first, because every
 * other method reaches its views through it. It then shows the progress bar and either fills the
 * screen through onCabinNumberFetched or shows an error dialog when the extra is absent. The
 * screen switches from progress bar to buttons container only after addAllButtons has placed the
 * row.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import norrerel.carnival.R;
import norrerel.carnival.databinding.BasicDetailActivity2Binding;
import norrerel.carnival.databinding.DetailViewButtonBinding;
import norrerel.carnival.model.CabinNumber;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.utils.DimenUtil;
import norrerel.carnival.utils.glide.GlideUtil;

public class CabinNumberDetailActivity extends BaseActivity
{
    private static final String CABIN_NUMBER_ARG = "CABIN_NUMBER_ARG";
    /**
     * Set in onCreate before any other member uses it; setTitle, the button helpers and the
     * visibility helpers all read their views from it.
     */
    BasicDetailActivity2Binding binding;

    public static Intent getActivityStartIntent(Context context, CabinNumber cabinNumber)
    {
        Intent intent = new Intent(context, CabinNumberDetailActivity.class);
        intent.putExtra(CABIN_NUMBER_ARG, cabinNumber);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = BasicDetailActivity2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        showProgressBar();

        CabinNumber cabinNumber = getIntent().getParcelableExtra(CABIN_NUMBER_ARG);
        if (cabinNumber != null)
        {
            onCabinNumberFetched(cabinNumber);
        } else
        {
            showGenericErrorDialog(new IllegalStateException("Cabin number object was null"));
        }
    }

    /**
     * Overridden so titles go to the collapsing toolbar; the expanded title uses the medium font
     * and the collapsed one the regular font, both loaded from assets on each call.
     */
    @Override
    public void setTitle(CharSequence title)
    {
        binding.collapsingToolbarLayout.setTitle(title);

        Typeface robotoMedium = Typeface.createFromAsset(getAssets(),
                "fonts/roboto_medium.ttf");

        Typeface robotoRegular = Typeface.createFromAsset(getAssets(),
                "fonts/roboto_regular.ttf");

        binding.collapsingToolbarLayout.setExpandedTitleTypeface(robotoMedium);
        binding.collapsingToolbarLayout.setCollapsedTitleTypeface(robotoRegular);
    }

    private void onCabinNumberFetched(CabinNumber cabinNumber)
    {
        setTitle(getString(R.string.cabin_num_x, cabinNumber.getNumber()));
        GlideUtil.loadCabinNumberPhoto(cabinNumber, binding.detailImage);
        // The rating bar and review count stay hidden on this screen, and the title's bottom
        // margin is the double_margin dimension converted to pixels.
        binding.ratingBar.setVisibility(View.GONE);
        binding.reviewCount.setVisibility(View.GONE);
        binding.collapsingToolbarLayout.setExpandedTitleMarginBottom(DimenUtil.dimenToPx(R.dimen.double_margin));
        // Clearing first means a repeated call does not stack a second row of buttons.
        binding.buttonsContainer.removeAllViews();
        addAllButtons(cabinNumber);
    }

    private void addAllButtons(CabinNumber cabinNumber)
    {
        // Both buttons share one TableRow, which is added to the container only after both are in
        // it.
        TableRow tableRow = createTableRow();

        View reviewsButtonView = createButtonView(tableRow, R.string.reviews, R.drawable.icon_button_reviews);
        // Each listener captures the cabin number, so the started screens receive the same object
        // this screen was given.
        reviewsButtonView.setOnClickListener(v -> startReviewListActivity(cabinNumber));
        tableRow.addView(reviewsButtonView);

        View photosButtonView = createButtonView(tableRow, R.string.photos, R.drawable.icon_button_photos);
        photosButtonView.setOnClickListener(v -> startPhotoListActivity(cabinNumber));
        tableRow.addView(photosButtonView);
        binding.buttonsContainer.addView(tableRow);
        showButtonsContainer();
    }

    private View createButtonView(TableRow tableRow, int textRes, int drawableRes)
    {
        // Inflated with the row as parent for its layout params but not attached (false), because
        // the caller adds it to the row itself.
        DetailViewButtonBinding detailViewButtonBinding = DetailViewButtonBinding.inflate(LayoutInflater.from(this), tableRow, false);
        TextView textView = detailViewButtonBinding.text;
        ImageView iconView = detailViewButtonBinding.icon;
        textView.setText(textRes);
        iconView.setImageResource(drawableRes);
        return detailViewButtonBinding.getRoot();
    }

    private TableRow createTableRow()
    {
        TableRow tableRow = new TableRow(CabinNumberDetailActivity.this);
        // TableLayout params because the row sits in the buttons container; full width, height
        // wrapping its buttons.
        tableRow.setLayoutParams(new TableLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return tableRow;
    }

    private void startReviewListActivity(CabinNumber cabinNumber)
    {
        startActivity(CabinNumberReviewListActivity.getActivityStartIntent(this, cabinNumber));
    }

    private void startPhotoListActivity(CabinNumber cabinNumber)
    {
        startActivity(PhotosListActivity.getActivityStartIntent(this, cabinNumber));
    }

    private void showProgressBar()
    {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.noInternetErrorText.setVisibility(View.GONE);
        binding.buttonsContainer.setVisibility(View.GONE);
    }

    private void showButtonsContainer()
    {
        binding.progressBar.setVisibility(View.GONE);
        binding.noInternetErrorText.setVisibility(View.GONE);
        binding.buttonsContainer.setVisibility(View.VISIBLE);
    }
}
