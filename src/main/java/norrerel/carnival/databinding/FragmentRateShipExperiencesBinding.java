/*
 * Gives typed access to 62 views found by ID in the fragment_rate_ship_experiences layout, plus
 * that layout's root LinearLayout, with one final field per view. Each inflate method builds the
 * view tree and passes its root to bind. bind finds every child by resource ID and hands them all
 * to the private constructor, so an instance is built complete or not at all. By field prefix, the
 * views fall into eight groups: childrens, disembarkation, embarkation, entertainment, food and
 * drink, onboard, service and staff, and ship design. Each group has a RatingBar, a TextView,
 * add-comment and add-photo Buttons and a photos LinearLayout, and four groups also carry
 * venue-review views. Nothing here changes after construction, and no listeners or data are set on
 * any view.
 */
package norrerel.carnival.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import norrerel.carnival.R;

public final class FragmentRateShipExperiencesBinding implements ViewBinding {
    /**
     * The layout's top-level view, kept private so callers reach it only through getRoot; bind
     * stores here the very view it was given, after casting it to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * First of five venue-review fields for the childrens group (add button, venue layout, review
     * count, review list and view-all text); only the childrens, entertainment, foodDrink and
     * onboard groups have this set, and all five must exist in the layout for bind to succeed.
     */
    @NonNull
    public final Button childrensAddVenueReviewButton;

    /**
     * Declared as TextView although its name ends in Button, so code using it gets the TextView
     * and View API, such as setOnClickListener, without a cast; entertainmentNotApplicableButton
     * is typed the same way, and these are the only two not-applicable fields.
     */
    @NonNull
    public final TextView childrensNotApplicableButton;

    @NonNull
    public final LinearLayout childrensPhotosLayout;

    @NonNull
    public final Button childrensProgramsAddCommentButton;

    @NonNull
    public final Button childrensProgramsAddPhotoButton;

    /**
     * One of eight RatingBar fields, one per group, and the only RatingBar views in this binding;
     * each sits beside a TextView, an add-comment Button, an add-photo Button and a photos
     * LinearLayout of the same group.
     */
    @NonNull
    public final RatingBar childrensProgramsRating;

    @NonNull
    public final TextView childrensProgramsTextview;

    @NonNull
    public final LinearLayout childrensVenueLayout;

    @NonNull
    public final TextView childrensVenueReviewCount;

    /**
     * Held as a plain LinearLayout, separate from childrensVenueLayout; the two are looked up
     * independently, so either one being absent from the layout fails bind on its own ID.
     */
    @NonNull
    public final LinearLayout childrensVenueReviewList;

    @NonNull
    public final TextView childrensViewAllVenueReviews;

    /**
     * The disembarkation group, like embarkation, serviceAndStaff and shipDesign, has only the
     * five common fields and no venue-review or not-applicable views.
     */
    @NonNull
    public final Button disembarkationAddCommentButton;

    @NonNull
    public final Button disembarkationAddPhotoButton;

    @NonNull
    public final LinearLayout disembarkationPhotosLayout;

    @NonNull
    public final RatingBar disembarkationRating;

    @NonNull
    public final TextView disembarkationTextview;

    @NonNull
    public final Button embarkationAddCommentButton;

    @NonNull
    public final Button embarkationAddPhotoButton;

    @NonNull
    public final LinearLayout embarkationPhotosLayout;

    @NonNull
    public final RatingBar embarkationRating;

    @NonNull
    public final TextView embarkationTextview;

    @NonNull
    public final Button entertainmentAddCommentButton;

    @NonNull
    public final Button entertainmentAddPhotoButton;

    @NonNull
    public final Button entertainmentAddVenueReviewButton;

    @NonNull
    public final TextView entertainmentNotApplicableButton;

    @NonNull
    public final LinearLayout entertainmentPhotosLayout;

    @NonNull
    public final RatingBar entertainmentRating;

    @NonNull
    public final TextView entertainmentTextview;

    @NonNull
    public final LinearLayout entertainmentVenueLayout;

    @NonNull
    public final TextView entertainmentVenueReviewCount;

    @NonNull
    public final LinearLayout entertainmentVenueReviewList;

    @NonNull
    public final TextView entertainmentViewAllVenueReviews;

    /**
     * The food and drink group uses two field prefixes: foodAndDrink for the comment, photo,
     * rating and text views, and foodDrink for the photos layout and venue-review views, matching
     * the food_and_drink_ and food_drink_ ID prefixes; a search for one prefix finds only part of
     * the group.
     */
    @NonNull
    public final Button foodAndDrinkAddCommentButton;

