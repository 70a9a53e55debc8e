/*
 * Holds typed references to the views of the excursion_filter_activity layout: a FrameLayout root,
 * three SegmentedCheckableButtonGroup filters with their SegmentedCheckableButton options, a price
 * SeekBar and TextView, a types LinearLayout and two Buttons. Callers either use inflate, which
 * builds the view tree from the layout and hands its root to bind, or call bind directly on a tree
 * they already have. bind looks up each id below the root in a fixed order and builds the binding
 * only when every view is found. The first id that is not found ends the lookup with a
 * NullPointerException naming that id's resource.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;
import norrerel.carnival.ui.view.custom.SegmentedCheckableButton;
import norrerel.carnival.ui.view.custom.SegmentedCheckableButtonGroup;

/**
 * Implements ViewBinding so code that only knows the interface can still reach the root through
 * getRoot; every field is final, so a binding never changes after bind has built it.
 */
public final class ExcursionFilterActivityBinding implements ViewBinding {
    /**
     * Root of the layout, kept private and exposed only through getRoot, whose return type is
     * narrowed to FrameLayout so callers need no cast.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Every public field here is assigned once by the constructor, and bind only calls the
     * constructor after each lookup returned non-null, so none of these fields is null on a built
     * binding.
     */
    @NonNull
    public final SegmentedCheckableButtonGroup activityLevelFilter;

    @NonNull
    public final SegmentedCheckableButton allHours;

    @NonNull
    public final SegmentedCheckableButton allLevels;

    @NonNull
    public final SegmentedCheckableButton allRating;

    @NonNull
    public final SegmentedCheckableButtonGroup durationFilter;

    @NonNull
    public final SegmentedCheckableButton extremeLevel;

    @NonNull
    public final SegmentedCheckableButton fourPlusHours;

    @NonNull
    public final SegmentedCheckableButton fourPlusStarsRating;

    @NonNull
    public final SegmentedCheckableButton highLevel;

    @NonNull
    public final SegmentedCheckableButton lowLevel;

    @NonNull
    public final SegmentedCheckableButton mediumLevel;

    @NonNull
    public final SegmentedCheckableButton onePlusStarsRating;

    @NonNull
    public final SeekBar priceSeekBar;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final SegmentedCheckableButtonGroup ratingFilter;

    @NonNull
    public final Button resetButton;

    @NonNull
    public final Button seeResultsButton;

    @NonNull
    public final SegmentedCheckableButton threePlusStarsRating;

    @NonNull
    public final SegmentedCheckableButton twoPlusStarsRating;

    @NonNull
    public final SegmentedCheckableButton twoToFourHours;

    @NonNull
    public final LinearLayout typesContainer;

    @NonNull
    public final SegmentedCheckableButton zeroToTwoHours;

    /**
     * Private, so bind is the only way to build an instance. After the root, the arguments follow
     * the fields' alphabetical order, the same order bind looks them up in; many arguments share
     * the type SegmentedCheckableButton, so swapping two of them would still compile but wire the
     * wrong views.
     */
    private ExcursionFilterActivityBinding(@NonNull FrameLayout rootView,
            @NonNull SegmentedCheckableButtonGroup activityLevelFilter,
            @NonNull SegmentedCheckableButton allHours, @NonNull SegmentedCheckableButton allLevels,
            @NonNull SegmentedCheckableButton allRating,
            @NonNull SegmentedCheckableButtonGroup durationFilter,
            @NonNull SegmentedCheckableButton extremeLevel,
            @NonNull SegmentedCheckableButton fourPlusHours,
            @NonNull SegmentedCheckableButton fourPlusStarsRating,
            @NonNull SegmentedCheckableButton highLevel,
            @NonNull SegmentedCheckableButton lowLevel,
            @NonNull SegmentedCheckableButton mediumLevel,
            @NonNull SegmentedCheckableButton onePlusStarsRating, @NonNull SeekBar priceSeekBar,
            @NonNull TextView priceText, @NonNull SegmentedCheckableButtonGroup ratingFilter,
            @NonNull Button resetButton, @NonNull Button seeResultsButton,
            @NonNull SegmentedCheckableButton threePlusStarsRating,
            @NonNull SegmentedCheckableButton twoPlusStarsRating,
            @NonNull SegmentedCheckableButton twoToFourHours,
            @NonNull LinearLayout typesContainer,
            @NonNull SegmentedCheckableButton zeroToTwoHours) {
        this.rootView = rootView;
        this.activityLevelFilter = activityLevelFilter;
        this.allHours = allHours;
        this.allLevels = allLevels;
        this.allRating = allRating;
        this.durationFilter = durationFilter;
        this.extremeLevel = extremeLevel;
        this.fourPlusHours = fourPlusHours;
        this.fourPlusStarsRating = fourPlusStarsRating;
        this.highLevel = highLevel;
        this.lowLevel = lowLevel;
        this.mediumLevel = mediumLevel;
        this.onePlusStarsRating = onePlusStarsRating;
        this.priceSeekBar = priceSeekBar;
        this.priceText = priceText;
        this.ratingFilter = ratingFilter;
        this.resetButton = resetButton;
        this.seeResultsButton = seeResultsButton;
        this.threePlusStarsRating = threePlusStarsRating;
        this.twoPlusStarsRating = twoPlusStarsRating;
        this.twoToFourHours = twoToFourHours;
        this.typesContainer = typesContainer;
        this.zeroToTwoHours = zeroToTwoHours;
    }

