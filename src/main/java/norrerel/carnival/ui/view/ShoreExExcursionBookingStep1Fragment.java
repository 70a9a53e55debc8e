/*
 * Builds the first booking step for a ShoreEx excursion. After the base view is set up, each
 * excursion option except the date/time one becomes a row in the options container: a spinner, an
 * integer counter or a free-text field. The container index of each row is recorded by option id.
 * Each row writes its value into the booking details as a string keyed by option id, or removes
 * that key when the value is blank or zero. Priced rows then call updateTotalCost, which rebuilds
 * the option sum and hands it to the base class. complete() validates the fields in a fixed order
 * and notifies the listener only when every check passes.
 */
package norrerel.carnival.ui.view;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.math.BigDecimal;
import java.util.ArrayList;

import norrerel.carnival.R;
import norrerel.carnival.cruiselinesdk.model.data.ShoreExDropDownChoiceEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreExDropdownOptionEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreExExcursionEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreExOptionEntity;
import norrerel.carnival.cruiselinesdk.model.data.ShoreExTextboxOptionEntity;
import norrerel.carnival.databinding.ExcursionBookingOptionEditTextItemBinding;
import norrerel.carnival.databinding.ExcursionBookingOptionNumberPickerItemBinding;
import norrerel.carnival.databinding.ExcursionBookingOptionSpinnerItemBinding;
import norrerel.carnival.model.database.Cruise;
import norrerel.carnival.ui.view.base.ExcursionBookingStep1Fragment;
import norrerel.carnival.ui.view.custom.ExcursionBookingNumberPicker;
import norrerel.carnival.utils.ExcursionUtils;

public class ShoreExExcursionBookingStep1Fragment extends ExcursionBookingStep1Fragment {

    /**
     * Option id for the date/time option, which is skipped both when rows are built and when
     * required options are validated.
     */
    private static final String DATE_TIME_OPTION_ID = "2";

    /**
     * Maps option id to the child index its row was inserted at, so complete() can find the view
     * to shake. An index stays correct only while no view is inserted or removed ahead of that
     * row.
     */
    private final ArrayMap<String, Integer> optionViewIndex = new ArrayMap<>();

    /**
     * Always reports that a tour time is needed, matching complete(), which rejects an empty tour
     * time.
     */
    @Override
    public boolean requiresTourTime() {
        return true;
    }

    /**
     * Puts the flow flag, port name and cruise into the arguments bundle under fixed string keys,
     * so they stay with the fragment when it is recreated.
     */
    public static ShoreExExcursionBookingStep1Fragment newInstance(boolean fromCruiseFlow,
                                                                   String portName, Cruise cruise) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("from_cruise_flow_arg", fromCruiseFlow);
        bundle.putString("port_name_arg", portName);
        bundle.putParcelable("cruise_arg", cruise);
        final ShoreExExcursionBookingStep1Fragment fragment = new ShoreExExcursionBookingStep1Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUpView() {
        // The base view is built first, so the option rows are appended after whatever the base
        // class adds to the container.
        super.setUpView();
        final ArrayList<ShoreExOptionEntity> shoreExExcursionOptions = getExcursion().getOptionEntities();
        for (int i = 0; i < shoreExExcursionOptions.size(); i++) {
            if(shoreExExcursionOptions.get(i).getId().equals(DATE_TIME_OPTION_ID)) {
                continue; //Skip the date/time option
            }
            // Only the "DROPDOWN" and "TEXTBOX" types get a row, and any other type is ignored.
            if (shoreExExcursionOptions.get(i).getType().equals("DROPDOWN")) {
                addDropDownOption((ShoreExDropdownOptionEntity) shoreExExcursionOptions.get(i));
            }
            else if (shoreExExcursionOptions.get(i).getType().equals("TEXTBOX")) {
                final ShoreExTextboxOptionEntity option = (ShoreExTextboxOptionEntity) shoreExExcursionOptions.get(i);
                // A textbox whose format is "INT" becomes a counter, and a null or any other
                // format becomes a free-text field.
                if(option.getFormat() != null && option.getFormat().equals("INT")) {
                    addNumberPickerOption(option);
                }
                else {
                    addEditTextOption(option);
                }
            }
        }
    }


