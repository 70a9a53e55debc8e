/*
 * Base screen that shows one excursion's photos, price, rating, detail rows and terms, and lets
 * the user book or share it. onCreate inflates the binding and sets up the toolbar, then
 * setUpViews fills everything from the subclass's getExcursion. Subclasses add info buttons, hide
 * sections and open the terms through the protected hooks. The port, and an optional cruise, come
 * as parcelables in the launch intent; a cruise extra is reported to view analytics and picks the
 * booking start intent that carries the cruise. Share choices from ShareDialogFragment return
 * through the Listener methods, and each one shares the excursion's content URL.
 */
package norrerel.carnival.ui.view.base;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import norrerel.carnival.R;
import norrerel.carnival.analytics.ExcursionAnalytics;
import norrerel.carnival.cruiselinesdk.model.data.ExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.RFADExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreExExcursionEntity;
import norrerel.carnival.databinding.ExcursionDetailActivityBinding;
import norrerel.carnival.databinding.ExcursionDetailItemBinding;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.ui.adapter.ExcursionPhotoPagerAdapter;
import norrerel.carnival.ui.view.ExcursionBookingActivity;
import norrerel.carnival.ui.view.ExcursionReviewsActivity;
import norrerel.carnival.ui.view.dialog.ShareDialogFragment;
import norrerel.carnival.utils.EmailUtil;
import norrerel.carnival.utils.ExcursionUtils;
import norrerel.carnival.utils.FacebookUtils;
import norrerel.carnival.utils.ShareUtils;

public abstract class ExcursionDetailActivity<E extends ExcursionEntity> extends BaseActivity implements ShareDialogFragment.Listener {

    /**
     * Keys for launch intent extras; the presence of CRUISE_ARG changes both analytics and
     * booking.
     */
    protected static final String EXCURSION_ARG = "EXCURSION_ARG";
    protected static final String PORT_ARG = "PORT_ARG";
    protected static final String CRUISE_ARG = "CRUISE_ARG";

    ExcursionDetailActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ExcursionDetailActivityBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        setSupportActionBar(binding.detailToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);

        // Runs after setContentView because it fills views in the inflated binding; getExcursion
        // must already return a value by this point.
        setUpViews();

        // Logs the view only on first creation, not when the activity is recreated with saved
        // state.
        if (savedInstanceState == null) {
            ExcursionAnalytics.logViewExcursion(this, getExcursion(), getIntent().hasExtra(CRUISE_ARG));
        }

