/*
 * Shows the detail screen for a ShoreEx excursion. Static builders put the excursion, port and an
 * optional cruise into the start intent, and getExcursion reads the excursion back from it. The
 * base view setup is extended with two guarantee buttons that each open ExcursionGuaranteeActivity
 * with their own title, icon and text. It also adds the excursion id as a detail item and hides
 * the schedule section. The terms link opens a web page whose address comes from a string
 * resource.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.model.data.ShoreExExcursionEntity;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.ui.view.base.ExcursionDetailActivity;
import norrerel.carnival.utils.WebViewUtil;

public class ShoreExExcursionDetailActivity extends ExcursionDetailActivity<ShoreExExcursionEntity> {

    public static Intent getActivityStartIntent(Context activityContext,
                                                ShoreExExcursionEntity excursion, Port port) {
        Intent intent = new Intent(activityContext, ShoreExExcursionDetailActivity.class);
        intent.putExtra("EXCURSION_ARG", excursion);
        intent.putExtra("PORT_ARG", port);
        return intent;
    }

    /**
     * Builds on the two-argument version and adds the cruise under "CRUISE_ARG".
     */
    public static Intent getActivityStartIntent(Context activityContext,
                                                ShoreExExcursionEntity excursion, Port port,
                                                Cruise cruise) {
        Intent intent = getActivityStartIntent(activityContext, excursion, port);
        intent.putExtra("CRUISE_ARG", cruise);
        return intent;
    }

    /**
     * Overridden with an empty body, so cancelling triggers no action from this class.
     */
    @Override
    public void finishOnCancel() {
        //No-op
    }

    @Override
    public ShoreExExcursionEntity getExcursion() {
        // The key must match the one used in getActivityStartIntent, or this returns null.
        return getIntent().getParcelableExtra("EXCURSION_ARG");
    }

    @Override
    public void setUpViews() {
        super.setUpViews();
        addInfoButton(R.string.guaranteed_lowest_price, R.drawable.icon_guaranteed_lowest_price,
                view -> {
                    startActivity(ExcursionGuaranteeActivity.getActivityStartIntent(
                            ShoreExExcursionDetailActivity.this, R.string.guaranteed_lowest_price,
                            R.drawable.icon_guaranteed_lowest_price_lg, R.string.shore_ex_lowest_price_guarantee_text));
                });
        addInfoButton(R.string.guaranteed_ship_return, R.drawable.icon_guaranteed_ship_return,
                view -> {
                    startActivity(ExcursionGuaranteeActivity.getActivityStartIntent(
                            ShoreExExcursionDetailActivity.this, R.string.guaranteed_ship_return,
                            R.drawable.icon_guaranteed_ship_return_lg, R.string.shore_ex_ship_return_guarantee_text));
                });
        // The numeric excursion id is shown as text.
        addDetailItem(R.string.excursion_id, Long.toString(getExcursion().getId()));
        hideScheduleSection();
    }

    @Override
    protected void openTermsAndConditions() {
        WebViewUtil.openWebpage(this, getString(R.string.shore_ex_terms_and_conditions));
    }
}