    /**
     * Adds an adult counter that is not recorded in optionViewIndex. A stored count is restored
     * with its total, for example price 50 and count 3 give a total of 150 formatted by
     * getPriceString. Without a stored count the picker shows a plain "0" until the first change.
     */
    public void addAdultPicker() {
        ExcursionBookingNumberPicker adultNumberPicker = new ExcursionBookingNumberPicker(getContext());
        adultNumberPicker.setDescription(getString(R.string.adults));
        adultNumberPicker.hideAdditionalInfo();
        if (getBookingDetails().getOption("ADULT_COUNT_KEY") != null) {
            adultNumberPicker.setCount(getBookingDetails().getOption("ADULT_COUNT_KEY"));
            // parseInt throws if the stored value is not an integer string.
            int adultCount = Integer.parseInt(getBookingDetails().getOption("ADULT_COUNT_KEY"));
            adultNumberPicker.setTotal(ExcursionUtils.getPriceString(getExcursion().getAdultPrice()
                    .multiply(BigDecimal.valueOf(adultCount))));
        } else {
            adultNumberPicker.setCount("0");
            adultNumberPicker.setTotal("0");
        }

        adultNumberPicker.setPrice(ExcursionUtils.getPriceString(getExcursion().getAdultPrice()));

        // The new count is stored first, because getAdultCount reads it back from the booking
        // details to compute the row total.
        adultNumberPicker.setOnCountChangedListener((newCount) -> {
            getBookingDetails().putOption("ADULT_COUNT_KEY", newCount);

            adultNumberPicker.setTotal(ExcursionUtils.getPriceString(getExcursion().getAdultPrice()
                    .multiply(BigDecimal.valueOf(getAdultCount()))));
            // Refreshes the overall total after the booking details hold the new count.
            updateTotalCost();
        });

        getOptionsContainer().addView(adultNumberPicker);
    }

    /**
     * Same as addAdultPicker but for children, using the child price and "CHILD_COUNT_KEY".
     */
    public void addChildPicker() {
        ExcursionBookingNumberPicker childNumberPicker = new ExcursionBookingNumberPicker(getContext());
        childNumberPicker.setDescription(getString(R.string.children));
        childNumberPicker.hideAdditionalInfo();
        if (getBookingDetails().getOption("CHILD_COUNT_KEY") != null) {
            childNumberPicker.setCount(getBookingDetails().getOption("CHILD_COUNT_KEY"));
            int childCount = Integer.parseInt(getBookingDetails().getOption("CHILD_COUNT_KEY"));
            childNumberPicker.setTotal(ExcursionUtils.getPriceString(getExcursion().getChildPrice()
                    .multiply(BigDecimal.valueOf(childCount))));
        } else {
            childNumberPicker.setCount("0");
            childNumberPicker.setTotal("0");
        }

        childNumberPicker.setPrice(ExcursionUtils.getPriceString(getExcursion().getChildPrice()));

        childNumberPicker.setOnCountChangedListener((newCount) -> {
            getBookingDetails().putOption("CHILD_COUNT_KEY", newCount);
            childNumberPicker.setTotal(ExcursionUtils.getPriceString(getExcursion().getChildPrice()
                    .multiply(BigDecimal.valueOf(getChildCount()))));
            updateTotalCost();
        });

        getOptionsContainer().addView(childNumberPicker);
    }

