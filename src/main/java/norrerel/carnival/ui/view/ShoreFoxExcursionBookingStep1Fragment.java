/*
 * Builds and checks the first booking step for this excursion type, where guests choose adult and
 * child counts and, when the excursion asks for it, give each guest's name, title and weight.
 * setUpView adds the adult picker, then the child picker when the excursion has a nonzero child
 * price, then one weight view for each stored weight restriction, so the weight views always come
 * after the pickers in the options container. Each picker writes its count into the booking
 * details under "ADULT_COUNT_KEY" or "CHILD_COUNT_KEY", and getAdultCount, getChildCount and the
 * price totals read those stored values back. The plus and minus buttons add or remove weight
 * entries at the end of the list, and complete() depends on that order to find the view for each
 * entry.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.model.data.ShoreFoxExcursionEntity;
import norrerel.carnival.databinding.ExcursionBookingOptionNumberPickerItemBinding;
import norrerel.carnival.model.ShoreFoxWeightRestriction;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.view.base.ExcursionBookingStep1Fragment;
import norrerel.carnival.ui.view.custom.ShoreFoxWeightRestrictionView;
import norrerel.carnival.utils.ExcursionUtils;

public class ShoreFoxExcursionBookingStep1Fragment extends ExcursionBookingStep1Fragment {

    /**
     * Packs the cruise-flow flag, port name and cruise into the argument bundle under fixed keys
     * and returns a fragment that holds them as its arguments.
     */
    public static ShoreFoxExcursionBookingStep1Fragment newInstance(boolean fromCruiseFlow, String portName, Cruise cruise) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_cruise_flow_arg", fromCruiseFlow);
        bundle.putParcelable("cruise_arg", cruise);
        bundle.putString("port_name_arg", portName);
        ShoreFoxExcursionBookingStep1Fragment f = new ShoreFoxExcursionBookingStep1Fragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void setUpView() {
        super.setUpView();

        // The adult picker must be added first and the weight views last, because complete() and
        // removeWeightRestrictionView find weight views by counting back from the end of the
        // container.
        addAdultPicker();

        // A null or zero child price means children are not priced separately, so only the adult
        // picker is shown. In that case the adult picker shows the minimum age instead.
        if (getExcursion().getChildPrice() != null && getExcursion().getChildPrice().compareTo(BigDecimal.ZERO) != 0) {
            addChildPicker();
        }

        // Rebuilds a view for each weight restriction already held in the booking details, so
        // entries made earlier are shown again in their original order.
        for (int i = 0; i < getBookingDetails().getWeightRestrictions().size(); i ++) {
            addWeightRestrictionView(i);
        }
    }

    @Override
    protected void complete() {

        if (TextUtils.isEmpty(getBookingDetails().getTourDate())) {
            shakeOnError(binding.tourDate, getString(R.string.empty_tour_date_excursion_step_1), true);
            return;
        }

        if (TextUtils.isEmpty(getBookingDetails().getTourTime())) {
            shakeOnError(binding.tourDate, getString(R.string.empty_tour_time_excursion_step_1), true);
            return;
        }

        // An empty group is rejected with the minimum group size message, using the excursion's
        // minimum or 1 when it has none.
        if (getGroupCount() == 0) {
            if (getExcursion().getMinGroupSize() != null) {
                showSnackBar(getResources().getQuantityString(R.plurals.min_group_size_message, getExcursion().getMinGroupSize(), getExcursion().getMinGroupSize()));
            } else {
                showSnackBar(getResources().getQuantityString(R.plurals.min_group_size_message, 1, 1));
            }
            return;
        }

        if (getExcursion().getMinGroupSize() != null) {
            if (getGroupCount() < getExcursion().getMinGroupSize()) {
                showSnackBar(getResources().getQuantityString(R.plurals.min_group_size_message, getExcursion().getMinGroupSize(), getExcursion().getMinGroupSize()));
                return;
            }
        }

        for (int i = 0; i < getBookingDetails().getWeightRestrictions().size(); i ++) {
            ShoreFoxWeightRestriction weightRestriction = getBookingDetails().getWeightRestrictions().get(i);
            ViewGroup container = getOptionsContainer();

            // Weight restriction views are the last children of the options container
            int shouldIndex = container.getChildCount() - 1 - (getBookingDetails().getWeightRestrictions().size() - 1 - i);

            if (TextUtils.isEmpty(weightRestriction.getName())) {
                shakeOnError(getOptionsContainer().getChildAt(shouldIndex)
                        , getString(R.string.please_enter_guest_full_name, i + 1), true);
                return;
            }

            // A null weight and a weight of 0 both count as not entered.
            if (weightRestriction.getWeight() == null || weightRestriction.getWeight() == 0) {
                shakeOnError(getOptionsContainer().getChildAt(shouldIndex)
                        , getString(R.string.please_enter_guest_weight, i + 1), true);
                return;
            }

            // Each bound is checked only when the excursion sets it. A weight equal to the bound
            // passes.
            if (getExcursion().getMinWeight() != null && weightRestriction.getWeight() < getExcursion().getMinWeight()) {
                shakeOnError(getOptionsContainer().getChildAt(shouldIndex)
                        , getString(R.string.min_weight_not_met, getExcursion().getMinWeight(), getExcursion().getWeightUnit()), true);
                return;
            }

            if (getExcursion().getMaxWeight() != null && weightRestriction.getWeight() > getExcursion().getMaxWeight()) {
                shakeOnError(getOptionsContainer().getChildAt(shouldIndex)
                        , getString(R.string.max_weight_exceeded, getExcursion().getMaxWeight(), getExcursion().getWeightUnit()), true);
                return;
            }

        }

        fragmentInteractionListener.onStep1Completed();
    }

    @Override
    protected void updateTotalCost() {
        // A group tour costs its group price no matter how many guests are chosen. Otherwise each
        // count is multiplied by its price: for example 2 adults at 50 and 1 child at 20 give 120.
        // The subclass sets the total before super.updateTotalCost() runs.
        if (getExcursion().isGroupTour()) {
            getBookingDetails().setTotalCostAndAmountUserHasToPay(getExcursion().getGroupPrice());
        } else {
            BigDecimal adultTotal = getExcursion().getAdultPrice().multiply(new BigDecimal(getAdultCount()));
            BigDecimal childTotal = getExcursion().getChildPrice() != null
                    ? getExcursion().getChildPrice().multiply(new BigDecimal(getChildCount()))
                    : BigDecimal.ZERO;
            getBookingDetails().setTotalCostAndAmountUserHasToPay(adultTotal.add(childTotal));
        }

        super.updateTotalCost();
    }

    /**
     * Inflates one number-picker row for adults, fills it from any count already stored, and wires
     * the plus, minus and text-change handlers before adding the row to the options container.
     */
    public void addAdultPicker() {
        ExcursionBookingOptionNumberPickerItemBinding itemBinding = ExcursionBookingOptionNumberPickerItemBinding.inflate(LayoutInflater.from(getContext()), getOptionsContainer(), false);

        TextView description = itemBinding.description;
        Button minus = itemBinding.minus;
        EditText count = itemBinding.count;
        Button add = itemBinding.plus;
        TextView price = itemBinding.price;
        TextView total = itemBinding.total;
        TextView additionalInfo = itemBinding.additional;

        description.setText(R.string.adult_count_option_description);

        String additionalText = "";
        // The minimum age is shown on the adult row only when there is no separate child price,
        // since otherwise the child row shows it. The trailing space separates it from the maximum
        // age text, for example "min age 12 max age 70".
        if ((getExcursion().getChildPrice() == null || getExcursion().getChildPrice().compareTo(BigDecimal.ZERO) == 0)
                && getExcursion().getMinAge() != null) {
            additionalText = String.format(getString(R.string.min_age), getExcursion().getMinAge()) + " ";
        }
        if (getExcursion().getMaxAge() != null && getExcursion().getMaxAge() > 0) {
            additionalText += String.format(getString(R.string.max_age), getExcursion().getMaxAge());
        }
        if (!additionalText.isEmpty()) {
            additionalInfo.setText(additionalText);
        } else {
            additionalInfo.setVisibility(View.GONE);
        }

        // A stored count means this step was shown before, so the field and the row total are
        // restored from it.
        if (getBookingDetails().getOption("ADULT_COUNT_KEY") != null) {
            count.setText(getBookingDetails().getOption("ADULT_COUNT_KEY"));

            if (!getExcursion().isGroupTour()) {
                int numAdults = Integer.parseInt(getBookingDetails().getOption("ADULT_COUNT_KEY"));
                total.setText(ExcursionUtils.getPriceString(getExcursion().getAdultPrice().multiply(new BigDecimal(numAdults))));
            }

        } else {
            total.setText("0");
            count.setText("0");
        }

        // Group tours are priced per group, so the per-person price, the multiply sign and the row
        // total are hidden.
        if (!getExcursion().isGroupTour()) {
            price.setText(ExcursionUtils.getPriceString(getExcursion().getAdultPrice()));
        } else {
            itemBinding.x.setVisibility(View.GONE);
            price.setVisibility(View.GONE);
            total.setVisibility(View.GONE);
        }

        add.setOnClickListener(view -> {
            // The limit applies to adults and children together. For example, with a maximum of 6
            // and 4 adults plus 2 children already chosen, pressing plus shows the error and
            // changes nothing.
            if (getGroupCount() < getExcursion().getMaxGroupSize()) {
                // Setting the text fires the text-change subscription below, which stores the new
                // count. Later reads through getAdultCount then see the new value.
                count.setText(Integer.toString(getAdultCount() + 1));

                // Each added guest gets a new weight entry at the end of the list.
                if (getExcursion().requiresWeight()) {
                    addWeightRestrictionView();
                }
            } else {
                showMaxNumberPeopleError();
            }
        });

        minus.setOnClickListener(view -> {
            // The count never goes below 0. When weights are required, the last weight entry is
            // removed, whichever picker was pressed.
            if (getAdultCount() != 0) {
                count.setText(Integer.toString(getAdultCount() - 1));

                if (getExcursion().requiresWeight()) {
                    removeWeightRestrictionView();
                }
            }
        });

        // textChanges emits the current text on subscribe, so the restored count is written back
        // and the totals are refreshed once at setup. An empty field is stored as 0. A non-numeric
        // count makes parseInt throw, and that error goes to showGenericErrorDialog.
        addSubscription(RxTextView.textChanges(count).subscribe(s -> {
            //Store the value in the booking details
            getBookingDetails().putOption("ADULT_COUNT_KEY", s.length() == 0 ? "0" : s.toString());

            if (!getExcursion().isGroupTour()) {
                total.setText(ExcursionUtils.getPriceString(getExcursion().getAdultPrice().multiply(new BigDecimal(getAdultCount()))));
                updateTotalCost();
            }

        }, this::showGenericErrorDialog));

        getOptionsContainer().addView(itemBinding.getRoot());
    }

    /**
     * Builds the child row in the same way as the adult row, reading and writing "CHILD_COUNT_KEY"
     * and using the child price.
     */
    public void addChildPicker() {
        ExcursionBookingOptionNumberPickerItemBinding itemBinding = ExcursionBookingOptionNumberPickerItemBinding.inflate(LayoutInflater.from(getContext()), getOptionsContainer(), false);

        TextView description = itemBinding.description;
        Button minus = itemBinding.minus;
        EditText count = itemBinding.count;
        Button add = itemBinding.plus;
        TextView price = itemBinding.price;
        TextView total = itemBinding.total;
        TextView additionalInfo = itemBinding.additional;

        description.setText(R.string.child_count_option_description);

        // The minimum age is shown only when it is greater than 0. Otherwise the info line is
        // hidden.
        if (getExcursion().getMinAge() != null && getExcursion().getMinAge() > 0) {
            additionalInfo.setText(String.format(getString(R.string.min_age), getExcursion().getMinAge()));
        } else {
            additionalInfo.setVisibility(View.GONE);
        }

        if (getBookingDetails().getOption("CHILD_COUNT_KEY") != null) {

            count.setText(getBookingDetails().getOption("CHILD_COUNT_KEY"));

            if (!getExcursion().isGroupTour()) {
                int numChildren = Integer.parseInt(getBookingDetails().getOption("CHILD_COUNT_KEY"));
                total.setText(ExcursionUtils.getPriceString(getExcursion().getChildPrice().multiply(new BigDecimal(numChildren))));
            }

        } else {
            total.setText("0");
            count.setText("0");
        }

        if (!getExcursion().isGroupTour()) {
            price.setText(ExcursionUtils.getPriceString(getExcursion().getChildPrice()));
        } else {
            itemBinding.x.setVisibility(View.GONE);
            price.setVisibility(View.GONE);
            total.setVisibility(View.GONE);
        }

        add.setOnClickListener(view -> {
            // As with adults, the maximum group size is compared against adults and children
            // combined.
            if (getGroupCount() < getExcursion().getMaxGroupSize()) {
                count.setText(Integer.toString(getChildCount() + 1));

                if (getExcursion().requiresWeight()) {
                    addWeightRestrictionView();
                }
            } else {
                showMaxNumberPeopleError();
            }
        });

        minus.setOnClickListener(view -> {
            if (getChildCount() != 0) {
                count.setText(Integer.toString(getChildCount() - 1));

                if (getExcursion().requiresWeight()) {
                    removeWeightRestrictionView();
                }
            }
        });

        // As with the adult row, the subscription stores the child count (an empty field as "0")
        // and, for non-group tours, refreshes the row total and the overall cost.
        addSubscription(RxTextView.textChanges(count).subscribe(s -> {
            //Store the value in the booking details
            getBookingDetails().putOption("CHILD_COUNT_KEY", s.length() == 0 ? "0" : s.toString());

            if (!getExcursion().isGroupTour()) {
                total.setText(ExcursionUtils.getPriceString(getExcursion().getChildPrice().multiply(new BigDecimal(getChildCount()))));
                updateTotalCost();
            }

        }, this::showGenericErrorDialog));

        getOptionsContainer().addView(itemBinding.getRoot());
    }

    /**
     * The new entry's index is the list size before it is added, so the view built next is bound
     * to the entry just appended. Its weight unit is the excursion's weight unit.
     */
    private void addWeightRestrictionView() {
        int index = getBookingDetails().getWeightRestrictions().size();
        getBookingDetails().addWeightRestriction(new ShoreFoxWeightRestriction(getExcursion().getWeightUnit()));

        addWeightRestrictionView(index);
    }

    /**
     * Builds the view for the entry at index and numbers the guest from 1 in its label. The change
     * listeners write directly into that entry in the booking details, so edits are kept without a
     * separate save step.
     */
    private void addWeightRestrictionView(int index) {
        ShoreFoxWeightRestriction restriction = getBookingDetails()
                .getWeightRestrictions()
                .get(index);

        ShoreFoxWeightRestrictionView shoreFoxWeightRestrictionView = new ShoreFoxWeightRestrictionView(getContext());
        shoreFoxWeightRestrictionView.setDescriptionText(getString(R.string.guest_weight_info, index + 1));

        String[] nameTitles = getResources().getStringArray(R.array.name_title_array);

        // A stored title selects the matching spinner position. With no stored title, the first
        // title in the array is written into the entry as the default, so the entry matches what
        // the spinner shows.
        if (!TextUtils.isEmpty(restriction.getNameTitle())) {

            for (int i = 0; i < nameTitles.length; i ++) {
                if (restriction.getNameTitle().equals(nameTitles[i])) {
                    shoreFoxWeightRestrictionView.setNameTitleSpinnerIndex(i);
                    break;
                }
            }
        } else {
            restriction.setNameTitle(nameTitles[0]);
        }

        if (!TextUtils.isEmpty(restriction.getName())) {
            shoreFoxWeightRestrictionView.setNameText(restriction.getName());
        }

        if (restriction.getWeight() != null && restriction.getWeight() > 0) {
            // Shows at most one decimal place and no trailing ".0": 72.0 appears as "72" and 68.5
            // as "68.5".
            DecimalFormat df = new DecimalFormat("###.#");
            shoreFoxWeightRestrictionView.setWeightText(df.format(restriction.getWeight()));
        }

        shoreFoxWeightRestrictionView.setWeightUnitText(getExcursion().getWeightUnit());


        String additionalText = "";
        // A bound is listed only when it is set and greater than 0. If neither bound is set, the
        // info text is hidden.
        if (getExcursion().getMinWeight() != null && getExcursion().getMinWeight() > 0) {
            additionalText = String.format(getString(R.string.min_weight), getExcursion().getMinWeight(), getExcursion().getWeightUnit()) + " ";
        }

        if (getExcursion().getMaxWeight() != null && getExcursion().getMaxWeight() > 0) {
            additionalText += String.format(getString(R.string.max_weight), getExcursion().getMaxWeight(), getExcursion().getWeightUnit());
        }

        if (!TextUtils.isEmpty(additionalText)) {
            shoreFoxWeightRestrictionView.setAdditionalInfoText(additionalText);
        } else {
            shoreFoxWeightRestrictionView.hideAdditionalInfoText();
        }

        // Clearing the weight field leaves the last stored weight in place. Text that is not yet a
        // number, such as a lone decimal point, is ignored the same way.
        shoreFoxWeightRestrictionView.setChangeListeners(restriction::setNameTitle, restriction::setName, weightString -> {
            if (!TextUtils.isEmpty(weightString)) {
                try {
                    restriction.setWeight(Double.valueOf(weightString));
                } catch (NumberFormatException ignored) {
                    // keep the last stored weight
                }
            }
        });

        getOptionsContainer().addView(shoreFoxWeightRestrictionView);

    }

    private void removeWeightRestrictionView() {
        // Works on the last child and the last entry, matching the order in which
        // addWeightRestrictionView appends them. The view is removed only if the last child is a
        // weight view, and an entry is removed only if the list is not empty.
        int viewIndex = getOptionsContainer().getChildCount() - 1;
        int restrictionIndex = getBookingDetails().getWeightRestrictions().size() - 1;
        if (getOptionsContainer().getChildAt(viewIndex) instanceof ShoreFoxWeightRestrictionView) {
            getOptionsContainer().removeViewAt(viewIndex);
        }

        if (getBookingDetails().getWeightRestrictions().size() > 0) {
            getBookingDetails().getWeightRestrictions().remove(restrictionIndex);
        }
    }

    private ShoreFoxExcursionEntity getExcursion() {
        // Casts the listener's excursion to this excursion type, so a different entity type would
        // throw ClassCastException here.
        return (ShoreFoxExcursionEntity) fragmentInteractionListener.getExcursion();
    }

    /**
     * Reads the count stored by the adult picker. A missing value counts as 0. This returns the
     * stored value, not the text currently in the field.
     */
    private int getAdultCount() {
        if (getBookingDetails().getOption("ADULT_COUNT_KEY") != null) {
            return Integer.parseInt(getBookingDetails().getOption("ADULT_COUNT_KEY"));
        }

        return 0;
    }

    private int getChildCount() {
        if (getBookingDetails().getOption("CHILD_COUNT_KEY") != null) {
            return Integer.parseInt(getBookingDetails().getOption("CHILD_COUNT_KEY"));
        }

        return 0;
    }

    /**
     * The total used for both the minimum and maximum group size checks.
     */
    private int getGroupCount() {
        return getAdultCount() + getChildCount();
    }

    private void showMaxNumberPeopleError() {
        showSnackBar(String.format(getString(R.string.max_group_size_message), getExcursion().getMaxGroupSize()));
    }

    /**
     * Returning true matches complete(), which rejects an empty tour time.
     */
    @Override
    public boolean requiresTourTime() {
        return true;
    }

}