    @NonNull
    public final Button foodAndDrinkAddPhotoButton;

    @NonNull
    public final RatingBar foodAndDrinkRating;

    @NonNull
    public final TextView foodAndDrinkTextview;

    @NonNull
    public final Button foodDrinkAddVenueReviewButton;

    @NonNull
    public final LinearLayout foodDrinkPhotosLayout;

    @NonNull
    public final LinearLayout foodDrinkVenueLayout;

    @NonNull
    public final TextView foodDrinkVenueReviewCount;

    @NonNull
    public final LinearLayout foodDrinkVenueReviewList;

    @NonNull
    public final TextView foodDrinkViewAllVenueReviews;

    /**
     * The onboard group splits the same way: onboardActivities for the comment, photo, rating and
     * text views, and plain onboard for the add-venue-review button, the photos layout and the
     * venue-review views.
     */
    @NonNull
    public final Button onboardActivitiesAddCommentButton;

    @NonNull
    public final Button onboardActivitiesAddPhotoButton;

    @NonNull
    public final RatingBar onboardActivitiesRating;

    @NonNull
    public final TextView onboardActivitiesTextview;

    @NonNull
    public final Button onboardAddVenueReviewButton;

    @NonNull
    public final LinearLayout onboardPhotosLayout;

    @NonNull
    public final LinearLayout onboardVenueLayout;

    @NonNull
    public final TextView onboardVenueReviewCount;

    @NonNull
    public final LinearLayout onboardVenueReviewList;

    @NonNull
    public final TextView onboardViewAllVenueReviews;

    /**
     * Service and staff also has two prefixes: serviceAndStaff for these four views, and
     * serviceStaff for the photos layout, whose ID is service_staff_photos_layout.
     */
    @NonNull
    public final Button serviceAndStaffAddCommentButton;

    @NonNull
    public final Button serviceAndStaffAddPhotoButton;

    @NonNull
    public final RatingBar serviceAndStaffRating;

    @NonNull
    public final TextView serviceAndStaffTextview;

    @NonNull
    public final LinearLayout serviceStaffPhotosLayout;

    /**
     * The last group in field order; fields, constructor parameters and lookups in bind all run in
     * alphabetical order of field name, which keeps the three lists easy to compare line by line.
     */
    @NonNull
    public final Button shipDesignAddCommentButton;

    @NonNull
    public final Button shipDesignAddPhotoButton;

    @NonNull
    public final LinearLayout shipDesignPhotosLayout;

    @NonNull
    public final RatingBar shipDesignRating;

    @NonNull
    public final TextView shipDesignTextview;