    /**
     * Returns 0 when no adult count is stored, otherwise the stored string parsed as an int.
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
     * Checks run in order and stop at the first failure, which shakes the related view with a
     * message and returns without notifying the listener.
     */
    @Override
    protected void complete() {
        // The cruise date is required only when neither the booking details nor the field hold a
        // value and the field is visible.
        if (TextUtils.isEmpty(getBookingDetails().getCruiseDate()) && TextUtils.isEmpty(binding.cruiseDate.getText()) &&
                binding.cruiseDate.getVisibility() == View.VISIBLE) {
            shakeOnError(binding.cruiseDate, getString(R.string.empty_cruise_date_excursion_step_1), true);
            return;
        }
        if (TextUtils.isEmpty(getBookingDetails().getCruiseLength())) {
            shakeOnError(binding.cruiseLength, getString(R.string.empty_cruise_length_excursion_step_1), true);
            return;
        }
        if (TextUtils.isEmpty(getBookingDetails().getTourDate())) {
            shakeOnError(binding.tourDate, getString(R.string.empty_tour_date_excursion_step_1), true);
            return;
        }
        if (TextUtils.isEmpty(getBookingDetails().getTourTime())) {
            shakeOnError(binding.tourTime, getString(R.string.empty_tour_time_excursion_step_1), true);
            return;
        }
        //Validate Options
        final ArrayList<ShoreExOptionEntity> optionEntities = getExcursion().getOptionEntities();
        for(int i = 0; i < optionEntities.size(); i++) {
            final ShoreExOptionEntity option = optionEntities.get(i);
            if(option.getId().equals(DATE_TIME_OPTION_ID)) {
                continue;
            }
            // A number picker at 0 removes its entry, so a required count of 0 counts as unfilled.
            // A text row cleared to blank removes its entry, so it also counts as unfilled.
            if(option.isRequired()) {
                if(getBookingDetails().getOption(option.getId()) == null) {
                    // The shaken view is the row found through the index recorded when the row was
                    // added, and the message includes the option's description.
                    shakeOnError(getOptionsContainer().getChildAt(optionViewIndex.get(option.getId())),
                            String.format(getString(R.string.please_fill_out_option),option.getDescription()), false);
                    return;
                }
            }
        }
        // Reached only when all fixed fields and required options are filled.
        fragmentInteractionListener.onStep1Completed();
    }

    @SuppressWarnings("RawUseOfParameterizedType")
    @Override
    protected void updateTotalCost() {
        final ArrayList<ShoreExOptionEntity> optionEntities = getExcursion().getOptionEntities();
        BigDecimal optionTotal = BigDecimal.ZERO;
        for (ShoreExOptionEntity option : optionEntities) {
            if (option.getType().equals("DROPDOWN")) {
                final ShoreExDropdownOptionEntity dropdownEntity = (ShoreExDropdownOptionEntity) option;
                if(getBookingDetails().getOption(dropdownEntity.getId()) != null) {
                    // The stored dropdown value is the spinner position, which is used to index
                    // the option's choice list.
                    final int position = Integer.parseInt(getBookingDetails().getOption(dropdownEntity.getId()));
                    final ShoreExDropDownChoiceEntity selectedDropDownChoiceEntity =
                            dropdownEntity.getDropDownChoiceEntities().get(position);
                    optionTotal = optionTotal.add(selectedDropDownChoiceEntity.getPrice());
                }
            }
            else if(option.getType().equals("TEXTBOX")) {
                final ShoreExTextboxOptionEntity textboxEntity = (ShoreExTextboxOptionEntity) option;
                if(textboxEntity.getFormat() != null && textboxEntity.getFormat().equals("INT")) {
                    // Unpriced counters are skipped. BigDecimal.equals also compares scale, so a
                    // price of 0.00 passes this check but adds zero.
                    if(textboxEntity.getPrice() == null || textboxEntity.getPrice().equals(BigDecimal.ZERO)) {
                        continue;
                    }
                    if(getBookingDetails().getOption(textboxEntity.getId()) != null) {
                        final int count = Integer.parseInt(getBookingDetails().getOption(textboxEntity.getId()));
                        optionTotal = optionTotal.add(textboxEntity.getPrice().multiply(BigDecimal.valueOf(count)));
                    }
                }
            }
        }
        // Only the option sum is passed here, before the base class refreshes the displayed total.
        getBookingDetails().setTotalCostAndAmountUserHasToPay(optionTotal);
        super.updateTotalCost(); //Update the total cost
    }

