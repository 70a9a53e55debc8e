/*
 * Shows a countdown to a cruise's departure and lets the user share it as an image. The cruise
 * arrives as a Parcelable intent extra, which is read again whenever it is needed.
 * `setCountdownViews` fills the screen once in `onCreate`. Tapping the countdown flips the user's
 * stored view type between "mdh" and "days" and updates the number views. Each share action first
 * captures the screen with the controls hidden, passes that bitmap and the cruise to a share
 * helper, then logs the share channel. A small pager adapter shows six background photos in a
 * random order.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import nucleus.factory.RequiresPresenter;

import org.threeten.bp.format.DateTimeFormatter;

import norrerel.carnival.R;
import norrerel.carnival.NorreRelApp;
import norrerel.carnival.analytics.ShopAnalytics;
import norrerel.carnival.databinding.CountdownActivityBinding;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.User;
import norrerel.carnival.ui.presenter.CruiseCountdownActivityPresenter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.utils.EmailUtil;
import norrerel.carnival.utils.FacebookUtils;
import norrerel.carnival.utils.TwitterUtils;
import norrerel.carnival.utils.glide.GlideUtil;

@RequiresPresenter(CruiseCountdownActivityPresenter.class)
public class CruiseCountdownActivity extends BaseActivity<CruiseCountdownActivityPresenter> {
    /**
     * Extra key for the cruise; `onCreate`, `updateDaysNumber`, `changeCountdownView` and every
     * share method read the cruise back through it.
     */
    private static final String CRUISE_ARG = "CRUISE_ARG";

    CountdownActivityBinding binding;

    public static Intent getActivityStartIntent(final Context context, final Cruise cruise) {
        Intent intent = new Intent(context, CruiseCountdownActivity.class);
        intent.putExtra(CRUISE_ARG, cruise);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = CountdownActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // `setCountdownViews` dereferences the cruise right away, so the start intent must carry
        // one, as `getActivityStartIntent` arranges.
        Cruise cruise = getIntent().getParcelableExtra(CRUISE_ARG);
        setCountdownViews(cruise);
        // The Facebook button is removed from layout entirely (GONE) when `FacebookUtils` reports
        // no Facebook for this context; Twitter and email stay available.
        if (!FacebookUtils.userHasFacebook(this)) {
            binding.shareFacebook.setVisibility(View.GONE);
        }

        // Listeners are attached after the views are filled, so a tap can only toggle a countdown
        // that is already shown.
        setListeners();
    }

    /**
     * A null user hides the name and photo with INVISIBLE, which keeps their space so the rest of
     * the layout does not shift.
     */
    public void setUserViews(User user) {
        if (user != null) {
            binding.username.setText(user.getUsername());
            GlideUtil.loadUserPhoto(user.getUserPhotoURL(), binding.profilePicture);
        } else {
            binding.username.setVisibility(View.INVISIBLE);
            binding.profilePicture.setVisibility(View.INVISIBLE);
        }
    }

    private void setCountdownViews(Cruise cruise) {
        // Status 0: the cruise has not departed yet
        if (cruise.getCruiseStatus() == Cruise.UPCOMING) {
            // Months, days and hours until departure, keyed by the `Cruise` key constants;
            // unboxing a missing key would throw.
            HashMap<String, Long> mdh = cruise.getMDHTillDeparture();

            long months = mdh.get(Cruise.MONTHS_KEY);
            binding.monthsNumber.setText(Long.toString(months));
            // The quantity picks the plural form, so 1 gives the singular label and 3 the plural;
            // the long count is cast to int for this call.
            binding.monthsUntilText.setText(NorreRelApp.getAppContext().
                    getResources().getQuantityString(R.plurals.months, (int) months));

            long hours = mdh.get(Cruise.HOURS_KEY);
            binding.hoursNumber.setText(Long.toString(hours));
            binding.hoursUntilText.setText(NorreRelApp.getAppContext().
                    getResources().getQuantityString(R.plurals.hours, (int) hours));

            // Only the value "days" hides the month and hour views; any other stored value shows
            // all three parts.
            String userPref = User.CurrentUser.getCountdownViewType();
            if (userPref.equals("days")) {
                binding.monthsUntilText.setVisibility(View.INVISIBLE);
                binding.monthsNumber.setVisibility(View.INVISIBLE);
                binding.hoursUntilText.setVisibility(View.INVISIBLE);
                binding.hoursNumber.setVisibility(View.INVISIBLE);
            } else {
                binding.monthsUntilText.setVisibility(View.VISIBLE);
                binding.monthsNumber.setVisibility(View.VISIBLE);
                binding.hoursUntilText.setVisibility(View.VISIBLE);
                binding.hoursNumber.setVisibility(View.VISIBLE);
            }

            // The day count is filled last because its value depends on the same preference: the
            // total number of days, or only the day part of the split.
            updateDaysNumber();
        } else {
            // A cruise that is not upcoming gets the "cruising" view instead of numbers, and its
            // countdown is made unclickable so it cannot be toggled.
            binding.mdhView.setVisibility(View.GONE);
            binding.cruisingView.setVisibility(View.VISIBLE);
            binding.titleText.setText(R.string.is);
            binding.countdownView.setClickable(false);
        }

        binding.cruiseShipName.setText(cruise.getShipName());

        // Formats the departure date as abbreviated month, two-digit day and four-digit year.
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("MMM dd, yyyy");
        String departureDateString = dateTimeFormatter.format(cruise.getDepartureDate());
        binding.departureDate.setText(departureDateString);

        // Set background photo
        CountdownBackgroundPager countdownBackgroundPager = new CountdownBackgroundPager(binding.countdownBgViewpager.getContext());
        binding.countdownBgViewpager.setAdapter(countdownBackgroundPager);
        binding.countdownBgViewpagerIndicator.setViewPager(binding.countdownBgViewpager);
        // With six pages and a limit of 5, every page is within reach of any position, so all six
        // image views stay created once the pager fills.
        binding.countdownBgViewpager.setOffscreenPageLimit(5);
    }

    /**
     * In "days" mode the number is the full total from `getDaysTillDeparture`; otherwise it is the
     * `DAYS_KEY` part of the split. For example, with a map of months 1, days 14, hours 5, "mdh"
     * shows 14, while "days" shows the cruise's full day total.
     */
    private void updateDaysNumber() {
        String userPref = User.CurrentUser.getCountdownViewType();
        Cruise cruise = getIntent().getParcelableExtra(CRUISE_ARG);
        HashMap<String, Long> mdh = cruise.getMDHTillDeparture();
        if (userPref.equals("days")) {
            long days_total = cruise.getDaysTillDeparture();
            binding.mdhDaysNumber.setText(Long.toString(days_total));
            binding.mdhDaysUntilText.setText(NorreRelApp.getAppContext().
                    getResources().getQuantityString(R.plurals.days, (int) days_total));
        } else {
            long days = mdh.get(Cruise.DAYS_KEY);
            binding.mdhDaysNumber.setText(Long.toString(days));
            binding.mdhDaysUntilText.setText(NorreRelApp.getAppContext().
                    getResources().getQuantityString(R.plurals.days, (int) days));
        }
    }

    /**
     * The controls are hidden, the root view is drawn into the bitmap, and then the controls are
     * shown again, all in one call, so the capture has no buttons or page dots. The root must
     * already be laid out: a zero width or height makes `createBitmap` throw.
     */
    private Bitmap getCountdownScreenshot() {
        // Hide some views
        binding.cancel.setVisibility(View.INVISIBLE);
        binding.countdownBgViewpagerIndicator.setVisibility(View.INVISIBLE);
        binding.shareTitle.setVisibility(View.INVISIBLE);
        binding.shareButtonSection.setVisibility(View.INVISIBLE);

        Bitmap countdownBitmap = Bitmap.createBitmap(binding.countdownActivityView.getWidth(),
                binding.countdownActivityView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(countdownBitmap);
        binding.countdownActivityView.draw(canvas);

        // Show views again
        binding.cancel.setVisibility(View.VISIBLE);
        binding.countdownBgViewpagerIndicator.setVisibility(View.VISIBLE);
        binding.shareTitle.setVisibility(View.VISIBLE);
        binding.shareButtonSection.setVisibility(View.VISIBLE);

        return countdownBitmap;
    }


    private void setListeners() {
        binding.cancel.setOnClickListener(v -> finish());
        binding.countdownView.setOnClickListener(v -> changeCountdownView());
        binding.shareFacebook.setOnClickListener(v -> shareOnFacebook());
        binding.shareTwitter.setOnClickListener(v -> shareOnTwitter());
        binding.shareEmail.setOnClickListener(v -> shareOnEmail());
    }

    /**
     * Does nothing for a cruise that is not upcoming. Otherwise it saves the opposite view type,
     * flips the month and hour views, and refreshes the day number from the newly saved
     * preference.
     */
    void changeCountdownView() {
        Cruise cruise = getIntent().getParcelableExtra(CRUISE_ARG);
        if (cruise.getCruiseStatus() != Cruise.UPCOMING) {
            return;
        }
        String userPref = User.CurrentUser.getCountdownViewType();
        // "mdh" becomes "days", and any other value, including "days", becomes "mdh".
        if (userPref.equals("mdh")) {
            User.CurrentUser.saveCountdownViewType("days");
        } else {
            User.CurrentUser.saveCountdownViewType("mdh");
        }
        if (cruise.getCruiseStatus() == Cruise.UPCOMING) {
            // The flip follows the current visibility rather than the saved value. It stays in
            // step with the preference because `setCountdownViews` set both from the same
            // preference.
            if (binding.monthsNumber.getVisibility() == View.INVISIBLE) {
                binding.monthsUntilText.setVisibility(View.VISIBLE);
                binding.monthsNumber.setVisibility(View.VISIBLE);
                binding.hoursUntilText.setVisibility(View.VISIBLE);
                binding.hoursNumber.setVisibility(View.VISIBLE);
            } else {
                binding.monthsUntilText.setVisibility(View.INVISIBLE);
                binding.monthsNumber.setVisibility(View.INVISIBLE);
                binding.hoursUntilText.setVisibility(View.INVISIBLE);
                binding.hoursNumber.setVisibility(View.INVISIBLE);
            }
        }
        // This must run after the save, because `updateDaysNumber` reads the preference again.
        updateDaysNumber();
    }

    void shareOnFacebook() {
        Cruise cruise = getIntent().getParcelableExtra(CRUISE_ARG);
        // The screenshot is taken at tap time, so it shows whichever countdown mode is currently
        // displayed.
        FacebookUtils.shareCountdown(this, cruise, getCountdownScreenshot());
        // The analytics label names the share channel; the email and Twitter handlers send their
        // own labels.
        ShopAnalytics.logCountdownShare(this, "Facebook");
    }

    void shareOnTwitter() {
        Cruise cruise = getIntent().getParcelableExtra(CRUISE_ARG);
        TwitterUtils.shareCountdown(this, cruise, getCountdownScreenshot());
        ShopAnalytics.logCountdownShare(this, "Twitter");
    }

    void shareOnEmail() {
        Cruise cruise = getIntent().getParcelableExtra(CRUISE_ARG);
        EmailUtil.shareCountdown(this, cruise, getCountdownScreenshot());
        ShopAnalytics.logCountdownShare(this, "Email");
    }

    /**
     * Serves one full-size, center-cropped image per background drawable. Each page's view also
     * serves as its page key.
     */
    private static class CountdownBackgroundPager extends PagerAdapter {
        private final Context context;
        private final Integer[] bgDrawableIds = new Integer[]{R.drawable.cruise_countdown_bg_1,
                R.drawable.cruise_countdown_bg_2, R.drawable.cruise_countdown_bg_3,
                R.drawable.cruise_countdown_bg_4, R.drawable.cruise_countdown_bg_5,
                R.drawable.cruise_countdown_bg_6};

        private CountdownBackgroundPager(Context context) {
            this.context = context;
            // `Arrays.asList` is backed by the array, so shuffling the list reorders
            // `bgDrawableIds` itself, giving a new page order for each adapter.
            Collections.shuffle(Arrays.asList(bgDrawableIds));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide loads the drawable for this page position asynchronously into the new view.
            Glide.with(context)
                    .load(bgDrawableIds[position])
                    .into(imageView);

            container.addView(imageView);

            // Returning the view as the key is what lets `isViewFromObject` compare it directly
            // and `destroyItem` cast it back to a View.
            return imageView;
        }

        @Override
        public int getCount() {
            return bgDrawableIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
