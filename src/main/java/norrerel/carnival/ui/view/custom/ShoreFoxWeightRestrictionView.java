/*
 * Compound form row that shows a description, a name-title spinner, a name field and a weight
 * field with a unit label, and reports each edit as a string to caller-supplied listeners. Every
 * constructor inflates the same binding into this layout and hooks up a spinner selection listener
 * and two text watchers, so the watchers exist before any setter runs. Callers register all
 * callbacks in one step through setChangeListeners; until then, or for any listener passed as
 * null, changes are silently dropped. The setters write into the same widgets the watchers
 * observe, so filling the fields in code also reports those values whenever listeners are already
 * set.
 */
package norrerel.carnival.ui.view.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import norrerel.carnival.R;
import norrerel.carnival.databinding.ShoreFoxWeightRestrictionViewBinding;

public class ShoreFoxWeightRestrictionView extends LinearLayout {

    /**
     * Package-visible so code in this package can reach the inflated children directly; it is
     * assigned once, in initializeViews.
     */
    ShoreFoxWeightRestrictionViewBinding binding;
    /**
     * Each listener field is independent and may stay null; the dispatch methods check for null
     * before calling.
     */
    private OnNameTitleChangedListener onNameTitleChangedListener;
    private OnNameChangedListener onNameChangedListener;
    private OnWeightChangedListener onWeightChangedListener;

    public interface OnNameTitleChangedListener {
        void onNameTitleChanged(String nameTitle);
    }

    public interface OnNameChangedListener {
        void onNameChanged(String name);
    }

    public interface OnWeightChangedListener {
        void onWeightChanged(String weight);
    }

    public ShoreFoxWeightRestrictionView(Context context) {
        super(context);
        initializeViews(context);
    }

    public ShoreFoxWeightRestrictionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    public ShoreFoxWeightRestrictionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews(context);
    }

    public ShoreFoxWeightRestrictionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initializeViews(context);
    }

    private void initializeViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this with attachToParent true makes the inflated views children of this
        // LinearLayout rather than a detached tree.
        binding = ShoreFoxWeightRestrictionViewBinding.inflate(inflater, this, true);

        binding.nameTitleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is turned into a title string by nameTitleSelected, so the
                // spinner's entries must line up index for index with name_title_array.
                nameTitleSelected(binding.nameTitleSpinner, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        setTextWatchers();
    }

    public void setDescriptionText(String text) {
        binding.description.setText(text);
    }

    /**
     * Selecting a different position goes through the spinner's item listener, so a registered
     * title listener also hears programmatic changes.
     */
    public void setNameTitleSpinnerIndex(int position) {
        binding.nameTitleSpinner.setSelection(position);
    }

    public void setNameText(String text) {
        binding.nameEditText.setText(text);
    }

    public void setWeightText(String text) {
        binding.weightEditText.setText(text);
    }

    public void setWeightUnitText(String text) {
        binding.weightUnit.setText(text);
    }

    public void setAdditionalInfoText(String text) {
        binding.additionalInfo.setText(text);
    }

    public void hideAdditionalInfoText() {
        binding.additionalInfo.setVisibility(GONE);
    }

    /**
     * Replaces all three listeners at once; passing null for one turns off only that kind of
     * report.
     */
    public void setChangeListeners(final OnNameTitleChangedListener onNameTitleChangedListener,
                                   final OnNameChangedListener onNameChangedListener,
                                   final OnWeightChangedListener onWeightChangedListener) {
        this.onNameTitleChangedListener = onNameTitleChangedListener;
        this.onNameChangedListener = onNameChangedListener;
        this.onWeightChangedListener = onWeightChangedListener;
    }

    /**
     * The title text comes from the string array resource, not from the spinner adapter. A
     * position past the end of that array throws ArrayIndexOutOfBoundsException; for example, a
     * three-entry array with position 3.
     */
    public void nameTitleSelected(Spinner spinner, int position) {
        if (onNameTitleChangedListener != null) {
            String[] nameTitles = getResources().getStringArray(R.array.name_title_array);
            onNameTitleChangedListener.onNameTitleChanged(nameTitles[position]);
        }
    }

    /**
     * Forwards the whole current text, not the change, so a cleared field is reported as an empty
     * string.
     */
    void onNameTextChanged(Editable s) {
        if (onNameChangedListener != null) {
            onNameChangedListener.onNameChanged(s.toString());
        }
    }

    void onWeightChanged(Editable s) {
        if (onWeightChangedListener != null) {
            onWeightChangedListener.onWeightChanged(s.toString());
        }
    }

    /**
     * Only afterTextChanged forwards anything, so each listener receives the final text once per
     * edit; the before and during callbacks stay empty.
     */
    private void setTextWatchers() {
        binding.weightEditText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                //this function will be triggered after editing the text field
                onWeightChanged(s);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //this function is triggered before editing the text field
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //this function will be triggered when editing the text field
            }
        });

        binding.nameEditText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                //this function will be triggered after editing the text field
                onNameTextChanged(s);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //this function is triggered before editing the text field
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //this function will be triggered when editing the text field
            }
        });
    }
}
