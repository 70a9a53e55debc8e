/*
 * Shows a cruise ship's detail screen. It has a collapsing image header, a rating and review
 * count, and a grid of buttons that open related screens. The ship comes either as a parcelable in
 * the intent or as a slug that the presenter fetches. onShipFetched fills the header and then
 * builds the buttons: the full set when online, or asks the presenter which downloaded data exists
 * when offline, in which case addOfflineButtons builds a reduced set. Every navigation method
 * reads the current ship from the presenter at click time and logs an analytics event with the
 * intent's Source before it starts the next activity.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.evernote.android.state.State;
import com.google.android.material.appbar.AppBarLayout;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.analytics.ShipAnalytics;
import norrerel.carnival.analytics.Source;
import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.databinding.BasicDetailActivity2Binding;
import norrerel.carnival.databinding.DetailViewButtonBinding;
import norrerel.carnival.model.database.CruiseShip;
import norrerel.carnival.ui.presenter.ShipDetailActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.dialog.ShipDetailMoreDialogFragment;
import norrerel.carnival.ui.view.qa.QuestionAnswerActivity;
import norrerel.carnival.utils.glide.GlideUtil;

@RequiresPresenter(ShipDetailActivityPresenter.class)
public class ShipDetailActivity extends BaseActivity<ShipDetailActivityPresenter> implements ShipDetailMoreDialogFragment.OnFragmentInteractionListener {
    private static final String CRUISE_SHIP_SLUG_ARG = "CRUISE_SHIP_SLUG_ARG";
    private static final String CRUISE_SHIP_NAME_ARG = "CRUISE_SHIP_NAME_ARG";
    public static final String CRUISE_SHIP_ARG = "CRUISE_SHIP_ARG";
    private static final String SOURCE_ARG = "SOURCE_ARG";

    public static final String PORT_ARG = "PORT_ARG";

    /**
     * Assigned in onCreate; every other method uses it, so none of them may run before onCreate.
     */
    BasicDetailActivity2Binding binding;
    /**
     * Persisted by the generated StateSaver, so the view event in onShipFetched is logged once per
     * screen, not on every rotation.
     */
    @State boolean hasSubmittedAnalytics;

    /**
     * Slug-based start. The ship is fetched by the presenter, and the name is only used to show a
     * title before the data arrives.
     */
    public static Intent getActivityStartIntent(Context context, String cruiseShipSlug, String cruiseShipName, Source source) {
        Intent intent = new Intent(context, ShipDetailActivity.class);
        intent.putExtra(CRUISE_SHIP_SLUG_ARG, cruiseShipSlug);
        intent.putExtra(CRUISE_SHIP_NAME_ARG, cruiseShipName);
        intent.putExtra(SOURCE_ARG, source);
        return intent;
    }

    /**
     * Parcelable-based start. The ship is shown right away without a fetch.
     */
    public static Intent getActivityStartIntent(Context context, CruiseShip cruiseShip, Source source) {
        Intent intent = new Intent(context, ShipDetailActivity.class);
        intent.putExtra(CRUISE_SHIP_ARG, cruiseShip);
        intent.putExtra(SOURCE_ARG, source);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BasicDetailActivity2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The progress bar stays visible until showButtonsContainer or showOfflineErrorText
        // changes it; in the slug branch nothing below does, so the screen waits on the fetch.
        showProgressBar();
        if (getIntent().hasExtra(CRUISE_SHIP_ARG)) {
            // The presenter is only seeded on a fresh start. After recreation, savedInstanceState
            // is non-null and the presenter is not given the ship again, but the UI is still
            // rebuilt from the intent extra.
            if (savedInstanceState == null) {
                getPresenter().setCruiseShip((CruiseShip)getIntent().getParcelableExtra(CRUISE_SHIP_ARG));
            }
            onShipFetched((CruiseShip)getIntent().getParcelableExtra(CRUISE_SHIP_ARG));
        } else {
            // The fetch is only started when the activity is first created, so a rotation does not
            // issue a second request.
            if (savedInstanceState == null) {
                getPresenter().fetchCruiseShip(getIntent().getStringExtra(CRUISE_SHIP_SLUG_ARG));
            }
        }
        // Only the slug intent carries this extra. When it is present, this title is applied after
        // the call to onShipFetched above in the parcelable branch.
        if (getIntent().hasExtra(CRUISE_SHIP_NAME_ARG)) {
            setTitle(getIntent().getStringExtra(CRUISE_SHIP_NAME_ARG));
        }

        binding.collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.white));
        binding.collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.dark_blue_text_v3));

        // Switch the navigation icon once the app bar is fully collapsed
        binding.detailAppbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (unused, verticalOffset) -> {
            // The app bar is fully collapsed when the absolute offset equals the scroll range. For
            // example, with a range of 300 and an offset of -300 the difference is 0 and the
            // left-arrow icon is used; at -120 it is not 0, so the back icon is kept.
            if ((Math.abs(verticalOffset) - binding.detailAppbar.getTotalScrollRange()) == 0) {
                binding.toolbar.setNavigationIcon(R.drawable.icon_arrow_left);
            } else {
                binding.toolbar.setNavigationIcon(R.drawable.icon_back);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ship_detail_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true consumes the horn action; any other item falls through to the superclass,
        // which includes the home-as-up arrow enabled in onCreate.
        if (item.getItemId() == R.id.action_blow_horn) {
            ShipAnalytics.logShipDetailActionHorn(this, getPresenter().getCruiseShip(), getSource());
            getPresenter().blowHorn(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setTitle(CharSequence title) {
        binding.collapsingToolbarLayout.setTitle(title);
        binding.collapsingToolbarLayout.setExpandedTitleTypeface(Typeface.createFromAsset(getAssets(),"fonts/roboto_medium.ttf"));
        binding.collapsingToolbarLayout.setCollapsedTitleTypeface(Typeface.createFromAsset(getAssets(),"fonts/roboto_regular.ttf"));
    }

    /**
     * Can run more than once per instance: in onCreate for the parcelable branch and whenever it
     * is called again with a ship. That is why the button grid is cleared first.
     */
    public void onShipFetched(CruiseShip cruiseShip) {
        if (!hasSubmittedAnalytics) {
            ShipAnalytics.logViewShipDetail(this, cruiseShip);
            hasSubmittedAnalytics = true;
        }
        setTitle(cruiseShip.getName());
        GlideUtil.loadShipImage(cruiseShip, binding.detailImage);

        binding.ratingBar.setRating(cruiseShip.getRating());
        binding.reviewCount.setText(getResources().getQuantityString(R.plurals.review_count_in_parentheses, cruiseShip.getReviewCount(), cruiseShip.getReviewCount()));

        // Clearing first keeps repeated calls from stacking duplicate rows.
        binding.buttonsContainer.removeAllViews();
        if (isOnline()) {
            addAllButtons(cruiseShip);
        } else {
            // Offline, no buttons are added here, and the buttons container stays hidden until
            // addOfflineButtons or showOfflineErrorText is called.
            getPresenter().checkDownloadedItems();
        }
    }

    /**
     * Builds rows of two buttons: reviews/photos, chat/Q&A, decks/itineraries, then cabins/more.
     * When the ship reports zero cabins, the last row holds only More. Every online More button
     * tells the dialog that cabin categories are available.
     */
    private void addAllButtons(CruiseShip cruiseShip) {
        TableRow tableRow = createTableRow();
        View button = createButtonView(tableRow, R.string.reviews, R.drawable.icon_button_reviews);
        button.setOnClickListener(v -> startReviewListActivity());
        tableRow.addView(button);
        button = createButtonView(tableRow, R.string.photos, R.drawable.icon_button_photos);
        button.setOnClickListener(v -> startPhotoListActivity());
        tableRow.addView(button);
        binding.buttonsContainer.addView(tableRow);

        tableRow = createTableRow();
        button = createButtonView(tableRow, R.string.chat, R.drawable.icon_button_chat);
        button.setOnClickListener(v -> startChatListActivity());
        tableRow.addView(button);
        button = createButtonView(tableRow, R.string.questions_answers, R.drawable.icon_questions_answers);
        // The Q&A button checks the connection again at click time, because the network may have
        // dropped since the grid was built.
        button.setOnClickListener(v -> {
            if (isOnline()) {
                startActivity(QuestionAnswerActivity.Companion.getActivityStartIntent(this, cruiseShip));
            } else {
                showNoNetworkDialog();
            }
        });
        tableRow.addView(button);
        binding.buttonsContainer.addView(tableRow);

        tableRow = createTableRow();
        button = createButtonView(tableRow, R.string.decks_and_venues, R.drawable.icon_button_decks_venues);
        button.setOnClickListener(v -> startDeckListAndVenueTypesActivity());
        tableRow.addView(button);
        button = createButtonView(tableRow, R.string.itins, R.drawable.icon_button_itineraries);
        button.setOnClickListener(v -> startAddCruiseActivity());
        tableRow.addView(button);
        binding.buttonsContainer.addView(tableRow);

        tableRow = createTableRow();
        if (cruiseShip.getCabinCount() == 0) {
            button = createButtonView(tableRow, R.string.more, R.drawable.icon_button_more);
            // The deck-cam flag is read from the presenter's ship when the button is clicked, not
            // from the cruiseShip argument captured here.
            button.setOnClickListener(v -> onMoreClicked(getPresenter().getCruiseShip().getCamCount() > 0, true));
            tableRow.addView(button);
        } else {
            button = createButtonView(tableRow, R.string.cabins, R.drawable.icon_button_cabins);
            button.setOnClickListener(v -> startCabinCategoryListActivity());
            tableRow.addView(button);
            button = createButtonView(tableRow, R.string.more, R.drawable.icon_button_more);
            button.setOnClickListener(v -> onMoreClicked(getPresenter().getCruiseShip().getCamCount() > 0, true));
            tableRow.addView(button);
        }
        binding.buttonsContainer.addView(tableRow);

        showButtonsContainer();
    }

    /**
     * Offline grid: reviews and decks appear only if their data was downloaded, and More is always
     * added. If the first row has fewer than two buttons (0 or 1), More joins it. For example,
     * with both reviews and decks present the row has 2 children, so More goes in a second row.
     * Cabin availability is passed on to the More dialog instead of getting its own button.
     */
    public void addOfflineButtons(boolean hasDownloadedReviews, boolean hasDownloadedCabinCategories, boolean hasDownloadedDecks) {
        TableRow tableRow = createTableRow();
        View button;
        if (hasDownloadedReviews) {
            button = createButtonView(tableRow, R.string.reviews, R.drawable.icon_button_reviews);
            button.setOnClickListener(v -> startReviewListActivity());
            tableRow.addView(button);
        }
        if (hasDownloadedDecks) {
            button = createButtonView(tableRow, R.string.decks_and_venues, R.drawable.icon_button_decks_venues);
            button.setOnClickListener(v -> startDeckListAndVenueTypesActivity());
            tableRow.addView(button);
        }

        if (tableRow.getChildCount() < 2) {
            button = createButtonView(tableRow, R.string.more, R.drawable.icon_button_more);
            button.setOnClickListener(v -> onMoreClicked(getPresenter().getCruiseShip().getCamCount() > 0, hasDownloadedCabinCategories));
            tableRow.addView(button);
            binding.buttonsContainer.addView(tableRow);
        } else {
            TableRow moreTableRow = createTableRow();
            // The button is inflated against the first row but added to moreTableRow. Since it is
            // not attached during inflation, only moreTableRow becomes its parent.
            button = createButtonView(tableRow, R.string.more, R.drawable.icon_button_more);
            button.setOnClickListener(v -> onMoreClicked(getPresenter().getCruiseShip().getCamCount() > 0, hasDownloadedCabinCategories));
            moreTableRow.addView(button);
            binding.buttonsContainer.addView(tableRow);
            binding.buttonsContainer.addView(moreTableRow);
        }

        showButtonsContainer();
    }

    /**
     * These three helpers keep exactly one of progress bar, error text and button grid visible at
     * a time.
     */
    private void showProgressBar() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.noInternetErrorText.setVisibility(View.GONE);
        binding.buttonsContainer.setVisibility(View.GONE);
    }

    private void showButtonsContainer() {
        binding.progressBar.setVisibility(View.GONE);
        binding.noInternetErrorText.setVisibility(View.GONE);
        binding.buttonsContainer.setVisibility(View.VISIBLE);
    }

    public void showOfflineErrorText() {
        // The message depends on whether the screen was opened from a cruise detail screen; every
        // other source gets the generic ship-info message.
        if (getIntent().getSerializableExtra(SOURCE_ARG).equals(Source.CruiseDetail)) {
            binding.noInternetErrorText.setText(R.string.no_internet_error_ship_info_download_cruise);
        } else {
            binding.noInternetErrorText.setText(R.string.no_internet_error_ship_info);
        }
        binding.progressBar.setVisibility(View.GONE);
        binding.noInternetErrorText.setVisibility(View.VISIBLE);
        binding.buttonsContainer.setVisibility(View.GONE);
    }

    private View createButtonView(TableRow tableRow, int textRes, int drawableRes) {
        // The row is passed as parent so the inflated layout params fit a TableRow, but it is not
        // attached here; callers add the returned view themselves.
        DetailViewButtonBinding detailButton = DetailViewButtonBinding.inflate(LayoutInflater.from(this), tableRow, false);
        detailButton.text.setText(textRes);
        detailButton.icon.setImageResource(drawableRes);
        return detailButton.getRoot();
    }

    private TableRow createTableRow() {
        TableRow tableRow = new TableRow(this);
        // Rows fill the container's width and wrap their height.
        tableRow.setLayoutParams(new TableLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return tableRow;
    }

    private void startReviewListActivity() {
        ShipAnalytics.logShipDetailActionReviews(this, getPresenter().getCruiseShip(), getSource());
        // Reviews are opened in the ship mode of ReviewService.Source, using the slug, id and name
        // of the ship the presenter holds when the button is clicked.
        startActivity(ReviewListActivity.getActivityStartIntent(this, ReviewService.Source.SHIP, getPresenter().getCruiseShip().getSlug(), getPresenter().getCruiseShip().getId(), getPresenter().getCruiseShip().getName()));
    }

    private void startPhotoListActivity() {
        ShipAnalytics.logShipDetailActionPhotos(this, getPresenter().getCruiseShip(), getSource());
        startActivity(PhotosListActivity.getActivityStartIntent(this, getPresenter().getCruiseShip()));
    }

    private void startChatListActivity() {
        ShipAnalytics.logShipDetailActionChat(this, getPresenter().getCruiseShip(), getSource());
        startActivity(ChatListActivity.getActivityStartIntent(this, getPresenter().getCruiseShip()));
    }

    private void startDeckListAndVenueTypesActivity() {
        ShipAnalytics.logShipDetailActionDecksAndVenues(this, getPresenter().getCruiseShip(), getSource());
        startActivity(DeckListAndVenueTypesActivity.getActivityStartIntent(this, getPresenter().getCruiseShip(), DeckListAndVenueTypesActivity.DECKS));
    }

    private void startAddCruiseActivity() {
        ShipAnalytics.logShipDetailActionItineraries(this, getPresenter().getCruiseShip(), getSource());
        // Opens the year picker of AddCruiseActivity for this ship; the true flag is passed
        // unchanged.
        startActivity(AddCruiseActivity.getPickYearIntent(this, getPresenter().getCruiseShip(), true));
    }

    private void startCabinCategoryListActivity() {
        ShipAnalytics.logShipDetailActionCabins(this, getPresenter().getCruiseShip(), getSource());
        startActivity(CabinCategoryListActivity.getActivityStartIntent(this, getPresenter().getCruiseShip()));
    }

    /**
     * Both flags are decided by the caller: online grids always pass true for cabins, and offline
     * grids pass whether cabin categories were downloaded.
     */
    void onMoreClicked(boolean hasDeckCams, boolean hasCabinCategories) {
        showDialogFragment(ShipDetailMoreDialogFragment.newInstance(hasDeckCams, hasCabinCategories), "ShipDetailMoreDialogFragment");
    }

    @Override
    public void startDeckCamsActivity() {
        ShipAnalytics.logShipDetailActionDeckCams(this, getPresenter().getCruiseShip(), getSource());
        startActivity(ShipCamsActivity.getActivityStartIntent(this, getPresenter().getCruiseShip()));
    }

    @Override
    public void startShipMapActivity() {
        ShipAnalytics.logShipDetailActionShipTracking(this, getPresenter().getCruiseShip(), getSource());
        startActivity(ShipMapActivity.getActivityStartIntent(this, getPresenter().getCruiseShip()));
    }

    @Override
    public void startShipTipsActivity() {
        ShipAnalytics.logShipDetailActionTips(this, getPresenter().getCruiseShip(), getSource());
        startActivity(ShipTipsActivity.getActivityStartIntent(this, getPresenter().getCruiseShip().getSlug(), getPresenter().getCruiseShip().getName()));
    }

    @Override
    public void startShipStatsActivity() {
        ShipAnalytics.logShipDetailActionShipStats(this, getPresenter().getCruiseShip(), getSource());
        startActivity(ShipStatsActivity.getActivityStartIntent(this, getPresenter().getCruiseShip()));
    }

    private Source getSource() {
        // Returns null when the intent has no Source extra; every analytics call above passes the
        // result on unchecked.
        return (Source)getIntent().getSerializableExtra(SOURCE_ARG);
    }
}
