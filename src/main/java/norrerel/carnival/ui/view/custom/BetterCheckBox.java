/*
 * Check box that can change its checked state without firing its change listener: the last
 * non-null listener given is kept in a field, detached for the silent change, then put back.
 */
package norrerel.carnival.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

public class BetterCheckBox extends AppCompatCheckBox {

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public BetterCheckBox(Context context) {
        super(context);
    }

    public BetterCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BetterCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        if (listener != null){
            checkedChangeListener = listener;
        }
        super.setOnCheckedChangeListener(listener);
    }

    /**
     * Calls super.setOnCheckedChangeListener directly, so the detach and restore steps bypass the
     * override and leave the stored listener untouched.
     */
    public void setCheckedSilently(boolean checked){
        super.setOnCheckedChangeListener(null);
        this.setChecked(checked);
        super.setOnCheckedChangeListener(checkedChangeListener);
    }
}
