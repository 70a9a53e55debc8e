/*
 * Builds the detail screen for an RFAD excursion on top of the generic ExcursionDetailActivity.
 * The excursion is read from the intent under EXCURSION_ARG. setUpViews adds the optional "what's
 * included" and "getting there" sections, a FAQ button and hides the schedule section. Terms and
 * conditions open a web page whose address is a string resource.
 */
package norrerel.carnival.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.model.data.RFADExcursionEntity;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.model.database.Port;
import norrerel.carnival.ui.view.base.ExcursionDetailActivity;
import norrerel.carnival.utils.WebViewUtil;

public class RFADExcursionDetailActivity extends ExcursionDetailActivity<RFADExcursionEntity> {

    /**
     * EXCURSION_ARG is read back by getExcursion; the overload below adds a cruise on top of the
     * same extras.
     */
    public static Intent getActivityStartIntent(Context context, RFADExcursionEntity excursionEntity, Port port) {
        Intent intent = new Intent(context, RFADExcursionDetailActivity.class);
        intent.putExtra("EXCURSION_ARG", excursionEntity);
        intent.putExtra("PORT_ARG", port);
        return intent;
    }

    public static Intent getActivityStartIntent(Context context, RFADExcursionEntity excursionEntity, Port port, Cruise cruise) {
        Intent intent = getActivityStartIntent(context, excursionEntity, port);
        intent.putExtra("CRUISE_ARG", cruise);
        return intent;
    }

    @Override
    public void setUpViews() {
        super.setUpViews();

        // A section is added only when its text is neither null nor empty.
        if (!TextUtils.isEmpty(getExcursion().getWhatsIncluded())) {
            addDetailItem(R.string.whats_included, getExcursion().getWhatsIncluded());
        }

        if (!TextUtils.isEmpty(getExcursion().getGettingThere())) {
            addDetailItem(R.string.getting_there, getExcursion().getGettingThere());
        }

        // The FAQ button reuses ExcursionGuaranteeActivity, passing the title, icon and the RFAD
        // question and answer string arrays.
        addInfoButton(R.string.faq, R.drawable.icon_excursion_faq, (view) -> {
            startActivity(
                    ExcursionGuaranteeActivity.getActivityStartIntent(
                            this,
                            R.string.faq,
                            R.drawable.icon_excursion_faq,
                            R.array.rfad_faq_questions,
                            R.array.rfad_faq_answers
                    )
            );
        });

        // Runs after the base setup, so the schedule section built there ends up hidden.
        hideScheduleSection();
    }

    @Override
    protected void openTermsAndConditions() {
        WebViewUtil.openWebpage(this, getString(R.string.rfad_terms_and_conditions));
    }

    /**
     * Reads the intent again on each call and returns null if the extra is missing.
     */
    @Override
    public RFADExcursionEntity getExcursion() {
        //noinspection ConstantConditions
        return getIntent().getParcelableExtra("EXCURSION_ARG");
    }

    @Override
    public void finishOnCancel() {
        // No-op.
    }
}
