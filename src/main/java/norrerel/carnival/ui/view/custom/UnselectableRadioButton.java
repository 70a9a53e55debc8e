package norrerel.carnival.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * A radio button that a second tap unchecks, so its group can be left with no choice. A plain
 * radio button stays checked when tapped again.
 */
public class UnselectableRadioButton extends AppCompatRadioButton {
    public UnselectableRadioButton(Context context) {
        super(context);
    }

    public UnselectableRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnselectableRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {
        if (!isChecked()) {
            super.toggle();
        } else if (getParent() instanceof RadioGroup) {
            // Clearing through the group keeps its checked id and listener in step.
            ((RadioGroup) getParent()).clearCheck();
        } else {
            setChecked(false);
        }
    }
}
