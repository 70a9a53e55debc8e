/*
 * Review step for a shore excursion booking. It lists each option the guest filled in and shows
 * the shore-excursion no-risk text. On completion it shows a progress dialog and asks the
 * presenter to book. The excursion, booking details, port and cruise come from the base class and
 * its interaction listener.
 */
package norrerel.carnival.ui.view;

import nucleus.factory.RequiresPresenter;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.model.data.ShoreExDropDownChoiceEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreExDropdownOptionEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreExExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreExOptionEntity;
import norrerel.carnival.ui.presenter.ShoreExExcursionBookingReviewFragmentPresenter;
import norrerel.carnival.ui.view.base.ExcursionBookingReviewFragment;

@RequiresPresenter(ShoreExExcursionBookingReviewFragmentPresenter.class)
public class ShoreExExcursionBookingReviewFragment extends ExcursionBookingReviewFragment<ShoreExExcursionBookingReviewFragmentPresenter> {

    public static ShoreExExcursionBookingReviewFragment newInstance() {
        return new ShoreExExcursionBookingReviewFragment();
    }

    @Override
    protected void complete() {
        showBookingProgressDialog();
        // The progress dialog is shown before the request, so it covers the whole booking call.
        getPresenter().bookExcursion(getExcursion(), getBookingDetails(), getPort(), getCruise());
    }

    @Override
    public void setUpView() {
        super.setUpView();
        for (ShoreExOptionEntity shoreExOption : getExcursion().getOptionEntities()) {
            // Options with no stored answer are skipped, so only filled-in options appear.
            if (getBookingDetails().getOption(shoreExOption.getId()) != null) {
                if (shoreExOption.getType().equals("DROPDOWN")) {
                    ShoreExDropdownOptionEntity dropdownEntity = (ShoreExDropdownOptionEntity) shoreExOption;
                    // For a dropdown the stored answer is the position of the chosen entry, parsed
                    // and used as a list index, so a stored "2" shows the third choice's text. It
                    // must parse as an int and fall within the list, or this throws.
                    int optionId = Integer.parseInt(getBookingDetails().getOption(dropdownEntity.getId()));
                    ShoreExDropDownChoiceEntity optionEntity = dropdownEntity.getDropDownChoiceEntities().get(optionId);
                    addInfoItem(shoreExOption.getDescription(), optionEntity.getText());
                } else {
                    addInfoItem(shoreExOption.getDescription(), getBookingDetails().getOption(shoreExOption.getId()));
                }
            }
        }
        setNoRiskText(R.string.no_risk_for_shore_ex);
    }

    private ShoreExExcursionEntity getExcursion() {
        // The listener's excursion is cast, so this screen needs its host to supply a
        // ShoreExExcursionEntity.
        return (ShoreExExcursionEntity) fragmentInteractionListener.getExcursion();
    }
}
