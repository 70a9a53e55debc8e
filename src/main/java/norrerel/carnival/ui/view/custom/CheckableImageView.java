package norrerel.carnival.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image button with a checked state, shown through state_checked in its drawable selectors. A
 * click toggles it before the click listeners run.
 */
public class CheckableImageView extends AppCompatImageView implements Checkable {
    private static final int[] checkedStateSet = {
            android.R.attr.state_checked
    };

    /**
     * Receives the view whose state changed and its new checked value.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckableImageView view, boolean isChecked);
    }

    private boolean checked;
    private boolean broadcasting;
    private OnCheckedChangeListener onCheckedChangeListener;

    public CheckableImageView(Context context) {
        super(context);
        setClickable(true);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public CheckableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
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
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();

            // A change made from inside the listener updates the state but is not reported again,
            // so a listener may flip the button back without recursing.
            if (broadcasting) {
                return;
            }

            broadcasting = true;
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(this, this.checked);
            }
            broadcasting = false;
        }
    }

    /**
     * Changes the state and the drawable without notifying the listener.
     */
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
        // Toggled first, so click listeners already see the new state.
        toggle();
        return super.performClick();
    }
}