    /**
     * Private, so instances come only from bind, which passes views it has already checked for
     * null; this constructor checks nothing itself and just stores each argument. Its 63
     * parameters are positional and many share a type, such as the Buttons
     * childrensProgramsAddCommentButton and childrensProgramsAddPhotoButton. Swapping two
     * same-typed arguments in the call from bind still compiles and wires the wrong view to a
     * field.
     */
    private FragmentRateShipExperiencesBinding(@NonNull LinearLayout rootView,
            @NonNull Button childrensAddVenueReviewButton,
            @NonNull TextView childrensNotApplicableButton,
            @NonNull LinearLayout childrensPhotosLayout,
            @NonNull Button childrensProgramsAddCommentButton,
            @NonNull Button childrensProgramsAddPhotoButton,
            @NonNull RatingBar childrensProgramsRating, @NonNull TextView childrensProgramsTextview,
            @NonNull LinearLayout childrensVenueLayout, @NonNull TextView childrensVenueReviewCount,
            @NonNull LinearLayout childrensVenueReviewList,
            @NonNull TextView childrensViewAllVenueReviews,
            @NonNull Button disembarkationAddCommentButton,
            @NonNull Button disembarkationAddPhotoButton,
            @NonNull LinearLayout disembarkationPhotosLayout,
            @NonNull RatingBar disembarkationRating, @NonNull TextView disembarkationTextview,
            @NonNull Button embarkationAddCommentButton,
            @NonNull Button embarkationAddPhotoButton,
            @NonNull LinearLayout embarkationPhotosLayout, @NonNull RatingBar embarkationRating,
            @NonNull TextView embarkationTextview,
            @NonNull Button entertainmentAddCommentButton,
            @NonNull Button entertainmentAddPhotoButton,
            @NonNull Button entertainmentAddVenueReviewButton,
            @NonNull TextView entertainmentNotApplicableButton,
            @NonNull LinearLayout entertainmentPhotosLayout,
            @NonNull RatingBar entertainmentRating, @NonNull TextView entertainmentTextview,
            @NonNull LinearLayout entertainmentVenueLayout,
            @NonNull TextView entertainmentVenueReviewCount,
            @NonNull LinearLayout entertainmentVenueReviewList,
            @NonNull TextView entertainmentViewAllVenueReviews,
            @NonNull Button foodAndDrinkAddCommentButton,
            @NonNull Button foodAndDrinkAddPhotoButton, @NonNull RatingBar foodAndDrinkRating,
            @NonNull TextView foodAndDrinkTextview, @NonNull Button foodDrinkAddVenueReviewButton,
            @NonNull LinearLayout foodDrinkPhotosLayout,
            @NonNull LinearLayout foodDrinkVenueLayout,
            @NonNull TextView foodDrinkVenueReviewCount,
            @NonNull LinearLayout foodDrinkVenueReviewList,
            @NonNull TextView foodDrinkViewAllVenueReviews,
            @NonNull Button onboardActivitiesAddCommentButton,
            @NonNull Button onboardActivitiesAddPhotoButton,
            @NonNull RatingBar onboardActivitiesRating,
            @NonNull TextView onboardActivitiesTextview,
            @NonNull Button onboardAddVenueReviewButton,
            @NonNull LinearLayout onboardPhotosLayout, @NonNull LinearLayout onboardVenueLayout,
            @NonNull TextView onboardVenueReviewCount,
            @NonNull LinearLayout onboardVenueReviewList,
            @NonNull TextView onboardViewAllVenueReviews,
            @NonNull Button serviceAndStaffAddCommentButton,
            @NonNull Button serviceAndStaffAddPhotoButton,
            @NonNull RatingBar serviceAndStaffRating, @NonNull TextView serviceAndStaffTextview,
            @NonNull LinearLayout serviceStaffPhotosLayout,
            @NonNull Button shipDesignAddCommentButton,
            @NonNull Button shipDesignAddPhotoButton,
            @NonNull LinearLayout shipDesignPhotosLayout, @NonNull RatingBar shipDesignRating,
            @NonNull TextView shipDesignTextview) {
        // Every field is final and assigned exactly once here, so the views an instance refers to
        // cannot change after bind returns; a field added to the class must also be assigned in
        // this block or compilation fails.
        this.rootView = rootView;
        this.childrensAddVenueReviewButton = childrensAddVenueReviewButton;
        this.childrensNotApplicableButton = childrensNotApplicableButton;
        this.childrensPhotosLayout = childrensPhotosLayout;
        this.childrensProgramsAddCommentButton = childrensProgramsAddCommentButton;
        this.childrensProgramsAddPhotoButton = childrensProgramsAddPhotoButton;
        this.childrensProgramsRating = childrensProgramsRating;
        this.childrensProgramsTextview = childrensProgramsTextview;
        this.childrensVenueLayout = childrensVenueLayout;
        this.childrensVenueReviewCount = childrensVenueReviewCount;
        this.childrensVenueReviewList = childrensVenueReviewList;
        this.childrensViewAllVenueReviews = childrensViewAllVenueReviews;
        this.disembarkationAddCommentButton = disembarkationAddCommentButton;
        this.disembarkationAddPhotoButton = disembarkationAddPhotoButton;
        this.disembarkationPhotosLayout = disembarkationPhotosLayout;
        this.disembarkationRating = disembarkationRating;
        this.disembarkationTextview = disembarkationTextview;
        this.embarkationAddCommentButton = embarkationAddCommentButton;
        this.embarkationAddPhotoButton = embarkationAddPhotoButton;
        this.embarkationPhotosLayout = embarkationPhotosLayout;
        this.embarkationRating = embarkationRating;
        this.embarkationTextview = embarkationTextview;
        this.entertainmentAddCommentButton = entertainmentAddCommentButton;
        this.entertainmentAddPhotoButton = entertainmentAddPhotoButton;
        this.entertainmentAddVenueReviewButton = entertainmentAddVenueReviewButton;
        this.entertainmentNotApplicableButton = entertainmentNotApplicableButton;
        this.entertainmentPhotosLayout = entertainmentPhotosLayout;
        this.entertainmentRating = entertainmentRating;
        this.entertainmentTextview = entertainmentTextview;
        this.entertainmentVenueLayout = entertainmentVenueLayout;
        this.entertainmentVenueReviewCount = entertainmentVenueReviewCount;
        this.entertainmentVenueReviewList = entertainmentVenueReviewList;
        this.entertainmentViewAllVenueReviews = entertainmentViewAllVenueReviews;
        this.foodAndDrinkAddCommentButton = foodAndDrinkAddCommentButton;
        this.foodAndDrinkAddPhotoButton = foodAndDrinkAddPhotoButton;
        this.foodAndDrinkRating = foodAndDrinkRating;
        this.foodAndDrinkTextview = foodAndDrinkTextview;
        this.foodDrinkAddVenueReviewButton = foodDrinkAddVenueReviewButton;
        this.foodDrinkPhotosLayout = foodDrinkPhotosLayout;
        this.foodDrinkVenueLayout = foodDrinkVenueLayout;
        this.foodDrinkVenueReviewCount = foodDrinkVenueReviewCount;
        this.foodDrinkVenueReviewList = foodDrinkVenueReviewList;
        this.foodDrinkViewAllVenueReviews = foodDrinkViewAllVenueReviews;
        this.onboardActivitiesAddCommentButton = onboardActivitiesAddCommentButton;
        this.onboardActivitiesAddPhotoButton = onboardActivitiesAddPhotoButton;
        this.onboardActivitiesRating = onboardActivitiesRating;
        this.onboardActivitiesTextview = onboardActivitiesTextview;
        this.onboardAddVenueReviewButton = onboardAddVenueReviewButton;
        this.onboardPhotosLayout = onboardPhotosLayout;
        this.onboardVenueLayout = onboardVenueLayout;
        this.onboardVenueReviewCount = onboardVenueReviewCount;
        this.onboardVenueReviewList = onboardVenueReviewList;
        this.onboardViewAllVenueReviews = onboardViewAllVenueReviews;
        this.serviceAndStaffAddCommentButton = serviceAndStaffAddCommentButton;
        this.serviceAndStaffAddPhotoButton = serviceAndStaffAddPhotoButton;
        this.serviceAndStaffRating = serviceAndStaffRating;
        this.serviceAndStaffTextview = serviceAndStaffTextview;
        this.serviceStaffPhotosLayout = serviceStaffPhotosLayout;
        this.shipDesignAddCommentButton = shipDesignAddCommentButton;
        this.shipDesignAddPhotoButton = shipDesignAddPhotoButton;
        this.shipDesignPhotosLayout = shipDesignPhotosLayout;
        this.shipDesignRating = shipDesignRating;
        this.shipDesignTextview = shipDesignTextview;
    }