    /**
     * The plus and minus buttons only rewrite the count field. The text-change subscription is the
     * one place that updates the booking details and the totals for this row.
     */
    public void addNumberPickerOption(ShoreExTextboxOptionEntity textboxEntity) {
        final ExcursionBookingOptionNumberPickerItemBinding binding = ExcursionBookingOptionNumberPickerItemBinding.inflate(
                LayoutInflater.from(getContext()), getOptionsContainer(), false);

        final TextView description = binding.description;
        final Button minus = binding.minus;
        final EditText count = binding.count;
        final Button plus = binding.plus;
        final TextView price = binding.price;
        final TextView total = binding.total;
        final TextView additionalInfo = binding.additional;

        description.setText(textboxEntity.getDescription());
        if (!TextUtils.isEmpty(textboxEntity.getAdditionalInfo())) {
            additionalInfo.setText(Html.fromHtml(textboxEntity.getAdditionalInfo()));
        }
        else {
            additionalInfo.setVisibility(View.GONE);
        }


        if (getBookingDetails().getOption(textboxEntity.getId()) != null) {
            count.setText(getBookingDetails().getOption(textboxEntity.getId()));
            // The row total is filled only for a priced option, since the total view is hidden
            // otherwise.
            if(textboxEntity.getPrice() != null && !textboxEntity.getPrice().equals(BigDecimal.ZERO)) {
                int countInt = Integer.parseInt(getBookingDetails().getOption(textboxEntity.getId()));
                total.setText(ExcursionUtils.getPriceString(textboxEntity.getPrice().multiply(BigDecimal.valueOf(countInt))));
            }
        } else {
            total.setText("0");
            count.setText("0");
        }

        // An unpriced option hides the multiplier sign, the unit price and the row total.
        if(textboxEntity.getPrice() != null && !textboxEntity.getPrice().equals(BigDecimal.ZERO)) {
            price.setText(ExcursionUtils.getPriceString(textboxEntity.getPrice()));
        }
        else {
            binding.x.setVisibility(View.GONE);
            price.setVisibility(View.GONE);
            total.setVisibility(View.GONE);
        }

        // The current count is read from the booking details, not from the field, so a missing
        // entry counts as 0 and the first tap gives "1".
        plus.setOnClickListener((view) -> {
            int parsedCount;
            if (getBookingDetails().hasOption(textboxEntity.getId())) {
                parsedCount = Integer.parseInt(getBookingDetails().getOption(textboxEntity.getId()));
            }
            else {
                parsedCount = 0;
            }

            parsedCount++;
            count.setText(Integer.toString(parsedCount));
        });

        minus.setOnClickListener((view) -> {
            int parsedCount;
            // A missing entry means the count is 0, so minus does nothing. Together with the check
            // below, this keeps the count from going under 0.
            if (getBookingDetails().hasOption(textboxEntity.getId())) {
                parsedCount = Integer.parseInt(getBookingDetails().getOption(textboxEntity.getId()));
            }
            else {
                return;
            }

            if (parsedCount > 0) {
                parsedCount--;
            }
            else {
                return;
            }

            count.setText(Integer.toString(parsedCount));
        });

        addSubscription(RxTextView.textChanges(count).subscribe(
                textView -> {
                    // RxBinding emits the current text on subscribe, so a restored or initial
                    // value passes through here too. An empty field counts as 0. Other text that
                    // is not an integer makes parseInt throw and goes to showGenericErrorDialog,
                    // which ends this subscription.
                    int parsedCount = textView.length() == 0 ? 0 : Integer.parseInt(textView.toString());
                    // A positive count is stored as the raw text, for example "3", which with
                    // price 15 shows 45. A negative number matches neither branch and leaves the
                    // booking details unchanged.
                    if (parsedCount > 0) {
                        getBookingDetails().putOption(textboxEntity.getId(), textView.toString());
                        if(textboxEntity.getPrice() != null && !textboxEntity.getPrice().equals(BigDecimal.ZERO)) {
                            total.setText(ExcursionUtils.getPriceString(textboxEntity.getPrice()
                                    .multiply(BigDecimal.valueOf(parsedCount))));
                            // The overall total is refreshed only for priced options, since
                            // unpriced ones cannot change it.
                            updateTotalCost();
                        }
                    } else if (parsedCount == 0) {
                        // A count of 0 removes the entry, so a required option at 0 fails
                        // validation.
                        getBookingDetails().removeOption(textboxEntity.getId());
                        if(textboxEntity.getPrice() != null && !textboxEntity.getPrice().equals(BigDecimal.ZERO)) {
                            total.setText(ExcursionUtils.getPriceString(BigDecimal.ZERO));
                            updateTotalCost();
                        }
                    }
                },
                this::showGenericErrorDialog));

        // The current child count is the index of the end of the container, so the row is appended
        // and its position is recorded first.
        final int index = getOptionsContainer().getChildCount();
        optionViewIndex.put(textboxEntity.getId(), index);
        getOptionsContainer().addView(binding.getRoot(), index);
    }

