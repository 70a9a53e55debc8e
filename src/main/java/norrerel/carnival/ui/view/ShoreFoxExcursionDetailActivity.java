/*
 * Shows the details of one excursion of this type, read from the intent extras set by
 * getActivityStartIntent. setUpViews runs the base setup and then adds an info button for the
 * guaranteed ship return and detail rows for languages, health restrictions, food and drink,
 * things to bring, preparation advice, meeting point and ID. After that it either shows the rating
 * and reviews or hides them, and it hides the schedule section. Terms and conditions open as a web
 * page whose address comes from a string resource.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.text.DecimalFormat;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.model.data.ShoreFoxExcursionEntity;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.ui.view.base.ExcursionDetailActivity;
import norrerel.carnival.utils.WebViewUtil;

public class ShoreFoxExcursionDetailActivity extends ExcursionDetailActivity<ShoreFoxExcursionEntity> {

    public static Intent getActivityStartIntent(Context context, ShoreFoxExcursionEntity excursion, Port port) {
        Intent i = new Intent(context, ShoreFoxExcursionDetailActivity.class);
        i.putExtra("EXCURSION_ARG", excursion);
        i.putExtra("PORT_ARG", port);
        return i;
    }

    /**
     * Builds the same intent as the two-argument version and also adds the cruise under
     * "CRUISE_ARG".
     */
    public static Intent getActivityStartIntent(Context context, ShoreFoxExcursionEntity excursion, Port port, Cruise cruise) {
        Intent i = getActivityStartIntent(context, excursion, port);
        i.putExtra("CRUISE_ARG", cruise);
        return i;
    }

    @Override
    public void setUpViews() {
        super.setUpViews();

        // The info button opens a guarantee screen using the title, a larger icon and the shore
        // fox guarantee text.
        addInfoButton(R.string.guaranteed_ship_return,
                R.drawable.icon_guaranteed_ship_return,
                view -> startActivity(ExcursionGuaranteeActivity.getActivityStartIntent(
                        this,
                        R.string.guaranteed_ship_return,
                        R.drawable.icon_guaranteed_ship_return_lg,
                        R.string.shore_fox_ship_return_guarantee_text
                )));

        if (getExcursion().getLanguages() != null && !getExcursion().getLanguages().isEmpty()) {
            // Languages are joined with ", " into a single row, and the row is left out when the
            // list is null or empty.
            String allLanguages = TextUtils.join(", ", getExcursion().getLanguages());
            addDetailItem(R.string.languages, allLanguages);
        }

        // The pregnancy line and the wheelchair line are always added, so the health restrictions
        // row is never empty. Each later line is added after a newline.
        String healthRestrictions = "";
        if (getExcursion().isPreggersOk()) {
            healthRestrictions += getString(R.string.preggers_ok);
        } else {
            healthRestrictions += getString(R.string.preggers_not_ok);
        }

        if (getExcursion().isWheelchairOk()) {
            healthRestrictions += "\n" + getString(R.string.wheelchair_ok);
        } else {
            healthRestrictions += "\n" + getString(R.string.wheelchair_not_ok);
        }

        if (getExcursion().getMaxAge() != null) {
            healthRestrictions += "\n" + String.format(getString(R.string.max_age), getExcursion().getMaxAge());
        }

        if (getExcursion().getMinAge() != null) {
            healthRestrictions += "\n" + String.format(getString(R.string.min_age), getExcursion().getMinAge());
        }

        // Height and weight limits are listed only when their unit is also set, so a bound without
        // a unit is left out.
        if (getExcursion().getMaxHeight() != null && getExcursion().getHeightUnit() != null) {
            healthRestrictions += "\n" + String.format(getString(R.string.max_height), getExcursion().getMaxHeight(), getExcursion().getHeightUnit());
        }

        if (getExcursion().getMinHeight() != null && getExcursion().getHeightUnit() != null) {
            healthRestrictions += "\n" + String.format(getString(R.string.min_height), getExcursion().getMinHeight(), getExcursion().getHeightUnit());
        }

        if (getExcursion().getMaxWeight() != null && getExcursion().getWeightUnit() != null) {
            healthRestrictions += "\n" + String.format(getString(R.string.max_weight), getExcursion().getMaxWeight(), getExcursion().getWeightUnit());
        }

        if (getExcursion().getMinWeight() != null && getExcursion().getWeightUnit() != null) {
            healthRestrictions += "\n" + String.format(getString(R.string.min_weight), getExcursion().getMinWeight(), getExcursion().getWeightUnit());
        }

        addDetailItem(R.string.health_restrictions, healthRestrictions);

        if (!TextUtils.isEmpty(getExcursion().getIncludedDrinks())) {
            addDetailItem(R.string.included_drinks, getExcursion().getIncludedDrinks());
        }

        if (!TextUtils.isEmpty(getExcursion().getIncludedFood())) {
            addDetailItem(R.string.included_food, getExcursion().getIncludedFood());
        }

        if (getExcursion().getThingsToBring() != null && !getExcursion().getThingsToBring().isEmpty()) {
            String thingsToBring = TextUtils.join(", ", getExcursion().getThingsToBring());
            addDetailItem(R.string.guests_should_bring, thingsToBring);
        }

        if (!TextUtils.isEmpty(getExcursion().getPrepAdvice())) {
            addDetailItem(R.string.advice_for_best_prep, getExcursion().getPrepAdvice());
        }

        // Dock pickup takes priority. A taxi cost is shown only when there is no dock pickup, the
        // cost is greater than 0, and a currency is given. If none of these apply, no meeting
        // point row is added.
        if (getExcursion().willPickupAtDock()) {
            addDetailItem(R.string.meeting_point, getString(R.string.pickup_at_dock));
        }
        else if (getExcursion().getTaxiCost() != null && getExcursion().getTaxiCost() > 0
                && !TextUtils.isEmpty(getExcursion().getTaxiCostCurrency())) {
            // Shows up to two decimal places and no trailing zeros: a cost of 25.5 in USD appears
            // as "25.5 USD".
            DecimalFormat df = new DecimalFormat("###.##");
            String taxiAmount = df.format(getExcursion().getTaxiCost()) + " " + getExcursion().getTaxiCostCurrency();
            addDetailItem(R.string.meeting_point, String.format(getString(R.string.taxi_cost), taxiAmount));
        }

        addDetailItem(R.string.excursion_id, Long.toString(getExcursion().getId()));

        // Ratings are shown only when the rating is greater than 0 and a review list exists. The
        // review count is the size of that list, and tapping opens the reviews screen with the
        // excursion name and its reviews.
        if (getExcursion().getRating() != null && getExcursion().getRating() > 0
                && getExcursion().getExcursionReviewEntities() != null) {

            setRating(getExcursion().getRating(),
                    getExcursion().getExcursionReviewEntities().size(),
                    view -> startActivity(ExcursionReviewsActivity.getActivityStartIntent(
                            this,
                            getExcursion().getName(),
                            getExcursion().getExcursionReviewEntities()
                    ))
            );

        } else {
            hideRatingAndReviews();
        }

        hideScheduleSection();
    }

    @Override
    public void finishOnCancel() {

    }

    @Override
    public ShoreFoxExcursionEntity getExcursion() {
        // Reads the excursion from the "EXCURSION_ARG" extra each time it is called. Both
        // start-intent builders set this extra.
        return getIntent().getParcelableExtra("EXCURSION_ARG");
    }

    @Override
    protected void openTermsAndConditions() {
        WebViewUtil.openWebpage(this, getString(R.string.shorefox_terms_and_conditions));
    }


}