    /**
     * Meets the ViewBinding contract by returning the LinearLayout that bind received; the return
     * type is narrower than View, so callers can use LinearLayout methods on it without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for the three-argument inflate with no parent and no attaching; with a null parent,
     * LayoutInflater has no container to build LayoutParams from, so layout attributes on the XML
     * root element are not turned into LayoutParams.
     */
    @NonNull
    public static FragmentRateShipExperiencesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it in one step. parent is passed to LayoutInflater for
     * LayoutParams even when attachToParent is false. attachToParent set to true needs a non-null
     * parent, because the code calls parent.addView directly.
     */
    @NonNull
    public static FragmentRateShipExperiencesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here: with true, LayoutInflater would attach the view
        // itself and return parent instead of the new root, and bind needs the layout's own root.
        View root = inflater.inflate(R.layout.fragment_rate_ship_experiences, parent, false);
        // Attaching by hand keeps root pointing at the inflated view while still honouring the
        // caller's request; with a null parent, this line throws NullPointerException before bind
        // runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // The view is already in parent when bind runs, so if bind throws for a missing ID, the
        // inflated root stays attached to parent.
        return bind(root);
    }

    /**
     * Builds a binding around an already-inflated view tree, whether from the inflate methods or
     * from a caller. It looks up 62 child views in field order and either returns a complete
     * binding or throws, never returning a partly filled one.
     */
    @NonNull
    public static FragmentRateShipExperiencesBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first, so a missing view can be reported by name.
        int id;
        // The labeled block is the single failure exit: any null lookup runs break missingId,
        // skips the return and lands on the error code after the block, with id still holding the
        // ID that failed. The label and the later String named missingId live in separate Java
        // namespaces, so they do not clash.
        missingId: {
            // Example: if the layout lacks childrens_photos_layout, the first two lookups succeed,
            // then id is set to R.id.childrens_photos_layout and the third lookup returns null.
            // The exception message then ends with that ID's full resource name. Later IDs are
            // never checked, so only the first missing view in this order is reported.
            id = R.id.childrens_add_venue_review_button;
            // findChildViewById is generic, so its result is cast to the declared local type on
            // assignment; if a view with this ID exists but is not a Button, a ClassCastException
            // is thrown here instead of the missing-view NullPointerException.
            Button childrensAddVenueReviewButton = ViewBindings.findChildViewById(rootView, id);
            // This null check repeats for all 62 lookups; no view in this binding is optional, so
            // a layout without any one of these IDs cannot be bound.
            if (childrensAddVenueReviewButton == null) {
                break missingId;
            }

            id = R.id.childrens_not_applicable_button;
            TextView childrensNotApplicableButton = ViewBindings.findChildViewById(rootView, id);
            if (childrensNotApplicableButton == null) {
                break missingId;
            }

            id = R.id.childrens_photos_layout;
            LinearLayout childrensPhotosLayout = ViewBindings.findChildViewById(rootView, id);
            if (childrensPhotosLayout == null) {
                break missingId;
            }

            id = R.id.childrens_programs_add_comment_button;
            Button childrensProgramsAddCommentButton = ViewBindings.findChildViewById(rootView, id);
            if (childrensProgramsAddCommentButton == null) {
                break missingId;
            }

            id = R.id.childrens_programs_add_photo_button;
            Button childrensProgramsAddPhotoButton = ViewBindings.findChildViewById(rootView, id);
            if (childrensProgramsAddPhotoButton == null) {
                break missingId;
            }

            id = R.id.childrens_programs_rating;
            RatingBar childrensProgramsRating = ViewBindings.findChildViewById(rootView, id);
            if (childrensProgramsRating == null) {
                break missingId;
            }

            id = R.id.childrens_programs_textview;
            TextView childrensProgramsTextview = ViewBindings.findChildViewById(rootView, id);
            if (childrensProgramsTextview == null) {
                break missingId;
            }

            id = R.id.childrens_venue_layout;
            LinearLayout childrensVenueLayout = ViewBindings.findChildViewById(rootView, id);
            if (childrensVenueLayout == null) {
                break missingId;
            }

            id = R.id.childrens_venue_review_count;
            TextView childrensVenueReviewCount = ViewBindings.findChildViewById(rootView, id);
            if (childrensVenueReviewCount == null) {
                break missingId;
            }

            id = R.id.childrens_venue_review_list;
            LinearLayout childrensVenueReviewList = ViewBindings.findChildViewById(rootView, id);
            if (childrensVenueReviewList == null) {
                break missingId;
            }

            id = R.id.childrens_view_all_venue_reviews;
            TextView childrensViewAllVenueReviews = ViewBindings.findChildViewById(rootView, id);
            if (childrensViewAllVenueReviews == null) {
                break missingId;
            }

            // The disembarkation and embarkation lookups follow, five each. Adding a view to a
            // group takes three changes: a lookup block in this chain, a constructor parameter and
            // a field, all in matching positions.
            id = R.id.disembarkation_add_comment_button;
            Button disembarkationAddCommentButton = ViewBindings.findChildViewById(rootView, id);
            if (disembarkationAddCommentButton == null) {
                break missingId;
            }

            id = R.id.disembarkation_add_photo_button;
            Button disembarkationAddPhotoButton = ViewBindings.findChildViewById(rootView, id);
            if (disembarkationAddPhotoButton == null) {
                break missingId;
            }

            id = R.id.disembarkation_photos_layout;
            LinearLayout disembarkationPhotosLayout = ViewBindings.findChildViewById(rootView, id);
            if (disembarkationPhotosLayout == null) {
                break missingId;
            }

            id = R.id.disembarkation_rating;
            RatingBar disembarkationRating = ViewBindings.findChildViewById(rootView, id);
            if (disembarkationRating == null) {
                break missingId;
            }

            id = R.id.disembarkation_textview;
            TextView disembarkationTextview = ViewBindings.findChildViewById(rootView, id);
            if (disembarkationTextview == null) {
                break missingId;
            }

            id = R.id.embarkation_add_comment_button;
            Button embarkationAddCommentButton = ViewBindings.findChildViewById(rootView, id);
            if (embarkationAddCommentButton == null) {
                break missingId;
            }

            id = R.id.embarkation_add_photo_button;
            Button embarkationAddPhotoButton = ViewBindings.findChildViewById(rootView, id);
            if (embarkationAddPhotoButton == null) {
                break missingId;
            }

            id = R.id.embarkation_photos_layout;
            LinearLayout embarkationPhotosLayout = ViewBindings.findChildViewById(rootView, id);
            if (embarkationPhotosLayout == null) {
                break missingId;
            }

            id = R.id.embarkation_rating;
            RatingBar embarkationRating = ViewBindings.findChildViewById(rootView, id);
            if (embarkationRating == null) {
                break missingId;
            }

            id = R.id.embarkation_textview;
            TextView embarkationTextview = ViewBindings.findChildViewById(rootView, id);
            if (embarkationTextview == null) {
                break missingId;
            }

            // The entertainment block has eleven lookups, the same as the childrens block and more
            // than any other group, because only these two groups carry both the not-applicable
            // view and the venue-review views.
            id = R.id.entertainment_add_comment_button;
            Button entertainmentAddCommentButton = ViewBindings.findChildViewById(rootView, id);
            if (entertainmentAddCommentButton == null) {
                break missingId;
            }

            id = R.id.entertainment_add_photo_button;
            Button entertainmentAddPhotoButton = ViewBindings.findChildViewById(rootView, id);
            if (entertainmentAddPhotoButton == null) {
                break missingId;
            }

            id = R.id.entertainment_add_venue_review_button;
            Button entertainmentAddVenueReviewButton = ViewBindings.findChildViewById(rootView, id);
            if (entertainmentAddVenueReviewButton == null) {
                break missingId;
            }

            id = R.id.entertainment_not_applicable_button;
            TextView entertainmentNotApplicableButton = ViewBindings.findChildViewById(rootView, id);
            if (entertainmentNotApplicableButton == null) {
                break missingId;
            }

            id = R.id.entertainment_photos_layout;
            LinearLayout entertainmentPhotosLayout = ViewBindings.findChildViewById(rootView, id);
            if (entertainmentPhotosLayout == null) {
                break missingId;
            }

            id = R.id.entertainment_rating;
            RatingBar entertainmentRating = ViewBindings.findChildViewById(rootView, id);
            if (entertainmentRating == null) {
                break missingId;
            }

            id = R.id.entertainment_textview;
            TextView entertainmentTextview = ViewBindings.findChildViewById(rootView, id);
            if (entertainmentTextview == null) {
                break missingId;
            }

            id = R.id.entertainment_venue_layout;
            LinearLayout entertainmentVenueLayout = ViewBindings.findChildViewById(rootView, id);
            if (entertainmentVenueLayout == null) {
                break missingId;
            }

            id = R.id.entertainment_venue_review_count;
            TextView entertainmentVenueReviewCount = ViewBindings.findChildViewById(rootView, id);
            if (entertainmentVenueReviewCount == null) {
                break missingId;
            }

            id = R.id.entertainment_venue_review_list;
            LinearLayout entertainmentVenueReviewList = ViewBindings.findChildViewById(rootView, id);
            if (entertainmentVenueReviewList == null) {
                break missingId;
            }

            id = R.id.entertainment_view_all_venue_reviews;
            TextView entertainmentViewAllVenueReviews = ViewBindings.findChildViewById(rootView, id);
            if (entertainmentViewAllVenueReviews == null) {
                break missingId;
            }

            // Food and drink takes ten lookups: like childrens and entertainment it has
            // venue-review views, but unlike them it has no not-applicable view.
            id = R.id.food_and_drink_add_comment_button;
            Button foodAndDrinkAddCommentButton = ViewBindings.findChildViewById(rootView, id);
            if (foodAndDrinkAddCommentButton == null) {
                break missingId;
            }

            id = R.id.food_and_drink_add_photo_button;
            Button foodAndDrinkAddPhotoButton = ViewBindings.findChildViewById(rootView, id);
            if (foodAndDrinkAddPhotoButton == null) {
                break missingId;
            }

            id = R.id.food_and_drink_rating;
            RatingBar foodAndDrinkRating = ViewBindings.findChildViewById(rootView, id);
            if (foodAndDrinkRating == null) {
                break missingId;
            }

            id = R.id.food_and_drink_textview;
            TextView foodAndDrinkTextview = ViewBindings.findChildViewById(rootView, id);
            if (foodAndDrinkTextview == null) {
                break missingId;
            }

            id = R.id.food_drink_add_venue_review_button;
            Button foodDrinkAddVenueReviewButton = ViewBindings.findChildViewById(rootView, id);
            if (foodDrinkAddVenueReviewButton == null) {
                break missingId;
            }

            id = R.id.food_drink_photos_layout;
            LinearLayout foodDrinkPhotosLayout = ViewBindings.findChildViewById(rootView, id);
            if (foodDrinkPhotosLayout == null) {
                break missingId;
            }

            id = R.id.food_drink_venue_layout;
            LinearLayout foodDrinkVenueLayout = ViewBindings.findChildViewById(rootView, id);
            if (foodDrinkVenueLayout == null) {
                break missingId;
            }

            id = R.id.food_drink_venue_review_count;
            TextView foodDrinkVenueReviewCount = ViewBindings.findChildViewById(rootView, id);
            if (foodDrinkVenueReviewCount == null) {
                break missingId;
            }

            id = R.id.food_drink_venue_review_list;
            LinearLayout foodDrinkVenueReviewList = ViewBindings.findChildViewById(rootView, id);
            if (foodDrinkVenueReviewList == null) {
                break missingId;
            }

            id = R.id.food_drink_view_all_venue_reviews;
            TextView foodDrinkViewAllVenueReviews = ViewBindings.findChildViewById(rootView, id);
            if (foodDrinkViewAllVenueReviews == null) {
                break missingId;
            }

            // Onboard also takes ten lookups, with venue-review views and no not-applicable view.
            id = R.id.onboard_activities_add_comment_button;
            Button onboardActivitiesAddCommentButton = ViewBindings.findChildViewById(rootView, id);
            if (onboardActivitiesAddCommentButton == null) {
                break missingId;
            }

            id = R.id.onboard_activities_add_photo_button;
            Button onboardActivitiesAddPhotoButton = ViewBindings.findChildViewById(rootView, id);
            if (onboardActivitiesAddPhotoButton == null) {
                break missingId;
            }

            id = R.id.onboard_activities_rating;
            RatingBar onboardActivitiesRating = ViewBindings.findChildViewById(rootView, id);
            if (onboardActivitiesRating == null) {
                break missingId;
            }

            id = R.id.onboard_activities_textview;
            TextView onboardActivitiesTextview = ViewBindings.findChildViewById(rootView, id);
            if (onboardActivitiesTextview == null) {
                break missingId;
            }

            id = R.id.onboard_add_venue_review_button;
            Button onboardAddVenueReviewButton = ViewBindings.findChildViewById(rootView, id);
            if (onboardAddVenueReviewButton == null) {
                break missingId;
            }

            id = R.id.onboard_photos_layout;
            LinearLayout onboardPhotosLayout = ViewBindings.findChildViewById(rootView, id);
            if (onboardPhotosLayout == null) {
                break missingId;
            }

            id = R.id.onboard_venue_layout;
            LinearLayout onboardVenueLayout = ViewBindings.findChildViewById(rootView, id);
            if (onboardVenueLayout == null) {
                break missingId;
            }

            id = R.id.onboard_venue_review_count;
            TextView onboardVenueReviewCount = ViewBindings.findChildViewById(rootView, id);
            if (onboardVenueReviewCount == null) {
                break missingId;
            }

            id = R.id.onboard_venue_review_list;
            LinearLayout onboardVenueReviewList = ViewBindings.findChildViewById(rootView, id);
            if (onboardVenueReviewList == null) {
                break missingId;
            }

            id = R.id.onboard_view_all_venue_reviews;
            TextView onboardViewAllVenueReviews = ViewBindings.findChildViewById(rootView, id);
            if (onboardViewAllVenueReviews == null) {
                break missingId;
            }

            // Service and staff returns to the five common views; service_staff_photos_layout
            // comes last in the group because serviceStaff sorts after serviceAndStaff.
            id = R.id.service_and_staff_add_comment_button;
            Button serviceAndStaffAddCommentButton = ViewBindings.findChildViewById(rootView, id);
            if (serviceAndStaffAddCommentButton == null) {
                break missingId;
            }

            id = R.id.service_and_staff_add_photo_button;
            Button serviceAndStaffAddPhotoButton = ViewBindings.findChildViewById(rootView, id);
            if (serviceAndStaffAddPhotoButton == null) {
                break missingId;
            }

            id = R.id.service_and_staff_rating;
            RatingBar serviceAndStaffRating = ViewBindings.findChildViewById(rootView, id);
            if (serviceAndStaffRating == null) {
                break missingId;
            }

            id = R.id.service_and_staff_textview;
            TextView serviceAndStaffTextview = ViewBindings.findChildViewById(rootView, id);
            if (serviceAndStaffTextview == null) {
                break missingId;
            }

            id = R.id.service_staff_photos_layout;
            LinearLayout serviceStaffPhotosLayout = ViewBindings.findChildViewById(rootView, id);
            if (serviceStaffPhotosLayout == null) {
                break missingId;
            }

            id = R.id.ship_design_add_comment_button;
            Button shipDesignAddCommentButton = ViewBindings.findChildViewById(rootView, id);
            if (shipDesignAddCommentButton == null) {
                break missingId;
            }

            id = R.id.ship_design_add_photo_button;
            Button shipDesignAddPhotoButton = ViewBindings.findChildViewById(rootView, id);
            if (shipDesignAddPhotoButton == null) {
                break missingId;
            }

            id = R.id.ship_design_photos_layout;
            LinearLayout shipDesignPhotosLayout = ViewBindings.findChildViewById(rootView, id);
            if (shipDesignPhotosLayout == null) {
                break missingId;
            }

            id = R.id.ship_design_rating;
            RatingBar shipDesignRating = ViewBindings.findChildViewById(rootView, id);
            if (shipDesignRating == null) {
                break missingId;
            }

            // The last lookup; reaching the return below means all 62 views were found, so every
            // argument passed to the constructor is non-null.
            id = R.id.ship_design_textview;
            TextView shipDesignTextview = ViewBindings.findChildViewById(rootView, id);
            if (shipDesignTextview == null) {
                break missingId;
            }

            // The cast requires the view given to bind to be a LinearLayout; a view of another
            // class that still holds all 62 IDs makes this cast throw ClassCastException instead
            // of returning a binding.
            return new FragmentRateShipExperiencesBinding((LinearLayout) rootView,
                    childrensAddVenueReviewButton, childrensNotApplicableButton,
                    childrensPhotosLayout, childrensProgramsAddCommentButton,
                    childrensProgramsAddPhotoButton, childrensProgramsRating,
                    childrensProgramsTextview, childrensVenueLayout, childrensVenueReviewCount,
                    childrensVenueReviewList, childrensViewAllVenueReviews,
                    disembarkationAddCommentButton, disembarkationAddPhotoButton,
                    disembarkationPhotosLayout, disembarkationRating, disembarkationTextview,
                    embarkationAddCommentButton, embarkationAddPhotoButton,
                    embarkationPhotosLayout, embarkationRating, embarkationTextview,
                    entertainmentAddCommentButton, entertainmentAddPhotoButton,
                    entertainmentAddVenueReviewButton, entertainmentNotApplicableButton,
                    entertainmentPhotosLayout, entertainmentRating, entertainmentTextview,
                    entertainmentVenueLayout, entertainmentVenueReviewCount,
                    entertainmentVenueReviewList, entertainmentViewAllVenueReviews,
                    foodAndDrinkAddCommentButton, foodAndDrinkAddPhotoButton, foodAndDrinkRating,
                    foodAndDrinkTextview, foodDrinkAddVenueReviewButton, foodDrinkPhotosLayout,
                    foodDrinkVenueLayout, foodDrinkVenueReviewCount, foodDrinkVenueReviewList,
                    foodDrinkViewAllVenueReviews, onboardActivitiesAddCommentButton,
                    onboardActivitiesAddPhotoButton, onboardActivitiesRating,
                    onboardActivitiesTextview, onboardAddVenueReviewButton, onboardPhotosLayout,
                    onboardVenueLayout, onboardVenueReviewCount, onboardVenueReviewList,
                    onboardViewAllVenueReviews, serviceAndStaffAddCommentButton,
                    serviceAndStaffAddPhotoButton, serviceAndStaffRating, serviceAndStaffTextview,
                    serviceStaffPhotosLayout, shipDesignAddCommentButton,
                    shipDesignAddPhotoButton, shipDesignPhotosLayout, shipDesignRating,
                    shipDesignTextview);
        }
        // Reached only through a break; getResourceName turns the int ID into its full
        // package:type/entry name, so the message names the view rather than showing a bare
        // number.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported as an unchecked NullPointerException carrying that name, so
        // callers of bind and inflate are not forced to handle it, and the failure shows at bind
        // time rather than as a later null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