    public void addDropDownOption(ShoreExDropdownOptionEntity dropdownOption) {

        final ExcursionBookingOptionSpinnerItemBinding binding = ExcursionBookingOptionSpinnerItemBinding.inflate(
                LayoutInflater.from(getContext()), getOptionsContainer(), false);

        final TextView description = binding.description;
        final Spinner spinner = binding.spinner;
        final TextView additionalInfo = binding.additionalInfo;

        description.setText(dropdownOption.getDescription());
        if (!TextUtils.isEmpty(dropdownOption.getAdditionalInfo())) {
            additionalInfo.setText(Html.fromHtml(dropdownOption.getAdditionalInfo()));
        }
        else {
            additionalInfo.setVisibility(View.GONE);
        }


        final ArrayList<ShoreExDropDownChoiceEntity> choiceEntities =
                dropdownOption.getDropDownChoiceEntities();

        // Shows the choice entities directly in the spinner, using a custom layout for the closed
        // view and the platform layout for the dropdown.
        final ArrayAdapter<ShoreExDropDownChoiceEntity> adapter =
                new ArrayAdapter<>(getContext(), R.layout.basic_spinner_item, choiceEntities);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);
        // A stored position restores the earlier selection before the subscription starts.
        if(getBookingDetails().getOption(dropdownOption.getId()) != null) {
            final int defaultSelection = Integer.parseInt(getBookingDetails().getOption(dropdownOption.getId()));
            spinner.setSelection(defaultSelection);
        }
        // RxBinding emits the current selection on subscribe, so the spinner's current position is
        // stored and totalled right away, not only after the user picks.
        addSubscription(RxAdapterView.itemSelections(spinner).subscribe(integer -> {
            final ShoreExDropDownChoiceEntity choiceEntity =  choiceEntities.get(integer);
            // The position is stored as a string, and updateTotalCost parses it back to index the
            // same choice list.
            getBookingDetails().putOption(dropdownOption.getId(), integer.toString());
            // Every selection triggers a total update, since a free choice can replace a priced
            // one. getPrice() must not be null here.
            updateTotalCost();
        }, this::showGenericErrorDialog));
        // Appends the row at the end of the container and records its index, as for the other row
        // types.
        final int index = getOptionsContainer().getChildCount();
        optionViewIndex.put(dropdownOption.getId(), index);
        getOptionsContainer().addView(binding.getRoot(), index);
    }

    /**
     * Adds a free-text row. Its text is restored from the booking details and then kept in sync by
     * the subscription.
     */
    public void addEditTextOption(ShoreExTextboxOptionEntity option) {

        final ExcursionBookingOptionEditTextItemBinding binding = ExcursionBookingOptionEditTextItemBinding.inflate(
                LayoutInflater.from(getContext()), getOptionsContainer(), false);

        final TextView description = binding.description;
        final EditText editText = binding.editText;
        final TextView additionalInfo = binding.additionalInfo;

        description.setText(option.getDescription());
        if (!TextUtils.isEmpty(option.getAdditionalInfo())) {
            additionalInfo.setText(Html.fromHtml(option.getAdditionalInfo()));
        }
        else {
            additionalInfo.setVisibility(View.GONE);
        }

        if(getBookingDetails().getOption(option.getId()) != null) {
            editText.setText(getBookingDetails().getOption(option.getId()));
        }

        addSubscription(RxTextView.textChanges(editText).subscribe((input) -> {
                // Only non-blank input is stored, and it is stored untrimmed. Blank input removes
                // the entry.
                if (!input.toString().trim().isEmpty()) {
                    getBookingDetails().putOption(option.getId(), input.toString());
                } else {
                    getBookingDetails().removeOption(option.getId());
                }
            }, this::showGenericErrorDialog));

        final int index = getOptionsContainer().getChildCount();
        optionViewIndex.put(option.getId(), index);
        getOptionsContainer().addView(binding.getRoot(), index);
    }

    /**
     * The cast requires the listener to supply a ShoreExExcursionEntity, or it throws
     * ClassCastException.
     */
    private ShoreExExcursionEntity getExcursion() {
        return (ShoreExExcursionEntity) fragmentInteractionListener.getExcursion();
    }
}
