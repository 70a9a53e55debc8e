/*
 * Screen showing one port: a header with image, rating and review count, and a grid of buttons
 * that open related screens. It starts either from a full Port, which is shown at once, or from a
 * slug that the presenter fetches. onPortFetched fills the header and then builds either the
 * online button set (addAllButtons) or defers to the presenter's offline check. The progress bar
 * stays visible until showButtonsContainer or showOfflineErrorText replaces it. The launch
 * intent's extras are re-read wherever they are needed.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.evernote.android.state.State;
import com.google.android.material.appbar.AppBarLayout;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.analytics.PortAnalytics;
import norrerel.carnival.analytics.Source;
import norrerel.carnival.cruiselinesdk.api.service.ReviewService;
import norrerel.carnival.databinding.BasicDetailActivity2Binding;
import norrerel.carnival.databinding.DetailViewButtonBinding;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.ui.presenter.PortDetailActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.ui.view.qa.QuestionAnswerActivity;
import norrerel.carnival.utils.glide.GlideUtil;

@RequiresPresenter(PortDetailActivityPresenter.class)
public class PortDetailActivity extends BaseActivity<PortDetailActivityPresenter> {

    /**
     * Intent extra keys; the factory methods write them and onCreate, getSource,
     * showOfflineErrorText and startExcursionListActivity read them back, so the strings must
     * match.
     */
    private static final String PORT_ARG = "PORT_ARG";
    private static final String PORT_SLUG_ARG = "PORT_SLUG_ARG";
    private static final String PORT_NAME_ARG = "PORT_NAME_ARG";
    private static final String SOURCE_ARG = "SOURCE_ARG";
    private static final String CRUISE_ARG = "CRUISE_ARG";

    BasicDetailActivity2Binding binding;

    /**
     * Kept in instance state so the port-view event is logged once per screen, not again after a
     * rotation.
     */
    @State
    boolean hasSubmittedAnalytics;

    /**
     * Full-port launch: onCreate shows the port without a network fetch.
     */
    public static Intent getActivityStartIntent(final Context context, final Port port, final Source source) {
        final Intent intent = new Intent(context, PortDetailActivity.class);
        intent.putExtra(PORT_ARG, port);
        intent.putExtra(SOURCE_ARG, source);
        return intent;
    }

    /**
     * Slug launch: onCreate asks the presenter to fetch by slug, and portName sets the title
     * before the port arrives.
     */
    public static Intent getActivityStartIntent(final Context context, final String portSlug, final String portName, final Source source) {
        final Intent intent = new Intent(context, PortDetailActivity.class);
        intent.putExtra(PORT_SLUG_ARG, portSlug);
        intent.putExtra(PORT_NAME_ARG, portName);
        intent.putExtra(SOURCE_ARG, source);
        return intent;
    }

    /**
     * Adds the cruise on top of the full-port intent; the cruise changes the excursion intent and
     * the offline error text.
     */
    public static Intent getActivityStartIntent(final Context context, final Port port, final Cruise cruise, final Source source) {
        final Intent intent = getActivityStartIntent(context, port, source);
        intent.putExtra(CRUISE_ARG, cruise);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The binding must be set before anything else here, because the setTitle override and the
        // show methods write through it.
        super.onCreate(savedInstanceState);
        binding = BasicDetailActivity2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        showProgressBar();

        // A Port extra takes priority over a slug, even if both are present.
        if (getIntent().hasExtra(PORT_ARG)) {
            // The presenter is handed the port only on first creation. The UI below is rebuilt on
            // every creation, because the views are new each time.
            if (savedInstanceState == null) {
                getPresenter().setPort(getIntent().getParcelableExtra(PORT_ARG));
            }
            onPortFetched(getIntent().getParcelableExtra(PORT_ARG));
        }
        else if (savedInstanceState == null) {
            // On recreation from the slug path, no fetch is started here.
            getPresenter().fetchPort(getIntent().getStringExtra(PORT_SLUG_ARG));
        }
        if (getIntent().hasExtra(PORT_NAME_ARG)) {
            // Wraps the name in a font tag so Html.fromHtml gives a coloured title; the name is
            // not escaped.
            setTitle(Html.fromHtml("<font color=\"#ffffff\">" + getIntent().getStringExtra(PORT_NAME_ARG) + "</font>"));
        }
        binding.collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.white));
        binding.collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.dark_blue_text_v3));

        // Swap the navigation icon once the app bar is fully collapsed
        binding.detailAppbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            final int scrollRange = binding.detailAppbar.getTotalScrollRange();
            // Fully collapsed when the offset reaches the whole scroll range. For example, with a
            // range of 300, an offset of -300 gives 300 - 300 = 0 and the left-arrow icon; -120
            // gives the back icon.
            if (Math.abs(verticalOffset) - scrollRange == 0) {
                binding.toolbar.setNavigationIcon(R.drawable.icon_arrow_left);
            }
            else {
                binding.toolbar.setNavigationIcon(R.drawable.icon_back);
            }
        });
    }

    /**
     * Routes every title, including the one set in onPortFetched, to the collapsing toolbar
     * instead of the action bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        binding.collapsingToolbarLayout.setTitle(title);
        // Typefaces are loaded from assets again on each call.
        binding.collapsingToolbarLayout.setExpandedTitleTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_medium.ttf"));
        binding.collapsingToolbarLayout.setCollapsedTitleTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf"));
    }

    /**
     * Called directly from onCreate when the intent carries a Port; it sets up the header and the
     * buttons for that port.
     */
    public void onPortFetched(final Port port) {
        // The flag is set right after logging; together with the saved state, this means a repeat
        // call or a recreated activity does not log again.
        if (!hasSubmittedAnalytics) {
            PortAnalytics.logViewPortDetail(this, port);
            hasSubmittedAnalytics = true;
        }
        setTitle(port.getName());
        GlideUtil.loadPortImage(port, binding.detailImage);
        binding.ratingBar.setRating((float) port.getRating());
        binding.reviewCount.setText(getResources()
            .getQuantityString(R.plurals.review_count_in_parentheses, port.getReviewCount(), port.getReviewCount()));
        // Cleared first so that a repeat call does not stack a second set of rows.
        binding.buttonsContainer.removeAllViews();
        // The network state is checked once, at this moment; the buttons do not change if
        // connectivity changes later.
        if (!isOnline()) {
            getPresenter().checkDownloadedItems();
        }
        else {
            addAllButtons();
        }
    }

    /**
     * Reads the port from the presenter, not from the intent, so it serves both the full-port and
     * the slug launch.
     */
    public void addAllButtons() {
        final Port port = getPresenter().getPort();
        TableRow tableRow1 = createTableRow();
        // Excursions appear only for a positive count. If the count is 0, tableRow1 stays empty
        // and is not added below.
        if (port.getExcursionCount() > 0) {
            View excursionsButton = createButtonView(tableRow1, R.string.excursions, R.drawable.icon_button_excursions);
            excursionsButton.setOnClickListener(view -> startExcursionListActivity());
            tableRow1.addView(excursionsButton);
        }
        TableRow tableRow2 = createTableRow();
        View reviewsButton = createButtonView(tableRow1, R.string.reviews, R.drawable.icon_button_reviews);
        reviewsButton.setOnClickListener(view -> startReviewListActivity());
        tableRow2.addView(reviewsButton);
        View qaButton = createButtonView(tableRow2, R.string.questions_answers, R.drawable.icon_questions_answers);
        // Connectivity is checked again at tap time, because the grid may have been built while
        // online.
        qaButton.setOnClickListener(view -> {
            if (isOnline()) {
                startActivity(QuestionAnswerActivity.Companion.getActivityStartIntent(this, port));
            }
            else {
                showNoNetworkDialog();
            }
        });
        tableRow2.addView(qaButton);
        TableRow tableRow3 = createTableRow();
        View photosButton = createButtonView(tableRow1, R.string.photos, R.drawable.icon_button_photos);
        photosButton.setOnClickListener(view -> startPhotoListActivity());
        tableRow3.addView(photosButton);
        View chatButton = createButtonView(tableRow1, R.string.chat, R.drawable.icon_button_chat);
        chatButton.setOnClickListener(view -> startChatListActivity());
        tableRow3.addView(chatButton);
        TableRow tableRow4 = createTableRow();
        View locationButton = createButtonView(tableRow1, R.string.location, R.drawable.icon_button_location);
        locationButton.setOnClickListener(view -> startShopsMapActivity());
        // The location button is added only when both coordinates are non-zero. For example,
        // latitude 0 with longitude 12.5 leaves tableRow4 empty, but the row is still added.
        if (port.getLatLng().longitude != 0d && port.getLatLng().latitude != 0d) {
            tableRow4.addView(locationButton);
        }
        // tableRow1 is the only row that is skipped when empty.
        if (tableRow1.getChildCount() > 0) {
            binding.buttonsContainer.addView(tableRow1);
        }
        binding.buttonsContainer.addView(tableRow2);
        binding.buttonsContainer.addView(tableRow3);
        binding.buttonsContainer.addView(tableRow4);
        showButtonsContainer();
    }

    /**
     * Offline variant, with only the flagged buttons, placed in one row. For example,
     * shopping=false and reviews=true gives a single Reviews button. With both false, an empty row
     * is still added and the container is shown.
     */
    public void addOfflineButtons(final boolean shopping, final boolean reviews) {
        TableRow tableRow1 = createTableRow();
        if (shopping) {
            View shopsButton = createButtonView(tableRow1, R.string.shopping, R.drawable.icon_button_shopping);
            shopsButton.setOnClickListener(view -> startShopsListActivity());
            tableRow1.addView(shopsButton);
        }
        if (reviews) {
            View reviewsButton = createButtonView(tableRow1, R.string.reviews, R.drawable.icon_button_reviews);
            reviewsButton.setOnClickListener(view -> startReviewListActivity());
            tableRow1.addView(reviewsButton);
        }
        binding.buttonsContainer.addView(tableRow1);
        showButtonsContainer();
    }

    /**
     * The three visibility methods keep exactly one of progress bar, error text and button
     * container visible.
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
        // The message differs when the screen was opened with a cruise.
        if (getIntent().hasExtra(CRUISE_ARG)) {
            binding.noInternetErrorText.setText(R.string.no_internet_error_port_info_download_cruise);
        }
        else {
            binding.noInternetErrorText.setText(R.string.no_internet_error_port_info);
        }
        binding.progressBar.setVisibility(View.GONE);
        binding.noInternetErrorText.setVisibility(View.VISIBLE);
        binding.buttonsContainer.setVisibility(View.GONE);
    }

    private View createButtonView(TableRow tableRow, int textRes, int icon) {
        // Inflated with attachToRoot false: the parent supplies layout params, and the caller
        // decides which row receives the view. This local binding shadows the activity's field.
        DetailViewButtonBinding binding = DetailViewButtonBinding.inflate(LayoutInflater.from(this), tableRow, false);
        binding.text.setText(textRes);
        binding.icon.setImageResource(icon);

        return binding.getRoot();
    }

    private TableRow createTableRow() {
        TableRow tableRow = new TableRow(this);
        // Full width and content height, using params typed for a TableLayout parent.
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tableRow.setLayoutParams(layoutParams);

        return tableRow;
    }

    private void startExcursionListActivity() {
        // Every start method logs its action first, with the port from the presenter and the
        // Source from the launch intent.
        PortAnalytics.logPortDetailActionExcursions(this, getPresenter().getPort(), getSource());
        // The cruise is passed on only when the screen was launched with one.
        if (getIntent().hasExtra(CRUISE_ARG)) {
            Cruise cruise = getIntent().getParcelableExtra(CRUISE_ARG);
            startActivity(ExcursionListActivity.getActivityStartIntent(this, getPresenter().getPort(), cruise));
        }
        else {
            startActivity(ExcursionListActivity.getActivityStartIntent(this, getPresenter().getPort()));
        }
    }

    private void startShopsListActivity() {
        PortAnalytics.logPortDetailActionShopping(this, getPresenter().getPort(), getSource());
        startActivity(ShopsListAndMapActivity.getShopListIntent(this, getPresenter().getPort(), getSource()));
    }

    private void startReviewListActivity() {
        PortAnalytics.logPortDetailActionReviews(this, getPresenter().getPort(), getSource());
        startActivity(ReviewListActivity
                          .getActivityStartIntent(this, ReviewService.Source.PORT, getPresenter().getPort().getSlug(),
                                                  getPresenter().getPort().getId().longValue(),
                                                  getPresenter().getPort().getName()));
    }

    private void startPhotoListActivity() {
        PortAnalytics.logPortDetailActionPhotos(this, getPresenter().getPort(), getSource());
        startActivity(PhotosListActivity.getActivityStartIntent(this, getPresenter().getPort()));
    }

    private void startChatListActivity() {
        PortAnalytics.logPortDetailActionChat(this, getPresenter().getPort(), getSource());
        startActivity(ChatListActivity.getActivityStartIntent(this, getPresenter().getPort()));
    }

    private void startShopsMapActivity() {
        PortAnalytics.logPortDetailActionLocation(this, getPresenter().getPort(), getSource());
        startActivity(ShopsListAndMapActivity.getShopMapIntent(this, getPresenter().getPort()));
    }

    /**
     * Yields null when the intent has no SOURCE_ARG extra.
     */
    private Source getSource() {
        return (Source) getIntent().getSerializableExtra(SOURCE_ARG);
    }

}
