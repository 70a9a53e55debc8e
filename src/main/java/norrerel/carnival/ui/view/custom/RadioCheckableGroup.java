package norrerel.carnival.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of {@link RadioCheckable} children of which at most one is checked, like a RadioGroup for
 * buttons that are not RadioButtons. Checking a child unchecks the one checked before.
 */
public class RadioCheckableGroup extends LinearLayout {

    /**
     * checkedId is the group's checked child after the change (View.NO_ID when none), buttonId the
     * child whose state changed. An uncheck of the previous child is reported as well.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioCheckableGroup group, int checkedId, boolean isChecked, int buttonId);
    }

    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener onCheckedChangeListener;

    private final RadioCheckable.OnCheckedChangeListener childListener = (view, isChecked) -> {
        if (isChecked) {
            int previousId = checkedId;
            checkedId = view.getId();
            if (previousId != View.NO_ID && previousId != checkedId) {
                View previous = findViewById(previousId);
                if (previous instanceof RadioCheckable) {
                    ((RadioCheckable) previous).setChecked(false);
                }
            }
        } else if (checkedId == view.getId()) {
            checkedId = View.NO_ID;
        }

        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checkedId, isChecked, view.getId());
        }
    };

    public RadioCheckableGroup(Context context) {
        super(context);
    }

    public RadioCheckableGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioCheckableGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RadioCheckable) {
            RadioCheckable button = (RadioCheckable) child;
            // A child inflated checked becomes the group's choice.
            if (button.isChecked()) {
                checkedId = child.getId();
            }
            button.addOnCheckChangeListener(childListener);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child instanceof RadioCheckable) {
            ((RadioCheckable) child).removeOnCheckChangeListener(childListener);
            if (child.getId() == checkedId) {
                checkedId = View.NO_ID;
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    /**
     * Checks the child with this id; the previously checked child is unchecked and both changes
     * reach the listener. Checking the child that is already checked changes nothing.
     */
    public void check(int id) {
        View child = findViewById(id);
        if (child instanceof RadioCheckable) {
            ((RadioCheckable) child).setChecked(true);
        }
    }
}
