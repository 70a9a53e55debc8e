/*
 * Screen for editing an excursion filter that arrives in the start intent, with controls for
 * price, minimum rating, duration, activity level and type, and a button that hands the edited
 * filter back as the activity result. setUpViews puts the filter into the shared excursionFilter
 * field, attaches listeners that change that field, then sets each control from the filter it was
 * given. Every listener ends with updateResultCount, which can count the port's cached excursions
 * that match on a background thread and show the total on the results button. reset clears the
 * filter and runs setUpViews again, and finish sends the field back to the caller and logs a
 * search if it changed.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.evernote.android.state.State;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import norrerel.carnival.R;
import norrerel.carnival.analytics.ExcursionAnalytics;
import norrerel.carnival.cruiselinesdk.model.data.ExcursionEntity;
import norrerel.carnival.databinding.ExcursionFilterActivityBinding;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.ui.adapter.ExcursionListAdapter;
import norrerel.carnival.ui.view.base.BaseActivity;
import norrerel.carnival.utils.DimenUtil;
import norrerel.carnival.utils.ExcursionFilter;

import timber.log.Timber;

public class ExcursionFilterActivity extends BaseActivity {

    /**
     * This key is used both for the filter passed in and for the filter returned by finish, so the
     * caller reads its result under the same name.
     */
    public static final String EXCURSION_FILTER_ARG = "EXCURSION_FILTER_ARG";
    private static final String PORT_ARG = "PORT_ARG";
    private static final String SHOW_COUNT_ARG = "SHOW_COUNT_ARG";

    /**
     * Saved and restored by the generated state saver, so edits in progress can outlive recreation
     * of the activity.
     */
    @State ExcursionFilter excursionFilter;
    ExcursionFilterActivityBinding binding;

    public static Intent getActivityStartIntent(Context context, ExcursionFilter
        excursionFilter, Port port, boolean showResultsCount) {

        Intent intent = new Intent(context, ExcursionFilterActivity.class);
        intent.putExtra(EXCURSION_FILTER_ARG, excursionFilter);
        intent.putExtra(PORT_ARG, port);
        intent.putExtra(SHOW_COUNT_ARG, showResultsCount);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ExcursionFilterActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.excursion_filters);

        // A null field means no saved filter was restored, so the filter from the start intent is
        // used instead.
        if (excursionFilter == null) {
            setUpViews(getIntentExtraExcursionFilter());
        } else {
            setUpViews(excursionFilter);
        }

        binding.resetButton.setOnClickListener((View view) -> reset());
        // Closing goes through the overridden finish, which is where the edited filter becomes the
        // activity result.
        binding.seeResultsButton.setOnClickListener((View view) -> finish());
    }

    private void setUpViews(ExcursionFilter filter) {
        // Listeners write to this field, while the control states below are read from the argument
        // filter.
        this.excursionFilter = ExcursionFilter.newInstance(filter);
        String text = binding.allRating.getText().toString();
        // Text from the first "i" to the end of the label is drawn at 70% size.
        int superscriptStartIndex = text.indexOf("i");
        int length = text.length();
        Spannable styledString = new SpannableString(text);
        styledString.setSpan(new RelativeSizeSpan(.7f),
            superscriptStartIndex, length, 0);
        binding.allRating.setText(styledString);

        binding.priceSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean
                fromUser) {
                // Progress maps to price in steps of 50, so progress 0 gives 50 and progress 3
                // gives 200.
                int price = (progress + 1) * 50;
                excursionFilter.setMaxPrice(price);
                updatePriceTextView(price);
                updateResultCount();
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Rating works as a single choice. Only a checked event changes the minimum, and an
        // unchecked event only refreshes the count.
        binding.ratingFilter.setOnCheckChangeListener((button, isChecked) -> {
            switch (button.getId()) {
                case R.id.all_rating:
                    if (isChecked) {
                        excursionFilter.setMinRating(0);
                    }
                    break;
                case R.id.one_plus_stars_rating:
                    if (isChecked) {
                        excursionFilter.setMinRating(1);
                    }
                    break;
                case R.id.two_plus_stars_rating:
                    if (isChecked) {
                        excursionFilter.setMinRating(2);
                    }
                    break;
                case R.id.three_plus_stars_rating:
                    if (isChecked) {
                        excursionFilter.setMinRating(3);
                    }
                    break;
                case R.id.four_plus_stars_rating:
                    if (isChecked) {
                        excursionFilter.setMinRating(4);
                    }
                    break;
            }
            updateResultCount();
        });

        // "All" clears the set of durations. Each range button adds or removes its own code (1, 2
        // or 3), so several ranges can be combined.
        binding.durationFilter.setOnCheckChangeListener((button, isChecked) -> {
            switch (button.getId()) {
                case R.id.all_hours:
                    if (isChecked) {
                        excursionFilter.clearDuration();
                    }
                    break;
                case R.id.zero_to_two_hours:
                    if (isChecked) {
                        excursionFilter.addDuration(1);
                    } else {
                        excursionFilter.removeDuration(1);
                    }
                    break;
                case R.id.two_to_four_hours:
                    if (isChecked) {
                        excursionFilter.addDuration(2);
                    } else {
                        excursionFilter.removeDuration(2);
                    }
                    break;
                case R.id.four_plus_hours:
                    if (isChecked) {
                        excursionFilter.addDuration(3);
                    } else {
                        excursionFilter.removeDuration(3);
                    }
                    break;
            }
            updateResultCount();
        });

        // Same pattern as duration, except levels are stored as the strings "Low", "Medium",
        // "High" and "Extreme", so these must match the values the filter compares against.
        binding.activityLevelFilter.setOnCheckChangeListener((button, isChecked) -> {
            switch (button.getId()) {
                case R.id.all_levels:
                    if (isChecked) {
                        excursionFilter.clearActivityLevel();
                    }
                    break;
                case R.id.low_level:
                    if (isChecked) {
                        excursionFilter.addActivityLevel("Low");
                    } else {
                        excursionFilter.removeActivityLevel("Low");
                    }
                    break;
                case R.id.medium_level:
                    if (isChecked) {
                        excursionFilter.addActivityLevel("Medium");
                    } else {
                        excursionFilter.removeActivityLevel("Medium");
                    }
                    break;
                case R.id.high_level:
                    if (isChecked) {
                        excursionFilter.addActivityLevel("High");
                    } else {
                        excursionFilter.removeActivityLevel("High");
                    }
                    break;
                case R.id.extreme_level:
                    if (isChecked) {
                        excursionFilter.addActivityLevel("Extreme");
                    } else {
                        excursionFilter.removeActivityLevel("Extreme");
                    }
                    break;
            }
            updateResultCount();
        });

        // Controls are set only after their listeners are attached.
        addTypesCheckboxes(filter.getTypeFilters());
        // Inverse of the seek bar mapping: price 200 gives 200/50-1 = 3. Integer division drops
        // any remainder, so 220 also gives 3.
        int progress = excursionFilter.getMaxPrice().intValue() / 50 - 1;
        binding.priceSeekBar.setProgress(progress);
        // The text is also set directly, because SeekBar only reports a change when the progress
        // actually moves.
        updatePriceTextView(excursionFilter.getMaxPrice().intValue());
        updateRatingView(filter.getMinRating());
        updateDurationButtons(filter.getDurationFilters());
        updateActivityLevelButtons(filter.getActivityLevelFilters());

        updateResultCount();
    }

    private void updatePriceTextView(int price) {
        // Any price at or above MAX_PRICE_CAP is shown as "any price" rather than as a dollar
        // limit.
        if (BigDecimal.valueOf(price).compareTo(ExcursionFilter.MAX_PRICE_CAP) >= 0) {
            binding.priceText.setText(R.string.any_price);
        } else {
            binding.priceText.setText(getString(R.string.up_to_us_dollar, price));
        }
    }

    private void updateRatingView(int minRating) {
        // A value outside 0 to 4 leaves the rating group as it is.
        switch (minRating) {
            case 0:
                binding.ratingFilter.checkButtonSilently(binding.allRating.getId(), true);
                break;
            case 1:
                binding.ratingFilter.checkButtonSilently(binding.onePlusStarsRating.getId(), true);
                break;
            case 2:
                binding.ratingFilter.checkButtonSilently(binding.twoPlusStarsRating.getId(), true);
                break;
            case 3:
                binding.ratingFilter
                    .checkButtonSilently(binding.threePlusStarsRating.getId(), true);
                break;
            case 4:
                binding.ratingFilter.checkButtonSilently(binding.fourPlusStarsRating.getId(), true);
                break;
        }
    }

    private void updateDurationButtons(HashSet<Integer> durations) {
        // An empty set means no duration limit, so only "All" is checked. Otherwise each range
        // button shows whether its code is in the set.
        if (!durations.isEmpty()) {
            binding.durationFilter.checkButtonSilently(
                binding.zeroToTwoHours.getId(),
                durations.contains(1));
            binding.durationFilter.checkButtonSilently(
                binding.twoToFourHours.getId(),
                durations.contains(2));
            binding.durationFilter.checkButtonSilently(
                binding.fourPlusHours.getId(),
                durations.contains(3));
        } else {
            binding.durationFilter.checkButtonSilently(binding.allHours.getId(), true);
        }
    }

    /**
     * Mirrors updateDurationButtons, but for the activity level strings.
     */
    private void updateActivityLevelButtons(HashSet<String> activityLevelFilters) {
        if (!activityLevelFilters.isEmpty()) {
            binding.activityLevelFilter.checkButtonSilently(
                binding.lowLevel.getId(),
                activityLevelFilters.contains("Low"));
            binding.activityLevelFilter.checkButtonSilently(
                binding.mediumLevel.getId(),
                activityLevelFilters.contains("Medium"));
            binding.activityLevelFilter.checkButtonSilently(
                binding.highLevel.getId(),
                activityLevelFilters.contains("High"));
            binding.activityLevelFilter.checkButtonSilently(
                binding.extremeLevel.getId(),
                activityLevelFilters.contains("Extreme"));
        } else {
            binding.activityLevelFilter.checkButtonSilently(binding.allLevels.getId(), true);
        }
    }

    private void addTypesCheckboxes(HashSet<String> typeFilters) {
        // Existing checkboxes are removed first, so reset rebuilds the list instead of adding a
        // second copy.
        binding.typesContainer.removeAllViews();
        String types[] = getResources().getStringArray(R.array.excursion_filter_type);
        int singleMargin = DimenUtil.dimenToPx(R.dimen.single_margin);
        int doubleMargin = DimenUtil.dimenToPx(R.dimen.double_margin);
        for (String type : types) {
            CheckBox checkbox = new CheckBox(this);
            checkbox.setText(type);
            checkbox.setPadding(singleMargin, 0, 0, 0);
            // The checked state is set before the listener is attached, so restoring the initial
            // state does not write back to the filter.
            checkbox.setChecked(typeFilters.contains(type));
            checkbox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
                if (isChecked) {
                    // The checkbox label is the value stored, so the filter's type strings must
                    // match the entries of the string array.
                    excursionFilter.addType(buttonView.getText().toString());
                } else {
                    excursionFilter.removeType(buttonView.getText().toString());
                }
                updateResultCount();
            });
            // The checkbox must be added before reading its layout params, because the container
            // assigns them on add. The cast needs the container to produce margin-capable params.
            binding.typesContainer.addView(checkbox);
            ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) checkbox.getLayoutParams();
            params.setMargins(singleMargin, doubleMargin, doubleMargin, doubleMargin);
            checkbox.setLayoutParams(params);
        }
    }

    /**
     * Recompute and display the number of filter results
     */
    private void updateResultCount() {
        // A count is shown only when the caller asked for one. Otherwise the button keeps its
        // plain label.
        boolean showResultsCount = getIntent().getExtras().getBoolean(SHOW_COUNT_ARG, false);
        if (showResultsCount) {
            // A separate instance is counted on the computation thread, so later edits to the
            // field while the count runs do not affect it.
            ExcursionFilter snapshot = ExcursionFilter.newInstance(excursionFilter);
            addSubscription(Observable.fromCallable(() -> getFilteredResultsCount(snapshot))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    count -> binding.seeResultsButton.setText(
                        getResources()
                            .getQuantityString(
                                R.plurals.see_x_results,
                                count,
                                count)),
                    Timber::e));
        } else {
            binding.seeResultsButton.setText(R.string.see_results);
        }
    }

    /**
     * Synchronized on the activity, so counts started by quick successive edits run one after
     * another.
     */
    synchronized private int getFilteredResultsCount(ExcursionFilter filter) {
        int count = 0;
        for (ExcursionEntity e : getExcursions()) {

            if (filter.meetsFilterCriteria(e)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Excursions are looked up by the port's id. When nothing is cached for that port, an empty
     * list is used and the count is 0.
     */
    private ArrayList<ExcursionEntity> getExcursions() {
        ArrayList<ExcursionEntity> excursions =
            ExcursionListAdapter.ExcursionListHolder.get(getPort().getId());
        if (excursions != null) {
            return excursions;
        } else {
            return new ArrayList<>();
        }
    }

    /* package */ void reset() {
        // Clearing in place and then running setUpViews resets every control, including the
        // rebuilt type checkboxes.
        excursionFilter.clearFilterData();
        setUpViews(excursionFilter);
    }

    private ExcursionFilter getIntentExtraExcursionFilter() {
        return getIntent().getParcelableExtra(EXCURSION_FILTER_ARG);
    }

    @Override public void finish() {
        // An analytics search is logged only when the edited filter is not equal to the one passed
        // in at start.
        if (!getIntentExtraExcursionFilter().equals(excursionFilter)) {
            ExcursionAnalytics.logFilterSearch(this, getPort(), excursionFilter);
        }

        Intent returnIntent = new Intent();
        // The edited filter is returned under the same key it arrived with.
        returnIntent.putExtra(EXCURSION_FILTER_ARG, excursionFilter);
        setResult(RESULT_OK, returnIntent);
        super.finish();
    }

    private Port getPort() {
        return getIntent().getParcelableExtra(PORT_ARG);
    }
}
