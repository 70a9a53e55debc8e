/*
 * Switch that can change its checked state without firing its change listener, by detaching the
 * stored listener around setChecked; it also reports its state as 1 or 0.
 */
package norrerel.carnival.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class BetterSwitch extends SwitchCompat {

    private OnCheckedChangeListener checkedChangeListener;


    public BetterSwitch(Context context) {
        super(context);
    }

    public BetterSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BetterSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        if (listener != null){
            checkedChangeListener = listener;
        }
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * Goes straight to the superclass setter, so these swaps don't pass through the override and
     * leave checkedChangeListener as it was.
     */
    public void setCheckedSilently(boolean checked){
        super.setOnCheckedChangeListener(null);
        this.setChecked(checked);
        super.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Checked gives 1 and unchecked gives 0, for callers that need the state as a number.
     */
    public int isCheckedIntValue() {
        return isChecked() ? 1 : 0;
    }
}