    /**
     * Returns the same view that was passed to bind; after inflate with attachToParent true it is
     * already a child of that parent.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the inflater has no parent from which to build layout params for
     * the root, and the caller must attach the root itself, for example as an activity's content
     * view.
     */
    @NonNull
    public static ExcursionFilterActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only so it can build the root's layout params, and
     * attachToRoot is always false, because with true the inflater returns the parent instead of
     * the layout root and bind would then search the wrong tree.
     */
    @NonNull
    public static ExcursionFilterActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.excursion_filter_activity, parent, false);
        // Attaching is done here with addView instead, so parent must be given whenever
        // attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view tree built from this layout, inflated here or elsewhere; the cast in the
     * return throws ClassCastException if the root is not a FrameLayout.
     */
    @NonNull
    public static ExcursionFilterActivityBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // For example, if activity_level_filter and all_hours are found but all_levels is not, the
        // break leaves id equal to R.id.all_levels and the message names that view, not the later
        // ones still unchecked.
        missingId: {
            id = R.id.activity_level_filter;
            // ViewBindings.findChildViewById searches the views below rootView for this id and
            // returns null when none has it, which is what each null check below tests.
            SegmentedCheckableButtonGroup activityLevelFilter = ViewBindings.findChildViewById(rootView, id);
            if (activityLevelFilter == null) {
                break missingId;
            }

            id = R.id.all_hours;
            SegmentedCheckableButton allHours = ViewBindings.findChildViewById(rootView, id);
            if (allHours == null) {
                break missingId;
            }

            id = R.id.all_levels;
            SegmentedCheckableButton allLevels = ViewBindings.findChildViewById(rootView, id);
            if (allLevels == null) {
                break missingId;
            }

            id = R.id.all_rating;
            SegmentedCheckableButton allRating = ViewBindings.findChildViewById(rootView, id);
            if (allRating == null) {
                break missingId;
            }

            id = R.id.duration_filter;
            SegmentedCheckableButtonGroup durationFilter = ViewBindings.findChildViewById(rootView, id);
            if (durationFilter == null) {
                break missingId;
            }

            id = R.id.extreme_level;
            SegmentedCheckableButton extremeLevel = ViewBindings.findChildViewById(rootView, id);
            if (extremeLevel == null) {
                break missingId;
            }

            id = R.id.four_plus_hours;
            SegmentedCheckableButton fourPlusHours = ViewBindings.findChildViewById(rootView, id);
            if (fourPlusHours == null) {
                break missingId;
            }

            id = R.id.four_plus_stars_rating;
            SegmentedCheckableButton fourPlusStarsRating = ViewBindings.findChildViewById(rootView, id);
            if (fourPlusStarsRating == null) {
                break missingId;
            }

            id = R.id.high_level;
            SegmentedCheckableButton highLevel = ViewBindings.findChildViewById(rootView, id);
            if (highLevel == null) {
                break missingId;
            }

            id = R.id.low_level;
            SegmentedCheckableButton lowLevel = ViewBindings.findChildViewById(rootView, id);
            if (lowLevel == null) {
                break missingId;
            }

            id = R.id.medium_level;
            SegmentedCheckableButton mediumLevel = ViewBindings.findChildViewById(rootView, id);
            if (mediumLevel == null) {
                break missingId;
            }

            id = R.id.one_plus_stars_rating;
            SegmentedCheckableButton onePlusStarsRating = ViewBindings.findChildViewById(rootView, id);
            if (onePlusStarsRating == null) {
                break missingId;
            }

            id = R.id.price_seek_bar;
            SeekBar priceSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (priceSeekBar == null) {
                break missingId;
            }

            id = R.id.price_text;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.rating_filter;
            SegmentedCheckableButtonGroup ratingFilter = ViewBindings.findChildViewById(rootView, id);
            if (ratingFilter == null) {
                break missingId;
            }

            id = R.id.reset_button;
            Button resetButton = ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) {
                break missingId;
            }

            id = R.id.see_results_button;
            Button seeResultsButton = ViewBindings.findChildViewById(rootView, id);
            if (seeResultsButton == null) {
                break missingId;
            }

            id = R.id.three_plus_stars_rating;
            SegmentedCheckableButton threePlusStarsRating = ViewBindings.findChildViewById(rootView, id);
            if (threePlusStarsRating == null) {
                break missingId;
            }

            id = R.id.two_plus_stars_rating;
            SegmentedCheckableButton twoPlusStarsRating = ViewBindings.findChildViewById(rootView, id);
            if (twoPlusStarsRating == null) {
                break missingId;
            }

            id = R.id.two_to_four_hours;
            SegmentedCheckableButton twoToFourHours = ViewBindings.findChildViewById(rootView, id);
            if (twoToFourHours == null) {
                break missingId;
            }

            id = R.id.types_container;
            LinearLayout typesContainer = ViewBindings.findChildViewById(rootView, id);
            if (typesContainer == null) {
                break missingId;
            }

            id = R.id.zero_to_two_hours;
            SegmentedCheckableButton zeroToTwoHours = ViewBindings.findChildViewById(rootView, id);
            if (zeroToTwoHours == null) {
                break missingId;
            }

            // Reached only when all 22 lookups succeeded, so the constructor always receives
            // non-null views.
            return new ExcursionFilterActivityBinding((FrameLayout) rootView, activityLevelFilter,
                    allHours, allLevels, allRating, durationFilter, extremeLevel, fourPlusHours,
                    fourPlusStarsRating, highLevel, lowLevel, mediumLevel, onePlusStarsRating,
                    priceSeekBar, priceText, ratingFilter, resetButton, seeResultsButton,
                    threePlusStarsRating, twoPlusStarsRating, twoToFourHours, typesContainer,
                    zeroToTwoHours);
        }
        // getResourceName turns the integer id into its full resource name in package:type/entry
        // form, so the message points at a layout id rather than a bare number; it runs only on
        // this failure path.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means callers never receive a partly filled binding, which keeps the
        // method's @NonNull result and every @NonNull field honest.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
