/*
 * Holds a checked flag on a centred, clickable text view and shows it through the state_checked
 * drawable state. A tap toggles the flag before the click listeners run, so they already see the
 * new value. Each real change goes to every registered RadioCheckable listener, while
 * setCheckedSilently changes it without any callback.
 */
package norrerel.carnival.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;

/**
 * One text segment of a {@link SegmentedCheckableButtonGroup}. A tap toggles it; the group decides
 * which of its segments may stay checked. The state is shown through state_checked in its
 * background and text colour selectors.
 */
public class SegmentedCheckableButton extends AppCompatTextView implements RadioCheckable {
    /**
     * Merged into the drawable state only while checked.
     */
    private static final int[] checkedStateSet = {
            android.R.attr.state_checked
    };
    private boolean checked;
    /**
     * True while listeners are being called, so changes they make are not broadcast again.
     */
    private boolean broadcasting;

    /**
     * Called in the order added; an ArrayList keeps duplicates, so a listener added twice is
     * called twice, and remove drops one copy.
     */
    private final ArrayList<OnCheckedChangeListener> onCheckedChangeListeners = new ArrayList<>();

    public SegmentedCheckableButton(Context context) {
        super(context);
        init();
    }

    public SegmentedCheckableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SegmentedCheckableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        setFocusable(true);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void addOnCheckChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListeners.add(listener);
    }

    @Override
    public void removeOnCheckChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListeners.remove(listener);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // The extra slot holds state_checked; mergeDrawableStates writes into that free space.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, checkedStateSet);
        }
        return drawableState;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value does nothing, so checking an already checked button fires no
        // callback.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();

            // A change made from inside a listener is applied but not broadcast again.
            if (broadcasting) {
                return;
            }

            broadcasting = true;
            for (OnCheckedChangeListener listener : onCheckedChangeListeners) {
                listener.onCheckedChanged(this, this.checked);
            }
            broadcasting = false;
        }
    }

    public void setCheckedSilently(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        // Toggled first, so click listeners and the group's listener see the new state.
        toggle();
        return super.performClick();
    }
}
