package norrerel.carnival.ui.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * A row of {@link SegmentedCheckableButton}s. The layout picks the mode with android:choiceMode:
 * "singleChoice" (the default) keeps exactly one segment checked; "multipleChoice" lets any
 * segments be checked together, except the first, which stands for "all": checking it unchecks
 * the others, checking another unchecks it, and unchecking the last one checks it again. A
 * checked segment that may not be unchecked stays checked when tapped.
 */
public class SegmentedCheckableButtonGroup extends LinearLayout {
    private boolean multipleChoice;
    private boolean updating;
    private RadioCheckable.OnCheckedChangeListener onCheckChangeListener;

    private final RadioCheckable.OnCheckedChangeListener childListener = (view, isChecked) -> {
        // Changes the group makes below are only passed on.
        if (updating) {
            notifyListener(view, isChecked);
            return;
        }

        updating = true;
        SegmentedCheckableButton all = getAllButton();
        if (isChecked) {
            notifyListener(view, true);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != view && child instanceof SegmentedCheckableButton
                        && (!multipleChoice || view == all || child == all)) {
                    ((SegmentedCheckableButton) child).setChecked(false);
                }
            }
        } else if (!multipleChoice || view == all) {
            ((SegmentedCheckableButton) view).setCheckedSilently(true);
        } else {
            notifyListener(view, false);
            if (!hasCheckedButton() && all != null) {
                all.setChecked(true);
            }
        }
        updating = false;
    };

    public SegmentedCheckableButtonGroup(Context context) {
        this(context, null);
    }

    public SegmentedCheckableButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.choiceMode});
        multipleChoice = a.getInt(0, AbsListView.CHOICE_MODE_SINGLE) == AbsListView.CHOICE_MODE_MULTIPLE;
        a.recycle();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof SegmentedCheckableButton) {
            ((SegmentedCheckableButton) child).addOnCheckChangeListener(childListener);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child instanceof SegmentedCheckableButton) {
            ((SegmentedCheckableButton) child).removeOnCheckChangeListener(childListener);
        }
    }

    public void setOnCheckChangeListener(RadioCheckable.OnCheckedChangeListener listener) {
        onCheckChangeListener = listener;
    }

    /**
     * Sets the segment with this id, and unchecks the segments that cannot be checked with it,
     * without notifying the listener.
     */
    public void checkButtonSilently(int id, boolean checked) {
        View button = findViewById(id);
        if (!(button instanceof SegmentedCheckableButton)) {
            return;
        }
        ((SegmentedCheckableButton) button).setCheckedSilently(checked);
        if (checked) {
            SegmentedCheckableButton all = getAllButton();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != button && child instanceof SegmentedCheckableButton
                        && (!multipleChoice || button == all || child == all)) {
                    ((SegmentedCheckableButton) child).setCheckedSilently(false);
                }
            }
        }
    }

    private SegmentedCheckableButton getAllButton() {
        if (!multipleChoice) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SegmentedCheckableButton) {
                return (SegmentedCheckableButton) getChildAt(i);
            }
        }
        return null;
    }

    private boolean hasCheckedButton() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SegmentedCheckableButton && ((SegmentedCheckableButton) child).isChecked()) {
                return true;
            }
        }
        return false;
    }

    private void notifyListener(View button, boolean isChecked) {
        if (onCheckChangeListener != null) {
            onCheckChangeListener.onCheckedChanged(button, isChecked);
        }
    }
}