        binding.shareButton.setOnClickListener(v -> shareExcursion());
    }

    void shareExcursion() {
        showDialogFragment(ShareDialogFragment.newInstance(getString(R.string.share_excursion)), "ShareDialogFragment");
    }

    protected void bookExcursion() {
        // The port is passed on as read; the cruise extra only decides which start intent overload
        // is used.
        Port port = getIntent().getParcelableExtra(PORT_ARG);
        if (getIntent().hasExtra(CRUISE_ARG)) {
            Cruise cruise = getIntent().getParcelableExtra(CRUISE_ARG);
            startActivity(ExcursionBookingActivity.getActivityStartIntent(this, getExcursion(), port, cruise));
        } else {
            startActivity(ExcursionBookingActivity.getActivityStartIntent(this, getExcursion(), port));
        }
    }

    @Override
    public void shareOnFacebook() {
        FacebookUtils.shareLink(this, getExcursion().getContentUrl());
    }

    @Override
    public void shareViaEmail() {
        EmailUtil.shareExcursion(this, getExcursion().getName(), getExcursion().getContentUrl());
    }

    @Override
    public void shareViaOtherApps() {
        ShareUtils.shareUrl(this, getExcursion().getContentUrl());
    }

    /**
     * Cancelling the share dialog needs no action here.
     */
    @Override
    public void finishOnCancel() {

    }

    public void setUpViews() {
        setTitle(getExcursion().getName());

        binding.bookButtonLarge.setOnClickListener(v -> bookExcursion());

        binding.termsAndConditions.setOnClickListener(v -> openTermsAndConditions());

        // The adapter is set even for a null or empty image list, but the indicator is attached
        // only when at least one image exists.
        binding.photosPager.setAdapter(new ExcursionPhotoPagerAdapter(this, getExcursion().getImageUrls()));
        if (getExcursion().getImageUrls() != null && !getExcursion().getImageUrls().isEmpty()) {
            binding.excusionPhotosPagerIndicator.setViewPager(binding.photosPager);
        }

        // INVISIBLE rather than GONE keeps the indicator's layout space.
        if (getExcursion().getImageUrls() == null || getExcursion().getImageUrls().size() <= 1) {
            // there is at most one photo - hide the indicator
            binding.excusionPhotosPagerIndicator.setVisibility(View.INVISIBLE);
        } else {
            binding.excusionPhotosPagerIndicator.setVisibility(View.VISIBLE);
        }

        // Price priority is group, then adult, then child. For example, a null group price and an
        // adult price of 50 shows 50 per adult. With all three null, the price views keep their
        // layout text.
        if (getExcursion().getGroupPrice() != null) {
            binding.price.setText(ExcursionUtils.getPriceString(getExcursion().getGroupPrice()));
            binding.perText.setText(R.string.per_group);
        } else if (getExcursion().getAdultPrice() != null) {
            binding.price.setText(ExcursionUtils.getPriceString(getExcursion().getAdultPrice()));
            binding.perText.setText(R.string.per_adult);
        } else if (getExcursion().getChildPrice() != null) {
            binding.price.setText(ExcursionUtils.getPriceString(getExcursion().getChildPrice()));
            binding.perText.setText(R.string.per_child);
        }

        // The as-low-as label appears only for flagged ShoreEx excursions; it is never hidden
        // here, so its default comes from the layout.
        if (getExcursion() instanceof ShoreExExcursionEntity && ((ShoreExExcursionEntity) getExcursion()).getPriceAsLowAsFlag()) {
            binding.asLowAsText.setVisibility(View.VISIBLE);
        }

        // Reviews need a positive rating and a non-null review list; an empty list still shows the
        // section with a count of 0.
        if (getExcursion().getRating() != null && getExcursion().getRating() > 0 && getExcursion().getExcursionReviewEntities() != null) {
            setRating(getExcursion().getRating(), getExcursion().getExcursionReviewEntities().size(), v -> {
                startActivity(ExcursionReviewsActivity.getActivityStartIntent(this, getExcursion().getName(), getExcursion().getExcursionReviewEntities()));
            });
        } else {
            hideReviewsSection();
        }

        binding.description.setText(getExcursion().getDescription());

        if (!TextUtils.isEmpty(getExcursion().getExcursionType())) {
            addDetailItem(R.string.excursion_type, getExcursion().getExcursionType());
        }
        // A max group size of 0 adds no row; the min group size may also be null.
        if (getExcursion().getMaxGroupSize() != 0) {
            addDetailItem(R.string.max_group_size, Integer.toString(getExcursion().getMaxGroupSize()));
        }
        if (getExcursion().getMinGroupSize() != null && getExcursion().getMinGroupSize() != 0) {
            addDetailItem(R.string.min_group_size, getExcursion().getMinGroupSize().toString());
        }

        // RFAD excursions with a text duration show it as is and never get an activity duration
        // row. Others show minutes with a plural, such as 90 followed by the plural form chosen
        // for 90.
        if (getExcursion() instanceof RFADExcursionEntity && !TextUtils.isEmpty(((RFADExcursionEntity) getExcursion()).getDuration())) {
            addDetailItem(R.string.excursion_duration, ((RFADExcursionEntity) getExcursion()).getDuration());
        } else {
            addDetailItem(R.string.excursion_duration, getExcursion().getExcursionDuration() + " " + getResources().getQuantityString(R.plurals.minutes, getExcursion().getExcursionDuration()));

            // The activity row appears only when it is nonzero and differs from the excursion
            // duration: 120 and 90 show both rows, while 90 and 90 show one.
            if (getExcursion().getActivityDuration() != 0 && getExcursion().getExcursionDuration() != getExcursion().getActivityDuration()) {
                addDetailItem(R.string.activity_duration, getExcursion().getActivityDuration() + " " + getResources().getQuantityString(R.plurals.minutes, getExcursion().getActivityDuration()));
            }
        }

        if (!TextUtils.isEmpty(getExcursion().getActivityLevel())) {
            addDetailItem(R.string.activity_level, getExcursion().getActivityLevel());
        }
        if (!TextUtils.isEmpty(getExcursion().getPrepAdvice())) {
            addDetailItem(R.string.advice_for_best_prep, getExcursion().getPrepAdvice());
        }

        // The terms string receives the vendor name and the button colour int as format arguments,
        // and the result is parsed as HTML.
        binding.termsAndConditions.setText(Html.fromHtml(getString(R.string.excursion_terms_and_conditions, ExcursionUtils.getVendorName(this, getExcursion().getVendor()), ContextCompat.getColor(this, R.color.blue_button))));
    }

    public abstract E getExcursion();

    /**
     * Each call appends a new row and nothing clears the container, so rows build up in call
     * order.
     */
    public void addDetailItem(int title, String text) {
        ExcursionDetailItemBinding detailItem = ExcursionDetailItemBinding.inflate(LayoutInflater.from(this), binding.detailContainer, false);

        detailItem.title.setText(title);
        detailItem.text.setText(text);

        binding.detailContainer.addView(detailItem.getRoot());
    }

    protected void setRating(float rating, int reviewCount, View.OnClickListener reviewsClickListener) {
        binding.excusionRating.setRating(rating);
        binding.reviewSection.setOnClickListener(reviewsClickListener);

        // reviewCount both selects the plural form and fills the format argument.
        binding.excusionReviewCountText.setText(getResources().getQuantityString(R.plurals.read_reviews_with_count, reviewCount, reviewCount));

        binding.reviewSection.setVisibility(View.VISIBLE);
    }

    protected void hideReviewsSection() {
        binding.reviewSection.setVisibility(View.GONE);
    }

    protected void hideScheduleSection() {
        binding.scheduleTitle.setVisibility(View.GONE);
        binding.scheduleContainer.setVisibility(View.GONE);
    }

    /**
     * Unlike hideReviewsSection, this also hides the rating bar.
     */
    protected void hideRatingAndReviews() {
        binding.excusionRating.setVisibility(View.GONE);
        binding.reviewSection.setVisibility(View.GONE);
    }

    protected void addInfoButton(@StringRes int text, @DrawableRes int icon, View.OnClickListener onClickListener) {
        // Inflated with the container as parent for layout params but not attached; it is then
        // added after any existing buttons.
        TextView button = (TextView) getLayoutInflater().inflate(R.layout.excursion_info_button, binding.infoButtonContainer, false);
        button.setText(text);
        button.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, icon), null, null, null);
        button.setOnClickListener(onClickListener);

        binding.infoButtonContainer.addView(button);
    }

    protected abstract void openTermsAndConditions();
}
